/*
 * Adapter for a list of addresses. Each row shows the name, the phone, and the area joined to the
 * address. The icon marks the row whose id matches the address saved in preferences: sel_57 for
 * that one and sel_59 for the rest. The saved address is read again on every bind, so the mark
 * follows any change to it after the next redraw.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<AddressDemo> addresses;
    private Context context;
    /**
     * Holds the most recently read saved address; getView overwrites it for each row.
     */
    private AddressDemo mAddress;

    public AddressAdapter(Context context, List<AddressDemo> addresses) {
        this.inflater = LayoutInflater.from(context);
        this.addresses = addresses;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null; unlike AddManageAdapter, no fallback is made here.
        return addresses.size();
    }

    @Override
    public AddressDemo getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching it gives the row the list's layout
            // params.
            convertView = inflater.inflate(R.layout.address, parent, false);
        }
        TextView txtName = ToolsUtils.getAdapterView(convertView, R.id.txt_name);
        TextView txtPhone = ToolsUtils.getAdapterView(convertView, R.id.txt_phone);
        TextView txtAddress = ToolsUtils.getAdapterView(convertView, R.id.txt_address);
        ImageView imageView = ToolsUtils.getAdapterView(convertView, R.id.img_edit);
        AddressDemo address = getItem(position);
        txtName.setText(address.getName());
        txtPhone.setText(address.getPhone());
        // Area and address are joined with no separator, and a null part shows as the text "null".
        txtAddress.setText(address.getArea() + address.getAddress());
        mAddress = SharePreferenceUtils.getInstance(context).getAddress();

        // No saved address, an empty one, or the literal text "null" leaves every row with the
        // unselected icon.
        if (mAddress == null || TextUtils.isEmpty(mAddress.getAddress()) || mAddress.getAddress().equals("null")) {
            imageView.setImageResource(R.drawable.sel_59);
        } else {
            // Only the row whose id equals the saved address's id gets the selected icon. Every
            // other row is set to sel_59 again, which matters because recycled views keep their
            // last image.
            if (mAddress.getId() == address.getId()) {
                imageView.setImageResource(R.drawable.sel_57);
            } else {
                imageView.setImageResource(R.drawable.sel_59);
            }
        }
        return convertView;
    }

}

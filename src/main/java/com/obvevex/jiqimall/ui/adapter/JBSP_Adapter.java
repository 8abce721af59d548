/*
 * Shows SP_Infor goods as rows of jb_sp_item with a picture, a name, a price and a currency label
 * whose text and colour depend on the item's type. The label's original colours are stored on the
 * view itself the first time it is bound, so later binds can reset them before any type-specific
 * styling. refreshView replaces the list and redraws.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JBSP_Adapter extends BaseAdapter {

    private List<SP_Infor> infors;
    private LayoutInflater inflater;
    private int[] scross;
    private Context context;

    public JBSP_Adapter(List<SP_Infor> infors, Context context) {
        this.infors = infors;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        scross = ToolsUtils.getScreenSize(context);

    }

    @Override
    public int getCount() {
        return infors.size();
    }

    @Override
    public SP_Infor getItem(int position) {
        return infors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jb_sp_item, parent, false);
        }

        RoundedCornerImageView img_sp = (RoundedCornerImageView) ToolsUtils.getAdapterView(convertView, R.id.img_sp);
        TextView txt_title = (TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_sp_name);
        TextView txt_yb_num = (TextView) ToolsUtils.getAdapterView(convertView,
                R.id.txt_yb_num);
        TextView sdsf = (TextView) ToolsUtils.getAdapterView(convertView, R.id.sdsf);
        // A freshly inflated label has no tag under this key, so its starting ColorStateList is
        // stored once, before any row could turn it red. Recycled views keep that first stored
        // value.
        if (sdsf.getTag(R.id.sdsf) == null) {
            sdsf.setTag(R.id.sdsf, sdsf.getTextColors());
        }
        sdsf.setTextColor((ColorStateList) sdsf.getTag(R.id.sdsf));
        // The picture is a square a fifth of scross[0] wide; with 1080 this is 216 px.
        img_sp.getLayoutParams().width = scross[0] / 5;
        img_sp.getLayoutParams().height = scross[0] / 5;
        /**
         * 1=人民币 2=金币 3=银币
         */
        switch (this.infors.get(position).getType()) {
            // Type 0 has no label and shows the price text unchanged.
            case 0:
                sdsf.setText("");
                txt_yb_num.setText(infors.get(position).getGoods_price());
                break;
            case 1:
                sdsf.setText(" ¥ ");
                // Red is set only in this case; every row starts from the label's original
                // colour.
                sdsf.setTextColor(Color.RED);
                txt_yb_num.setText(infors.get(position).getGoods_price());
                break;
            case 2:
                sdsf.setText("所需金币");
                // Coin prices are parsed to a double and multiplied by 100 before
                // ToolsUtils.formatFloatNumber renders them, so a price of "1.5" is passed on as
                // 150.0.
                double gold_price = ToolsUtils.doubleNum(infors.get(position).getGoods_price());
                txt_yb_num.setText(
                        "" + ToolsUtils.formatFloatNumber(gold_price * 100));
                break;
            case 3:
                sdsf.setText("所需银币");
                double silver_price = ToolsUtils.doubleNum(infors.get(position).getGoods_price());
                txt_yb_num.setText(
                        "" + ToolsUtils.formatFloatNumber(silver_price * 100));
                break;
        }
        // The picture and the name are set for every row regardless of type.
        ImageLoader.getInstance().displayImage(infors.get(position).getGoods_image(), img_sp, ImageLoaderUtil.mUsershop);
        txt_title.setText(infors.get(position).getGoods_name());
        return convertView;
    }

    /**
     * A null list is ignored. Otherwise the adapter switches to the new list and asks the list
     * view to redraw.
     */
    public void refreshView(List<SP_Infor> infors) {
        if (infors != null) {
            this.infors = infors;
            notifyDataSetChanged();
        }
    }
}

/*
 * Lists DHD_Info entries with name, phone, address and time. The entry whose id matches the one
 * saved in SharePreferenceUtils is marked with the sel_57 icon, and every other entry gets sel_59.
 * The saved entry is read again on every bind, so after it changes, notifyDataSetChanged moves the
 * mark.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.DHD_Info;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.List;

public class XZDGL_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DHD_Info> dhd_Infos;
	/**
	 * Holds the saved entry last read in getView; it is refreshed on each bind.
	 */
	private DHD_Info sh_dhd;
	private Context context;
	public XZDGL_Adapter(Context context,List<DHD_Info> dhd_Infos) {
		inflater = LayoutInflater.from(context);
		this.dhd_Infos=dhd_Infos;
		this.context=context;
	}

	@Override
	public int getCount() {
		return dhd_Infos.size();
	}

	@Override
	public DHD_Info getItem(int position) {
		return dhd_Infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xzdhd_item, parent, false);
		}
		ImageView imageView =(ImageView) ToolsUtils.getAdapterView(convertView, R.id.img_edit);
		TextView txtName=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_name);
		TextView txtPhone=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_phone);
		TextView txtAddress=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_address);
		TextView txtTime=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_time);
		DHD_Info dhd_Info=getItem(position);
		txtName.setText(dhd_Info.getExchange_adname());
		txtPhone.setText(dhd_Info.getExchange_adphone());
		txtAddress.setText(dhd_Info.getExchange_adxy());
		txtTime.setText(dhd_Info.getExchange_addatatime());
		 // Read per row, so a change to the saved entry shows up on the next redraw without
		 // rebuilding the adapter.
		 sh_dhd=SharePreferenceUtils.getInstance(context).getDHD();
		 // With nothing saved, every row shows the unselected icon. Every branch sets an image so
		 // a recycled row never keeps an old mark.
		 if (sh_dhd!=null) {
			 // Calls equals on the saved entry's id, so a saved entry with a null id throws here.
			 if (sh_dhd.getExchange_adid().equals(dhd_Info.getExchange_adid())) {
				 imageView.setImageResource(R.drawable.sel_57);
			}else {
				imageView.setImageResource(R.drawable.sel_59);
			}
		}else {
			imageView.setImageResource(R.drawable.sel_59);
		}
		return convertView;
	}
}

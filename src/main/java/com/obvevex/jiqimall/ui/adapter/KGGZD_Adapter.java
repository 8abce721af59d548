/*
 * Supplies exactly three identical rows of the kgg_item layout that are backed by no data, and
 * getItem returns null for every position. Each bind only resizes the row's picture to a square
 * derived from scross, which the constructor reads once.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.ToolsUtils;

public class KGGZD_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int[] scross;

	public KGGZD_Adapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		BitmapHelp.getBitmapUtils(context);
		scross = ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public SP_Infor getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kgg_item, parent, false);
		}
		RoundedCornerImageView img_sp = (RoundedCornerImageView) ToolsUtils.getAdapterView(convertView,R.id.img_sp);
		// The picture's side is a fifth of scross[0] plus 10; with 1080 that is 216 + 10 = 226 px.
		img_sp.getLayoutParams().width = scross[0] / 5+10;
		img_sp.getLayoutParams().height = scross[0] / 5+10;
		return convertView;
	}
}

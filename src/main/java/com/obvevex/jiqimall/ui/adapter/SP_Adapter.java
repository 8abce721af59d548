/*
 * Binds a list of SP_Infor goods records to rows of the sp_item layout, showing each record's
 * name, image, a scaled price and several counts. The screen size is read once in the constructor
 * and used to size the image in each row. refreshView swaps in a new list and triggers a redraw.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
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

public class SP_Adapter extends BaseAdapter {
	private List<SP_Infor> infors;
	private LayoutInflater inflater;
	/**
	 * Screen size array from ToolsUtils.getScreenSize; only index 0 is read, to size the image.
	 */
	private int[] scross;

	public SP_Adapter(List<SP_Infor> infors, Context context) {
		this.infors = infors;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.sp_item, parent, false);
		}
		RoundedCornerImageView imageView = ToolsUtils.getAdapterView(
				convertView, R.id.img_sp);
		TextView txtTitle = ToolsUtils
				.getAdapterView(convertView, R.id.txt_sp_name);
		TextView txtNum = ToolsUtils.getAdapterView(convertView,
				R.id.txt_yb_num);
		TextView y_num = ToolsUtils.getAdapterView(convertView, R.id.y_num);
		TextView k_num = ToolsUtils.getAdapterView(convertView, R.id.k_num);
		// The image is made square at one fifth of scross[0], so a value of 1080 gives a side of
		// 216.
		imageView.getLayoutParams().width = scross[0] / 5;
		imageView.getLayoutParams().height = scross[0] / 5;
		SP_Infor infor = getItem(position);
		if (infor != null) {
			txtTitle.setText(infor.getGoods_name());
			ImageLoader.getInstance().displayImage(infor.getGoods_image(),
					imageView, ImageLoaderUtil.mUsershop);
			// The price is parsed to a double by ToolsUtils.doubleNum and multiplied by 100 before
			// being formatted.
			txtNum.setText(ToolsUtils.formatFloatNumber(ToolsUtils
					.doubleNum(infor.getGoods_price()) * 100) + "");
			// The ycount, kcount and dcount values each go through ToolsUtils.intNum and are
			// combined with + before the trailing empty string turns the result into text.
			y_num.setText(ToolsUtils.intNum(infor.getGoods_ycount())
					+ ToolsUtils.intNum(infor.getGoods_kcount())
					+ ToolsUtils.intNum(infor.getDcount()) + "");
			k_num.setText(infor.getGoods_kcount());
		}
		return convertView;
	}

	public void refreshView(List<SP_Infor> infors) {
		// A null list is ignored, so the adapter keeps showing its previous data.
		if (infors != null) {
			this.infors = infors;
			this.notifyDataSetChanged();
		}
	}

}

/*
 * Lists the goods of an order message, one row per item. Each row shows the name, the price text,
 * a "×" count and an image fetched with Universal Image Loader. The thumbnail is sized to a fifth
 * of the screen width. The screen size is read once, in the constructor.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.OrderMDGood;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderMessgeDealAdapter extends BaseAdapter {

	private Context context;
	private List<OrderMDGood> omd_List;
	/**
	 * Screen size from ToolsUtils; only index 0, used as the width, is read here.
	 */
	private int[] scross;

	public OrderMessgeDealAdapter(Context c, List<OrderMDGood> omd_List) {
		this.context = c;
		this.omd_List = omd_List;
		scross = ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {
		// The list passed in must be non-null; there is no empty fallback.
		return omd_List.size();
	}

	@Override
	public OrderMDGood getItem(int position) {
		return omd_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ordermessge_deal_list, null);
			mHolder = new ViewHolder();
			mHolder.txt_sp_name = (TextView) convertView.findViewById(R.id.txt_sp_name);
			mHolder.txt_monery = (TextView) convertView.findViewById(R.id.txt_monery);
			mHolder.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
			mHolder.img_sp = (RoundedCornerImageView) convertView.findViewById(R.id.img_sp);
			// The thumbnail is square with side = screen width / 5, e.g. 1080 px wide gives 216 ×
			// 216. It is sized only when a row is first inflated, and recycled rows keep that
			// size.
			mHolder.img_sp.getLayoutParams().width = scross[0] / 5;
			mHolder.img_sp.getLayoutParams().height = scross[0] / 5;
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.txt_sp_name.setText(omd_List.get(position).getName());
		mHolder.txt_monery.setText(omd_List.get(position).getPrice());
		// The count is prefixed with the multiplication sign, e.g. 3 shows as "×3".
		mHolder.txt_num.setText("×" + omd_List.get(position).getNum());
		// The loader fetches asynchronously into the recycled ImageView, using the shared
		// mUsershop display options.
		ImageLoader.getInstance().displayImage(omd_List.get(position).getImage(), mHolder.img_sp, ImageLoaderUtil.mUsershop);
		return convertView;
	}

	private static class ViewHolder {
		TextView txt_sp_name;
		TextView txt_monery;
		TextView txt_num;
		RoundedCornerImageView img_sp;
	}
}

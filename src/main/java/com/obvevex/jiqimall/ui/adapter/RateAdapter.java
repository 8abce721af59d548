package com.obvevex.jiqimall.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Rate;

import java.util.ArrayList;

/**
 * 评价: one row a goods, with its comment box and score bar.
 */
public class RateAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<Rate> mList;

	public RateAdapter(Activity activity, ArrayList<Rate> list) {
		mActivity = activity;
		mList = list;
	}

	public void updateList(ArrayList<Rate> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_rate, parent, false);
		}
		Rate rate = mList.get(position);
		ImageLoader.getInstance().displayImage(rate.getmImg(), (ImageView) convertView.findViewById(R.id.irate_img));
		((TextView) convertView.findViewById(R.id.irate_title)).setText(rate.getmTitle());
		((TextView) convertView.findViewById(R.id.irate_price)).setText(
				mActivity.getString(R.string.order_text1, rate.getmTime()) + " ×" + rate.getmSize());
		return convertView;
	}
}

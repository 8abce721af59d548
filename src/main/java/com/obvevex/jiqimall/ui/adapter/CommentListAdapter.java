/*
 * Shows comments, each row with a nickname, time, content and star rating. The constructor takes
 * no data, so the list stays empty until refreshView supplies a non-null list. getDatas hands back
 * the same list the adapter reads.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.DetailCommentInfo;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private List<DetailCommentInfo> mDatas;
	private Context context;

	public CommentListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no data is set, while the count and id return 0 for the same case.
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mDatas == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_review_list, null);
			mHolder.mNickName = (TextView) convertView
					.findViewById(R.id.review_name);
			mHolder.mTime = (TextView) convertView
					.findViewById(R.id.review_time);
			mHolder.mContent = (TextView) convertView
					.findViewById(R.id.review_content);
			mHolder.mScore = (RatingBar) convertView
					.findViewById(R.id.review_score);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.mNickName.setText(mDatas.get(position).getmNickname());
		// The star value is divided by 1.0 to make it floating point, then cast to float for
		// RatingBar, e.g. 4 becomes 4.0f.
		mHolder.mScore.setRating((float) (mDatas.get(position).getmStar() / 1.0));
		mHolder.mTime.setText(mDatas.get(position).getmCreateTime());
		mHolder.mContent.setText(mDatas.get(position).getmContent());
		return convertView;
	}

	static class ViewHolder {
		public TextView mNickName;
		public TextView mTime;
		public TextView mContent;
		public RatingBar mScore;
	}

	/**
	 * A null argument is ignored, so an earlier list stays shown; a non-null one is kept by
	 * reference and the list redraws.
	 */
	public void refreshView(List<DetailCommentInfo> mDatas) {
		if (null != mDatas) {
			this.mDatas = mDatas;
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the adapter's own list, so any change made through it is what later binds and counts
	 * read.
	 */
	public List<DetailCommentInfo> getDatas() {
		return mDatas;
	}

}

/*
 * Feeds a list view with Suggest rows. Each row shows the formatted suggestion text and its time,
 * and shows the reply and the reply time only when they hold real text. Inflated views keep their
 * TextViews in a ViewHolder stored as the view tag, so recycled rows skip the lookups. updateList
 * swaps the backing list and asks the view to redraw.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Suggest;

import java.util.ArrayList;

public class SuggestAdapter extends BaseAdapter{
	
	private Context mContext;
	private ArrayList<Suggest> mList;
	
	public SuggestAdapter(Context context, ArrayList<Suggest> list) {
		super();
		this.mContext = context;
		this.mList = list;
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list appear
	 * on the next redraw; a null list is allowed and gives zero rows.
	 */
	public void updateList(ArrayList<Suggest> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counting a null list as zero rows matters because getView reads mList with no null
		// check.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : new Suggest();
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_suggest, null);
			holder.mTvContent = (TextView) view.findViewById(R.id.isuggest_content);
			holder.mTvReply = (TextView) view.findViewById(R.id.isuggest_reply);
			holder.mTvReplyTime = (TextView)view.findViewById(R.id.isuggest_replytime);
			holder.mTvTime = (TextView) view.findViewById(R.id.isuggest_time);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// The suggest_content resource is a format string whose placeholder is filled with the
		// suggestion text.
		String content = String.format(mContext.getString(R.string.suggest_content),mList.get(position).getmContent());
		holder.mTvContent.setText(content);
		// A reply time that is empty or the literal text "null" counts as missing. Both branches
		// set visibility because a recycled row may still show an earlier row's reply time.
		if(TextUtils.isEmpty(mList.get(position).getmReplyTime()) || "null".equals(mList.get(position).getmReplyTime())){
			holder.mTvReplyTime.setVisibility(View.GONE);
		}else {
			holder.mTvReplyTime.setVisibility(View.VISIBLE);
			holder.mTvReplyTime.setText(mList.get(position).getmReplyTime());
		}
		// Same rule as the reply time: empty or "null" hides the reply, and any other value is
		// wrapped in the suggest_reply format string.
		if(TextUtils.isEmpty(mList.get(position).getmReplyContent()) || "null".equals(mList.get(position).getmReplyContent())){
			holder.mTvReply.setVisibility(View.GONE);
		}else {
			String reply = String.format(mContext.getString(R.string.suggest_reply),mList.get(position).getmReplyContent());
			holder.mTvReply.setVisibility(View.VISIBLE);
			holder.mTvReply.setText(reply);
		}
		holder.mTvTime.setText(mList.get(position).getmTime());
		return view;
	}
	
	
	class ViewHolder{
		private TextView mTvContent;
		private TextView mTvReply;
		private TextView mTvReplyTime;
		private TextView mTvTime;
	}

}

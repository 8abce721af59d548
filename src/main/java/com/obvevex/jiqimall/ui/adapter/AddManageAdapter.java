/*
 * Adapter for the address-management list. Each row shows a formatted address, a name and a phone
 * number. The edit link opens ChangeAddActivity with the row's address for request code 1 on the
 * hosting activity. The delete link gets a new AddManageClick, which holds the activity, the
 * fragment and this adapter. That click handler refreshes the adapter and calls the
 * OnDeleteListener set through setListener.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.ui.activity.ChangeAddActivity;
import com.obvevex.jiqimall.ui.fragment.AddManageFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class AddManageAdapter extends BaseAdapter {
	private ArrayList<AddressDemo> mList;
	private Activity mContext;
	private AddManageFragment mFragment;

	public void setListener(OnDeleteListener clickListener) {
		this.mListener = clickListener;
	}

	/**
	 * Read by AddManageClick after a delete succeeds; it may stay null, and the caller checks for
	 * that.
	 */
	private OnDeleteListener mListener;

	public OnDeleteListener getListener() {
		return this.mListener;
	}

	public AddManageAdapter(Activity context, ArrayList<AddressDemo> list,
			AddManageFragment fragment) {
		mContext = context;
		mList = list;
		mFragment = fragment;
	}

	/**
	 * Keeps the passed list itself as the backing data and redraws at once.
	 */
	public void updateList(ArrayList<AddressDemo> list) {
		mList = list;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// A null list reports zero rows, so getView is not called for it.
		return mList != null ? mList.size() : 0;
	}

	public AddressDemo getItem(int position) {
		// With a null list this returns a new empty AddressDemo instead of failing.
		return mList != null ? mList.get(position) : new AddressDemo();
	}

	/**
	 * Every row reports id 0, so row ids cannot tell addresses apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_addmanage, null);
			viewHolder.mTvAdd = (TextView) convertView
					.findViewById(R.id.iaddm_address);
			viewHolder.mTvChange = (TextView) convertView
					.findViewById(R.id.iaddm_change);
			viewHolder.mTvDelete = (TextView) convertView
					.findViewById(R.id.iaddm_delete);
			viewHolder.mTvName = (TextView) convertView
					.findViewById(R.id.iaddm_name);
			viewHolder.mTvPhone = (TextView) convertView
					.findViewById(R.id.iaddm_phone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An address holding both '-' and '=' is shown with each '-' as one space and each '=' as
		// two; for example "A-B=C" becomes "A B  C". Both characters are literal in the replaceAll
		// patterns. Either way the text is placed into the addmanage_text format string.
		String address = mList.get(position).getAddress();
		if (!TextUtils.isEmpty(address) && address.contains("-")
				&& address.contains("=")) {
			viewHolder.mTvAdd.setText(String.format(mContext
					.getString(R.string.addmanage_text), address.replaceAll(
					"-", " ").replaceAll("=", "  ")));
		} else {
			viewHolder.mTvAdd.setText(String.format(mContext
					.getString(R.string.addmanage_text),
					address == null ? "" : address));
		}
		viewHolder.mTvName.setText(getItem(position).getName());
		viewHolder.mTvPhone.setText(getItem(position).getPhone());

		viewHolder.mTvChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ChangeAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("obj", (Serializable) mList.get(position));
				intent.putExtras(bundle);
				// Started from the activity, not the fragment, so request code 1 arrives in the
				// activity's onActivityResult.
				mContext.startActivityForResult(intent, 1);
			}
		});

		// The empty third argument selects AddManageClick's first branch. That branch opens
		// ChangeAddActivity through the fragment with request code 0x335, not the delete dialog.
		viewHolder.mTvDelete.setOnClickListener(new AddManageClick(
				mContext, String.valueOf(mList.get(position).getId()),
				"", AddManageAdapter.this, mFragment,mList.get(position)));

		return convertView;
	}

	class ViewHolder {
		private TextView mTvAdd;
		private TextView mTvChange;
		private TextView mTvDelete;
		private TextView mTvName;
		private TextView mTvPhone;
		private ImageView mIvSelect;
	}

	public interface OnDeleteListener {
		public void onDelete();
	}
}

/*
 * Binds Voucher entries to cash voucher rows: the limit, the shop name, the value, a state label
 * and the end time. Each value goes through a string resource with a placeholder. A null list
 * gives no rows, and inflated views keep their TextViews in a ViewHolder tag for reuse.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Voucher;

import java.util.List;

public class VoucherItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<Voucher> mList;

	public VoucherItemAdapter(Context context, List<Voucher> list) {
		super();
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When the list is null this returns a new empty Voucher instead of null.
		return mList != null ? mList.get(position) : new Voucher();
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_cash, null);
			holder.mTvContent = (TextView) view.findViewById(R.id.icash_content);
			holder.mTvName = (TextView) view.findViewById(R.id.icash_shop);
			holder.mTvPrice = (TextView) view.findViewById(R.id.icash_price);
			holder.mTvState = (TextView) view.findViewById(R.id.icash_state);
			holder.mTvTime = (TextView) view.findViewById(R.id.icash_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Float.valueOf turns the limit into a Float argument for the cash_text1 format string.
		String content = mContext.getString(R.string.cash_text1, Float.valueOf(mList.get(position).getmLimit()));
		holder.mTvContent.setText(content);
		holder.mTvName.setText(mList.get(position).getmName());
		holder.mTvPrice.setText(mContext.getString(R.string.cash_text, mList.get(position).getValue()));
		// Passes the fixed code "1", so every row gets the cash_state label.
		holder.mTvState.setText(setState("1"));
		holder.mTvTime.setText(mContext.getString(R.string.cash_text2, mList.get(position).getmEndTime()));
		return view;
	}

	class ViewHolder {
		private TextView mTvContent;
		private TextView mTvName;
		private TextView mTvPrice;
		private TextView mTvState;
		private TextView mTvTime;
	}

	/**
	 * Maps the codes "1" to "4" to string resource ids. The comparisons call equals on the
	 * literal, so a null state is handled and falls through to -1, like any unknown code. -1 is
	 * not a valid resource id, and setText throws a resource-not-found error for it.
	 */
	private int setState(String state) {
		int stateRes = -1;
		if ("1".equals(state)) {
			stateRes = R.string.cash_state;
		} else if ("2".equals(state)) {
			stateRes = R.string.cash_state1;
		} else if ("3".equals(state)) {
			stateRes = R.string.cash_state2;
		} else if ("4".equals(state)) {
			stateRes = R.string.cash_state3;
		}
		return stateRes;
	}

}

/*
 * Shows cash records, one row each with content, shop name, price, status and time. Content, price
 * and time are each placed into their own string resource format. setState maps the status code to
 * a string resource, and an unknown code leaves the status blank.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Cash;

import java.util.ArrayList;

public class CashItemAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Cash> mList;

	public CashItemAdapter(Context mContext, ArrayList<Cash> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list this returns a fresh empty Cash instead of null.
		return mList != null ? mList.get(position) : new Cash();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	class ViewHolder {
		private TextView mTvContent;
		private TextView mTvName;
		private TextView mTvPrice;
		private TextView mTvState;
		private TextView mTvTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_cash, null);
			holder.mTvContent = (TextView) convertView
					.findViewById(R.id.icash_content);
			holder.mTvName = (TextView) convertView.findViewById(R.id.icash_shop);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.icash_price);
			holder.mTvState = (TextView) convertView.findViewById(R.id.icash_state);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.icash_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTvContent.setText(mContext.getString(R.string.cash_text1,mList.get(position).getmContent()));
		holder.mTvName.setText(mList.get(position).getmShop());
		holder.mTvPrice.setText(mContext.getString(R.string.cash_text,
				mList.get(position).getmPrice()));
		// setState gives -1 for any unmatched code, including null, and the text is then cleared
		// so a recycled row does not keep an earlier status.
		int stateRes = setState(mList.get(position).getmState());
		if (stateRes != -1) {
			holder.mTvState.setText(stateRes);
		} else {
			holder.mTvState.setText("");
		}
		holder.mTvTime.setText(mContext.getString(R.string.cash_text2,
				mList.get(position).getmTime()));
		return convertView;
	}
	
	/**
	 * Maps status codes to resources by string equality: "1" gives R.string.cash_state, "2"
	 * cash_state1, "3" cash_state2 and "4" cash_state3. Anything else yields -1, and so does null,
	 * because the literal sits on the left of equals.
	 */
	private int setState(String s) {
		int res = -1;
		if ("1".equals(s)) {
			res = R.string.cash_state;
		} else if ("2".equals(s)) {
			res = R.string.cash_state1;
		}else if ("3".equals(s)) {
			res = R.string.cash_state2;
		}else if ("4".equals(s)) {
			res = R.string.cash_state3;
		}
		return res;
	}
}

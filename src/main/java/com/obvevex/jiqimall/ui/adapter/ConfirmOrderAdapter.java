/*
 * Renders one order-confirmation row per ProductStore: store name, free-freight description,
 * voucher summary, delivery fee and discount rule. Each store's products appear in a nested list
 * backed by a fresh ConfirmOrderProAdapter. Tapping a store's voucher area hands that store to the
 * CashCallBack given at construction. updateList and updateListView swap in a new list and redraw,
 * and the list is held by reference rather than copied, so the caller's changes show on the next
 * redraw.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductStore;
import com.obvevex.jiqimall.bean.Voucher;
import com.obvevex.jiqimall.ui.view.ListViewForScrollView;

import java.util.ArrayList;

public class ConfirmOrderAdapter extends BaseAdapter {
	private ArrayList<ProductStore> mList;
	private Context mContext;
	/**
	 * Receives the store whose voucher area was tapped; it is called from click listeners, so it
	 * must be non-null whenever a store has vouchers.
	 */
	private CashCallBack mCashCallBack;

	public ConfirmOrderAdapter(Context context, ArrayList<ProductStore> list,
			CashCallBack cashCallBack) {
		mContext = context;
		mList = list;
		mCashCallBack = cashCallBack;
	}

	public void updateList(ArrayList<ProductStore> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row in that case.
		return (mList != null ? mList.size() : 0);
	}

	@Override
	public Object getItem(int arg0) {
		return mList != null ? mList.get(arg0) : new ProductStore();
	}

	@Override
	public long getItemId(int arg0) {
		if (mList == null) {
			return 0;
		}
		String id = mList.get(arg0).getmId();
		// The store id must be a decimal integer in int range, because Integer.parseInt throws
		// NumberFormatException otherwise; a null or empty id gives 0.
		return (!TextUtils.isEmpty(id) ? Integer.parseInt(id) : 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final ProductStore store = mList.get(position);

		ViewHolder holder;
		// Child views are inflated and looked up only for a new row; recycled rows reuse the
		// ViewHolder kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_confirm_order, null);
			holder.cashUseRuleTv = (TextView) convertView
					.findViewById(R.id.cash_fee);
			holder.deliverFeeTv = (TextView) convertView
					.findViewById(R.id.deliver_fee);
			holder.listView = (ListViewForScrollView) convertView
					.findViewById(R.id.listview);
			holder.mCashLayout = (RelativeLayout) convertView
					.findViewById(R.id.cash_info);
			holder.storeDeliverDiscountTv = (TextView) convertView
					.findViewById(R.id.store_discount);
			holder.storeDiscountTv = (TextView) convertView
					.findViewById(R.id.store_fee);
			holder.storeNameTv = (TextView) convertView
					.findViewById(R.id.store_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.storeNameTv.setText(mContext.getString(R.string.store_name,
				store.getmName()));
		if (store.getmFreeFreight() != null
				&& !TextUtils.isEmpty(store.getmFreeFreight().getDesc())) {
			holder.storeDeliverDiscountTv
					.setText(store.getmFreeFreight().getDesc());
		} else {
			// The text is cleared so that a recycled row does not keep the previous store's
			// description.
			holder.storeDeliverDiscountTv.setText("");
		}

		// When vouchers exist, the label first shows their count, then each voucher marked in use
		// overwrites it, so the last one in use wins; e.g. three vouchers with the second in use
		// at value 10 end as "-" plus money_sum formatted with 10.
		if (store.getmVouchList() != null && store.getmVouchList().size() > 0) {
			holder.cashUseRuleTv.setText(mContext.getString(
					R.string.store_cash_use_rule, store.getmVouchList().size()));
			if (store.getmVouchList() != null) {
				for (Voucher entity : store.getmVouchList()) {
					if (entity.ismIsUse()) {
						holder.cashUseRuleTv.setText("-"
								+ mContext.getString(R.string.money_sum,
										entity.getmValue()));
					}
				}
			}
			// Both branches set visibility and clickability, because a recycled row may carry the
			// other state.
			holder.mCashLayout.setVisibility(View.VISIBLE);
			holder.mCashLayout.setClickable(true);
			holder.mCashLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCashCallBack.onCashClick(store);
				}
			});

		} else {
			holder.mCashLayout.setClickable(false);
			holder.mCashLayout.setVisibility(View.GONE);
			holder.cashUseRuleTv.setText("暂无");
		}
		// A fee above zero is shown after a yuan sign, e.g. 12 shows ￥12; zero or less shows the
		// free-shipping text instead.
		if (store.getmDevelerFee() > 0) {
			holder.deliverFeeTv.setText("￥" + store.getmDevelerFee());
		} else {
			holder.deliverFeeTv.setText("免邮");
		}
		if (store.getmManSongRule() != null) {
			holder.storeDiscountTv.setText(mContext.getString(
					R.string.store_discount, store.getmManSongRule().getDesc()));
		} else {
			holder.storeDiscountTv.setText(mContext.getString(
					R.string.store_discount, "暂无"));
		}
		// A new product adapter is built on every bind, so the nested list always shows this
		// store's current product list.
		ConfirmOrderProAdapter proAdapter = new ConfirmOrderProAdapter(
				mContext, store.getmProList());
		holder.listView.setAdapter(proAdapter);
		return convertView;
	}

	/**
	 * Has the same effect as updateList: it replaces the held list and redraws.
	 */
	public void updateListView(ArrayList<ProductStore> listItems) {
		mList = listItems;
		notifyDataSetChanged();
	}

	public interface CashCallBack {
		public void onCashClick(ProductStore store);
	}

	/**
	 * Caches one row's child views so that findViewById runs only when the row is inflated.
	 */
	class ViewHolder {

		private TextView deliverFeeTv;
		private TextView cashUseRuleTv;
		private TextView storeDeliverDiscountTv, storeNameTv;
		private TextView storeDiscountTv;

		private ListViewForScrollView listView;
		private RelativeLayout mCashLayout;

	}

}

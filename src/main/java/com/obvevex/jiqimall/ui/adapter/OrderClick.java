/*
 * Sends a click on an order screen to one of two actions. One constructor takes a store id, and a
 * click then opens the store detail screen with that id. The other takes an order and its action
 * button, and a click then reads the button's current label and notifies the matching order
 * listener through ManagerListener. Which fields are non-null decides the branch taken.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Order;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.utility.ManagerListener;
import com.obvevex.jiqimall.utility.SmartToast;

public class OrderClick implements View.OnClickListener {
	/**
	 * Used to resolve label strings, show the toast and start the activity, so it must be an
	 * Activity-capable context when a store id is set.
	 */
	private Context mContext = null;
	private Button mButton = null;
	/**
	 * Set only by the two-argument constructor; when non-null, onClick takes the store branch and
	 * never looks at the button or order.
	 */
	private String mStoreId = null;
	private Order mOrder = null;
	
	public OrderClick(Context mContext, Button mButton, Order mOrder) {
		super();
		this.mContext = mContext;
		this.mButton = mButton;
		this.mOrder = mOrder;
	}

	public OrderClick(Context mContext, String mStoreId) {
		super();
		this.mContext = mContext;
		this.mStoreId = mStoreId;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Store mode: only this branch builds an Intent; the order branch reports through
		// listeners instead.
		if(mStoreId != null) {
			intent = new Intent(mContext, StoreDetaiActivity.class);
			intent.putExtra("store_id", mStoreId);
		} else {
			if(mButton != null) {
				String txt = mButton.getText().toString();
				// The action is chosen by comparing the visible label with the order_state
				// resources, so relabelling a button changes what it does. A label matching none
				// of the five resources is ignored silently.
				if(mContext.getString(R.string.order_state).equals(txt)) {
					// 删除
					ManagerListener.newManagerListener().notifyOrderDeleteListener(mOrder);
				} else if(mContext.getString(R.string.order_state1).equals(txt)) {
					// 支付
					ManagerListener.newManagerListener().notifyOrderPayListener(mOrder);
				} else if(mContext.getString(R.string.order_state3).equals(txt)) {
					// 确认
					ManagerListener.newManagerListener().notifyOrderConfirmListener(mOrder);
				} else if(mContext.getString(R.string.order_state4).equals(txt)) {
					// 评价
					ManagerListener.newManagerListener().notifyOrderRateListener(mOrder);
				} else if(mContext.getString(R.string.order_state2).equals(txt)) {
					// 取消
					ManagerListener.newManagerListener().notifyOrderCancelListener(mOrder);
				}
			} else {
				// Reached when neither a store id nor a button was supplied.
				SmartToast.makeText(mContext, R.string.toast_text, Toast.LENGTH_SHORT).show();
			}
		}
		// Null in the order branch, so nothing is started there.
		if(intent !=null) {
			mContext.startActivity(intent);
		}
	}
}

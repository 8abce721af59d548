/*
 * Hosts two exchange fragments in one container and switches between them with two buttons that
 * also swap their backgrounds and text colours. changeFragment keeps the visible fragment in
 * mContext: the first call, with mContext null, adds the left fragment; later calls either add the
 * target or show it, and hide the previous one. The back button sends a broadcast with a custom
 * action before finishing.
 */
package com.obvevex.jiqimall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.fragment.LocalExchangeFragment;
import com.obvevex.jiqimall.ui.fragment.PostExchangeFragment;

/**
 * 订单换货
 * 
 */
public class OrderExchangeActivity extends FragmentActivity implements
		View.OnClickListener {
	private Fragment mContext;
	/**
	 * Both fragments are created once for each activity, so switching tabs hides and shows the
	 * same instances and keeps their state.
	 */
	private LocalExchangeFragment childLeft = new LocalExchangeFragment();
	private PostExchangeFragment childRight = new PostExchangeFragment();
	private Button locale_change_ib, post_change_ib;
	private ImageView gd_fa_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.orderexchange);
		initview();
	}

	private void initview() {
		locale_change_ib = (Button) findViewById(R.id.locale_change_ib);
		post_change_ib = (Button) findViewById(R.id.post_change_ib);
		gd_fa_back = (ImageView) findViewById(R.id.gd_fa_back);
		locale_change_ib.setOnClickListener(this);
		gd_fa_back.setOnClickListener(this);
		post_change_ib.setOnClickListener(this);
		// mContext is still null here, so the left fragment is added and nothing is hidden.
		changeFragment(mContext, childLeft);
	}

	// fragment的切换
	private void changeFragment(Fragment from, Fragment to) {
		// Tapping the tab that is already shown does nothing, so no transaction is started.
		if (mContext != to) {
			mContext = to;
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Hiding the right fragment first is undone when it is the target, because show(to)
			// comes later in the same transaction.
			hideFragment(transaction);
			if (!to.isAdded()) {
				transaction.add(R.id.orderchange_fragment, to);
				if (from != null) {
					transaction.hide(from);
				}
			} else {
				// An added target means a fragment was shown before, so from is set; for left,
				// right, left the third call hides right and shows left.
				transaction.hide(from).show(to);
			}
			// Allows the commit after the state has been saved, at the cost of the change being
			// lost if the state is restored.
			transaction.commitAllowingStateLoss();
		}
	}

	private void hideFragment(FragmentTransaction transaction) {
		  if (childRight != null&&childRight.isAdded()) {
		   transaction.hide(childRight);
		  }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gd_fa_back:
				// Sends the custom action so receivers registered for it can react before this
				// screen closes.
				Intent mIntent = new Intent("android.intent.action.SPLB");
				sendBroadcast(mIntent);
				finish();
				break;
			case R.id.locale_change_ib:
				locale_change_ib.setBackgroundResource(R.drawable.ml_11);
				post_change_ib.setBackgroundResource(R.drawable.ml_21);
				locale_change_ib
						.setTextColor(getResources().getColorStateList(
								R.color.red));
				post_change_ib
						.setTextColor(getResources().getColorStateList(
								R.color.white));
				changeFragment(mContext, childLeft);
				break;
			case R.id.post_change_ib:
				locale_change_ib.setBackgroundResource(R.drawable.ml_12);
				post_change_ib.setBackgroundResource(R.drawable.ml_22);
				post_change_ib
						.setTextColor(getResources().getColorStateList(
								R.color.red));
				locale_change_ib
						.setTextColor(getResources().getColorStateList(
								R.color.white));
				changeFragment(mContext, childRight);
				break;
			default:
				break;
		}
	}

}

/*
 * Hosts the four order-list tabs (all, awaiting payment, awaiting confirmation, awaiting rating)
 * and swaps them in the R.id.fragment_order container as the radio group changes. Each tab check
 * builds a fresh list fragment and passes it to changeFragment together with mContext, the
 * fragment currently shown. changeFragment hides every added tab fragment, then adds the new one
 * and removes the old one, so the container holds one list at a time. The listener must be
 * registered before the default "all" tab is checked, or the first list never loads.
 */
package com.obvevex.jiqimall.ui.fragment.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;

public class MyOrdersFragment extends CommonFragment{

	private TextView txtTitle;
	private TextView imgRight;
	private ImageView imgleft;
	
	private MyOrderAllFragment orderAllFragment = new MyOrderAllFragment();//全部订单
	private MyOrderPayFragment orderPayFragment = new MyOrderPayFragment();//待付款
	private MyOrderConfimFragment orderConfimFragment = new MyOrderConfimFragment();//待确认
	private MyOrderRateFragment orderRateFragment = new MyOrderRateFragment();//待评价
	
	private RadioGroup order;
	private RadioButton order_all;
	/**
	 * The fragment currently in the container; null until the first tab is shown, so the first
	 * change has nothing to remove.
	 */
	private Fragment mContext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	  View view = inflater.inflate(R.layout.fragment_myorders, container,false);
	  imgRight = (TextView) view.findViewById(R.id.txt_btn_right);
      txtTitle = (TextView) view.findViewById(R.id.txt_title_top);
      imgleft = (ImageView) view.findViewById(R.id.img_btn_left);
      
      order = (RadioGroup) view.findViewById(R.id.order);
      order_all = (RadioButton) view.findViewById(R.id.order_all);
	  return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	  super.onViewCreated(view, savedInstanceState);
	  txtTitle.setText("我的订单");
	  imgRight.setVisibility(View.INVISIBLE);
	  imgleft.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			getActivity().finish();
			
		}
	  });
	  order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.order_all:
				// A new instance per check means isAdded() is false in changeFragment, so the
				// add-and-remove path is the one taken.
				orderAllFragment = new MyOrderAllFragment();
				changeFragment(mContext,orderAllFragment);
				break;
			case R.id.order_nopay:
				orderPayFragment = new MyOrderPayFragment();
				changeFragment(mContext,orderPayFragment);
				break;
			case R.id.order_nohave:
				orderConfimFragment = new MyOrderConfimFragment();
				changeFragment(mContext,orderConfimFragment);
				break;
			case R.id.order_nopingjia:
				orderRateFragment = new MyOrderRateFragment();
				changeFragment(mContext,orderRateFragment);
				break;
			default:
				break;
			}
		}
	  });
	  //默认选择全部订单
	  order_all.setChecked(true);
	}
	
	@Override
	public void requestData() {
		
	}
	
	private void changeFragment(Fragment fromFragment,Fragment toFragment){
		// Skips the transaction when the requested fragment is already the current one.
		if(mContext!=toFragment){
			mContext = toFragment;
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			hideFragment(transaction);
			// A fragment not yet added is added and the previous one removed; an already added one
			// is only toggled between hidden and shown.
			if(!toFragment.isAdded()){
				transaction.add(R.id.fragment_order, toFragment);
				if(fromFragment!=null){
					transaction.remove(fromFragment);
				}
			}else{
				transaction.hide(fromFragment).show(toFragment);
			}
			// Commits even after the host state has been saved, so this change can be lost if the
			// activity is later restored.
			transaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * Hides each of the four tab fragments that is currently added; fields that are null or not
	 * yet added are skipped.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if(orderAllFragment != null && orderAllFragment.isAdded()){
			transaction.hide(orderAllFragment);
		}
		if(orderPayFragment != null && orderPayFragment.isAdded()){
			transaction.hide(orderPayFragment);
		}
		if(orderConfimFragment != null && orderConfimFragment.isAdded()){
			transaction.hide(orderConfimFragment);
		}
		if(orderRateFragment != null && orderRateFragment.isAdded()){
			transaction.hide(orderRateFragment);
		}
	}
}

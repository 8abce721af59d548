/*
 * Runs the shopping cart screen on top of the shared ShopCar singleton: it fetches the user's cart
 * from the server, shows totals and the product list, and deletes checked items. On create it
 * starts a request task through the base class and registers with OnShopCarLisManager, whose
 * change broadcasts arrive in notify, which either redraws from ShopCar or refetches. Fetch
 * callbacks and notify all end in refreshData, which reads the views bound in onViewCreated.
 * Deletion opens a progress dialog, sends the checked ids, and on success removes them from
 * ShopCar and broadcasts a change with a null bundle.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.logic.OnShopCarLisManager;
import com.obvevex.jiqimall.bizz.logic.OnShopCarListener;
import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.bizz.parser.ShopCarOperationParser;
import com.obvevex.jiqimall.bizz.parser.ShopCartParser;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.TakingOrderActivity;
import com.obvevex.jiqimall.ui.adapter.ShopCarAdapter;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;

public class ShopCarFragment extends CommonFragment implements
		OnShopCarListener, OnClickListener {
	private TextView mDelShopTv;
	private ProgressDialog mProgressDialog;
	@Override
	public void onAttach(Activity activiy){
		super.onAttach(activiy);
		mActivity = getActivity();
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The flag defaults to true when the extra is absent; only a false value makes initView
		// show the left header icon.
		mIsFromProductInfo = mActivity.getIntent().getBooleanExtra(
				IntentBundleKey.ORDER_TO_CASH, true);
		startReqTask(this);
		// Paired with the unregister call in onDestroy, so the manager stops notifying this
		// fragment once it is destroyed.
		OnShopCarLisManager.getShopCarLisManager().onRegisterShopCarListener(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.fragment_shop_car, container, false);
		info_layout=(RelativeLayout) rootView.findViewById(R.id.info_layout);
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		OnShopCarLisManager.getShopCarLisManager().onUnRegisterShopCarListener(this);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		mDelShopTv = (TextView) view.findViewById(R.id.delete_btn);
		mDelShopTv.setOnClickListener(this);
		mConsumeTv = (TextView) view.findViewById(R.id.confirm_btn);
		mTotalMoneyTv = (TextView) view.findViewById(R.id.product_count);
		mListView = (ListView) view.findViewById(R.id.shop_listview);
		mTotalChecKBox = (CheckBox) view.findViewById(R.id.pruduct_checkbox);
		mNoContentTv = (TextView) view.findViewById(R.id.no_content);
		mConsumeTv.setOnClickListener(this);
		mTotalChecKBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes null as the store together with the box's new checked state, applying the
				// select-all choice through ShopCar.
				ShopCar.getShopCar().setStoreChecked(null,mTotalChecKBox.isChecked());
			}
		});

		// The adapter starts with a null list and is only filled by updateList in refreshData.
		mAdapter = new ShopCarAdapter(getActivity(), null);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity triggers a reload, but only when a stored user with an id above
		// zero exists.
		User user = SharePreferenceUtils.getInstance(mActivity).getUser();
		if (user != null && user.getId() > 0) {
			startReqTask(this);
		}
	}

	private void initView(View view) {
		if (!mIsFromProductInfo) {
			setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		}
		setTitleText(R.string.shopcart);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private TextView mConsumeTv;
	private TextView mTotalMoneyTv;
	private TextView mNoContentTv;
	private ListView mListView;
	private ShopCarAdapter mAdapter;
	private CheckBox mTotalChecKBox;
	private Activity mActivity;
	private boolean mIsFromProductInfo;
	private RelativeLayout info_layout;
	/**
	 * Set only by a successful cart fetch; until then onResume skips refreshData.
	 */
	private boolean mIsHasRequestData;
	
	private void refreshData() {
		// A cart amount of zero or less hides the info layout and makes select-all, delete and
		// confirm unclickable; any positive amount makes all three clickable again.
		if (ShopCar.getShopCar().getShopAmountSum() <= 0) {
			info_layout.setVisibility(View.INVISIBLE);
			mTotalChecKBox.setClickable(false);
			mDelShopTv.setClickable(false);
			mConsumeTv.setClickable(false);
		}
		else{
			mTotalChecKBox.setClickable(true);
			mDelShopTv.setClickable(true);
			mConsumeTv.setClickable(true);
		}
	
		// The total is formatted to two decimals after a fullwidth yen sign, e.g. 12.5 becomes
		// "￥12.50", then placed into the string resource; the first three characters of the result
		// are colored.
		SpannableString spanString = new SpannableString(getString(R.string.order_total_money, "\uffe5" + String.format("%.2f", ShopCar.getShopCar().getTotalPrice())));
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#f74224")), 0, 3,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		mTotalMoneyTv.setText(spanString);
		spanString = new SpannableString(getString(R.string.order_total_count, ShopCar.getShopCar().getShopCheckedAmountSum()));
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#f74224")),0, 3,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		// The confirm button shows the number of checked product entries, the size of the checked
		// list, through the same count resource.
		mConsumeTv.setText(getString(R.string.order_total_count, ShopCar.getShopCar().getCheckShopproductList().size()));
		mTotalChecKBox.setChecked(ShopCar.getShopCar().getTotalCheckBox());
		// The list and adapter are refreshed only when the product list is non-null and non-empty;
		// otherwise the empty placeholder replaces the list.
		if(ShopCar.getShopCar().getShopproductList()!=null&&ShopCar.getShopCar().getShopproductList().size()>0){
			mNoContentTv.setVisibility(View.GONE);
			info_layout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			mAdapter.updateList((ArrayList<Product>)ShopCar.getShopCar().getShopproductList());
		}
		else{
			mNoContentTv.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void notify(Bundle bundle) {
		// A local redraw happens only when the cart holds items and no bundle came; a non-null
		// bundle or an empty cart refetches, e.g. a delete that empties the cart broadcasts null,
		// the sum is 0, so requestData runs.
		if (ShopCar.getShopCar().getShopAmountSum() > 0 && bundle == null) {
			refreshData();
		} else {
			requestData();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_btn:
			// Both confirm and delete need at least one checked item; otherwise a toast asks the
			// user to select goods.
			if (ShopCar.getShopCar().getCheckSum() > 0) {
				onConfirmOrder();
			}else{
				showSmartToast("请选中要结算的商品",Toast.LENGTH_LONG);
			}
			break;
		case R.id.delete_btn:
			if (ShopCar.getShopCar().getCheckSum() > 0) {
			new MyAlertDialog(mActivity).builder().setTitle("提示").setTitle("确认要删除商品吗？").setPositiveButton("确定", new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The progress dialog opens before the request so either delete callback can
					// dismiss it.
					showDialog();
					requestDeleteCart();
				}
			}).setNegativeButton("取消", new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			}).show();
			}else{
				showSmartToast("请选中要删除的商品",Toast.LENGTH_LONG);
			}
			break;

		default:
			break;
		}
	}

	private void onConfirmOrder() {
		Intent intent = new Intent(getActivity(), TakingOrderActivity.class);
		// Tells TakingOrderActivity that the order comes from the cart.
		intent.putExtra(IntentBundleKey.IS_FROM_SHOPCAR, true);
		startActivity(intent);
	}
	@Override
	public void onResume(){
		super.onResume();
		if(mIsHasRequestData){
			refreshData();
		}
		// This visibility pass runs on every resume, even before any data has loaded.
		if(ShopCar.getShopCar().getShopproductList()!=null&&ShopCar.getShopCar().getShopproductList().size()>0){
			info_layout.setVisibility(View.VISIBLE);
			mNoContentTv.setVisibility(View.GONE);
		}
		else{
			mNoContentTv.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}
	private void requestDeleteCart() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		// With no stored user the id stays 0 and the request is still sent with member_id 0.
		int userId=0;
		if (user != null){
			userId = user.getId();

		}
		url.setmBaseUrl("http://shop-server.example/jqm/index.php?m=Home&c=Cart&a=delAll");
		// Each parameter prefix is followed by its value, member_id first and goods_ids second.
		url.setmGetParamPrefix("member_id");
		url.setmGetParamValus(userId+"");
		url.setmGetParamPrefix("goods_ids");
		StringBuffer ids_buffer = new StringBuffer();
		// Ids are joined with commas and the trailing comma is stripped, e.g. ids 5 and 9 give
		// "5,9," then "5,9". This path is reached only after onClick found getCheckSum() above 0.
		for(Product pro:ShopCar.getShopCar().getCheckShopproductList()){
			ids_buffer.append(pro.getmId()+",");
		}
		String ids = ids_buffer.toString();
		// 去掉末尾多余的逗号
		ids = ids.substring(0, ids.length()-1);
		url.setmGetParamValus(ids);
		param.setmHttpURL(url);
		// This parser yields the ResultInfo that creatDelSuccessListener casts and checks.
		param.setmParserClassName(ShopCarOperationParser.class.getName());

		RequestManager.getRequestData(getActivity(), creatDelSuccessListener(),
				creatDelErrorListener(), param);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		int userId=0;
		if (user != null){
			userId = user.getId();
		}
		// The user id is appended straight into the base URL rather than set as a separate
		// parameter.
		url.setmBaseUrl("http://shop-server.example/jqm/index.php?m=Home&c=Cart&a=getCartList&member_id="+userId);
		param.setmHttpURL(url);
		param.setmParserClassName(ShopCartParser.class.getName());
		RequestManager.getRequestData(getActivity(), creatSuccessListener(),
				creatErrorListener(), param);
	}

	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// Pending NET_SUCCESS messages are removed before sending one, so at most one new
				// message is queued on the base class's handler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				mIsHasRequestData = true;
				refreshData();
			}
		};
	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failure also sends NET_SUCCESS and redraws from whatever ShopCar holds, but
				// leaves mIsHasRequestData unchanged.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				refreshData();
			}
		};
	}
	
	private Response.ErrorListener creatDelErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				showSmartToast("删除失败", Toast.LENGTH_LONG);
			}
		};
	}
	private Response.Listener<Object> creatDelSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				ResultInfo info = (ResultInfo) obj;
				// Code 0 means the server deleted the items; the checked items are then dropped
				// locally and every registered listener, this fragment included, gets
				// notify(null).
				if(info.getmCode()==0){
					ShopCar.getShopCar().delCartCheckedItem();
					OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
				}else{
					showSmartToast("删除失败", Toast.LENGTH_LONG);
				}
			}
		};
	}
	//显示进度框
	protected void showDialog() {
        // The dialog cannot be cancelled by the user; only the delete success or error callbacks
        // dismiss it.
        mProgressDialog = ProgressDialog.show(getActivity(), getActivity().getString(
                R.string.delete_toshopcar_title), getActivity().getString(
                R.string.delete_toshopcar_message), false, false);
    }
}

/*
 * Adds a bundle to the remote cart for the logged-in member and, when the server replies with code
 * 0, copies every product of the bundle into the local ShopCar singleton. onReqPullToShopCart
 * stores the callback, and authLogin then reads the saved user to get the member id or calls the
 * callback's login hook. Only after that does requestData send a Volley request, whose reply is
 * parsed by ShopCarOperationParser. The success and error listeners share mProgressDialog and
 * mCallBack, so both fields must be set before a reply arrives.
 */
package com.obvevex.jiqimall.bizz.logic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductBundleBean;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.ShopCarOperationParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.ProductUpdateView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

public class AddShopCar {
	private Context mContext;
	/**
	 * Set only by authLogin, and only when the saved user id is positive; requestData relies on
	 * authLogin having run first.
	 */
	private int mUserId;
	private ProductBundleBean mProduct;
	private ProductUpdateView.ShopCarCallBack mCallBack;
	private ProgressDialog mProgressDialog;

	public AddShopCar(Context context, ProductBundleBean product) {
		mContext = context;
		mProduct = product;
	}

	/**
	 * A null callback is rejected before any field changes, because both the login path and the
	 * reply listeners call methods on mCallBack.
	 */
	public void onReqPullToShopCart(ProductUpdateView.ShopCarCallBack callBack)
			throws CallBackNullException, ProductCountException {
		if (callBack == null) {
			throw new CallBackNullException();
		}
		mCallBack = callBack;
		// When not logged in, no request is sent; authLogin has already called the callback's
		// login().
		if (authLogin()) {
			requestData();
		}
	}

	/**
	 * Returns true only when a saved user exists and its id is greater than 0; a missing user or
	 * an id of 0 both count as logged out. It also stores the id in mUserId, and on failure it
	 * calls mCallBack.login(), so mCallBack must be assigned before this runs.
	 */
	private boolean authLogin() {
		boolean isLoginin = false;
		User model = SharePreferenceUtils.getInstance(mContext).getUser();
		if (model != null) {
			if (model.getId() > 0) {
				isLoginin = true;
				mUserId = model.getId();
			}
		}
		if (!isLoginin) {
			// 如没登录需要登录
			mCallBack.login();
		}
		return isLoginin;
	}

	private void requestData() {
		RequestParam param = new RequestParam();
		HttpURL httpurl = new HttpURL();
		httpurl.setmGetParamPrefix("member_id");
		httpurl.setmGetParamValus(mUserId + "");
		httpurl.setmGetParamPrefix("bl_id");
		// Only the first product's bundle id is sent, with a quantity of 1; an empty product list
		// throws IndexOutOfBoundsException here.
		httpurl.setmGetParamValus(mProduct.getmProducts().get(0).getmBundleId());
		httpurl.setmGetParamPrefix("num");
		httpurl.setmGetParamValus("1");
		httpurl.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Cart&a=add");
		param.setmHttpURL(httpurl);
		// The success listener casts the parsed reply to ResultInfo, so this parser must produce
		// one.
		param.setmParserClassName(ShopCarOperationParser.class.getName());
		RequestManager.getRequestData(mContext, creatSuccessListener(),
				creatErrorListener(), param);
	}

	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ResultInfo result = (ResultInfo) response;
				// Any non-zero code reports failure and leaves the local cart unchanged.
				if (0 == result.getmCode()) {
					/**
					 * 如果添加到购物车后本地购物车数据更新
					 */
					for (Product p : mProduct.getmProducts()){
						// Appends the bundle name in parentheses to the store name, e.g. store "A"
						// and bundle "Set" become "A(Set)"; ShopCar groups products by this name.
						p.setmBelongStore(p.getmBelongStore()+"("+mProduct.getmName()+")");
						// ShopCar.updateproduct also notifies cart listeners, so each product
						// triggers two notifications.
						ShopCar.getShopCar().updateproduct(false,p,true);
						OnShopCarLisManager.getShopCarLisManager()
						.onNotifyShopCarChange(new Bundle());						
					}
					// The dialog exists only if showDialog was called earlier.
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					mCallBack.onSuccess();
				}else{
					mCallBack.onFail("加入购物车失败");
				}
			}
		};
	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Covers network and parse failures alike, and reports the same failure text as a
				// non-zero code.
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mCallBack.onFail("加入购物车失败");
			}
		};
	}

	/**
	 * The dialog is determinate and not cancelable; it is kept in a field so that either listener
	 * can dismiss it.
	 */
	protected void showDialog() {
		mProgressDialog = ProgressDialog.show(mContext,
				mContext.getString(R.string.add_toshopcar_title),
				mContext.getString(R.string.add_toshopcar_message), false,
				false);
	}

}

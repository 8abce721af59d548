/*
 * Handles a click on the amount controls of one cart row. It asks the server to set the row's
 * amount, and only when the reply's code is 0 stores the new amount in the row's product and
 * pushes it into the shared cart. Any other code, or a network error, shows a toast and leaves the
 * local amount unchanged.
 */
package com.obvevex.jiqimall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.bizz.parser.ShopCarOperationParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

/**
 * 购物车商品数量加减: changes the amount of a cart row on the server, then in the cart.
 */
public class ShopCartChangeView extends ProductUpdateView {

	public ShopCartChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		// Only a positive count is sent, so this view only ever sets the row's amount to 1 or
		// more.
		final int count = clickedCount(v);
		if (count <= 0) {
			return;
		}
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.JIQIMALL_BASE_URL + Constant.UPDATE_TO_CART_REQUEST_URL);
		// The query carries the logged-in member id, the row's cart id and the new amount; each
		// prefix call is followed by its value.
		url.setmGetParamPrefix("member_id")
				.setmGetParamValus(SharePreferenceUtils.getInstance(getContext()).getUser().getId() + "")
				.setmGetParamPrefix("cart_id").setmGetParamValus(mProduct.getmCartId())
				.setmGetParamPrefix("num").setmGetParamValus(count + "");
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(ShopCarOperationParser.class.getName());
		RequestManager.getRequestData(getContext(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ResultInfo info = (ResultInfo) response;
				if (info.getmCode() == 0) {
					mProduct.setmAmount(count);
					ShopCar.getShopCar().updateproduct(true, mProduct, false);
				} else {
					SmartToast.makeText_2(getContext(), info.getmMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.makeText_2(getContext(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}, param);
	}
}

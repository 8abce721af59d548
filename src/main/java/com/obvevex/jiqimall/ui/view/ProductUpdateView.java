/*
 * Inflates a minus, count and plus control bound to one Product set by onAttachView. Clicks change
 * that product's amount in place, within the allowed range, and redraw the count.
 * onReqPullToShopCart sends that amount to the add-to-cart endpoint for the logged-in member. On a
 * zero result code it records a copy of the product in the ShopCar singleton before calling the
 * callback.
 */
package com.obvevex.jiqimall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.logic.CallBackNullException;
import com.obvevex.jiqimall.bizz.logic.ProductCountException;
import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.bizz.parser.ShopCarOperationParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

/**
 * 商品数量加减: sets the amount of the product shown (1 up to its stock and limit) and adds that
 * amount to the cart.
 */
public class ProductUpdateView extends LinearLayout implements View.OnClickListener {

	public interface ShopCarCallBack {
		void login();

		void onSuccess();

		void onFail(String message);
	}

	protected Product mProduct;
	private TextView mCountTv;

	public ProductUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_product_update, this);
		mCountTv = (TextView) findViewById(R.id.update_count);
		findViewById(R.id.update_minus).setOnClickListener(this);
		findViewById(R.id.update_add).setOnClickListener(this);
	}

	public void onAttachView(Product product) {
		mProduct = product;
		// The view keeps this reference, so later clicks change the caller's Product object as
		// well.
		setProductCount(product.getmAmount());
	}

	public void setProductCount(int count) {
		mCountTv.setText(String.valueOf(count));
	}

	/** The amount a click asks for, or 0 when it leaves the 1..stock range. */
	protected int clickedCount(View v) {
		if (mProduct == null) {
			return 0;
		}
		int count = mProduct.getmAmount() + (v.getId() == R.id.update_add ? 1 : -1);
		int max = mProduct.getmProductStorage();
		// An upper limit of 0 or less means there is no limit beyond stock.
		if (mProduct.getmProductUpperLimit() > 0) {
			max = Math.min(max, mProduct.getmProductUpperLimit());
		}
		// Example with amount 3, stock 10 and limit 4: plus gives 4, since the max is 4. Plus
		// again gives 5, which is above 4, so it returns 0. Minus at amount 1 also returns 0.
		return count < 1 || count > max ? 0 : count;
	}

	@Override
	public void onClick(View v) {
		int count = clickedCount(v);
		// A result of 0 means the new amount is out of range, so the click is ignored and the
		// amount stays.
		if (count > 0) {
			mProduct.setmAmount(count);
			setProductCount(count);
		}
	}

	public void onReqPullToShopCart(final ShopCarCallBack callBack) throws CallBackNullException,
			ProductCountException {
		// The checks run in order. A missing callback or an amount of 0 or less throws, while a
		// missing user, or one with id 0 or less, gets login() and no request is sent.
		if (callBack == null) {
			throw new CallBackNullException();
		}
		if (mProduct == null || mProduct.getmAmount() <= 0) {
			throw new ProductCountException();
		}
		User user = SharePreferenceUtils.getInstance(getContext()).getUser();
		if (user == null || user.getId() <= 0) {
			callBack.login();
			return;
		}
		// Snapshots the fields the cart needs, so clicks made during the request do not change
		// what gets recorded.
		final Product product = new Product();
		product.setmId(mProduct.getmId());
		product.setmName(mProduct.getmName());
		product.setmPrice(mProduct.getmPrice());
		product.setmImgUrl(mProduct.getmImgUrl());
		product.setmBelongStore(mProduct.getmBelongStore());
		product.setmBelongStoreId(mProduct.getmBelongStoreId());
		product.setmAmount(mProduct.getmAmount());
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.JIQIMALL_BASE_URL + Constant.ADD_TO_CART_REQUEST_URL);
		// The query carries member_id, goods_id and num, so an amount of 2 sends num=2.
		url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId() + "")
				.setmGetParamPrefix("goods_id").setmGetParamValus(product.getmId())
				.setmGetParamPrefix("num").setmGetParamValus(product.getmAmount() + "");
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(ShopCarOperationParser.class.getName());
		RequestManager.getRequestData(getContext(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The parser class set above turns the reply into a ResultInfo. Code 0 means
				// success; any other code passes the server message to onFail.
				ResultInfo info = (ResultInfo) response;
				if (info.getmCode() == 0) {
					ShopCar.getShopCar().updateproduct(false, product, true);
					callBack.onSuccess();
				} else {
					callBack.onFail(info.getmMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.onFail("加入购物车失败");
			}
		}, param);
	}
}

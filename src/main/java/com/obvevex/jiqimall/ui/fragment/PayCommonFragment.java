/*
 * Base class for screens that pay for an order, either by first asking the server to create the
 * order from a subclass-built cart payload or by paying an order that already exists.
 * onCommitOrder and onPayOrder store the pay type, price and product name in fields, show a
 * blocking progress dialog and send a request; the shared success listener takes the pay serial
 * number and amount from the GenerateOrderInfo reply and calls the private onPay. onPay builds a
 * PayOrder for PaymentImpl and, on completion, finishes the activity or calls the subclass's
 * refresh, depending on product type and how the screen was opened. A second onPay overload pays a
 * known order directly, with no server request.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.GenerateOrderInfo;
import com.obvevex.jiqimall.bizz.logic.pay.IPayment;
import com.obvevex.jiqimall.bizz.logic.pay.PayOrder;
import com.obvevex.jiqimall.bizz.logic.pay.PaymentImpl;
import com.obvevex.jiqimall.bizz.parser.CommitOrderParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

public abstract class PayCommonFragment extends CommonFragment {

	/**
	 * Called by the second onPay overload after the payment completes.
	 */
	public interface PayCallBack {
		void onPaySuccess();
	}

	/**
	 * Compared with PAY_TYPE_CREATE to choose between creating the order on the server and paying
	 * at once, and to choose the notify URL in onPay.
	 */
	private int mPayType;

	/**
	 * Set only from a GenerateOrderInfo reply; onPay sends whatever it holds.
	 */
	private String mOrderId;

	private String mPayMoney;

	private String mProductName;

	private int mProductType;

	protected ProgressDialog mProgressDialog;

	protected boolean mIsFromShopCar;

	protected void showDialog() {
		// Title and message come from resources; the dialog cannot be cancelled by the user and is
		// dismissed by the request listeners.
		mProgressDialog = ProgressDialog.show(getActivity(),
				getString(R.string.order_commit_title),
				getString(R.string.order_commit_message), false, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read from the host activity's intent and defaults to false; it decides whether a
		// completed payment finishes the activity.
		mIsFromShopCar = activity.getIntent().getBooleanExtra(
				IntentBundleKey.REDIRECT_TYPE, false);
	}

	/**
	 * 确认订单
	 * 
	 * @param productType
	 *            商品类型
	 * @param payType
	 *            支付方式，为 PAY_TYPE_CREATE 时先向服务器生成订单再支付
	 * @param price
	 * @param productName
	 */
	protected void onCommitOrder(int productType, int payType, String price,
			String productName) {
		mPayType = payType;
		mPayMoney = price;
		mProductName = productName;
		mProductType = productType;

		// onEncapleOrderInfo is called here and again for the cart_list value, so it must return
		// the same payload both times; an empty or null payload shows a hint toast and sends
		// nothing.
		if (TextUtils.isEmpty(onEncapleOrderInfo())) {
			showSmartToast("请开发者组装订单信息 在 onEncapleOrderInfo 方法中", Toast.LENGTH_LONG);
		} else {
			// Any type other than PAY_TYPE_CREATE pays at once with the stored mOrderId and the
			// price passed in.
			if (mPayType != Constant.PAY_TYPE_CREATE) {
				onPay();
			} else {
				showDialog();

				RequestParam param = new RequestParam();
				param.setPostRequestMethod();
				HttpURL url = new HttpURL();
				if (productType == Constant.PRODUCT_TYPE_VIRTUAL) {
					url.setmBaseUrl("http://store.example/shop/index.php?act=buy_app&op=generate");
				} else {
					url.setmBaseUrl("http://store.example/shop/index.php?act=buy_app&op=generate");
				}
				url.setmGetParamPrefix("cart_list");
				url.setmGetParamValus(onEncapleOrderInfo());
				param.setmHttpURL(url);
				param.setmParserClassName(CommitOrderParser.class.getName());
				RequestManager.getRequestData(getActivity(),
						createMyReqSuccessListener(),
						createMyReqErrorListener(), param);
			}
		}
	}

	protected void onPayOrder(int payType, String orderNo, String price,
			String productName) {
		// mProductType is not set here, so onComplete in onPay uses the value from an earlier
		// onCommitOrder.
		mPayType = payType;
		mPayMoney = price;
		mProductName = productName;
		showDialog();

		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://store.example/shop/index.php?act=buy_app&op=pay");
		url.setmGetParamPrefix("member_id");
		url.setmGetParamValus(String.valueOf(SharePreferenceUtils
				.getInstance(getActivity()).getUser().getId()));
		url.setmGetParamPrefix("pay_sn");
		url.setmGetParamValus(orderNo);
		param.setmHttpURL(url);
		param.setmParserClassName(CommitOrderParser.class.getName());

		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	/**
	 * 创建请求成功监听
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// The progress dialog is dismissed only while the fragment is still attached.
				if (getActivity() == null || isDetached()) {
					return;
				} else if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				if (object instanceof GenerateOrderInfo) {
					GenerateOrderInfo info = (GenerateOrderInfo) object;

					// Codes 0 and 1 are both accepted; the server's amount replaces the price the
					// caller passed before paying.
					if (info.getCode() == 0 || info.getCode() == 1) {
						mOrderId = info.getPaySn();
						mPayMoney = String.valueOf(info.getPayMoney());
						onPay();
					} else {
						// Any other code, or a reply that is not a GenerateOrderInfo, shows the
						// out-of-stock message and pays nothing.
						SmartToast.makeText_2(getActivity(), "库存不足，无法完成下单",
								Toast.LENGTH_LONG).show();
					}
				} else {
					SmartToast.makeText_2(getActivity(), "库存不足，无法完成下单",
							Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	/**
	 * 创建请求失败监听
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached()) {
					return;
				} else if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				// Any network error ends the attempt with a toast; nothing is retried.
				SmartToast.makeText_2(getActivity(), "网络异常，下单失败",
						Toast.LENGTH_LONG).show();
			}
		};
	}

	/**
	 * 支付商品
	 */
	private void onPay() {
		IPayment pay = new PaymentImpl();

		PayOrder order = new PayOrder();
		order.setmAccountId("seller@store.example");
		order.setmMerchantId("YOUR_ALIPAY_PARTNER_ID");
		// Orders created through the server get one notify URL; every other pay type gets the
		// second.
		if (mPayType == Constant.PAY_TYPE_CREATE) {
			order.setmNotifyUrl("http://shop.example/shop/index.php?act=payment&op=return_app");
		} else {
			order.setmNotifyUrl("http://shop.example/shop/index.php?act=payment&op=return_app2");
		}
		order.setmOrderNo(mOrderId);
		order.setmProductPrice(mPayMoney);
		order.setmProductName(mProductName);

		String userName = SharePreferenceUtils.getInstance(getActivity())
				.getUser().getUsername();
		// The description joins the stored user's name, a fixed word and the product name.
		order.setmProductDesc(userName + "购买" + mProductName);

		pay.onPay(getActivity(), order, new IPayment.PayCallBack() {
			@Override
			public void onFail(String message) {
				if (getActivity() == null || isDetached()) {
					return;
				}

				SmartToast.showText(getActivity(), message);
			}

			@Override
			public void onError(String message) {
				if (getActivity() == null || isDetached()) {
					return;
				}

				SmartToast.showText(getActivity(), message);
			}

			@Override
			public void onComplete() {
				// The success toast needs an attached fragment, but the navigation below runs
				// regardless.
				if (getActivity() != null && !isDetached()) {
					SmartToast.showText(getActivity(), R.string.alipay_success_promt);
				}

				// Virtual products stop at the toast; other products either close the activity
				// when it was opened from the shopping cart or call the subclass's refresh.
				if (mProductType != Constant.PRODUCT_TYPE_VIRTUAL) {
					if (mIsFromShopCar) {
						if (getActivity() != null) {
							getActivity().finish();
						}
					} else {
						refresh();
					}
				}
			}

			@Override
			public void onCancel() {
				if (getActivity() == null || isDetached()) {
					return;
				}
				SmartToast.showText(getActivity(), R.string.alipay_cancel_promt);
			}
		});
	}

	protected void onPay(String orderId, String price, String productName,
			final PayCallBack callback) {
		IPayment pay = new PaymentImpl();

		PayOrder order = new PayOrder();
		order.setmAccountId("seller@store.example");
		order.setmMerchantId("YOUR_ALIPAY_PARTNER_ID");
		// This overload always uses the second notify URL, whatever pay type was stored.
		order.setmNotifyUrl("http://shop.example/shop/index.php?act=payment&op=return_app2");
		order.setmOrderNo(orderId);
		order.setmProductPrice(price);
		order.setmProductName(productName);

		String userName = SharePreferenceUtils.getInstance(getActivity())
				.getUser().getUsername();
		order.setmProductDesc(userName + "购买" + productName);

		pay.onPay(getActivity(), order, new IPayment.PayCallBack() {
			@Override
			public void onFail(String message) {
				if (getActivity() == null || isDetached()) {
					return;
				}

				SmartToast.showText(getActivity(), message);
			}

			@Override
			public void onError(String message) {
				if (getActivity() == null || isDetached()) {
					return;
				}

				SmartToast.showText(getActivity(), message);
			}

			@Override
			public void onComplete() {
				if (getActivity() != null && !isDetached()) {
					SmartToast.showText(getActivity(), R.string.alipay_success_promt);
				}

				// The callback may be null and runs even when the fragment is detached.
				if (callback != null) {
					callback.onPaySuccess();
				}
			}

			@Override
			public void onCancel() {
				if (getActivity() == null || isDetached()) {
					return;
				}

				SmartToast.showText(getActivity(), R.string.alipay_cancel_promt);
			}
		});
	}

	/**
	 * Must return the order payload sent as cart_list; an empty result blocks onCommitOrder.
	 */
	public abstract String onEncapleOrderInfo();

	/**
	 * Called after a completed payment for a non-virtual product when the screen was not opened
	 * from the shopping cart.
	 */
	public abstract void refresh();
}

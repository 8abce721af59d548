/*
 * Shows one shipped order, passed in through the Intent extra "obj", with a state-dependent
 * status, a coin label chosen by order type and a receiver block filled from the server. onCreate
 * reads the member id, injects the views, starts requestData and fills the bean-based fields in
 * initDate. The remind_bt button opens a confirm dialog that calls requestChange for state "30" or
 * requestDel for state "40". Either call finishes the activity only on code 0 with message
 * "Success". The three requests send member_id and order_id and share one error listener.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.OrderExchnageBean;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class OrderPostDetailActivity extends Activity implements
		OnClickListener {
	@ViewInject(R.id.gd_fa_back)
	private ImageView gd_fa_back;
	@ViewInject(R.id.tv_gd_faheader)
	private TextView tv_gd_faheader;
	@ViewInject(R.id.p_state_iv)
	private ImageView p_state_iv;
	@ViewInject(R.id.p_state_tv)
	private TextView p_state_tv;
	@ViewInject(R.id.p_exchange_phone)
	private TextView p_exchange_phone;
	@ViewInject(R.id.person)
	private TextView person;
	@ViewInject(R.id.p_exchange_adress)
	private TextView p_exchange_adress;
	@ViewInject(R.id.img_sp)
	private RoundedCornerImageView img_sp;
	@ViewInject(R.id.txt_com_name)
	private TextView txt_com_name;
	@ViewInject(R.id.txt_sp_name)
	private TextView txt_sp_name;
	@ViewInject(R.id.txt_monery)
	private TextView txt_monery;
	@ViewInject(R.id.txt_num)
	private TextView txt_num;
	@ViewInject(R.id.order_num)
	private TextView order_num;
	@ViewInject(R.id.order_money)
	private TextView order_money;
	@ViewInject(R.id.order_number)
	private TextView order_number;
	@ViewInject(R.id.take_time)
	private TextView take_time;
	@ViewInject(R.id.post_pay)
	private TextView post_pay;
	@ViewInject(R.id.pay_time)
	private TextView pay_time;
	@ViewInject(R.id.have_time)
	private TextView have_time;
	@ViewInject(R.id.remind_bt)
	private Button remind_bt;
	@ViewInject(R.id.ll_finsh)
	private LinearLayout ll_finsh;
	@ViewInject(R.id.ll_bt)
	private LinearLayout ll_bt;
	/**
	 * Order shown here; it is read from the Intent before any request or label uses it.
	 */
	private OrderExchnageBean orderBean;
	private Intent intent;
	/**
	 * Array from ToolsUtils.getScreenSize; only its first entry is used, for the image size.
	 */
	private int[] scross;
	/**
	 * Last parsed reply of requestChange or requestDel; both callbacks overwrite it.
	 */
	private JSONObject del;
	private JSONObject result;
	/**
	 * Data object of the order-info reply, read for phone, name and address.
	 */
	private JSONObject adress;
	/**
	 * Member id as a string, sent as member_id by every request on this screen.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate because requestData needs it a few lines later.
		id = SharePreferenceUtils.getInstance(this).getUser().getId() + "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderexchange_post_details);
		ViewUtils.inject(this);
		scross = ToolsUtils.getScreenSize(this);
		intent = getIntent();
		orderBean = (OrderExchnageBean) intent.getSerializableExtra("obj");
		// The reply writes only the phone, name and address views, which initDate never sets, so
		// the two steps cannot overwrite each other.
		requestData();
		initDate();
	}

	private void initDate() {
		tv_gd_faheader.setText("订单详情");
		// 待收货
		if (orderBean.getState().equals("30")) {
			p_state_iv.setBackgroundResource(R.drawable.waiting);
			p_state_tv.setText("待收货");
			remind_bt.setText("确认收货");
		}
		// 交易成功
		if (orderBean.getState().equals("40")) {
			p_state_iv.setBackgroundResource(R.drawable.success);
			p_state_tv.setText("交易成功");
			remind_bt.setText("删除订单");
			have_time.setText(orderBean.getFinnshed_time());// 完成时间
		}
		// State "20" hides both the finish row and the button row, so no action can start from
		// this screen in that state. Like the other state checks this is a separate if, so an
		// unknown state fills only the common fields.
		if (orderBean.getState().equals("20")) {// 待发货
			p_state_iv.setBackgroundResource(R.drawable.waiting);
			p_state_tv.setText("待发货");
			ll_finsh.setVisibility(View.GONE);
			ll_bt.setVisibility(View.GONE);
		}
		// Order type "20" labels both price and total with the gold-coin suffix, and any other
		// type uses the silver-coin one. The amount is doubleNum of the string times 100 with two
		// decimals, so 2.5 becomes 250.00.
		if (orderBean.getOrder_type().equals("20")) {
			txt_monery.setText(String.format(Locale.US, "%.2f", ToolsUtils.doubleNum(orderBean.getPrice()) * 100.0)
					+ "金币");// 商品价格
			order_money.setText(String.format(Locale.US, "%.2f", ToolsUtils.doubleNum(orderBean.getPayprice())
					* 100.0) + "金币");// 合计金额
		} else {
			txt_monery.setText(String.format(Locale.US, "%.2f", ToolsUtils.doubleNum(orderBean.getPrice()) * 100.0)
					+ "银币");// 商品价格
			order_money.setText(String.format(Locale.US, "%.2f", ToolsUtils.doubleNum(orderBean.getPayprice())
					* 100.0) + "银币");// 合计金额
		}

		// Square image a fifth of the first screen-size entry wide; for example, 720 gives 144 by
		// 144.
		img_sp.getLayoutParams().width = scross[0] / 5;
		img_sp.getLayoutParams().height = scross[0] / 5;
		ImageLoader.getInstance().displayImage(orderBean.getGoodImage(),
				img_sp, ImageLoaderUtil.mUsershop);
		txt_com_name.setText(orderBean.getStroeName());// 商店名字
		txt_sp_name.setText(orderBean.getGoodName());// 商品名字
		txt_num.setText("×" + orderBean.getNumber());// 商品数量

		order_num.setText("共计" + orderBean.getNumber() + "件商品");// 合计件数

		order_number.setText(orderBean.getOrdernumber());// 订单编号
		take_time.setText(orderBean.getAdd_time());// 下单时间
		pay_time.setText(orderBean.getPayment_time());
		// The shipping fee is shown as received with a yen sign, without the times-100 conversion
		// the prices get.
		post_pay.setText("￥" + orderBean.getShipping_fee());
	}

	@OnClick({ R.id.gd_fa_back, R.id.remind_bt })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;
		case R.id.remind_bt:
			// The choice follows the bean state, not the button label; in any other state a click
			// does nothing.
			if (orderBean.getState().equals("30")) {
				new MyAlertDialog(OrderPostDetailActivity.this).builder()
						.setTitle("确认收货").setMsg("确认收货")
						.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								requestChange();// 请求确认收货
							}
						}).setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).show();
			}
			if (orderBean.getState().equals("40")) {
				new MyAlertDialog(OrderPostDetailActivity.this).builder()
						.setTitle("确认删除").setMsg("确认删除此订单吗?")
						.setPositiveButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
								requestDel();// 请求删除此订单
							}
						}).setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts to the same changeState endpoint as the exchange screen to confirm receipt. On code 0
	 * with "Success" it toasts and finishes; a non-zero code or invalid JSON shows nothing.
	 */
	public void requestChange() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=orderEx&a=changeState");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		url.setmGetParamPrefix("member_id").setmGetParamValus(id);
		url.setmGetParamPrefix("order_id").setmGetParamValus(
				orderBean.getOrderid());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					del = new JSONObject(response.toString());
					int code = del.optInt("code");
					if (code == 0) {
						// With code 0 but another message, the server's message is shown and the
						// screen stays open.
						if (del.optString("message").equals("Success")) {
							SmartToast.makeText_2(OrderPostDetailActivity.this,
									"交易完成", Toast.LENGTH_LONG).show();
							finish();
						} else {
							SmartToast.makeText_2(OrderPostDetailActivity.this,
									del.optString("message"), Toast.LENGTH_LONG)
									.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, createMyReqErrorListener(), param);
	}

	/**
	 * Deletes this order; it finishes only on code 0 with "Success", and stays silent on a
	 * non-zero code.
	 */
	public void requestDel() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Order&a=orderDel");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		url.setmGetParamPrefix("member_id").setmGetParamValus(id);
		url.setmGetParamPrefix("order_id").setmGetParamValus(
				orderBean.getOrderid());
		RequestManager.getRequestData(getApplicationContext(),
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						try {
							del = new JSONObject(response.toString());
							int code = del.optInt("code");
							if (code == 0) {
								if (del.optString("message").equals("Success")) {
									// These toasts use the application context, and finish is
									// called right after the success toast.
									SmartToast.makeText_2(
											getApplicationContext(),
											"删除成功", Toast.LENGTH_LONG).show();
									finish();
								} else {
									SmartToast.makeText_2(
											getApplicationContext(),
											del.optString("message"),
											Toast.LENGTH_LONG).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, createMyReqErrorListener(), param);
	}

	// 兑换物流地址
	public void requestData() {
		// Uses the same getOrderInfo endpoint as the exchange screen, but the reply is read for
		// delivery keys instead of exchange keys.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=orderEx&a=getOrderInfo");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		url.setmGetParamPrefix("member_id").setmGetParamValus(id);
		url.setmGetParamPrefix("order_id").setmGetParamValus(
				orderBean.getOrderid());
		RequestManager.getRequestData(OrderPostDetailActivity.this,
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	/*** 返回数据正确回调 */
	private Listener<Object> createMyReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					result = new JSONObject(response.toString());
					int message = result.optInt("code");
					// Only code 0 is handled; other codes leave the receiver views untouched.
					switch (message) {
					case 0:
						// A JSON null data field becomes the text "null" through optString and
						// skips the update.
						if (!result.optString("data").equals("null")) {
							adress = result.optJSONObject("data");
							p_exchange_phone.setText(adress
									.optString("mob_phone"));
							person.setText(adress.optString("true_name"));
							// area_info and address are joined with no separator, so "AreaX" and
							// "Street 5" show as "AreaXStreet 5".
							p_exchange_adress.setText(adress
									.optString("area_info")
									+ adress.optString("address"));
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/*** 返回数据错误时回调 */
	private ErrorListener createMyReqErrorListener() {
		// Shared by all three requests; the toast uses the application context and the screen
		// stays open.
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.makeText_2(getApplicationContext(), "网络请求失败",
						Toast.LENGTH_LONG).show();
			}
		};
	}
}

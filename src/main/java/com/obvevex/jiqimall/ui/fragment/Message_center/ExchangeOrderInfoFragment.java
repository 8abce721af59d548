/*
 * Shows the details of one exchange order for the stored user. onAttach keeps the host activity,
 * its intent and the screen size. onCreateView reads the user id and the order id from the intent
 * extra "id", binds the views and sizes the goods image. onViewCreated hides ll_bt, sets the
 * header and starts the request through startReqTask. requestData asks the server for the order,
 * fills the shared OrderMessge om from the reply, and initDate then copies om into the views. The
 * back icon finishes the host activity.
 */
package com.obvevex.jiqimall.ui.fragment.Message_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.OrderMessge;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.message_center.ExchangeOrderInfoActivity;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeOrderInfoFragment extends CommonFragment implements
		View.OnClickListener {
	private ExchangeOrderInfoActivity eoi;
	private Intent it;
	private String userID;
	private String orderID;
	private LinearLayout ll_bt;
	private ImageView p_state_iv, gd_fa_back;
	private TextView p_state_tv, person, p_exchange_phone, p_exchange_adress,
			txt_com_name, txt_monery, txt_sp_name, post_pay, order_num,
			order_money, take_time, pay_time, txt_num,
			order_number, have_time, tv_gd_faheader;
	private RoundedCornerImageView img_sp;
	private JSONObject allJson;
	private OrderMessge om;
	private int[] scross;

	@Override
	public void onAttach(Activity activity) {
		// The host must be an ExchangeOrderInfoActivity, or this cast throws ClassCastException.
		eoi = (ExchangeOrderInfoActivity) activity;
		it = eoi.getIntent();
		// The first entry of this array sizes the goods image in onCreateView, so it must be set
		// here in onAttach, before that runs.
		scross = ToolsUtils.getScreenSize(eoi);
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		User user = SharePreferenceUtils.getInstance(getActivity())
				.getUser();
		// Turns the numeric id into the text that requestData sends, for example 42 becomes "42".
		userID = user.getId() + "";
		// The order id that ExchangeInfomationFragment put under "id" when a message row was
		// tapped.
		orderID = it.getStringExtra("id");
		View v = inflater.inflate(R.layout.orderexchange_post_details,
				container, false);
		ll_bt = (LinearLayout) v.findViewById(R.id.ll_bt);
		p_state_iv = (ImageView) v.findViewById(R.id.p_state_iv);
		p_state_tv = (TextView) v.findViewById(R.id.p_state_tv);
		person = (TextView) v.findViewById(R.id.person);
		p_exchange_phone = (TextView) v.findViewById(R.id.p_exchange_phone);
		p_exchange_adress = (TextView) v.findViewById(R.id.p_exchange_adress);
		txt_com_name = (TextView) v.findViewById(R.id.txt_com_name);
		txt_monery = (TextView) v.findViewById(R.id.txt_monery);
		txt_sp_name = (TextView) v.findViewById(R.id.txt_sp_name);
		txt_num = (TextView) v.findViewById(R.id.txt_num);
		post_pay = (TextView) v.findViewById(R.id.post_pay);
		order_num = (TextView) v.findViewById(R.id.order_num);
		order_money = (TextView) v.findViewById(R.id.order_money);
		order_number = (TextView) v.findViewById(R.id.order_number);
		take_time = (TextView) v.findViewById(R.id.take_time);
		pay_time = (TextView) v.findViewById(R.id.pay_time);
		have_time = (TextView) v.findViewById(R.id.have_time);
		img_sp = (RoundedCornerImageView) v.findViewById(R.id.img_sp);
		gd_fa_back = (ImageView) v.findViewById(R.id.gd_fa_back);
		tv_gd_faheader = (TextView) v.findViewById(R.id.tv_gd_faheader);
		// Makes the image square at one fifth of the first screen-size entry, for example 1080 / 5
		// = 216 pixels each way.
		img_sp.getLayoutParams().width = scross[0] / 5;
		img_sp.getLayoutParams().height = scross[0] / 5;
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ll_bt.setVisibility(View.GONE);
		tv_gd_faheader.setText("订单详情");
		gd_fa_back.setOnClickListener(this);
		startReqTask(this);
	}

	@SuppressWarnings("deprecation")
	private void initDate() {
		// 还没有判断是否是待付款
		p_state_iv.setBackgroundResource(R.drawable.waiting);
		// The state image and text are fixed, whatever order_state was parsed into om.
		p_state_tv.setText("待收货");
		person.setText(om.getReciver_name());
		p_exchange_phone.setText(om.getPhone());
		p_exchange_adress.setText(om.getAddress());
		txt_com_name.setText(om.getStore_name());
		// goods_type "1" is labelled 银币 and every other value 金币. For example, a price of "1.5"
		// with goods_num "3" gives 150 per unit and 450 in order_money, before formatting.
		if (om.getGoods_type().equals("1")) {
			txt_monery.setText(ToolsUtils.formatFloatNumber(ToolsUtils
					.doubleNum(om.getGoods_price()) * 100)
					+ "" + "银币");
			order_money.setText(ToolsUtils.formatFloatNumber(ToolsUtils
					.doubleNum(om.getGoods_price()) * 100
					* ToolsUtils.intNum(om.getGoods_num()))
					+ "" + "银币");
		} else {
			txt_monery.setText(ToolsUtils.formatFloatNumber(ToolsUtils
					.doubleNum(om.getGoods_price()) * 100)
					+ "" + "金币");
			order_money.setText(ToolsUtils.formatFloatNumber(ToolsUtils
					.doubleNum(om.getGoods_price()) * 100
					* ToolsUtils.intNum(om.getGoods_num()))
					+ "" + "金币");
		}
		ImageLoader.getInstance().displayImage(om.getGoods_image(), img_sp,
				ImageLoaderUtil.mUsershop);
		txt_sp_name.setText(om.getGoods_name());
		txt_num.setText("×"+om.getGoods_num());
		// The shipping fee is shown as the server sent it, followed by 元.
		post_pay.setText(om.getShipping_fee()+"元");
		order_num.setText("共计"+om.getGoods_num()+"件商品");
		order_number.setText(om.getOrder_sn());
		take_time.setText(om.getAdd_time());
		pay_time.setText(om.getPayment_time());
		have_time.setText(om.getFinnshed_time());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd_fa_back:
			eoi.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void requestData() {
		RequestParam params = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Order&a=getOrderInfo");
		url.setmGetParamPrefix("member_id").setmGetParamValus(userID);
		url.setmGetParamPrefix("order_id").setmGetParamValus(orderID);
		params.setmHttpURL(url);
		// The request is marked POST even though both ids go through the URL parameter builder.
		params.setPostRequestMethod();
		RequestManager.getRequestData(getActivity(),
				new Response.Listener<Object>() {

					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(Object response) {
						// Success is reported before parsing and again after it while attached, so
						// the loading state ends even when parsing fails.
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						try {
							JSONObject j=new JSONObject(response.toString());
							if (j.optInt("code")==0) {
								om = new OrderMessge();
								allJson = j.optJSONObject("data");
								// Without extend_order_common or its reciver_info, om stays
								// unfilled and initDate is not called, so the views keep their
								// layout values.
								JSONObject eoc = allJson == null ? null : allJson.optJSONObject("extend_order_common");
								if (eoc != null && eoc.optJSONObject("reciver_info") != null) {
									om.setOrder_state(allJson.optString("order_state"));
									om.setReciver_name(eoc.optString("reciver_name"));
									om.setAddress(eoc.optJSONObject("reciver_info").optString("address"));
									String phone=eoc.optJSONObject("reciver_info").optString("phone");
									// Keeps the text after the first comma, so "x,123" becomes
									// "123". With no comma, indexOf gives -1 and the whole string
									// is kept.
									om.setPhone(phone.substring(phone.indexOf(",")+1, phone.length()));
									om.setStore_name(allJson.optString("store_name"));
									//extend_order_goods
									JSONArray eog= allJson.optJSONArray("extend_order_goods");
									// Each pass overwrites the goods fields, so only the last
									// element of extend_order_goods ends up in om and on screen.
									for (int i = 0; i < eog.length(); i++) {
										om.setGoods_name(eog.optJSONObject(i).optString("goods_name"));
										om.setGoods_price(eog.optJSONObject(i).optString("goods_price"));
										om.setGoods_num(eog.optJSONObject(i).optString("goods_num"));
										om.setGoods_image(eog.optJSONObject(i).optString("goods_image"));
										om.setGoods_type(eog.optJSONObject(i).optString("goods_type"));
									}
									om.setOrder_sn(allJson.optString("order_sn"));
									om.setAdd_time(allJson.optString("add_time"));
									om.setPayment_time(allJson.optString("payment_time"));
									om.setFinnshed_time(allJson.optString("finnshed_time"));
									om.setShipping_fee(allJson.optString("shipping_fee"));
									// Called only after every field of om has been set, because
									// initDate reads them all.
									initDate();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Skips the handler once the fragment is detached from its activity.
						if (!isDetached()) {
							mLoadHandler.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						}
					}
				}, createAreaReqErrorListener(), params);
	}

	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request sends NET_SUCCESS, like the response path, and only while the
				// fragment is attached.
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}

		};
	}
}

/*
 * Shows one order's details. onAttach keeps the host DealOrderInfomationActivity and its intent,
 * and onCreateView reads the user id and the order id extra and binds the layout's views.
 * onViewCreated sets the header and calls startReqTask. requestData posts member_id and order_id
 * to the getOrderInfo endpoint. Its success listener parses the JSON into an OrderMessge holding a
 * list of OrderMDGood items, and only then calls initDate, which copies those fields into the
 * views and attaches the goods adapter. The back icon finishes the host activity through onClick.
 */
package com.obvevex.jiqimall.ui.fragment.Message_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.OrderMDGood;
import com.obvevex.jiqimall.bean.OrderMessge;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.message_center.DealOrderInfomationActivity;
import com.obvevex.jiqimall.ui.adapter.OrderMessgeDealAdapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.MyListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed order state lives in om, oMdGood and allJson, and the views are only written from
 * initDate after a successful parse.
 */
public class DealOrderInfomationFragment extends CommonFragment implements View.OnClickListener{
	private MyListView mylv;
	private ImageView p_state_iv,gd_fa_back;
	private TextView p_state_tv,person,p_exchange_phone,p_exchange_adress,txt_com_name,post_pay,tv_gd_faheader;
	private OrderMessgeDealAdapter omdAdapter;
	private DealOrderInfomationActivity doi;
	private TextView order_num,order_number,take_time,pay_time,have_time,order_money;
	private Intent it;
	private JSONObject allJson;
	private OrderMessge om;
	private OrderMDGood oMdGood;
	/**
	 * Both ids are strings because they are passed straight to the URL parameter setters in
	 * requestData.
	 */
	private String userID, orderID;
	@Override
	public void onAttach(Activity activity) {
		// The cast means this fragment can only be attached to a DealOrderInfomationActivity; any
		// other host throws ClassCastException here.
		doi = (DealOrderInfomationActivity) activity;
		// The intent is captured before onCreateView runs, which reads the "id" extra from it.
		it = doi.getIntent();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This needs getUser() to return a user; the numeric id is turned into a string for the
		// member_id parameter.
		userID = String.valueOf(SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
		orderID = it.getStringExtra("id");
		View view = inflater.inflate(R.layout.ordermessge_deal, container,false);
		mylv = (MyListView) view.findViewById(R.id.om_list);
		p_state_iv = (ImageView) view.findViewById(R.id.p_state_iv);
		p_state_tv = (TextView) view.findViewById(R.id.p_state_tv);
		person = (TextView) view.findViewById(R.id.person);
		p_exchange_phone = (TextView) view.findViewById(R.id.p_exchange_phone);
		p_exchange_adress = (TextView) view.findViewById(R.id.p_exchange_adress);
		txt_com_name = (TextView) view.findViewById(R.id.txt_com_name);
		post_pay = (TextView) view.findViewById(R.id.post_pay);
		order_num = (TextView) view.findViewById(R.id.order_num);
		order_money = (TextView) view.findViewById(R.id.order_money);		
		order_number = (TextView) view.findViewById(R.id.order_number);
		take_time = (TextView) view.findViewById(R.id.take_time);
		pay_time = (TextView) view.findViewById(R.id.pay_time);
		have_time = (TextView) view.findViewById(R.id.have_time);
		gd_fa_back = (ImageView) view.findViewById(R.id.gd_fa_back);
		tv_gd_faheader = (TextView) view.findViewById(R.id.tv_gd_faheader);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tv_gd_faheader.setText("订单详情");
		// The listener is this fragment, so a tap reaches the gd_fa_back case in onClick.
		gd_fa_back.setOnClickListener(this);
		startReqTask(this);
	}
	/**
	 * This may only run after om and its goods list are filled by the success listener, since
	 * every line reads from om.
	 */
	private void initDate(){
		// goods_type holds the refund amount
		if(ToolsUtils.doubleNum(om.getGoods_type())>0){
			p_state_tv.setText("已退款");
		}else{
			p_state_tv.setText("待收货");
		}
		p_state_iv.setBackgroundResource(R.drawable.waiting);
		person.setText(om.getReciver_name());
		p_exchange_phone.setText(om.getPhone());
		p_exchange_adress.setText(om.getAddress());
		txt_com_name.setText(om.getStore_name());
		omdAdapter = new OrderMessgeDealAdapter(doi,om.getOmdList());
		mylv.setAdapter(omdAdapter);
		post_pay.setText(om.getShipping_fee()+"元");
		// The item count sums each line's quantity, not the number of lines; for example lines
		// whose num values convert to 2 and 3 show a total of 5.
		int num = 0;
		for (int i = 0; i < om.getOmdList().size(); i++) {
			num += ToolsUtils.intNum(om.getOmdList().get(i).getNum());
		}
		order_num.setText("共计"+num+"件商品");
		order_number.setText(om.getOrder_sn());
		take_time.setText(om.getAdd_time());
		pay_time.setText(om.getPayment_time());
		have_time.setText(om.getFinnshed_time());
		order_money.setText(om.getOrder_amount()+"元");
		
	}
	
	@Override
	public void requestData() {
		RequestParam params = new RequestParam();
		HttpURL hu = new HttpURL();
		// member_id and order_id are added through the HttpURL parameter setters, while
		// setPostRequestMethod switches the request itself to POST.
		hu.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Order&a=getOrderInfo");
		hu.setmGetParamPrefix("member_id").setmGetParamValus(userID);
		hu.setmGetParamPrefix("order_id").setmGetParamValus(orderID);
		params.setmHttpURL(hu);
		params.setPostRequestMethod();
		RequestManager.getRequestData(getActivity(), 
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						try {
							JSONObject json = new JSONObject(response.toString());
							// Only a code of 0 is parsed; any other code leaves the views
							// untouched.
							if (json.optInt("code")==0) {
								// om is replaced as soon as the code is 0, even if the guard below
								// then skips filling it and initDate is not called.
								om = new OrderMessge();
								List<OrderMDGood> mDatas = new ArrayList<OrderMDGood>();
								allJson = json.optJSONObject("data");
								JSONObject eoc = allJson == null ? null : allJson.optJSONObject("extend_order_common");
								// Parsing goes ahead only when data, extend_order_common and its
								// reciver_info object are all present, because the name, address
								// and phone are read from those nested objects.
								if (eoc != null && eoc.optJSONObject("reciver_info") != null) {
									om.setOrder_state(allJson.optString("order_state"));
									om.setReciver_name(allJson.optJSONObject("extend_order_common").optString("reciver_name"));
									om.setAddress(allJson.optJSONObject("extend_order_common").optJSONObject("reciver_info").optString("address"));
									String call = allJson.optJSONObject("extend_order_common").optJSONObject("reciver_info").optString("phone");
									om.setPhone(call);
									// The store name and all fields read below come from the top
									// level of data, not from extend_order_common.
									om.setStore_name(allJson.optString("store_name"));
									JSONArray ja = allJson.optJSONArray("extend_order_goods");
									for (int i = 0; i < ja.length(); i++) {
										oMdGood = new OrderMDGood();
										oMdGood.setName(ja.optJSONObject(i).optString("goods_name"));
										oMdGood.setPrice(ja.optJSONObject(i).optString("goods_price"));
										oMdGood.setNum(ja.optJSONObject(i).optString("goods_num"));
										oMdGood.setImage(ja.optJSONObject(i).optString("goods_image"));
										
										mDatas.add(oMdGood);
									}
									om.setGoods_type(allJson.optString("refund_amount"));
									om.setOrder_sn(allJson.optString("order_sn"));
									om.setAdd_time(allJson.optString("add_time"));
									om.setPayment_time(allJson.optString("payment_time"));
									om.setFinnshed_time(allJson.optString("finnshed_time"));
									om.setShipping_fee(allJson.optString("shipping_fee"));
									om.setOrder_amount(allJson.optString("order_amount"));
									// The goods list is attached last so initDate sees the full
									// list when it builds the adapter and sums quantities.
									om.setOmdList(mDatas);
									initDate();
								}
							}
						} catch (JSONException e) {
							// A response that is not valid JSON ends up here, and the screen keeps
							// whatever it showed before.
							e.printStackTrace();
						}
						// The load handler is only signalled while the fragment is still attached.
						if (!isDetached()) {
							mLoadHandler.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						}
					}
				}, createAreaReqErrorListener(), params);
	}
	/**
	 * On a failed request the same NET_SUCCESS message is sent as on success, guarded by the
	 * attached check.
	 */
	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd_fa_back:
			doi.finish();
			break;
		}
	}

}

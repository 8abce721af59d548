/*
 * Shows a list of exchange orders fetched by POST from a URL given at construction, and lets the
 * user open or delete an order. The URL travels through the fragment arguments so that onCreate
 * can read it back. onViewCreated loads the saved user id, wires the list and starts a request,
 * and onResume requests again. The success listener turns the JSON "data" array into
 * OrderExchnageBean objects, builds a new LocalAdapter, and switches between the list and the
 * empty view. The adapter calls back into del through this fragment, which asks for confirmation,
 * posts a delete with the member and order ids, and reloads on success.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.OrderExchnageBean;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.OrderLocalDetailActivity;
import com.obvevex.jiqimall.ui.adapter.LocalAdapter;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment") public class LocalExchangeStateFragment extends CommonFragment implements LocalAdapter.LocalCoutroul {

	/**
	 * Callback handed to each new LocalAdapter. onAttach sets it to this fragment, so the
	 * adapter's delete action reaches del.
	 */
	private LocalAdapter.LocalCoutroul local;
	private LocalAdapter localAdapter;
	private List<OrderExchnageBean> infors;
	private OrderExchnageBean orderBean;
	private String id;
	private JSONObject result,order,del;
	private JSONArray ja_order,order_goods;
	private String localUrl;
	private LinearLayout ll_null;
	
	private ListView local_lv;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		local =   this;
	}
	// for the system, which recreates the fragment with this constructor and its arguments
	public LocalExchangeStateFragment() {
	}

	/**
	 * Keeps the URL both in the field and in the arguments bundle. A copy rebuilt by the system
	 * through the empty constructor can then still find it in onCreate.
	 */
	public LocalExchangeStateFragment(String url) {
		localUrl = url;
		System.out.println("url:"+url);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments to exist, which holds when the fragment was built with the URL
		// constructor. The value read here replaces whatever the field held.
		localUrl = getArguments().getString("url");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.localexchange_state, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The member id comes from the user saved in preferences and is later sent with delete
		// requests, so a saved user must exist by this point.
		id = SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"";
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		startReqTask(this);
	}


	private void initView(View view) {
		local_lv = (ListView) view.findViewById(R.id.local_lv);
		ll_null=(LinearLayout) view.findViewById(R.id.ll_null);
		local_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),OrderLocalDetailActivity.class);
				// The clicked row's bean goes to the detail screen as a Serializable extra under
				// "obj".
				intent.putExtra("obj", (Serializable) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Posts to the URL given at construction with no extra parameters, and the listeners built
	 * below receive the result.
	 */
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(localUrl);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				try {
					// Each response starts a fresh list, so rows from an earlier load never carry
					// over.
					infors = new ArrayList<OrderExchnageBean>();
					result = new JSONObject(obj.toString());
					int code = result.optInt("code");
					// Only code 0 changes the views. Any other code leaves the list as it was and
					// still signals NET_SUCCESS below.
					if(code==0){
						ja_order = result.optJSONArray("data");
						if(ja_order!=null&&ja_order.length()>0){
							for (int i = 0; i < ja_order.length(); i++) {
								orderBean = new OrderExchnageBean();
								order = ja_order.optJSONObject(i);
								orderBean.setStroeName(order.optString("store_name"));
								orderBean.setOrderid(order.optString("order_id"));
								orderBean.setOrdernumber(order.optString("order_sn"));
								orderBean.setState(order.optString("order_state"));
								orderBean.setAdd_time(order.optString("add_time"));
								orderBean.setPayment_time(order.optString("payment_time"));
								orderBean.setFinnshed_time(order.optString("finnshed_time"));
								order_goods = order.optJSONArray("extend_order_goods");
								// Each goods entry overwrites the same bean fields, so an order
								// with three goods keeps only the third one's name, image, count
								// and prices. A missing array leaves those fields unset.
								for (int j = 0; order_goods != null && j < order_goods.length(); j++) {
									orderBean.setGoodName(order_goods.optJSONObject(j).optString("goods_name"));
									orderBean.setGoodImage(order_goods.optJSONObject(j).optString("goods_image"));
									orderBean.setNumber(order_goods.optJSONObject(j).optString("goods_num"));
									orderBean.setPrice(order_goods.optJSONObject(j).optString("goods_price"));
									orderBean.setPayprice(order_goods.optJSONObject(j).optString("goods_pay_price"));
								}
								infors.add(orderBean);
							}
							local_lv.setVisibility(View.VISIBLE);
							ll_null.setVisibility(View.GONE);
							// A new adapter is built on every load instead of refreshing the old
							// one.
							localAdapter = new LocalAdapter(infors, getActivity(), local);
							local_lv.setAdapter(localAdapter);
						}else{
							local_lv.setVisibility(View.GONE);
							ll_null.setVisibility(View.VISIBLE);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after parsing whether or not it failed: a JSON error is only printed,
				// and the load handler still gets NET_SUCCESS. Removing pending messages first
				// keeps at most one of them queued.
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler
					.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}
		};
	}

	@Override
	public void del(final OrderExchnageBean order) {
		
		// Nothing is sent until the user confirms, and the cancel handler does nothing.
		new MyAlertDialog(getActivity()).builder().setTitle("确认删除")
		.setMsg("确认删除此订单吗?")
		.setPositiveButton("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RequestParam param = new RequestParam();
				HttpURL url = new HttpURL();
				url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=order&a=orderDel");
				param.setmHttpURL(url);
				param.setPostRequestMethod();
				// member_id and order_id are added as parameters on the POST to the delete
				// endpoint. Failures go to the same error listener as the list load.
				url.setmGetParamPrefix("member_id").setmGetParamValus(id);
				url.setmGetParamPrefix("order_id").setmGetParamValus(order.getOrderid());
				RequestManager.getRequestData(getActivity(),
						new Response.Listener<Object>() {
					@Override
					public void onResponse(Object obj) {
						try {
							del = new JSONObject(obj.toString());
							int code = del.optInt("code");
							if(code==0){
								// A deletion counts only when the code is 0 and the message is
								// exactly "Success", and then the list reloads. Other messages
								// with code 0 are shown as they are, and a nonzero code shows
								// nothing.
								if(del.optString("message").equals("Success")){
									SmartToast.makeText_2(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
									requestData();
								}else{
									SmartToast.makeText_2(getActivity(), del.optString("message"), Toast.LENGTH_LONG).show();
								}
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}}, createMyReqErrorListener(), param);
				
			}
		})
		.setNegativeButton("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		}).show();
	
	}
	/**
	 * Reloads every time the fragment resumes, for example after returning from the detail screen.
	 * This is in addition to the first request started from onViewCreated.
	 */
	@Override
	public void onResume() {
		super.onResume();
		requestData();
	}
	
}

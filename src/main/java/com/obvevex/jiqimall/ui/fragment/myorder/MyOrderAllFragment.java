/*
 * Shows all of the signed-in member's orders as a paged, pull-to-refresh list. It also carries out
 * the cancel, confirm-receipt, delete, pay and rate actions that arrive as ManagerListener
 * notifications. onResume reads the user, resets paging and starts a load; requestData fetches one
 * page from the orderList endpoint, and its success listener merges the orders into mList, which
 * the adapter shares. State changes go through changeState, whose success listener records the
 * action in mInfo and posts message 1 to allHandler, which shows a toast and reloads from page
 * one. allHandler also runs the 2-second delayed refresh and load-more tasks, and onDestroy clears
 * it.
 */
package com.obvevex.jiqimall.ui.fragment.myorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Order;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.bizz.parser.MyOrderParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.OrderInfoActivity;
import com.obvevex.jiqimall.ui.activity.RateActivity;
import com.obvevex.jiqimall.ui.adapter.OrderAdapter;
import com.obvevex.jiqimall.ui.fragment.PayCommonFragment;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.ManagerListener;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;

public class MyOrderAllFragment extends PayCommonFragment implements
		AdapterView.OnItemClickListener, ManagerListener.OrderCancelListener,
		ManagerListener.OrderPayListener, ManagerListener.OrderRateListener,
		ManagerListener.OrderConfirmListener, ManagerListener.OrderDeleteListener,
		XListView.IXListViewListener {

	private XListView mListView;

	private TextView mPrompt;

	private OrderAdapter mAdapter;
	
	private User mUser;

	/**
	 * Backing list handed to the adapter; the list success listener merges into it, and it is
	 * cleared before every reload from page one.
	 */
	private ArrayList<Order> mList = new ArrayList<Order>();

	/**
	 * Reply to the last state-change request; allHandler case 1 reads its code and the action
	 * string stored in its data.
	 */
	private ResultInfo mInfo;
	
	/**
	 * One-based page number sent as the page parameter; load-more increments it and every reload
	 * resets it to 1.
	 */
	private int mPage = 1;
	
	/**
	 * True while the first page of a load cycle is pending, which lets the success listener set
	 * load-more even when that page is empty; handler case 0 clears it.
	 */
	private boolean isInit = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each registration here is paired with an unregister call in onDestroy.
		ManagerListener.newManagerListener().onRegisterOrderCancelListener(this);
		ManagerListener.newManagerListener().onRegisterOrderConfirmListener(this);
		ManagerListener.newManagerListener().onRegisterOrderPayListener(this);
		ManagerListener.newManagerListener().onRegisterOrderRateListener(this);
		ManagerListener.newManagerListener().onRegisterOrderDeleteListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ManagerListener.newManagerListener().onUnRegisterOrderCancelListener(this);
		ManagerListener.newManagerListener().onUnRegisterOrderConfirmListener(this);
		ManagerListener.newManagerListener().onUnRegisterOrderPayListener(this);
		ManagerListener.newManagerListener().onUnRegisterOrderRateListener(this);
		ManagerListener.newManagerListener().onUnRegisterOrderDeleteListener(this);
		// Drops pending list messages and any delayed refresh or load-more runnable, so none of
		// them runs after destruction.
		allHandler.removeCallbacksAndMessages(null);
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		onInitPostView();
	}

	private void onInitView(View view) {
		mListView = (XListView) view.findViewById(R.id.list_all);
		mPrompt = (TextView) view.findViewById(R.id.no_content_prompt_all);
	}

	private void onInitPostView() {
		mAdapter = new OrderAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Pull-to-refresh is on from the start, while load-more stays off until a page of 20 or
		// more orders arrives.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_all, container,
				false);
		return view;
	}

	@SuppressLint("HandlerLeak")
	public Handler allHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted after a page of orders has been merged: shows the no-order prompt or hides
			// it, then pushes mList to the adapter.
			case 0:
				isInit = false;
				if (mList.size() == 0){
					setNoData();
				} else {
					mPrompt.setVisibility(View.GONE);
				}
				mAdapter.updateList(mList);
				break;
			// Posted after a state-change reply; only a zero code shows the toast for the action
			// stored in mInfo's data and reloads, and other codes are ignored here.
			case 1:
				if (mInfo.getmCode() == 0) {
					int stringId = 0;
					if ("delete".equals(mInfo.getmData())) {
						stringId = R.string.delete_success;
					} else if ("order_receive".equals(mInfo.getmData())) {
						stringId = R.string.confirm_success;
					} else if ("buyer_cancel".equals(mInfo.getmData())) {
						stringId = R.string.cancel_success;
					} 
					SmartToast.makeText(getActivity(), stringId, 0).show();
					startReqTask(MyOrderAllFragment.this);
				}
				break;
			}
		};
	};

	private void setNoData(){
		mListView.setVisibility(View.GONE);
		mPrompt.setVisibility(View.VISIBLE);
		mPrompt.setText(getResources().getString(R.string.no_order));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The user is re-read on every resume because requestData and changeState put its id in
		// the member_id parameter.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		isInit = true;
		mPage = 1;
		// Clearing before the request keeps the merge in the success listener from retaining
		// orders from an earlier load.
		mList.clear();
		startReqTask(MyOrderAllFragment.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Order order = (Order) parent.getAdapter().getItem(position);
		Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
		intent.putExtra(IntentBundleKey.ORDER, order);
		startActivity(intent);
	}

	@Override
	public void onOrderConfirmNotify(Order order) {
		// While this fragment is hidden the notification is ignored, so no request is sent for it.
		if (isHidden()) return;
		changeState(order, "order_receive");
	}

	@Override
	public void onOrderRateNotify(Order order) {
		if (isHidden()) return;
		Intent intent = new Intent(getActivity(), RateActivity.class);
		intent.putExtra(IntentBundleKey.ORDER_ID, order);
		startActivity(intent);
	}

	@Override
	public void onOrderPayNotify(Order order) {
		if (isHidden()) return;
		// Hands payment to the inherited onPayOrder with the order's serial number, total and
		// shop.
		onPayOrder(Constant.PAY_TYPE_ORDER, order.getmOrderSn() , order.getmTotal(), order.getmShop());
	}
	
	@Override
	public void onOrderCancelNotify(Order order) {
		if (isHidden()) return;
		changeState(order, "buyer_cancel");
	}
	
	@Override
	public void onOrderDeleteNotify(Order order) {
		if (isHidden()) return;
		changeState(order, "delete");
	}
	
	/**
	 * Sends one order action for the current member. delete goes to the orderDel endpoint without
	 * a state_type, while order_receive and buyer_cancel go to changeState with state_type set to
	 * the action. CollectParser parses the reply into a ResultInfo.
	 */
	private void changeState(Order order, String state){
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		if("delete".equals(state)){
			url.setmBaseUrl("http://store.example/api/index.php?m=Home&c=Order&a=orderDel");
		} else {
			url.setmBaseUrl("http://store.example/api/index.php?m=Home&c=Order&a=changeState");
			url.setmGetParamPrefix("state_type").setmGetParamValus(state);
		}
		url.setmGetParamPrefix("member_id").setmGetParamValus(mUser.getId()+"");
		url.setmGetParamPrefix("order_id").setmGetParamValus(order.getmId());
		param.setmHttpURL(url);
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(), createReqSuccessListener(state),
				createReqErrorListener(), param);
	}

	private Response.Listener<Object> createReqSuccessListener(final String state) {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				mInfo = (ResultInfo) object;
				if(getActivity() == null || isDetached() || isDetached())
					return;
				// On success the action string replaces the reply's data so handler case 1 can
				// choose the toast. Paging is also reset, so the reload it triggers starts from
				// page one with an empty list.
				if (mInfo.getmCode() == 0) {
					mInfo.setmData(state);
					isInit = true;
					mPage = 1;
					mList.clear();
				}
				allHandler.removeMessages(1);
				allHandler.sendEmptyMessage(1);
				
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(getActivity() == null || isDetached() || isDetached())
					return;
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
				mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
			}
		};
	}

	@Override
	public void onRefresh() {
		// The reload is deferred by 2000 ms on allHandler; onDestroy's removeCallbacksAndMessages
		// cancels it if the fragment is destroyed first.
		allHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isInit = true;
				mPage = 1;
				mList.clear();
				startReqTask(MyOrderAllFragment.this);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		allHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances to the next page; the success listener appends only orders not already
				// in mList.
				mPage ++;
				startReqTask(MyOrderAllFragment.this);
			}
		}, 2000);
	}

	@Override
	public String onEncapleOrderInfo() {
		return null;
	}

	@Override
	public void refresh() {
		startReqTask(MyOrderAllFragment.this);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://store.example/api/index.php?m=Home&c=Order&a=orderList");
		url.setmGetParamPrefix("member_id")
				.setmGetParamValus(mUser.getId() + "");
		url.setmGetParamPrefix("page").setmGetParamValus(mPage + "");
		param.setmHttpURL(url);
		param.setmParserClassName(MyOrderParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object object) {
				if(getActivity() == null || isDetached())
					return;
				ArrayList<Order> list = (ArrayList<Order>) object;
				// Merges the page and skips orders that mList already contains by equals, so a
				// repeated page adds nothing.
				for (Order order : list) {
					if (!mList.contains(order))
						mList.add(order);
				}
				// A page shorter than 20 orders is taken as the last one and load-more is switched
				// off; for example 20 orders enable it and 7 disable it. When a later page comes
				// back empty, the load-more setting is left as it was.
				if (isInit || ((list != null) && (list.size() != 0))) {
					if (list.size() < 20) {
						mListView.setVisibility(View.VISIBLE);
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setVisibility(View.VISIBLE);
						mListView.setPullLoadEnable(true);
					}
				} 
				// Both indicators are stopped whichever gesture started the request.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				if(isDetached())
					return;
				allHandler.removeMessages(0);
				allHandler.sendEmptyMessage(0);

				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}

		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(getActivity() == null || isDetached() || isDetached())
					return;
				mListView.stopLoadMore();
				mListView.stopRefresh();
				// On failure the list keeps what was already loaded, and the inherited
				// mLoadHandler is sent NET_STATUS_NODATA.
				mAdapter.updateList(mList);
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
				mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);		
			}
		};
	}
}

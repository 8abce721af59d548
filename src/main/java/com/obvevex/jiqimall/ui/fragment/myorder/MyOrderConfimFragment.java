/*
 * Shows the signed-in member's orders in the state_send state as a paged, pull-to-refresh list and
 * lets the user confirm receipt of one. onResume reads the user, resets paging and starts a load.
 * requestData fetches one page of orderList filtered by order_state, and its success listener adds
 * the page to mList, which the adapter shares, then posts message 0 to confirmHandler. A confirm
 * notification sends changeState with order_receive; its reply lands in mInfo, and message 1 shows
 * the outcome as a toast and, on success, reloads from page one. confirmHandler also runs the
 * 2-second delayed refresh and load-more tasks and is cleared in onDestroy.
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
import com.obvevex.jiqimall.ui.adapter.OrderAdapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.ManagerListener;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;

public class MyOrderConfimFragment extends CommonFragment implements
		ManagerListener.OrderConfirmListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	private XListView mListView;

	private TextView mPrompt;

	private OrderAdapter mAdapter;

	private User mUser;

	/**
	 * Backing list shared with the adapter; cleared before every reload from page one.
	 */
	private ArrayList<Order> mList = new ArrayList<Order>();

	/**
	 * Reply to the last confirm request, read by confirmHandler case 1.
	 */
	private ResultInfo mInfo;

	/**
	 * Only onRefresh sets this again and handler case 0 clears it, so after the first load an
	 * empty page fetched from onResume takes the loaded_nodata toast branch.
	 */
	private boolean isInit = true;
	/**
	 * One-based page number sent as the page parameter.
	 */
	private int mPage = 1;
	
	private Order mOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ManagerListener.newManagerListener().onRegisterOrderConfirmListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the handler clear also cancels any pending
		// delayed refresh or load-more runnable.
		ManagerListener.newManagerListener().onUnRegisterOrderConfirmListener(this);
		confirmHandler.removeCallbacksAndMessages(null);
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
		mListView = (XListView) view.findViewById(R.id.list_confim);
		mPrompt = (TextView) view.findViewById(R.id.no_content_prompt_confim);
	}

	private void onInitPostView() {
		mAdapter = new OrderAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_confim, container,
				false);
		return view;
	}
	
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://store.example/api/index.php?m=Home&c=Order&a=orderList");
		url.setmGetParamPrefix("member_id").setmGetParamValus(mUser.getId() + "");
		url.setmGetParamPrefix("page").setmGetParamValus(mPage + "");
		// Restricts the list to orders in the state_send state.
		url.setmGetParamPrefix("order_state").setmGetParamValus(
				"state_send");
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
				if (getActivity() == null || isDetached())
					return;
				ArrayList<Order> list = (ArrayList<Order>) object;
				// The whole page is appended unless every order in it is already in mList; an
				// empty page adds nothing because containsAll of an empty list is true.
				if (!mList.containsAll(list))
					mList.addAll(list);
				// Hides the prompt and sets load-more from the page size: fewer than 20 orders,
				// say 12, marks the last page and turns load-more off, while 20 turns it on.
				if (isInit || ((list != null) && (list.size() != 0))) {
					mPrompt.setVisibility(View.GONE);
					if (list.size() < 20) {
						mListView.setVisibility(View.VISIBLE);
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setVisibility(View.VISIBLE);
						mListView.setPullLoadEnable(true);
					}
				} else {
					// Otherwise an empty page after the first load is reported with a
					// loaded_nodata toast shown for 2000 ms.
					AppLog.Loge("order_confim");
					showSmartToast(R.string.loaded_nodata, 2000);
				}
				// Both indicators are stopped whichever gesture started the request.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				if (isDetached())
					return;
				confirmHandler.removeMessages(0);
				confirmHandler.sendEmptyMessage(0);

				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}

		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached() || isDetached())
					return;
				mListView.stopLoadMore();
				mListView.stopRefresh();
				mAdapter.updateList(mList);
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
				mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
			}
		};
	}

	@SuppressLint("HandlerLeak")
	public Handler confirmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted after a page is merged: clears isInit, shows the no-confirm prompt when mList
			// is empty and pushes mList to the adapter. The prompt is not hidden here; the success
			// listener does that.
			case 0:
				isInit = false;
				if (mList.size() == 0){
					setNoData();
				}
				mAdapter.updateList(mList);
				break;
			// A zero code shows a success toast and reloads from page one; any other code shows
			// the server's message as a toast instead.
			case 1:
				if(mInfo.getmCode() == 0){
					SmartToast.makeText(getActivity(), R.string.confirm_success,
							0).show();
					mPage = 1;
					mList.clear();
					startReqTask(MyOrderConfimFragment.this);
				} else {
					SmartToast.makeText_2(getActivity(), mInfo.getmMessage(),
							0).show();
				}
				break;
			}
		};
	};

	private void setNoData(){
		mListView.setVisibility(View.GONE);
		mPrompt.setVisibility(View.VISIBLE);
		mPrompt.setText(getResources().getString(R.string.no_confirm_order));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on each resume because requestData and changeState send its id as member_id.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		mPage = 1;
		mList.clear();
		startReqTask(this);
	}

	@Override
	public void onOrderConfirmNotify(Order order) {
		// While this fragment is hidden the notification is ignored, so no confirm request is sent
		// from it.
		if (isHidden()) return;
		changeState(order);
	}

	/**
	 * Always sends state_type order_receive with the member and order ids; CollectParser parses
	 * the reply into a ResultInfo.
	 */
	private void changeState(Order order) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://store.example/api/index.php?m=Home&c=Order&a=changeState");
		url.setmGetParamPrefix("state_type").setmGetParamValus("order_receive");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				mUser.getId() + "");
		url.setmGetParamPrefix("order_id").setmGetParamValus(
				order.getmId());
		param.setmHttpURL(url);
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(), createReqSuccessListener(),
				createReqErrorListener(), param);
	}

	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// Unlike the list listener, this one leaves mList alone; handler case 1 does the
				// clearing and the reload.
				mInfo = (ResultInfo) object;
				if (getActivity() == null || isDetached() || isDetached())
					return;
				confirmHandler.removeMessages(1);
				confirmHandler.sendEmptyMessage(1);

				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() == null || isDetached() || isDetached())
					return;
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
				mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
			}
		};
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
	public void onRefresh() {
		// After a 2000 ms delay, resets paging and calls requestData directly rather than through
		// startReqTask.
		confirmHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isInit = true;
				mPage = 1;
				mList.clear();
				requestData();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		confirmHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Requests the next page; the merge rule in the list success listener decides
				// whether its orders are appended.
				mPage ++;
				requestData();
			}
		}, 2000);
	}
}

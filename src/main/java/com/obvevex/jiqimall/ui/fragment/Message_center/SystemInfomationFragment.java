/*
 * Lists system messages one page at a time, with pull-to-refresh and load-more gestures.
 * requestDataStatus records which gesture (INIT, REFRESH or LOADMORE) started the current request,
 * and page holds the 1-based page number. The success and error listeners read both to finish the
 * right spinner, to replace or extend the shared mDatas list the adapter shows, and to show the
 * empty-state layout on a first load that returns nothing. The adapter calls back agree and
 * refuse. Each asks for confirmation in a dialog, then posts donateState and reloads page 1 when
 * the server accepts.
 */
package com.obvevex.jiqimall.ui.fragment.Message_center;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SI_Info;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.message_center.SystemInfomationActivity;
import com.obvevex.jiqimall.ui.adapter.SI_Adapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfomationFragment extends CommonFragment implements
		PullToRefreshLayout.OnRefreshListener, SI_Adapter.SI_AdapterCoutroul {

	private PullableListView plv;
	/**
	 * Starts at 1. onRefresh resets it to 1, onLoadMore increments it, and a failed load-more
	 * rolls it back.
	 */
	private int page = 1;
	private SI_Adapter si_Adapter;
	private PullToRefreshLayout refreshView;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * Stays INIT until the first gesture and then keeps the last gesture's value, so later reloads
	 * are handled as that gesture.
	 */
	private int requestDataStatus = INIT;
	private SystemInfomationActivity tradInfo;
	private JSONObject result;
	private JSONArray ja_pric;
	private SI_Info si_Info;
	/**
	 * The same list instance is passed to the adapter. Every change is followed by
	 * si_Adapter.refreshView(mDatas).
	 */
	private List<SI_Info> mDatas = new ArrayList<SI_Info>();
	private User user;

	/**
	 * Holds this fragment, so the adapter's agree and refuse actions call back into it.
	 */
	private SI_Adapter.SI_AdapterCoutroul siCoutroul;

	private LinearLayout ll_null;

	@Override
	public void onAttach(Activity activity) {
		tradInfo = (SystemInfomationActivity) activity;
		siCoutroul = this;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.system_infomation, container,
				false);
		// The user is read once per view creation. requestData and agreeORrefuse both take the
		// member id from it.
		user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		requestData();
	}

	private void initView(View view) {
		setTitleText("系统消息");
		setLeftHeadIcon(R.drawable.back);
		ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
		refreshView = (PullToRefreshLayout) view.findViewById(R.id.si_view);
		plv = (PullableListView) view.findViewById(R.id.si_lv);
		refreshView.setOnRefreshListener(this);
		si_Adapter = new SI_Adapter(getActivity(), mDatas, siCoutroul);
		plv.setAdapter(si_Adapter);
	}

	@Override
	public void requestData() {
		// A refresh posts NET_REFRESHING; the first load and load-more both post NET_LOAD.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		/** 请求数据结果 **/
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=MessageCenter&a=systemMessageList");
		// Both page and memberid go into the query. For example, after two load-more gestures the
		// request carries page=3.
		url.setmGetParamPrefix("page").setmGetParamValus(page + "");
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				user.getId() + "");
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), createReqSuccessListener(),
				createReqErrorListener(), param);
	}

	/**
	 * 获取网络数据成功
	 */
	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				int code;
				try {
					// The page is collected in its own list so a refresh can clear mDatas before
					// the new items are appended.
					List<SI_Info> mProductListDatas = new ArrayList<SI_Info>();
					result = new JSONObject(object.toString());
					// A missing code defaults to -1. Like any non-zero code, it leaves the page
					// list empty, and the empty-result branches below run.
					code = result.optInt("code", -1);
					if (code == 0) {
						ja_pric = result.optJSONArray("data");
						if (ja_pric != null && ja_pric.length() > 0) {
							// Each array entry maps field by field into an SI_Info. optString
							// gives an empty string for any key that is missing.
							for (int i = 0; i < ja_pric.length(); i++) {
								si_Info = new SI_Info();
								si_Info.setId(ja_pric.optJSONObject(i).optString(
										"message_id"));
								si_Info.setTime(ja_pric.optJSONObject(i).optString(
										"addtime"));
								si_Info.setTitle(ja_pric.optJSONObject(i).optString("message_title"));
								si_Info.setContent(ja_pric.optJSONObject(i).optString("message_content"));
								si_Info.setType(ja_pric.optJSONObject(i).optString("message_type"));
								si_Info.setMessage_donate_state(ja_pric.optJSONObject(i).optString("message_donate_state"));
								mProductListDatas.add(si_Info);
							}
						}
					}

					// On refresh the old items are cleared first; the append below then leaves
					// only page 1 in the list.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
						mDatas.clear();
						si_Adapter.refreshView(mDatas);
						if (mProductListDatas == null
								|| mProductListDatas.size() == 0) {
							showSmartToast(R.string.loaded_nodata, 2000);
						}
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						if (mProductListDatas == null
								|| mProductListDatas.size() == 0) {
							showSmartToast(R.string.loadmore_nodata, 2000);
						}
					} else {
						if (mProductListDatas == null
								|| mProductListDatas.size() == 0) {
							// Only the first load swaps the list for the ll_null empty layout.
							refreshView.setVisibility(View.GONE);
							ll_null.setVisibility(View.VISIBLE);
						}
					}
					if (mProductListDatas != null && mProductListDatas.size() > 0) {
						mDatas.addAll(mProductListDatas);
						si_Adapter.refreshView(mDatas);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.FAIL);
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					}
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}
		};
	}

	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					// This undoes onLoadMore's increment so the next load-more asks for the same
					// page again. For example, if page goes from 2 to 3 and the request fails,
					// page returns to 2, and the retry requests 3.
					page--;
				}
				mLoadHandler.removeMessages(Constant.NET_FAILURE);
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		};
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		page++;
		requestData();
	}

	@Override
	public void agree(final SI_Info siInfo) {
		String s = "";
		// Message type "14" selects "金币" for the dialog title; any other type selects "银币".
		if (siInfo.getType().equals("14")) {
			s = "金币";
		} else {
			s = "银币";
		}
		// The negative button's listener is empty, so cancelling only closes the dialog and sends
		// nothing.
		new MyAlertDialog(getActivity())
				.builder()
				.setTitle("确认赠送伙伴" + s + "吗？")
				.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The donateState type is "1" for agree and "2" for refuse.
						agreeORrefuse(siInfo, "1");
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}).show();
	}

	@Override
	public void refuse(final SI_Info sInfo) {
		String s = "";
		if (sInfo.getType().equals("14")) {
			s = "金币";
		} else {
			s = "银币";
		}
		new MyAlertDialog(getActivity())
				.builder()
				.setTitle("确认拒绝赠送" + s + "吗？")
				.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						agreeORrefuse(sInfo, "2");
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}).show();
	}

	/**
	 * Posts the decision with type, messageid and memberid as query parameters.
	 */
	private void agreeORrefuse(final SI_Info sInfo, String type) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=MessageCenter&a=donateState");
		url.setmGetParamPrefix("type").setmGetParamValus(type);
		url.setmGetParamPrefix("messageid").setmGetParamValus(sInfo.getId());
		url.setmGetParamPrefix("memberid").setmGetParamValus(user.getId() + "");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(getActivity(),
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object object) {
						JSONObject result;
						try {
							result = new JSONObject(object.toString());
							int code = result.optInt("code");
							// On success it reloads page 1 in REFRESH mode, so the list is cleared
							// and rebuilt with the message's new state.
							if (code == 0) {
								requestDataStatus = REFRESH;
								page = 1;
								requestData();
							} else {
								// Any other code shows the server's message text as a toast and
								// leaves the list unchanged.
								SmartToast.showText(getActivity(),
										result.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, createAreaReqErrorListener(), param);
	}

	/**
	 * A failed decision request only posts NET_FAILURE, because no spinner was started for it.
	 */
	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(Constant.NET_FAILURE);
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		};
	}

}

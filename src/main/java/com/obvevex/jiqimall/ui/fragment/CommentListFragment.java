/*
 * Shows a paged list of user comments for one item, whose id comes from the hosting activity's
 * intent extras under "id". The first page loads as soon as the view is created. XListView's
 * pull-to-refresh and load-more callbacks set requestDataStatus and pageStart, then call
 * requestData again. The success listener turns the response into DetailCommentInfo objects and,
 * depending on that status, replaces or extends mDatas. It enables load-more only when a full page
 * came back. The loading dialog is driven through CommonFragment's mLoadHandler.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.DetailCommentInfo;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.CommentListAdapter;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListFragment extends CommonFragment implements
		XListView.IXListViewListener {
	private XListView mListView;
	private CommentListAdapter mAdapter;
	private String mId;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	// 状态为0时刷新UI，点击获取数据，状态为1时滑动获取数据并更新，，状态为2时下拉获取数据并更新
	private int requestDataStatus = INIT;
	/**
	 * Zero-based page index sent as the page parameter; refresh resets it to 0 and each load-more
	 * adds 1.
	 */
	private int pageStart = 0;
	/**
	 * Expected page length. A response with exactly this many items is taken to mean more may
	 * follow.
	 */
	private int pageSize = 20;
	private List<DetailCommentInfo> mDatas = new ArrayList<DetailCommentInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getActivity().getIntent().getExtras();
		// This assumes the hosting activity was started with extras; the id is read once and used
		// by every request.
		mId = b.getString("id");
		b.getInt("count");
		b.getFloat("score");

	}

	private void initView(View view) {
		setTitleText("用户评价");
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		mListView = (XListView) view.findViewById(R.id.comment_list);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mAdapter = new CommentListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_comment_list, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView has to run after super.onViewCreated, which binds the header views. Before
		// that, setTitleText and setLeftHeadIcon find null views and do nothing.
		initView(view);
		requestData();
	}

	@Override
	public void requestData() {
		// Load-more opens the "loading" dialog, while the initial load and pull-to-refresh open
		// the "refreshing" one.
		if (requestDataStatus == LOADMORE) {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		String str_url = "http://shop.example/jqm/index.php?"
				+ "m=Home&c=Goods&a=more_comment";
		// The item id and the current page are passed as goods_id and page; RequestManager sends
		// the request and hands the result to the listeners below.
		url.setmGetParamPrefix("goods_id").setmGetParamValus(mId);
		url.setmGetParamPrefix("page")
				.setmGetParamValus("" + pageStart);
		url.setmBaseUrl(str_url);
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(),
				CreatReqSuccessListener(), CreateErrorListener(), param);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				AppLog.Loge(" data success to load" + object.toString());
				// The dialog is closed before parsing, so it closes even when the body turns out
				// to be malformed.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					JSONObject jsonObj = new JSONObject(object.toString());
					int code = jsonObj.optInt("code");
					if (code != 0) {
						// Both indicators are stopped because the failed request may have come
						// from either gesture.
						mListView.stopRefresh();
						mListView.stopLoadMore();
						showSmartToast(jsonObj.optString("message"),
								2000);
					} else {
						JSONArray ja = jsonObj.optJSONArray("data");
						List<DetailCommentInfo> tempDatas = new ArrayList<DetailCommentInfo>();
						// A null or empty data array gives an empty list, which clears the list on
						// a refresh or an initial load.
						if (ja != null && ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								tempDatas.add(DetailCommentInfo.getComment(ja
										.optJSONObject(i)));
							}
						}

						// 请求返回数据，根据不同状态刷新UI
						if (requestDataStatus == REFRESH) {
							// 下拉获取数据并更新
							mListView.stopRefresh();
							mDatas = tempDatas;
							mAdapter.refreshView(mDatas);
						} else if (requestDataStatus == LOADMORE) {
							// 滑动获取数据并更新
							mListView.stopLoadMore();
							mDatas.addAll(tempDatas);

							mAdapter.refreshView(mDatas);

						} else {
							// 点击获取数据，有数据，界面刷新
							mDatas = tempDatas;
							mAdapter.refreshView(mDatas);
						}

						// Example: 20 items keep load-more enabled, and 7 items turn it off
						// because the last page has been reached.
						if (tempDatas.size() == pageSize) {
							mListView.setPullLoadEnable(true);
						} else {
							mListView.setPullLoadEnable(false);
						}

					}

				} catch (JSONException e) {
					// Malformed JSON stops both indicators and posts NET_FAILURE, which shows the
					// server-failure toast.
					e.printStackTrace();
					mListView.stopRefresh();
					mListView.stopLoadMore();
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);

				}
			};
		};
	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AppLog.Loge(" data failed to load" + volleyError.getMessage());
				// The callback can arrive after the fragment has left its activity; in that case
				// no view is touched. After a failure, load-more is switched off until a later
				// success turns it back on.
				if (getActivity() != null && !isDetached()) {
					mListView.stopRefresh();
					mListView.stopLoadMore();
					mListView.setPullLoadEnable(false);
					if (!isDetached()) {
						mLoadHandler
								.removeMessages(Constant.NET_FAILURE);
						mLoadHandler
								.sendEmptyMessage(Constant.NET_FAILURE);
					}
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		requestDataStatus = REFRESH;
		pageStart = 0;
		requestData();

	}

	@Override
	public void onLoadMore() {
		requestDataStatus = LOADMORE;
		// Example: after pages 0 and 1 have loaded, the next load-more asks for page 2.
		pageStart = pageStart + 1;
		requestData();
	}
}

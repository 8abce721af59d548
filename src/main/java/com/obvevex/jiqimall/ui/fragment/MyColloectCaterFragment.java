/*
 * Shows the signed-in member's collected stores in a paged, pull-to-refresh list and lets a long
 * press cancel one. Each page request goes through RequestManager with CaterCollectParser, its
 * results are appended to mList, and a Handler message then switches between the list and the
 * empty prompt and hands mList to the adapter. Cancelling sends a delete request, drops the store
 * from mList and passes it to ManagerListener. The fragment also receives cater collect and cancel
 * callbacks from ManagerListener. Refresh and load-more wait 2000 ms on the same handler before
 * resetting or advancing mPage and requesting again.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.StoreDetails;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.CaterCollectParser;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.MyColloectCaterActivity;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.adapter.CollectCaterAdapter;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.ui.view.XListView.IXListViewListener;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ManagerListener;
import com.obvevex.jiqimall.utility.ManagerListener.CaterCollectListener;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;

public class MyColloectCaterFragment extends CommonFragment implements
		OnItemClickListener, OnItemLongClickListener, CaterCollectListener,
		IXListViewListener {
	private XListView mPostListView;
	private TextView mPrompt;
	private User mUser;
	private CollectCaterAdapter mAdapter;
	private StoreDetails mCollectCater;
	private MyColloectCaterActivity mActivity;

	@SuppressLint("HandlerLeak")
	private Handler mCollectShopHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (mList.size() == 0) {
				setNoData();
			} else {
				mPostListView.setVisibility(View.VISIBLE);
				mPrompt.setVisibility(View.GONE);
			}
			mAdapter.updateList(mList);
		};
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be MyColloectCaterActivity or this cast throws; the reference is kept for
		// building the cancel dialog.
		mActivity = (MyColloectCaterActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mUser must be set before any request runs, because requestData and toCancelCollect
		// dereference it for member_id.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		startReqTask(this);
		ManagerListener.newManagerListener().onRegisterCaterCollectListener(
				this);
	}

	@Override
	public void onDestroy() {
		// Unregistering comes before mList is nulled below, so a later collect or cancel
		// notification cannot reach the null list.
		ManagerListener.newManagerListener()
				.onUnRegisterCaterCollectListener(this);
		super.onDestroy();
		// Drops pending delayed refresh and load-more runnables, which would otherwise call
		// requestData after mList is gone.
		mCollectShopHandler.removeCallbacksAndMessages(null);
		if (mList != null) {
			mList.clear();
			mList = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Collect&a=storeCollectList");
		url.setmGetParamPrefix("member_id").setmGetParamValus(mUser.getId() + "");
		// mPage starts at 1, is set back to 1 by onRefresh and is raised by onLoadMore.
		url.setmGetParamPrefix("page").setmGetParamValus(mPage + "");
		param.setmHttpURL(url);
		param.setmParserClassName(CaterCollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(),
				param);
	}

	private Listener<Object> createMyReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				if(getActivity()==null||MyColloectCaterFragment.this.isDetached()){
					return;
				}
				@SuppressWarnings("unchecked")
				ArrayList<StoreDetails> list = (ArrayList<StoreDetails>) object;
				// Results are appended, so load-more pages accumulate; onRefresh clears mList
				// before asking for page 1 again.
				mList.addAll(list);
				if (list == null || list.size() == 0) {
					showSmartToast(R.string.loaded_nodata, 2000);
				} else if (list.size() < 20) {
					mPostListView.setVisibility(View.VISIBLE);
					mPostListView.setPullLoadEnable(false);
				} else {
					mPostListView.setVisibility(View.VISIBLE);
					mPostListView.setPullLoadEnable(true);
				}

				// Both indicators are stopped because either gesture may have started this
				// request.
				mPostListView.stopLoadMore();
				mPostListView.stopRefresh();
				if(!MyColloectCaterFragment.this.isDetached()){
					mCollectShopHandler.removeMessages(0);
					mCollectShopHandler.sendEmptyMessage(0);
					// Only the single latest NET_SUCCESS signal is kept queued on the inherited
					// mLoadHandler.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}

	private ErrorListener createMyReqErrorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if(getActivity()==null||MyColloectCaterFragment.this.isDetached()){
					return;
				}
				// On failure mList is untouched and mPage keeps whatever value the triggering
				// gesture set.
				AppLog.Loge(" data failed to load" + error.getMessage());
				mPostListView.stopLoadMore();
				mPostListView.stopRefresh();
				if(!MyColloectCaterFragment.this.isDetached()){
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
			}
		};
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		onInitPostView();
		setTitleText("收藏的店铺");
		setLeftHeadIcon(R.drawable.back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	private void onInitView(View layout) {
		mPostListView = (XListView) layout.findViewById(R.id.list_post);
		mPrompt = (TextView) layout.findViewById(R.id.no_content_prompt);
	}

	private void onInitPostView() {
		// The adapter is built on the same mList instance that the responses fill; the handler
		// also pushes it through updateList.
		mAdapter = new CollectCaterAdapter(getActivity(), mList);
		mPostListView.setAdapter(mAdapter);
		mPostListView.setOnItemClickListener(this);
		mPostListView.setPullRefreshEnable(true);
		// Pull-to-load stays off until a response brings a full page of 20.
		mPostListView.setPullLoadEnable(false);
		mPostListView.setOnItemLongClickListener(this);
		mPostListView.setXListViewListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_colloect_post,
				container, false);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the parent's adapter rather than mAdapter, so position is
		// resolved against the adapter the list actually holds.
		StoreDetails collectCater = (StoreDetails) parent.getAdapter().getItem(
				position);
		Intent intent = new Intent(getActivity(), StoreDetaiActivity.class);
		intent.putExtra("store_id", collectCater.getmStoreId());
		startActivity(intent);
	}

	/**
	 * mList is set to null in onDestroy, so it is only usable between creation and destruction.
	 */
	private ArrayList<StoreDetails> mList = new ArrayList<StoreDetails>();
	private int mPage = 1;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Kept in a field for the dialog's confirm handler, which runs later.
		mCollectCater = (StoreDetails) parent.getAdapter().getItem(position);
		new MyAlertDialog(mActivity)
				.builder()
				.setTitle("取消收藏")
				.setMsg("取消收藏")
				.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The contains check skips the request if the store left mList while the
						// dialog was open, for example after a refresh.
						if (mList.contains(mCollectCater)) {
							toCancelCollect(mCollectCater);
						}
					}
				}).setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
		return true;
	}

	private void toCancelCollect(final StoreDetails product) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Collect&a=delCollect");
		url.setmGetParamPrefix("member_id").setmGetParamValus(mUser.getId() + "");
		// The store id is sent as collect_id, with fav_type marking it as a store favourite.
		url.setmGetParamPrefix("collect_id").setmGetParamValus(
				product.getmStoreId());
		url.setmGetParamPrefix("fav_type").setmGetParamValus("store");
		param.setmHttpURL(url);
		// Unlike the list request, this one is sent as a POST.
		param.setPostRequestMethod();
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createReqSuccessListener(product), createReqErrorListener(),
				param);
	}

	private Listener<Object> createReqSuccessListener(final StoreDetails product) {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				if(getActivity()==null||MyColloectCaterFragment.this.isDetached()){
					return;
				}
				ResultInfo mInfo = (ResultInfo) object;
				// A code of 0 counts as success; any other code shows the server's message
				// instead.
				if (mInfo.getmCode() == 0) {
					SmartToast.makeText(getActivity(),
							R.string.cancel_collect_toast,
							0).show();
					// This removal sends no handler message itself; the list is redrawn only if a
					// cancel notification comes back through onCaterCancelNotify.
					mList.remove(product);
					ManagerListener.newManagerListener()
							.notifyCaterCancelListener(product);
				} else {
					SmartToast.makeText_2(getActivity(), mInfo.getmMessage(),
							0).show();
				}
			}
		};
	}

	private ErrorListener createReqErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged; mList and the list view stay as they were.
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setNoData() {
		mPostListView.setVisibility(View.GONE);
		mPrompt.setVisibility(View.VISIBLE);
		mPrompt.setText(getResources().getString(R.string.no_collect_cater));
	}

	@Override
	public void onCaterCancelNotify(StoreDetails collectCater) {
		// Only the first element equal to the notified store is removed, and a store not in mList
		// still triggers a redraw.
		if (mList.indexOf(collectCater) != -1) {
			mList.remove(mList.indexOf(collectCater));
		}
		mCollectShopHandler.removeMessages(0);
		mCollectShopHandler.sendEmptyMessage(0);
	}

	@Override
	public void onCaterCollectNotify(StoreDetails collectCater) {
		// A null store adds nothing, but the redraw message is still sent.
		if (collectCater != null) {
			mList.add(collectCater);
		}
		mCollectShopHandler.removeMessages(0);
		mCollectShopHandler.sendEmptyMessage(0);
	}

	@Override
	public void onRefresh() {
		// After the 2000 ms delay the page resets to 1 and the list is emptied before the new
		// request, so the old rows vanish at the next redraw.
		mCollectShopHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPage = 1;
				mList.clear();
				requestData();
			}
		}, 2000L);
	}

	@Override
	public void onLoadMore() {
		mCollectShopHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is raised before the request, for example from 1 to 2, so the response
				// is appended as the next page.
				mPage++;
				requestData();
			}
		}, 2000L);
	}
}

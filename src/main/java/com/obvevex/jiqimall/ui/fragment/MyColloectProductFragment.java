/*
 * Shows the user's collected products in a pull-to-refresh grid, pages through them from the
 * collect-list endpoint and lets a long press remove one from the collection. Every reply is
 * merged into mList, and every screen update goes through mCollectPostHandler, which switches
 * between the grid and the empty prompt and pushes mList to the adapter. requestDataStatus tells
 * the shared success and error listeners whether a reply answers a pull-to-refresh or a load-more,
 * and so whether to clear the list, finish an animation or roll back mPage. The fragment also
 * registers with ManagerListener so that collects and cancels reported there add to or remove from
 * mList.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.bizz.parser.ProductColletParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.ProductInfoActivity;
import com.obvevex.jiqimall.ui.adapter.CollectProductAdapter;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableGridView;
import com.obvevex.jiqimall.utility.AlertDialogUtils;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.ManagerListener;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;

public class MyColloectProductFragment extends CommonFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		ManagerListener.productCollectListener,
		PullToRefreshLayout.OnRefreshListener {

	private TextView mPrompt;

	private Dialog mDialog;

	private PullToRefreshLayout mRefreshView;

	private PullableGridView mGridView;

	private CollectProductAdapter mAdapter;

	/**
	 * The same list object is handed to the adapter in onInitPostView, so changes here reach the
	 * grid once a handler message calls updateList.
	 */
	private ArrayList<Product> mList = new ArrayList<Product>();

	/**
	 * One-based page number; onLoadMore raises it before requesting, and a failed load-more lowers
	 * it again.
	 */
	private int mPage = 1;

	private User mUser;

	/**
	 * Product picked by the latest long press; the confirm button reads it when clicked.
	 */
	private Product mCollectproduct;

	private final int LOADMORE = 1;
	private final int REFRESH = 2;

	private final int INIT = 0;

	/**
	 * Keeps the last value set by onRefresh or onLoadMore; while it is still INIT a reply is
	 * appended to mList without clearing it or finishing any pull animation.
	 */
	private int requestDataStatus = INIT;

	@SuppressLint("HandlerLeak")
	private Handler mCollectPostHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// mList is read when the message runs, so several posts collapsed by removeMessages(0)
			// still show the latest contents.
			if (MyColloectProductFragment.this.mList.size() == 0) {
				setNoData();
			} else {
				mGridView.setVisibility(View.VISIBLE);
				mRefreshView.setVisibility(View.VISIBLE);
				mPrompt.setVisibility(View.GONE);
			}

			mAdapter.updateList(mList);

		}
	};

	public MyColloectProductFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here; its id goes into every request, so requestData and toCancelCollect need
		// a stored user.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		startReqTask(this);
		ManagerListener.newManagerListener().onRegisterproductCollectListener(
				this);
	}

	@Override
	public void onDestroy() {
		// Unregistered before mList is nulled, because both notify callbacks dereference mList.
		ManagerListener.newManagerListener().onUnRegisterproductCollectListener(
				this);
		super.onDestroy();
		if (mList != null) {
			mList.clear();
			// The cancel reply listener checks for this null to drop replies that arrive after
			// destruction.
			mList = null;
		}
	}

	private void setNoData() {
		mGridView.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the pull layout's space while the prompt is shown.
		mRefreshView.setVisibility(View.INVISIBLE);
		mPrompt.setVisibility(View.VISIBLE);
		mPrompt.setText(getResources().getString(R.string.no_collect_product));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Collect&a=goodsCollectList");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				String.valueOf(mUser.getId()));
		// mPage is read at call time, so onRefresh and onLoadMore set it before calling.
		url.setmGetParamPrefix("page").setmGetParamValus(String.valueOf(mPage));
		param.setmHttpURL(url);
		param.setmParserClassName(ProductColletParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object object) {

				if (getActivity() == null || isDetached()) {
					return;
				}

				ArrayList<Product> list = (ArrayList<Product>) object;

				// 0 表示刷新/加载成功
				if (requestDataStatus == REFRESH) {
					mRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
					// The list is cleared only after a refresh succeeds, so a failed refresh keeps
					// the old items on screen.
					mList.clear();
					if (list == null || list.size() == 0) {
						showSmartToast(R.string.loaded_nodata, 2000);
					}
				} else if (requestDataStatus == LOADMORE) {
					mRefreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					if (list == null || list.size() == 0) {
						showSmartToast(R.string.loadmore_nodata, 2000);
					}
				}

				// A null or empty page adds nothing; a page of 6 items after 12 loaded ones leaves
				// 18 in mList.
				if (list != null && list.size() > 0) {
					mList.addAll(list);
				}

				if (isDetached()) {
					return;
				} else {
					// Dropping any pending message first collapses quick successive updates into
					// one redraw.
					mCollectPostHandler.removeMessages(0);
					mCollectPostHandler.sendEmptyMessage(0);
					// 通知加载页显示加载成功状态
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}

			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				if (getActivity() == null || isDetached()) {
					return;
				}

				AppLog.Loge(" data failed to load" + error.getMessage());
				// 1 表示刷新/加载失败
				if (requestDataStatus == REFRESH) {
					mRefreshView.refreshFinish(PullToRefreshLayout.FAIL);
				} else if (requestDataStatus == LOADMORE) {
					mRefreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					// Undoes the increment from onLoadMore: a failed request for page 3 puts mPage
					// back to 2, so the next load-more asks for page 3 again.
					mPage--;
				}
				if (isDetached()) {
					return;
				} else {
					// 通知加载页显示加载失败状态
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
			}
		};
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setTitleText("收藏的商品");

		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back icon closes the whole host activity, not only this fragment.
				getActivity().finish();
			}
		});

		onInitView(view);
		onInitPostView();

	}

	private void onInitView(View view) {
		mPrompt = (TextView) view.findViewById(R.id.no_content_prompt);
		mRefreshView = (PullToRefreshLayout) view.findViewById(R.id.shop_pull);
		mGridView = (PullableGridView) view.findViewById(R.id.shop_grid);

	}

	private void onInitPostView() {

		mAdapter = new CollectProductAdapter(getActivity(), mList);

		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);

		mRefreshView.setOnRefreshListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_colloect_shop,
				container, false);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the grid's adapter by position and its id is passed to the detail
		// screen.
		Product product = (Product) ((Adapter) parent.getAdapter())
				.getItem(position);
		Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
		intent.putExtra(IntentBundleKey.product_ID, product.getmId());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		mCollectproduct = (Product) ((Adapter) arg0.getAdapter())
				.getItem(arg2);
		mDialog = new Dialog(getActivity(), R.style.MyDialog);
		mDialog = AlertDialogUtils.displayMyAlertChoice(getActivity(),
				R.string.cancel_collect_toast, R.string.cancel_collect_toast,
				R.string.confirm, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The product may already be gone, for example removed by
						// onproductCancelNotify while the dialog was open; then no request is
						// sent.
						if (mList.contains(mCollectproduct)) {
							toCancelCollect(mCollectproduct);
						}

						mDialog.dismiss();
					}
				}, R.string.cancel, null);
		mDialog.show();

		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	private void toCancelCollect(Product product) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Collect&a=delCollect");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				String.valueOf(mUser.getId()));
		// collect_id carries the product's getmId value, the same id used to open the detail
		// screen.
		url.setmGetParamPrefix("collect_id").setmGetParamValus(
				String.valueOf(product.getmId()));
		url.setmGetParamPrefix("fav_type").setmGetParamValus("goods");

		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createReqSuccessListener(product), createReqErrorListener(),
				param);

	}

	private Response.Listener<Object> createReqSuccessListener(
			final Product product) {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {

				// After onDestroy mList is null, so a late reply is ignored here.
				if (getActivity() == null || mList == null) {
					return;
				}

				AppLog.Logd(object.toString());
				ResultInfo mInfo = (ResultInfo) object;
				// Code 0 means the cancel succeeded; any other code shows the server's message and
				// leaves the list unchanged.
				if (mInfo.getmCode() == 0) {

					SmartToast.makeText(getActivity(),
							R.string.cancel_collect_toast, Toast.LENGTH_SHORT)
							.show();
					// Nothing here posts to mCollectPostHandler; the grid is redrawn when
					// onproductCancelNotify, which this fragment registered for, posts a message.
					mList.remove(product);
					ManagerListener.newManagerListener()
							.notifyproductCancelListener(product);
				} else {
					SmartToast.makeText_2(getActivity(), mInfo.getmMessage(),
							Toast.LENGTH_SHORT).show();
				}

			}
		};
	}

	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed cancel is only logged: no toast, and mList stays as it was.
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onproductCancelNotify(Product object) {
		Product product = object;
		// indexOf is -1 when the product is not present, for example when it was already removed
		// after a successful cancel; a redraw is posted either way.
		if (mList.indexOf(product) != -1) {
			mList.remove(mList.indexOf(product));
		}

		mCollectPostHandler.removeMessages(0);
		mCollectPostHandler.sendEmptyMessage(0);
	}

	@Override
	public void onproductCollectNotify(Product object) {
		Product product = object;
		// A null product adds nothing, but a redraw is still posted; an already listed product is
		// appended again.
		if (product != null) {
			mList.add(product);
		}
		mCollectPostHandler.removeMessages(0);
		mCollectPostHandler.sendEmptyMessage(0);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		// Resets to the first page; the success listener then replaces mList instead of appending
		// to it.
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		mPage++;
		requestData();
	}

}

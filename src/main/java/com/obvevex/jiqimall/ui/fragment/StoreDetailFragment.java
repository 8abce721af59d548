/*
 * Shows one store's details and a paged list of its products, and lets a logged-in user collect or
 * uncollect the store. The store id comes from the hosting activity's intent, and the user from
 * shared preferences. requestData builds the store-info request for the current page, and its
 * success listener fills the header views and either replaces or appends to mGoods.
 * Pull-to-refresh and load-more on the XListView drive the page, isRefrash and reqFinish flags.
 * The collect button disables itself until the add or delete request answers, and the result is
 * broadcast through ManagerListener.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.CollectResult;
import com.obvevex.jiqimall.bean.ProductList;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.StoreDetails;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.bizz.parser.CollectStoreParser;
import com.obvevex.jiqimall.bizz.parser.StoreDetailParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.storeInfo_Adapter;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ManagerListener;
import com.obvevex.jiqimall.utility.RedirectHelper;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class StoreDetailFragment extends CommonFragment implements XListView.IXListViewListener {

	private Intent mIntent;
	/**
	 * Replaced by each store-info response; the collect calls read the store id and collected flag
	 * from it.
	 */
	private StoreDetails mdata = new StoreDetails();
	private TextView mStoreName;
	private TextView mStoreScore;
	private TextView mDescriptionScore;
	private TextView mDeliveryScore;
	private TextView mServiceScore;
	private TextView mGoodsCount;
	private ImageView mImage;
	private ImageView mCollectImage;
	private XListView mlistview;
	private storeInfo_Adapter mAdapter;
	private ArrayList<ProductList> mGoods = new ArrayList<ProductList>();
	private String mStoreId;// 店铺id
	private User mUser;// 用户
	/**
	 * Stays 0 when no user is logged in; member_id is only sent when mUser is non-null.
	 */
	private int memberId;// 用户id
	private SharePreferenceUtils utils;
	private CollectResult collectResult = new CollectResult();
	/**
	 * Next page to fetch: 1 after a refresh, and incremented only after a non-empty page is added.
	 */
	private int page = 1;
	/**
	 * Set once a later page comes back empty, so onLoadMore stops requesting until a refresh
	 * clears it.
	 */
	private boolean reqFinish = false;
	/**
	 * Tells the next successful response to replace mGoods instead of appending to it.
	 */
	private boolean isRefrash = false;
	/**
	 * Lets the first empty response pass silently, so an empty store shows no "no more data" toast
	 * on its first load.
	 */
	private boolean isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = getActivity().getIntent();
		mStoreId = mIntent.getStringExtra("store_id");
		utils = SharePreferenceUtils.getInstance(getActivity());
		mUser = utils.getUser();
		if (mUser != null) {
			memberId = utils.getUser().getId();
		}
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_store_detai, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.store_detail);
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mImage = (ImageView) view.findViewById(R.id.image_store_detail);
		// The image is sized to a square a quarter of the screen wide, e.g. 1080 px gives 270 x
		// 270, and is placed below the header.
		mImage.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						int width = Constant.SCREEN_WIDTH;
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								width / 4, width / 4);
						params.addRule(RelativeLayout.BELOW, R.id.header);
						params.setMargins(15, 15, 0, 0);
						mImage.setLayoutParams(params);
						// sized once: new params on every pre-draw would lay the screen out again forever
						mImage.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
				});
		mStoreName = (TextView) view.findViewById(R.id.name_store_detail);
		mStoreScore = (TextView) view.findViewById(R.id.score_store_detail);
		mDescriptionScore = (TextView) view
				.findViewById(R.id.description_score);
		mDeliveryScore = (TextView) view.findViewById(R.id.delivery_speed);
		mServiceScore = (TextView) view.findViewById(R.id.service_attitude);
		mGoodsCount = (TextView) view
				.findViewById(R.id.goods_count_store_detail);
		mCollectImage = (ImageView) view
				.findViewById(R.id.btn_collect_store_detail);
		mCollectImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mUser == null) {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.login_before_collect_store),
							Toast.LENGTH_LONG).show();
					return;
				}
				// The button is disabled before the request is sent, so repeated taps cannot start
				// a second add or delete; every listener of both requests re-enables it.
				if (mdata.getmIsCollect()) {
					mCollectImage.setClickable(false);
					toCancelCollect(mdata);
				} else {
					collect();
					mCollectImage.setClickable(false);
				}
			}

		});
		mlistview = (XListView) view.findViewById(R.id.listview_find_needs);
		mAdapter = new storeInfo_Adapter(mGoods, getActivity());
		mlistview.setAdapter(mAdapter);
		mlistview.setXListViewListener(this);
		mlistview.setPullLoadEnable(true);
		mlistview.setPullRefreshEnable(true);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemview,
					int position, long arg3) {
				// position includes the list header
				RedirectHelper.showProductInfo(getActivity(), (mGoods.get(position-1)).getmId());
			}
		});

	}

	@Override
	public void requestData() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/api/index.php?m=Home&c=Brand&a=storeInfo");
		url.setmGetParamPrefix("store_id").setmGetParamValus(mStoreId);
		// Anonymous users get the store without member_id, so the response's collected flag is
		// only honoured for a logged-in user.
		if (mUser != null) {
			url.setmGetParamPrefix("member_id").setmGetParamValus(
					String.valueOf(memberId));
		}
		// The page parameter makes the same endpoint serve both the header data and each product
		// page.
		url.setmGetParamPrefix("page").setmGetParamValus(String.valueOf(page));
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(StoreDetailParser.class.getName());
		RequestManager.getRequestData(getActivity(), creatSuccessListener(),
				creatErrorListener(), param);
	}

	private Response.Listener<Object> creatSuccessListener() {

		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object obj) {
				// Responses can arrive after the fragment has left its activity; touching views or
				// resources then would fail.
				if (getActivity() == null || isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// Stops whichever of the refresh or load-more indicators is running, since the
				// listener does not know which gesture started the request.
				onLoad();
				mdata = (StoreDetails) obj;
				mStoreName.setText(mdata.getmStoreName());
				mStoreScore.setText(mdata.getmPraiseRate());
				// The credit values are shown with ".0" appended, e.g. 4 becomes "4.0".
				mDescriptionScore.setText(mdata.getmStoreDesccredit() + ".0"
						+ "");
				mDeliveryScore.setText(mdata.getmStoreDeliverycredit() + ".0"
						+ "");
				mServiceScore.setText(mdata.getmStoreServicecredit() + ".0"
						+ "");
				ImageLoader.getInstance().displayImage(mdata.getmStoreLabel(),
						mImage, ImageLoaderUtil.mHallIconLoaderOptions);
				mGoodsCount.setText(getResources().getString(R.string.all_goods)
						+ "(" + mdata.getmGoodsCount() + ")");
				if (mUser != null) {
					// Only the collected icon is set here; the uncollected icon stays as it is in
					// the layout or was set by an earlier action.
					if (mdata.getmIsCollect()) {
						mCollectImage.setImageResource(R.drawable.collect_yes);
					}
				}
				ArrayList<ProductList> list = mdata.getmGoods();
				if (list == null || list.size() == 0) {
					// The header fields above are still updated before this early return, so an
					// empty page refreshes the store info but leaves the list as it was.
					if (isFirst) {
						isFirst = false;
					} else {
						SmartToast.makeText_2(
								getActivity(),
								getString(R.string.xlistview_no_more_data),
								Toast.LENGTH_LONG).show();
						reqFinish = true;
					}
					return;
				}
				// Example: pages 1 and 2 each return 10 items, so mGoods holds 20 and page is 3; a
				// refresh sets page to 1 and isRefrash, and the next response replaces all 20.
				if (list != null) {
					if (isRefrash) {
						mGoods.clear();
						mGoods.addAll(list);
						isRefrash = false;
					} else {
						mGoods.addAll(list);
						isRefrash = false;
					}
					page++;
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}

			}
		};
	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					// page is left unchanged, so the next load-more or refresh asks for the same
					// page again.
					onLoad();
				}
			}
		};
	}

	private void collect() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/api/index.php?m=Home&c=Collect&a=addStoreCollect");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				String.valueOf(memberId));
		url.setmGetParamPrefix("store_id")
				.setmGetParamValus(mdata.getmStoreId());
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(CollectStoreParser.class.getName());

		RequestManager.getRequestData(
				getActivity(),
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object obj) {
						if (getActivity() == null || isDetached()) {
							return;
						}
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						collectResult = (CollectResult) obj;
						// A code of 0 means success; setting the flag makes the next tap cancel
						// instead of collect.
						if (collectResult.getmCode() == 0) {
							mdata.setmIsCollect(true);
							mCollectImage.setClickable(true);
							// Duration 1 is the value of Toast.LENGTH_LONG.
							Toast.makeText(getActivity(), "店铺收藏成功", 1).show();
							mCollectImage
									.setImageResource(R.drawable.collect_yes);
							ManagerListener.newManagerListener()
									.notifyCaterCollectListener(mdata);
						} else {
							mCollectImage.setClickable(true);
							Toast.makeText(getActivity(),
									collectResult.getmMessage(), 1).show();
							// On failure the icon is forced back to not-collected, whatever it
							// showed before.
							mCollectImage.setImageResource(R.drawable.collect_no);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (!isDetached()) {
							mLoadHandler.removeMessages(Constant.NET_FAILURE);
							mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
							mCollectImage.setClickable(true);
						}
					}

				}, param);
	}

	/**
	 * Sends a POST that deletes the collection entry, using the store id as collect_id with
	 * fav_type "store"; the same details object goes to the success listener so it can be
	 * broadcast.
	 */
	private void toCancelCollect(final StoreDetails product) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/api/index.php?m=Home&c=Collect&a=delCollect");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				new StringBuilder(String.valueOf(mUser
						.getId())).toString());
		url.setmGetParamPrefix("collect_id").setmGetParamValus(
				product.getmStoreId());
		url.setmGetParamPrefix("fav_type").setmGetParamValus("store");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createReqSuccessListener(product), createReqErrorListener(),
				param);
	}

	/**
	 * The store is captured so that, on success, listeners are told which store was uncollected.
	 */
	private Response.Listener<Object> createReqSuccessListener(
			final StoreDetails product) {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				ResultInfo mInfo = (ResultInfo) object;
				// Only a code of 0 clears the collected flag; on any other code the flag and icon
				// stay collected and the server's message is shown.
				if (mInfo.getmCode() == 0) {
					mdata.setmIsCollect(false);
					mCollectImage.setClickable(true);
					SmartToast.makeText(getActivity(),
							R.string.cancel_collect_toast, Toast.LENGTH_SHORT)
							.show();
					mCollectImage.setImageResource(R.drawable.collect_no);
					ManagerListener.newManagerListener()
							.notifyCaterCancelListener(product);

				} else {
					mCollectImage.setClickable(true);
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
				// Only the button is re-enabled; the collected flag is untouched, so the user can
				// tap again to retry.
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					mCollectImage.setClickable(true);
				}
			}
		};
	}

	/**
	 * Stops both pull indicators, since callers cannot tell which gesture is active.
	 */
	private void onLoad() {
		mlistview.stopRefresh();
		mlistview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Resets paging so page 1 is fetched again, replaces the list, and allows load-more again
		// after an earlier end.
		page = 1;
		isRefrash = true;
		reqFinish = false;
		requestData();

	}

	@Override
	public void onLoadMore() {
		// Once the end has been reached no request is made; the indicator is stopped at once,
		// because no response will arrive to do it.
		if (reqFinish) {
			SmartToast.makeText_2(getActivity(),
					getString(R.string.xlistview_no_more_data),
					Toast.LENGTH_LONG).show();
			onLoad();
		} else {
			isRefrash = false;
			requestData();
		}
	}
}

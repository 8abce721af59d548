/*
 * Shows a paged grid of products whose source depends on the product_list_type extra in the host
 * activity's intent, or the 发现 list when the intent has no extras. onViewCreated sets mType,
 * mProductType or mCategory and the title, then starts the first request. requestData builds the
 * URL from those fields plus sort_type and page, and posts it through RequestManager.
 * Pull-to-refresh, load-more and the sort radio group each set requestDataStatus and page before
 * calling requestData, and the response listeners read them back to choose between replacing and
 * appending mDatas and to pick the PullToRefreshLayout finish call. onAttach must run before
 * onViewCreated, because the activity reference comes from it.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.bean.ProductList;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.ProductListAdapter;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableGridView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.RedirectHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListFragment extends CommonFragment implements
		PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	private RadioButton mDefalutType;
	private RadioGroup mRadioGroup;
	private int mType; // 1为商品分类 3精选配件/热门机械 4特卖 5团购 6保养件和易损件 7发现

	/**
	 * Backing list shared with mAdapter: the response handlers change it and then call refreshView
	 * so the grid matches it, and item clicks index into it by position.
	 */
	private List<ProductList> mDatas = new ArrayList<ProductList>();
	private PullToRefreshLayout refreshView;
	private PullableGridView mGridView;
	private ProductListAdapter mAdapter;
	/**
	 * Sent as the order parameter only for category lists (mType 1).
	 */
	private int sort_type = 0;// 筛选码 0为默认 1为销量 2为人气 3为价格

	public ProductListFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_product_list, null, false);
		return v;
	}

	/**
	 * Set in onAttach and used both for the intent extras and as the request context, so
	 * onViewCreated depends on onAttach having run.
	 */
	private Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	/**
	 * The type extra for mType 3, 4 and 5: value 2 picks the parts variant of the title and URL,
	 * and any other value picks the other variant.
	 */
	private int mProductType;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// No extras means the 发现 list: mType 7, no back button and an immediate request.
		Bundle b = mActivity.getIntent().getExtras();
		if (b == null) {// 发现
			mType = 7;
			setTitleText("发现");
			requestData();
		} else {
			mType = b.getInt("product_list_type");
			// This branch does not call requestData itself; it relies on the radio group listener,
			// reached through setChecked on the default button, to send the first request with
			// sort_type 0.
			if (mType == 1) {
				mCategory = (ProductCategory) b
						.getSerializable("product_category");
				mRadioGroup.setVisibility(View.VISIBLE);
				setTitleText(mCategory.getName());
				mDefalutType.setChecked(true);

			} else if (mType == 3) {
				mProductType = b.getInt("type");
				if (mProductType == 2) {
					setTitleText("精选配件");
				} else {
					setTitleText("热门机械");
				}
				requestData();
			} else if (mType == 4) {
				mProductType = b.getInt("type");
				if (mProductType == 2) {
					setTitleText("配件特卖");
				} else {
					setTitleText("新车特卖");
				}
				requestData();
			} else if (mType == 5) {
				mProductType = b.getInt("type");
				if (mProductType == 2) {
					setTitleText("配件团购");
				} else {
					setTitleText("品牌团");
				}
				requestData();
			} else if (mType == 6) {
				setTitleText("保养件、易损件");
				requestData();
			}
			// Only lists opened with extras get a back button, and it finishes the host activity.
			setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
	}

	private void initView(View view) {
		refreshView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		mGridView = (PullableGridView) view.findViewById(R.id.product_gridview);
		mDefalutType = (RadioButton) view
				.findViewById(R.id.product_list_default);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.product_group);
		refreshView.setOnRefreshListener(this);
		mGridView.setOnItemClickListener(this);
		mDefalutType.isChecked();
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						// A sort change starts over at page 1 and clears the list, so the results
						// replace the old ones. INIT status means the response calls neither
						// refreshFinish nor loadmoreFinish.
						ProductListFragment.this.requestDataStatus = 0;
						ProductListFragment.this.page = 1;
						switch (checkId) {
						case R.id.product_list_default:
							sort_type = 0;
							mDatas.clear();
							requestData();
							break;
						case R.id.product_list_sales:
							sort_type = 1;
							mDatas.clear();
							requestData();
							break;
						case R.id.product_list_hots:
							sort_type = 2;
							mDatas.clear();
							requestData();
							break;
						case R.id.product_list_price:
							sort_type = 3;
							mDatas.clear();
							requestData();
							break;
						}
						// requestData only queues the request, so this shows the emptied list
						// until the response appends the re-sorted items.
						mAdapter.refreshView(mDatas);
					}
				});
		// The adapter is built over mDatas itself, so each later refreshView call passes the same
		// list back.
		mAdapter = new ProductListAdapter(getActivity(), mDatas);
		mGridView.setAdapter(mAdapter);
	}

	/**
	 * The first page is 1. Refresh and sort changes set it back to 1, and load-more increments
	 * from the current value.
	 */
	private int page = 1;

	private final int LOADMORE = 1 /* load more */;

	private final int REFRESH = 2;

	private final int INIT = 0;

	/**
	 * One of INIT, LOADMORE or REFRESH; the response handlers use it to pick the
	 * PullToRefreshLayout finish call and to decide whether to clear mDatas first.
	 */
	private int requestDataStatus = INIT;

	/**
	 * Parse scratch fields, reassigned on every response.
	 */
	private ProductList pList;
	private JSONArray goodsArray;
	private JSONObject result;

	@Override
	public void requestData() {
		// A refresh shows the refreshing state, while INIT and load-more requests show the plain
		// loading state.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam mRequestParam = new RequestParam();
		HttpURL url = new HttpURL();
		// Default endpoint: the branches below replace it for each mType, and mType 1 keeps it and
		// only adds parameters.
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Goods&a=index");
		if ( mType == 2) {

		} else {
			if (mType == 7) { // 发现
				url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Goods&a=index");
			}else if (mType == 3) {
				if (mProductType == 2) { // 精选配件
					url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Goods&a=recommend_goods");
				} else { // 热门机械
					url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Goods&a=hot_goods");
				}
			} else if (mType == 4) { // 限时特卖
				url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=XianShi&a=getXianShiList");
				url.setmGetParamPrefix("type").setmGetParamValus(
						mProductType + "");
			} else if (mType == 5) { // 品牌团、配件团购
				url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Groupbuy&a=getGroupbuyList");
				url.setmGetParamPrefix("type").setmGetParamValus(
						mProductType + "");
			} else if (mType == 6) { // 保养件、易损件
				url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Goods&a=index&cat_id=1112");
			} else if (mType == 1) {// 商品分类
				// Prefix and value calls alternate, adding cat_id and then order; for example,
				// category 12 sorted by price adds cat_id 12 and order 3 before page.
				url.setmGetParamPrefix("cat_id")
						.setmGetParamValus(mCategory.getId())
						.setmGetParamPrefix("order")
						.setmGetParamValus(sort_type + "");
			}
		}

		// page is added last for every type.
		url.setmGetParamPrefix("page").setmGetParamValus(page + "");
		mRequestParam.setmHttpURL(url);
		mRequestParam.setPostRequestMethod();
		RequestManager.getRequestData(mActivity,// activity
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						List<ProductList> mProductListDatas = new ArrayList<ProductList>();
						// Removing any pending NET_SUCCESS before sending keeps at most one
						// queued.
						mLoadHandler
								.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler
								.sendEmptyMessage(Constant.NET_SUCCESS);
						try {
							result = new JSONObject(response.toString());
							// Items are parsed only when message is Success and data is neither of
							// the two no-data strings; otherwise the page is treated as empty.
							if (result.optString("message")
									.equals("Success")
									&& !result.optString("data").equals("暂无数据")
									&& !result.optString("data").equals("null")) {
								goodsArray = result
										.optJSONArray("data");
								// Each element gives one ProductList built from its id, image,
								// name, price and type strings.
								for (int i = 0; i < goodsArray.length(); i++) {
									pList = new ProductList();
									pList.setmId(goodsArray
											.optJSONObject(i)
											.optString("goods_id"));
									pList.setmImage(goodsArray
											.optJSONObject(i)
											.optString("goods_image"));
									pList.setmName(goodsArray
											.optJSONObject(i)
											.optString("goods_name"));
									pList.setmPrice(goodsArray
											.optJSONObject(i)
											.optString("goods_price"));
									pList.setGoods_type(goodsArray
											.optJSONObject(i)
											.optString("goods_type"));
									mProductListDatas.add(pList);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure is reported like a network failure, and for
							// load-more page is stepped back so the next pull asks for the same
							// page again.
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.FAIL);
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
								page--;
							}
							return;
						}
						// On refresh the old items are cleared before the new page is appended, so
						// the grid is replaced rather than extended.
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
							mDatas.clear();
							mAdapter.refreshView(mDatas);
							if (mProductListDatas == null
									|| mProductListDatas.size() == 0) {
								showSmartToast(R.string.loaded_nodata,
										2000);
							}
						} else if (requestDataStatus == LOADMORE) {
							refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							if (mProductListDatas == null
									|| mProductListDatas.size() == 0) {
								showSmartToast(R.string.loadmore_nodata,
										2000);
							}
						}
						// Whatever the status, a non-empty page is appended; after a sort change
						// mDatas was already cleared, so the result is the new first page.
						if (mProductListDatas != null
								&& mProductListDatas.size() > 0) {
							mDatas.addAll(mProductListDatas);
							mAdapter.refreshView(mDatas);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Handler messages are skipped once the fragment is detached.
						if (!isDetached()) {
							mLoadHandler
									.removeMessages(Constant.NET_FAILURE);
							mLoadHandler
									.sendEmptyMessage(Constant.NET_FAILURE);
						}
						// On failure, finish with FAIL in place of the SUCCEED used on success. INIT
						// requests finish neither.
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(PullToRefreshLayout.FAIL);
						} else if (requestDataStatus == LOADMORE) {
							refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							// Load-more moved page from 2 to 3, for example; stepping back to 2
							// lets the next pull request page 3 again.
							page--;
						}
					}
				}, mRequestParam);

	}

	private ProductCategory mCategory;

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The old items stay on screen until a successful response clears them.
		requestDataStatus = REFRESH;
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// page is advanced before the request, so the URL carries the next page number.
		page++;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mDatas directly, and the product's id opens its detail screen.
		RedirectHelper.showProductInfo(getActivity(), mDatas.get(position).getmId());
	}

}

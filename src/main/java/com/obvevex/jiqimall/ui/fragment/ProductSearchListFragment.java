/*
 * Lists the parts-manual entries of one category in a pull-to-refresh ListView. onViewCreated
 * reads the product_category extra, or finds no extras for 发现, and sends the first request.
 * requestData fetches one page of the category's entries, and the response handler parses a bare
 * JSON array into ProductSearch items and appends them to mDatas. onRefresh and onLoadMore set
 * requestDataStatus and page before requesting, and the handlers use that status to choose the
 * finish call and whether to clear the list first. Tapping a row opens that entry's PDF file, with
 * its title, through RedirectHelper.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.bean.ProductSearch;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.ProductSearchListAdapter;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.RedirectHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductSearchListFragment extends CommonFragment implements
		PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	private ListView plv;
	/**
	 * Backing list shared with mAdapter and indexed by row position in onItemClick.
	 */
	private List<ProductSearch> mDatas = new ArrayList<ProductSearch>();
	private PullToRefreshLayout refreshView;
	private ProductSearchListAdapter mAdapter;
	/**
	 * Scratch item, reassigned for each parsed element.
	 */
	private ProductSearch ps;

	public ProductSearchListFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_product_search_list, null,
				false);
		return v;
	}

	private Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// With no extras, mCategory stays null and no back button is set.
		Bundle b = mActivity.getIntent().getExtras();
		if (b == null) {// 发现
			setTitleText("发现");
			requestData();
		} else {
			mCategory = (ProductCategory) b
					.getSerializable("product_category");
			setTitleText(mCategory.getName());
			requestData();
			setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
	}

	private void initView(View view) {
		refreshView = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		plv = (ListView) view.findViewById(R.id.product_lv);
		refreshView.setOnRefreshListener(this);
		plv.setOnItemClickListener(this);
		// The adapter is built over mDatas itself, and later refreshView calls pass the same list.
		mAdapter = new ProductSearchListAdapter(getActivity(), mDatas);
		plv.setAdapter(mAdapter);
	}

	/**
	 * Page number, starting at 1; refresh resets it and load-more advances it.
	 */
	private int page = 1;

	private final int LOADMORE = 1 /* load more */;

	private final int REFRESH = 2;

	private final int INIT = 0;

	/**
	 * INIT for the first request, then REFRESH or LOADMORE as set by the pull callbacks; the
	 * handlers read it to pick the finish call.
	 */
	private int requestDataStatus = INIT;
	/**
	 * Parse scratch field, reassigned on every response.
	 */
	private JSONArray ja_pric;

	@Override
	public void requestData() {
		// A refresh shows the refreshing state, and other requests show the plain loading state.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam mRequestParam = new RequestParam();
		HttpURL url = new HttpURL();
		// cate_id (empty under 发现, which has no category) is built into the base URL, and page is added as a parameter.
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Partlist&a=getsearch&cate_id="
				+ (mCategory == null ? "" : mCategory.getId()));
		url.setmGetParamPrefix("page").setmGetParamValus(page + "");
		mRequestParam.setmHttpURL(url);
		// No setPostRequestMethod call here, so the request uses whatever method RequestParam
		// defaults to.
		RequestManager.getRequestData(mActivity,// activity
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// Removing any pending NET_SUCCESS before sending keeps at most one
						// queued.
						mLoadHandler
								.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler
								.sendEmptyMessage(Constant.NET_SUCCESS);
						try {
							List<ProductSearch> mProductListDatas = new ArrayList<ProductSearch>();
							// The body must be a JSON array at the top level; anything else throws
							// and goes to the catch below.
							ja_pric = new JSONArray(response.toString());
							for (int i = 0; i < ja_pric.length(); i++) {
								ps = new ProductSearch();
								// Each element yields its id, title and PDF path as strings.
								ps.setPartlist_id(ja_pric.optJSONObject(i)
										.optString("partlist_id"));
								ps.setPl_title(ja_pric.optJSONObject(i)
										.optString("pl_title"));
								ps.setPl_pdf_file(ja_pric.optJSONObject(i)
										.optString("pl_pdf_file"));
								mProductListDatas.add(ps);
							}
							// On refresh the old rows are cleared before the new page is appended,
							// so the list is replaced rather than extended.
							if (requestDataStatus == REFRESH) {
								refreshView
										.refreshFinish(PullToRefreshLayout.SUCCEED);
								mDatas.clear();
								mAdapter.refreshView(mDatas);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									showSmartToast(R.string.loaded_nodata,
											2000);
								}
							} else if (requestDataStatus == LOADMORE) {
								refreshView
										.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								// An empty load-more page shows a no-more-data toast and leaves
								// the list as it was.
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									showSmartToast(R.string.loadmore_nodata,
											2000);
								}
							}
							// Items from this page are appended and the adapter refreshed.
							if (mProductListDatas != null
									&& mProductListDatas.size() > 0) {
								mDatas.addAll(mProductListDatas);
								mAdapter.refreshView(mDatas);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure ends the active pull with FAIL and leaves mDatas
							// unchanged.
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.FAIL);
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (!isDetached()) {
							mLoadHandler
									.removeMessages(Constant.NET_FAILURE);
							mLoadHandler
									.sendEmptyMessage(Constant.NET_FAILURE);
						}
						// On failure, finish with FAIL in place of the SUCCEED used on success.
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(PullToRefreshLayout.FAIL);
						} else if (requestDataStatus == LOADMORE) {
							refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							// Load-more moved page from 2 to 3, for example; stepping back to 2
							// makes the next pull request page 3 again.
							page--;
						}
					}
				}, mRequestParam);

	}

	private ProductCategory mCategory;

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		// A refresh restarts at page 1, as the first request did.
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
		// position indexes mDatas directly; the row's title and PDF path are handed to the detail
		// screen.
		RedirectHelper.showImageTextDetail(mDatas.get(position).getPl_title(),getActivity(), mDatas.get(position).getPl_pdf_file());
	}

}

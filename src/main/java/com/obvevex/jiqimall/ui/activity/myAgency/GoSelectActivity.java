/*
 * Searches Agent records (store, business code, ad name) by keyword, keeps each keyword in a local
 * search history, and shows the results in a paged pull-to-refresh list. onCreate loads the saved
 * history from SearchHistoryDbAdapter before initDate binds the views, so the history list can be
 * filled at once. The search button, pull refresh and load more all lead to requestData, which
 * sends the member id, keyword and mPage. Its success listener records the keyword and appends
 * parsed rows, and its error listener steps mPage back. mPage, reqFinish and mResultData are
 * shared by these callbacks and are reset together whenever a new search starts.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.bean.SearchHistory;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.dao.DataHelper;
import com.obvevex.jiqimall.dao.Persistence;
import com.obvevex.jiqimall.dao.SearchHistoryDbAdapter;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.CommonAdapter;
import com.obvevex.jiqimall.ui.adapter.ViewHolder;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.KeyBoardUtils;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoSelectActivity extends Activity implements OnClickListener,

PullToRefreshLayout.OnRefreshListener {
	/**
	 * History writes and deletes go through this helper, which onCreate points at the same
	 * SearchHistoryDbAdapter that the history list is read from.
	 */
	private DataHelper mhelper;
	private TextView title_top;
	private ImageView img_left;
	private PullToRefreshLayout mPull;
	private SearchHistoryDbAdapter mDbAdapter;
	/**
	 * 1-based number of the last requested page. onLoadMore raises it before calling requestData,
	 * and the failure paths lower it again, but only while it is above 1.
	 */
	private int mPage = 1;
	/**
	 * Set to true once a page arrives with fewer than 20 rows. While it is true, onLoadMore closes
	 * the pull without sending a request.
	 */
	private boolean reqFinish = false;
	/**
	 * Trimmed keyword of the latest requestData call. The success listener stores this value in
	 * history, not whatever the edit box holds when the reply arrives.
	 */
	private String mKeyword = "";
	private CommonAdapter<Agent> mResultAdapter;
	private PullableListView mResultGrid;
	private Button mSearchBtn;
	private EditText mSearchEdit;
	private ImageView mSearchDeleteIc;
	private ListView mHistoryListview;
	private TextView clearText;
	/**
	 * Rows collected across pages and backing mResultAdapter. Result item clicks index into it by
	 * list position.
	 */
	private ArrayList<Agent> mResultData = new ArrayList<Agent>();
	private ArrayList<Persistence> mHistoryList = new ArrayList<Persistence>();
	/**
	 * Signed-in user read from preferences. Its id is sent as member_id with every search, so it
	 * has to be available before the first request.
	 */
	private User user;
	private JSONObject result;
	private JSONArray ja_pric; /* json数组 */
	private Agent agent_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, because the window
		// rejects feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		user = SharePreferenceUtils.getInstance(this).getUser();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_select);
		onInitView();
		mhelper = new DataHelper();
		mDbAdapter = new SearchHistoryDbAdapter(this);
		mhelper.setmAdapter(mDbAdapter);
		// Loaded before initDate, which uses this list to decide whether to attach the history
		// adapter.
		mHistoryList = (ArrayList<Persistence>) mDbAdapter.getDataList();
		initDate();

	}

	/**
	 * Binds the search box, the history list with its clear-all footer, and the result list, and
	 * attaches their listeners. The result adapter is built here but is only attached to the list
	 * on the first search.
	 */
	private void initDate() {
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		mSearchBtn = (Button) findViewById(R.id.btn_search);
		mSearchDeleteIc = (ImageView) findViewById(R.id.ic_search_delete);
		mSearchDeleteIc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchEdit.setText("");
			}
		});
		mHistoryListview = (ListView) findViewById(R.id.listview_history);
		// Footer row built in code. It is added before any setAdapter call on the history list,
		// which older ListView versions require for footers.
		clearText = new TextView(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		clearText.setPadding(10, 12, 10, 12);
		clearText.setTextColor(getResources().getColor(
				android.R.color.darker_gray));
		clearText.setTextSize(16.0f);
		clearText.setGravity(Gravity.CENTER);
		clearText.setLayoutParams(params);
		clearText.setBackgroundResource(R.drawable.selector_hall_list);
		clearText.setText(getResources().getString(
				R.string.clear_search_history));
		clearText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rereads the stored rows and deletes each one by id. The list is then cleared and
				// given an empty adapter, so the hidden view holds no stale rows.
				mHistoryList = (ArrayList<Persistence>) mDbAdapter.getDataList();
				for (Persistence p : mHistoryList) {
					SearchHistory history = (SearchHistory) p;
					mhelper.deleteData(String.valueOf(history.getId()));
				}
				mHistoryList.clear();
				mHistoryListview.setAdapter(new HistoryAdapter(mHistoryList));
				mHistoryListview.setVisibility(View.GONE);
			}
		});
		mHistoryListview.addFooterView(clearText);
		if (mHistoryList.size() != 0 && mHistoryList != null) {
			mHistoryListview.setAdapter(new HistoryAdapter(mHistoryList));

		}
		mHistoryListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a history entry only fills the search box. The user still has to tap
				// search to run it.
				Persistence p = (Persistence) parent.getAdapter().getItem(
						position);
				SearchHistory history = (SearchHistory) p;
				mSearchEdit.setText(history.getName());
			}
		});
		mResultGrid = (PullableListView) findViewById(R.id.grid_search_result);
		mPull = (PullToRefreshLayout) findViewById(R.id.layout_parts);
		mPull.setOnRefreshListener(this);
		mResultAdapter = new CommonAdapter<Agent>(this, mResultData,
				R.layout.select_ad_item) {

			@Override
			public void convert(ViewHolder holder, Agent item, int position) {
				TextView name = (TextView) holder.getView(R.id.name);
				TextView code = (TextView) holder.getView(R.id.code);
				TextView title = (TextView) holder.getView(R.id.title);
				ImageView iv_business = (ImageView) holder.getView(R.id.iv_business);
				ImageLoader.getInstance().displayImage(item.getStore_label(),
						iv_business, ImageLoaderUtil.mUsershop);
				holder.setText(R.id.name, item.getStore_name());
				holder.setText(R.id.code, item.getBusiness_code());
				holder.setText(R.id.title, item.getAd_name());

			}
		};

		mSearchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A new search starts from page 1 with no rows and with load more enabled again.
				// requestData only sends the request; rows arrive later in the success listener,
				// which notifies this adapter.
				mHistoryListview.setVisibility(View.GONE);
				mResultGrid.setVisibility(View.VISIBLE);
				mResultData.clear();
				mPage = 1;
				reqFinish = false;
				KeyBoardUtils.closeKeybord(mSearchEdit,
						GoSelectActivity.this);
				requestData();
				mResultGrid.setAdapter(mResultAdapter);

			}
		});
		mResultGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertview,
					int position, long id) {
				Intent it = new Intent();
				// Only the tapped row's business id is passed on, under the extra key business_id.
				it.putExtra("business_id", mResultData.get(position)
						.getBusiness_id());
				it.setClass(GoSelectActivity.this, SelectAdDetailsActivity.class);
				startActivity(it);
			}
		});
	}

	private void onInitView() {
		title_top = (TextView) findViewById(R.id.title_top);
		img_left = (ImageView) findViewById(R.id.img_left);
		title_top.setText(R.string.search);
		img_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads and trims the keyword and rejects an empty one; otherwise it sends member_id, name and
	 * page as GET parameters. Results come back in the two listeners below.
	 */
	public void requestData() {
		mKeyword = mSearchEdit.getText().toString().trim();
		// On an empty keyword the history view comes back, the keyboard reopens, the pull is
		// closed, and the page step is undone. For example, a load more that raised mPage from 2
		// to 3 drops it back to 2.
		if (TextUtils.isEmpty(mKeyword)) {
			SmartToast.showText(this, "关键字不能为空");
			mHistoryListview.setVisibility(View.VISIBLE);
			mResultGrid.setVisibility(View.GONE);
			KeyBoardUtils.openKeybord(mSearchEdit,
					GoSelectActivity.this);
			mPull.refreshFinish(PullToRefreshLayout.SUCCEED);
			if (mPage > 1)
				mPage--;
			return;
		}
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=AdAgent&a=myAd");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				user.getId() + "");
		url.setmGetParamPrefix("name").setmGetParamValus(mKeyword);
		url.setmGetParamPrefix("page").setmGetParamValus(mPage + "");
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		RequestManager.getRequestData(GoSelectActivity.this,
				creatSuccessListener(), creatErrorListener(), param);
	}

	private Listener<Object> creatSuccessListener() {
		return new Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				// The keyword is recorded even when the reply has no rows or a non-zero code.
				// Entries with the same trimmed name are deleted first, so each keyword is stored
				// once: searching "abc" twice leaves a single "abc" row.
				SearchHistory history = new SearchHistory();
				history.setName(mKeyword);
				List<Persistence> list = mhelper.getDataList();
				if (list != null) {
					int size = list.size();
					for (int i = 0; i < size; i++) {
						boolean b = ((SearchHistory) list.get(i)).getName()
								.trim().equals(history.getName().trim());
						if (b) {
							mhelper.deleteData(String
									.valueOf(((SearchHistory) list.get(i))
											.getId()));
						}
					}
				}
				mhelper.addData(history);
				// Rows are parsed only when code is 0 and data is a non-empty array, and Gson maps
				// each object to an Agent. Any other reply yields an empty list, which leads to
				// the no-results toast.
				ArrayList<Agent> lists = new ArrayList<Agent>();
				try {
					result = new JSONObject(object.toString());
					int code = result.optInt("code", -1);
					if (code == 0) {
						ja_pric = result.optJSONArray("data");
						if (ja_pric != null && ja_pric.length() > 0) {
							for (int i = 0; i < ja_pric.length(); i++) {
								JSONObject allJson = ja_pric.optJSONObject(i);
								Gson allGson = new Gson();
								agent_info = allGson.fromJson(
										allJson.toString(), Agent.class);
								lists.add(agent_info);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mPull.refreshFinish(PullToRefreshLayout.SUCCEED);
				// An empty page leaves reqFinish and the shown rows unchanged. With 20 rows
				// reqFinish stays false and the next load more asks for mPage + 1; with 7 rows
				// reqFinish becomes true.
				if (lists.size() == 0) {
					SmartToast.showText(GoSelectActivity.this, "未搜索到相关广告");
				} else {
					// a page with fewer than 20 items is the last one
					if (lists.size() < 20) {
						reqFinish = true;
					} else {
						reqFinish = false;
					}
					if (lists.size() != 0)
						mResultData.addAll(lists);
					mResultAdapter.notifyDataSetChanged();
				}
			}
		};
	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Marks the pull as failed and steps the page back, so a retry asks for the same
				// page. Rows already loaded stay in the list.
				mPull.refreshFinish(PullToRefreshLayout.FAIL);
				if (mPage > 1)
					mPage--;
				SmartToast.showText(GoSelectActivity.this, "网络请求失败");
			}
		};
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// A refresh discards all rows and restarts from page 1 using the current edit text, which
		// may differ from the keyword of the earlier search.
		reqFinish = false;
		mResultData.clear();
		mResultAdapter.notifyDataSetChanged();
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// After a short last page no request is sent; the pull is just closed.
		if (reqFinish) {
			mPull.refreshFinish(PullToRefreshLayout.SUCCEED);
		} else {
			mPage++;
			requestData();
		}
	}

	/**
	 * Renders history rows, each with a delete icon. The icon's listener captures that row's
	 * SearchHistory and deletes it by id. It then reloads the rows from the database and either
	 * hides the list once it is empty or rebuilds the adapter with the remaining rows.
	 */
	private class HistoryAdapter extends CommonAdapter<Persistence> {
		public HistoryAdapter(List<Persistence> data) {
			super(GoSelectActivity.this, data,
					R.layout.list_item_history_list);
		}

		@Override
		public void convert(ViewHolder holder, final Persistence item,
				final int position) {
			final SearchHistory data = (SearchHistory) item;
			holder.setText(R.id.history_text, data.getName());
			ImageView imag = (ImageView) holder.getView(R.id.clear_history_imag);
			imag.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mhelper.deleteData(String.valueOf(data.getId()));
					mHistoryList = (ArrayList<Persistence>) mDbAdapter
							.getDataList();
					if (mHistoryList.size() == 0) {
						mHistoryListview.setVisibility(View.GONE);
					} else {
						mHistoryListview.setAdapter(new HistoryAdapter(
								mHistoryList));
					}
				}
			});
		}
	}
}

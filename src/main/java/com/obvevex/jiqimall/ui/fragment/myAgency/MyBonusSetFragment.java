/*
 * Shows a list of settlement records for the stored user inside a tabbed page whose shared header
 * sits above the list. The constructor takes the header height, and onActivityCreated turns it
 * into top padding on a placeholder header row, so the first real row starts below the shared
 * header. Scroll events go to baseListener from the parent class. resetListViewState and
 * resetHeaderView let the container keep this list in step with the header. requestData fetches
 * records with type 1 and installs a new adapter on each success; it runs on activity creation and
 * again on every onResume.
 */
package com.obvevex.jiqimall.ui.fragment.myAgency;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.myAgency.MyBonusDetailsActivity;
import com.obvevex.jiqimall.ui.adapter.MyBonusYesAdapter;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.TabBaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBonusSetFragment extends TabBaseFragment implements
		AbsListView.OnScrollListener {

	private ListView plv;
	/**
	 * Set by onScroll when every row fits on screen; while it is true, resetListViewState leaves
	 * the list where it is.
	 */
	private boolean isNoRestListView = false;
	/**
	 * Top padding, in pixels, given to the placeholder header so list content starts below the
	 * shared header.
	 */
	private int headHeight = 0;
	/**
	 * Last state reported by onScrollStateChanged; onScroll forwards to baseListener only while
	 * this is not idle (0).
	 */
	private int scrollState = SCROLL_STATE_IDLE;
	private View placeHolderView = null;

	/**
	 * Replaced by a new list on each response, and the click handler indexes whichever list is
	 * current.
	 */
	private List<Agent> mDatas;
	private JSONArray ja_pric;
	private JSONObject result;
	private Agent agent_info;
	private MyBonusYesAdapter mbyAdapter;

	public MyBonusSetFragment(int headH) {
		super();
		// The id of this user is sent as member_id by every requestData call.
		user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		this.headHeight = headH;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the list inside it is looked up through the activity in
		// onActivityCreated.
		View v = inflater.inflate(R.layout.a_no_list, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化View
		plv = (ListView) getActivity().findViewById(R.id.lv);
		placeHolderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_header_placeholder, plv, false);
		// With headHeight 0 the placeholder keeps only its own layout height.
		placeHolderView.setPadding(0, headHeight, 0, 0);
		// The header is added before requestData installs an adapter, which older ListView
		// versions require.
		plv.addHeaderView(placeHolderView);
		plv.setOnScrollListener(this);

		requestData();

		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// position 0 is the header placeholder
				if(i!=0){
					Intent it = new Intent();
					// Subtracting 1 skips the placeholder header; for example, tapping position 3
					// opens mDatas.get(2).
					it.putExtra("obj", (Serializable) mDatas.get(i - 1));
					it.putExtra("i", 1);
					it.setClass(getActivity(), MyBonusDetailsActivity.class);
					startActivity(it);
				}

			}
		});

		baseListener.restScrollState();
	}

	@Override
	public void resetHeaderView(int height) {
		// Null until onActivityCreated has run, so earlier calls are ignored.
		if (placeHolderView != null) {
			placeHolderView.setPadding(0, height, 0, 0);
		}
	}

	@Override
	public void resetListViewState(int scrollHeight) {
		if (isNoRestListView == false) {
			if (plv != null) {
				// With a target offset of 0 and the list already scrolled past the header, the
				// list is left alone. Otherwise the first data row (position 1) is placed
				// scrollHeight pixels from the top.
				if (scrollHeight == 0
						&& plv.getFirstVisiblePosition() >= 1) {
					return;
				}
				plv.setSelectionFromTop(1, scrollHeight);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// All rows are on screen and there is more than the header, for example 3 of 3 visible.
		// The listener is told here, and later resets are suppressed.
		if (visibleItemCount == totalItemCount && totalItemCount > 1) {
			baseListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
			isNoRestListView = true;
		} else {
			isNoRestListView = false;
		}

		// Forwarded only during a touch scroll or fling, so onScroll calls made while idle, such
		// as after layout, are not passed on.
		if (baseListener != null && scrollState != 0) {
			baseListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}



    private User user;
	public void requestData(){
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Two GET parameters follow: member_id from the stored user and type fixed at 1.
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=AdAgent&a=settlementList");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				user.getId() + "");
		url.setmGetParamPrefix("type").setmGetParamValus("1");

		param.setmHttpURL(url);

		RequestManager.getRequestData(getActivity(),
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object object) {
						// 返回成功
						try {
							mDatas = new ArrayList<Agent>();
							result = new JSONObject(object.toString());
							// optInt falls back to -1 when code is missing, so such replies
							// install no adapter.
							int code = result.optInt("code", -1);
							if (code == 0) {

								ja_pric = result.optJSONArray("data");
								if (ja_pric != null && ja_pric.length() > 0) {
									for (int i = 0; i < ja_pric.length(); i++) {
										JSONObject allJson = ja_pric
												.optJSONObject(i);
										Gson allGson = new Gson();
										agent_info = allGson.fromJson(
												allJson.toString(), Agent.class);
										mDatas.add(agent_info);
									}

								}
								// A new adapter is made for every code-0 reply, including an empty
								// data array, which leaves the list showing no rows.
								mbyAdapter = new MyBonusYesAdapter(
										getActivity(), mDatas);
								plv.setAdapter(mbyAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						arg0.printStackTrace();
						// The reply can arrive after the fragment has left its activity, so the
						// toast is shown only while an activity is attached.
						if (getActivity() != null) {
							SmartToast.showText(getActivity(), "加载失败");
						}
					}
				}, param);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onActivityCreated also calls requestData, so the first showing sends two requests; each
		// later resume sends one.
		requestData();
	}
}

/*
 * Shows a paged list of the signed-in member's collected projects, fetched from the server, with
 * pull-to-refresh and load-more. onCreate reads the stored user, wires the views, then makes the
 * first request. onRefresh and onLoadMore set requestDataStatus and page before calling
 * requestData, and its callbacks read that status to decide whether to finish a refresh or a
 * load-more and whether to clear the list. mDatas is shared by the adapter and the item click
 * handler, which passes the tapped project's id to the detail screen.
 */
package com.obvevex.jiqimall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Project_detail;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.Project_detail_Activity;
import com.obvevex.jiqimall.ui.adapter.Ground_engine_adapter;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectProjectActivity extends FragmentActivity implements PullToRefreshLayout.OnRefreshListener{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_list);
		// The user must be loaded before requestData, because its id is sent as member_id.
		user = SharePreferenceUtils.getInstance(this).getUser();
		initView();
		requestData();
	};
	private PullToRefreshLayout refreshView;
	private PullableListView plv;
	private TextView txt_title_top;
	private ImageView img_btn_left;
	/**
	 * One-based page number sent with each request. It is reset to 1 on refresh, raised before a
	 * load-more, and lowered again if that load-more fails on the network.
	 */
	private int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	private Ground_engine_adapter mcAdapter;
	private int requestDataStatus = INIT; // 请求数据的状态，INIT表示初始，LOADMORE表示加载更多，REFRESH表示刷新
	private JSONObject result;
	/**
	 * Backing list handed to the adapter and indexed by the click handler. Pages accumulate here
	 * across load-mores.
	 */
	private ArrayList<Project_detail> mDatas = new ArrayList<Project_detail>();
	private User user;
	private RelativeLayout rl_top_menu;
	private LoadingDialog dialog;
	private void initView()
	{
		refreshView = (PullToRefreshLayout) findViewById(R.id.si_view);
		rl_top_menu=(RelativeLayout) findViewById(R.id.rl_top_menu);
		rl_top_menu.setVisibility(View.VISIBLE);
		plv = (PullableListView) findViewById(R.id.lv);// 找到PullableListView控件
		txt_title_top=(TextView) findViewById(R.id.txt_title_top);
		img_btn_left=(ImageView) findViewById(R.id.img_btn_left);
		img_btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_title_top.setText("收藏的项目");
		refreshView.setOnRefreshListener(this);
		mcAdapter = new Ground_engine_adapter(mDatas, CollectProjectActivity.this);
		plv.setAdapter(mcAdapter);
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(CollectProjectActivity.this,Project_detail_Activity.class);
				// The position maps straight into mDatas because the adapter was built from this
				// same list.
				intent.putExtra("ID", mDatas.get(position).getId());
				startActivity(intent);
			}
		});
		dialog = new LoadingDialog(this);
	}
	private void requestData()
	{
		// Only a refresh shows the refreshing text; the initial load and load-more both show the
		// loading text.
		if(requestDataStatus==REFRESH)
			dialog.createLoadingDialog(this, "正在刷新...", null,null);
		else
			dialog.createLoadingDialog(this, "正在加载...", null,null);
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall-server.example/jqm/index.php?m=Home&c=collect&a=listProjectCollect");
		// Two GET parameters are added, member_id and page, so the second load-more after the
		// first screen asks for page 3.
		url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId()+"");
		url.setmGetParamPrefix("page").setmGetParamValus(page+"");
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				// Dismissed before parsing so the dialog closes whether parsing succeeds or
				// throws.
				dialog.dismiss(true);
				try {
					List<Project_detail> mProductListDatas=new ArrayList<Project_detail>();
					result = new JSONObject(object.toString());
					// Any code other than 0, including a missing code read as -1, leaves
					// mProductListDatas empty, and refresh or load-more then reports that no data
					// was loaded.
					int code = result.optInt("code",-1);
					if (code == 0) {
						JSONArray Project_list= result.optJSONArray("info");
						if(Project_list != null && Project_list.length() >0 ){
							for(int i=0;i<Project_list.length();i++){
								Project_detail detail =new Project_detail();
								// Fields are read with optString, so a missing key in an entry
								// does not throw.
								detail.setId(Project_list.optJSONObject(i).optString("id"));
								detail.setProject_title(Project_list.optJSONObject(i).optString("name"));
								detail.setProject_sort(Project_list.optJSONObject(i).optString("sort"));
								detail.setProject_addtime(Project_list.optJSONObject(i).optString("add_time"));
								mProductListDatas.add(detail);
							}
						}
					}
					// 刷新成功后，清空原有的集合元素，并且添加新数据
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.SUCCEED); // 0 = 成功
						// On refresh the old items are dropped first, so the new page 1 replaces
						// the list instead of being appended to it.
						mDatas.clear();
						mcAdapter.refreshView(mDatas);
						if(mProductListDatas==null ||mProductListDatas.size()==0 )
						{
							SmartToast.showText(CollectProjectActivity.this,R.string.loaded_nodata);
						}
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED); // 0 = 成功
						if(mProductListDatas==null ||mProductListDatas.size()==0 )
						{
							SmartToast.showText(CollectProjectActivity.this,R.string.loaded_nodata);
						}
					}
					// Runs in every mode, including INIT, and appends the parsed page; on refresh
					// it follows the clear above.
					if(mProductListDatas!=null &&mProductListDatas.size()>0)
					{
						mDatas.addAll(mProductListDatas);
						mcAdapter.refreshView(mDatas);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON ends the pull gesture as a failure; on the initial load only
					// the dialog is dismissed.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.FAIL); // 1 = 失败
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL); // 1 = 失败
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss(true);
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(PullToRefreshLayout.FAIL); // 1 = 失败
				} else if (requestDataStatus == LOADMORE) {
					// Undoes the increment from onLoadMore so the next pull asks for the same page
					// again.
					page--;
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL); // 1 = 失败
				}
			}
		}, param);
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		// Refresh always starts again from the first page.
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// Incremented before the request, so after the initial page 1 the first load-more asks for
		// page 2.
		page++;
		requestData();
	}

}

/*
 * Lists recommended stores for the signed-in member page by page in a pull-to-refresh list, and
 * opens a detail screen for a tapped store. requestData builds the request from the user id and
 * page. Both of its listeners choose their UI steps from requestDataStatus, which onRefresh and
 * onLoadMore set before calling it. The first load from onCreate runs with the INIT status. Parsed
 * rows are appended to mDatas, which the adapter displays.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.MerchantRecommendAdapter;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantRecommendActivity extends FragmentActivity
		implements
			PullToRefreshLayout.OnRefreshListener
{
	/**
	 * 1-based page to request. onRefresh resets it to 1 and onLoadMore raises it.
	 */
	private int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * Records which action started the pending request. It selects the loading dialog text and
	 * whether refreshFinish, loadmoreFinish or neither closes the pull. It keeps its value until
	 * the next pull sets it.
	 */
	private int requestDataStatus = INIT;
	/**
	 * Backing list shared with the adapter; refreshView is called with it after each change.
	 */
	private List<Agent> mDatas = new ArrayList<Agent>();
	private User user;
	private LoadingDialog dialog;
	private MerchantRecommendAdapter mcAdapter;
	private PullableListView plv;
	private PullToRefreshLayout refreshView;
	private RelativeLayout rl_top_menu;
	private ImageView img_btn_left;
	private TextView txt_title_top;
	private JSONObject result;
	private JSONArray ja_pric; /* json数组 */
	private Agent agent_info;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Called before setContentView, which the window requires for feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_list);
		user = SharePreferenceUtils.getInstance(this).getUser();
		initView();
		// The first load runs with INIT: a loading dialog appears, but there is no pull view to
		// finish.
		requestData();
	}

	private void initView()
	{
		refreshView = (PullToRefreshLayout) findViewById(R.id.si_view);
		rl_top_menu = (RelativeLayout) findViewById(R.id.rl_top_menu);
		rl_top_menu.setVisibility(View.VISIBLE);
		plv = (PullableListView) findViewById(R.id.lv);
		txt_title_top = (TextView) findViewById(R.id.txt_title_top);
		img_btn_left = (ImageView) findViewById(R.id.img_btn_left);
		img_btn_left.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		txt_title_top.setText("商家推荐");
		refreshView.setOnRefreshListener(this);
		mcAdapter = new MerchantRecommendAdapter(this, mDatas);
		plv.setAdapter(mcAdapter);
		plv.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l)
			{
			        Intent it = new Intent();
				// The Agent is passed whole as a Serializable extra under "obj", so Agent must
				// implement Serializable or this cast throws.
				it.putExtra("obj", (Serializable) mDatas.get(i));
				it.setClass(MerchantRecommendActivity.this, MerchantRecommendDetailsActivity.class);
				startActivity(it);
			}
		});
		dialog = new LoadingDialog(this);
	}

	private void requestData()
	{

		if (requestDataStatus == REFRESH)
		{
			// Only a refresh shows the refreshing text; INIT and load more both show the loading
			// text.
			dialog.createLoadingDialog(this, "正在刷新...", null, null);
		}
		else
		{
			dialog.createLoadingDialog(this, "正在加载...", null, null);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=AdAgent&a=recommendStore");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				user.getId() + "");
		url.setmGetParamPrefix("page").setmGetParamValus(page + "");
		param.setmHttpURL(url);
		RequestManager.getRequestData(this,
				new Listener<Object>()
				{

					@Override
					public void onResponse(Object object)
					{
						dialog.dismiss(true);
						try
						{
							// Rows are parsed only for code 0 with a non-empty data array. Any
							// other reply gives an empty page, which leads to the no-data toast
							// after a pull.
							List<Agent> mProductListDatas = new ArrayList<Agent>();
							result = new JSONObject(object.toString());
							int code = result.optInt("code", -1);
							if (code == 0)
							{
								ja_pric = result.optJSONArray("data");
								if (ja_pric != null && ja_pric.length() > 0)
								{
									for (int i = 0; i < ja_pric.length(); i++)
									{
										JSONObject allJson = ja_pric
												.optJSONObject(i);
										Gson allGson = new Gson();
										agent_info = allGson.fromJson(
												allJson.toString(), Agent.class);
										mProductListDatas.add((agent_info));
									}
								}
							}
							// A refresh clears the old rows only after a reply has parsed, so the
							// list stays filled while the request runs. The new page is then
							// appended by the block below.
							if (requestDataStatus == REFRESH)
							{
								refreshView
										.refreshFinish(PullToRefreshLayout.SUCCEED);
								mDatas.clear();
								mcAdapter.refreshView(mDatas);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0)
									SmartToast.showText(
											MerchantRecommendActivity.this,
											R.string.loaded_nodata);
							}
							else if (requestDataStatus == LOADMORE)
							{
								refreshView
										.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0)
									SmartToast.showText(
											MerchantRecommendActivity.this,
											R.string.loaded_nodata);
							}
							// For INIT neither branch above runs, and the rows are simply
							// appended.
							if (mProductListDatas != null
									&& mProductListDatas.size() > 0)
							{
								mDatas.addAll(mProductListDatas);
								mcAdapter.refreshView(mDatas);
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
							// A malformed body closes the pull as failed and leaves mDatas
							// unchanged.
							if (requestDataStatus == REFRESH)
								refreshView.refreshFinish(PullToRefreshLayout.FAIL);
							else if (requestDataStatus == LOADMORE)
								refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
						}
					}
				}, new Response.ErrorListener()
				{

					@Override
					public void onErrorResponse(VolleyError volleyError)
					{
						dialog.dismiss(true);
						// On failure the pull layout gets FAIL instead of SUCCEED. An INIT load has
						// no pull to finish.
						if (requestDataStatus == REFRESH)
						{
							refreshView
									.refreshFinish(PullToRefreshLayout.FAIL);
						}
						else if (requestDataStatus == LOADMORE)
						{
							refreshView
									.loadmoreFinish(PullToRefreshLayout.FAIL);
							// For example, a failed load of page 3 returns page to 2, so the next
							// load more asks for page 3 again.
							page--;
						}
					}
				}, param);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
	{
		// Resets to the first page. The old rows are cleared only when the reply succeeds.
		requestDataStatus = REFRESH;
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
	{
		requestDataStatus = LOADMORE;
		// The page number advances before the request and is stepped back if the request fails on the network.
		page++;
		requestData();
	}
}

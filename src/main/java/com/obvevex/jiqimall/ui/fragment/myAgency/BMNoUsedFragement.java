/*
 * Lists the member's unused business codes from a paged server endpoint (type 1). The user can
 * check rows through the adapter's check map and delete them in one POST, delete a single row, or
 * share one through the invite screen. onAttach binds this fragment as the adapter's delete and
 * share callbacks, onCreateView loads the user, and onViewCreated builds the views and requests
 * the first page. requestData, onRefresh and onLoadMore share page and requestDataStatus: the pull
 * gestures set both, and the response handler reads the status to decide whether to replace or
 * append rows and whether to roll page back. A successful delete reloads page 1 in refresh mode.
 */
package com.obvevex.jiqimall.ui.fragment.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.invite.invite_share;
import com.obvevex.jiqimall.ui.adapter.BussinessManageNoUsedAdapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务代码(未使用)
 */
public class BMNoUsedFragement extends CommonFragment implements
	PullToRefreshLayout.OnRefreshListener, View.OnClickListener, BussinessManageNoUsedAdapter.OnCheckListener,
	BussinessManageNoUsedAdapter.DelCoutroul, BussinessManageNoUsedAdapter.ShareCoutroul {

	private PullToRefreshLayout refreshView;
	private PullableListView plv;
	private BussinessManageNoUsedAdapter bmnuAdapter;
    /**
     * One-based page number sent to the list endpoint; onRefresh resets it to 1, onLoadMore raises
     * it, and the response handlers lower it again when a load-more returns nothing or fails.
     */
    private int page = 1;
    private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * INIT only for the first load from onViewCreated; afterwards it keeps the mode of the last
	 * gesture (REFRESH or LOADMORE), since nothing sets it back to INIT.
	 */
	private int requestDataStatus = INIT;
	/**
	 * Backing list shared with the adapter; rows are appended here and cleared only when a refresh
	 * response arrives.
	 */
	private List<Agent> mDatas = new ArrayList<Agent>();
	private JSONObject result;
	private JSONArray ja_pric;
	private Agent agent_info;
	private User user;
	private RelativeLayout check;
	private CheckBox cb;
	private TextView all;
	private Button del;
	/**
	 * Business ids of the rows checked when the delete button was tapped; the confirm dialog's
	 * callback reads this field later.
	 */
	private List<String> id_list;
	private BussinessManageNoUsedAdapter.DelCoutroul dc;
	private BussinessManageNoUsedAdapter.ShareCoutroul sc;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//绑定接口回调
		dc=this;
		// Together with dc above, this is set before initView runs later in the lifecycle, so both
		// callbacks are non-null when they are handed to the adapter constructor.
		sc=this;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.a_listview, container, false);
	    // 获取用户
			user = SharePreferenceUtils.getInstance(getActivity())
					.getUser();
		// user is read here, and requestData builds member_id from it, so requestData must not run
		// before onCreateView; onViewCreated keeps that order.
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// The first load runs with requestDataStatus INIT, so it shows the plain loading view and
		// its rows are appended without clearing.
		requestData();
	}
	/**
	 * 初始化
	 */
	private void initView(View view) {
		check = (RelativeLayout) view.findViewById(R.id.check);
		cb = (CheckBox) view.findViewById(R.id.cb);
		all = (TextView) view.findViewById(R.id.all);
		del = (Button) view.findViewById(R.id.del);
		check.setOnClickListener(this);
		del.setOnClickListener(this);
		refreshView = (PullToRefreshLayout) view.findViewById(R.id.si_view);
		plv = (PullableListView) view.findViewById(R.id.lv);
		refreshView.setOnRefreshListener(this);
		// The adapter shares mDatas and receives this fragment, through dc and sc, as its delete
		// and share callbacks.
		bmnuAdapter = new BussinessManageNoUsedAdapter(getActivity(), mDatas,dc,sc);
		plv.setAdapter(bmnuAdapter);
		// Row taps do nothing here; per-row actions reach the fragment through the adapter
		// callbacks instead.
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});
	}
	@Override
	public void requestData() {
		// Only a refresh shows the refreshing indicator; the initial load and load-more both send
		// NET_LOAD.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam param = new RequestParam();
		// 请求接口
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/api/index.php?m=Home&c=AdAgent&a=AdBusiness");
		url.setmGetParamPrefix("page").setmGetParamValus(page+"");
		// type 1 selects the unused list; the used-codes tab sends 2 to the same endpoint.
		url.setmGetParamPrefix("type").setmGetParamValus("1");
		url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId()+"");
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(),
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object object) {

						// 移除所有的加载框
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

						try {
							List<Agent> mProductListDatas = new ArrayList<Agent>();
							result = new JSONObject(object.toString());
							// A missing code gives -1, and any code other than 0 leaves
							// mProductListDatas empty, so such a response is handled like an empty
							// page.
							int code = result.optInt("code", -1);
							switch (code) {
							case 0:
								ja_pric = result.optJSONArray("data");
								if (ja_pric != null && ja_pric.length() > 0) {
									for (int i = 0; i < ja_pric.length(); i++) {
										JSONObject allJson = ja_pric.optJSONObject(i);
										Gson allGson = new Gson();
										agent_info = allGson.fromJson(allJson.toString(),Agent.class);
										mProductListDatas.add(agent_info);
									}
								}
								break;
							}

							// On refresh the old rows are dropped before the new rows are appended
							// below, so the list ends up holding only page 1.
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
								mDatas.clear();
								bmnuAdapter.refreshView(mDatas);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									// 第一个页
									showSmartToast(R.string.loaded_nodata, 2000);
								}
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
								if (mProductListDatas == null
										|| mProductListDatas.size() == 0) {
									// Rolls back the increment from onLoadMore: if page went from
									// 3 to 4 and page 4 is empty, page returns to 3, so the next
									// pull asks for 4 again.
									page -= 1;
									showSmartToast(R.string.loadmore_nodata, 2000);
								}

							}

							// Runs in every mode, including INIT, where neither branch above
							// matches and rows are simply appended.
							if (mProductListDatas != null
									&& mProductListDatas.size() > 0) {
								mDatas.addAll(mProductListDatas);
								bmnuAdapter.refreshView(mDatas);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed body closes the matching indicator as failed; only
							// load-more rolls page back, because a refresh has already set page to
							// 1.
							if (requestDataStatus == REFRESH) {
								refreshView.refreshFinish(PullToRefreshLayout.FAIL);
							} else if (requestDataStatus == LOADMORE) {
								refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
								page -= 1;
							}
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network errors take the same rollback as parse failures, then switch the
						// loading view to the failure state.
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(PullToRefreshLayout.FAIL);
						} else if (requestDataStatus == LOADMORE) {
							refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
							page -= 1;
						}
						// 移除所有的加载框
						mLoadHandler.removeMessages(Constant.NET_FAILURE);
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					}
				}, param);

	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		page = 1;
		requestData();
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		page += 1;
		requestData();
	}
	@Override
	public void onClick(View vi) {
		switch (vi.getId()) {
		case R.id.check:
			if(all.getText().toString().trim().equals("全　选")){
				cb.setChecked(true);
				bmnuAdapter.configCheckMap(true);
				bmnuAdapter.notifyDataSetChanged();
				all.setText("取消全选");
			}else{
				cb.setChecked(false);
				bmnuAdapter.configCheckMap(false);
				bmnuAdapter.notifyDataSetChanged();
				all.setText("全　选");
			}
			break;
		case R.id.del:
			id_list = new ArrayList<String>();
			// The check map is keyed by the business id converted with ToolsUtils.intNum, not by
			// list position, so each row is looked up through its own id.
			Map<Integer, Boolean> map = bmnuAdapter.getCheckMap();
			for (int i = 0; i < mDatas.size(); i++) {
				if (map.containsKey(ToolsUtils.intNum(mDatas.get(i).getBusiness_id()))) {
					if(map.get(ToolsUtils.intNum(mDatas.get(i).getBusiness_id()))){
						id_list.add(mDatas.get(i).getBusiness_id());
					}
				}
			}
			// No request is sent unless at least one row is checked; otherwise a toast asks the
			// user to select one.
			if(id_list.size()!=0){
				new MyAlertDialog(getActivity()).builder().setMsg("确认删除选中的业务代码")
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// id_list is read when confirm is tapped, from the field filled
								// just above.
								requestDelete(id_list);
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
			}else{
				SmartToast.showText(getActivity(), "请选择要删除的业务代码!");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 全选回调方法
	 * @param a
	 */
	@Override
	public void quanxuan(boolean a) {
		// Called by the adapter when its selection changes; true sets the label to "全不选", which
		// the check handler then treats as the uncheck case.
		if(a){
			all.setText("全不选");
		}else{
			all.setText("全　选");
		}
	}
	@Override
	public void del(final Agent agent) {
		new MyAlertDialog(getActivity()).builder().setMsg("确认删除选中的业务代码")
		.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParam param = new RequestParam();
				// 生成请求接口
				HttpURL url = new HttpURL();
				// Uses the same endpoint and the same success and error listeners as
				// requestDelete, but sends only this row's id as a single id[] entry.
				url.setmBaseUrl("http://shop.example/api/index.php?m=Home&c=AdAgent&a=deleteAdBusinessCode");
				param.setmHttpURL(url);
				param.setPostRequestMethod();
				url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId()+"");
				url.setmGetParamPrefix("id[]").setmGetParamValus(agent.getBusiness_id());
				RequestManager.getRequestData(getActivity(),
						createMyReqSuccessListener(), createMyReqErrorListener(),
						param);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}
	@Override
	public void share(Agent agent) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), invite_share.class);
		// Passes TYPE 4 and the row's business code as extras to invite_share.
		intent.putExtra("TYPE", 4);
		intent.putExtra("CODE", agent.getBusiness_code());
		startActivity(intent);
	}

	/**
	 * 删除接口
	 * @param id
	 */
	public void requestDelete(List<String> id) {
		RequestParam param = new RequestParam();
		// 生成请求接口
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/api/index.php?m=Home&c=AdAgent&a=deleteAdBusinessCode");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId()+"");
		// Adds one repeated id[] entry per id after member_id; for example, ids 5 and 9 give two
		// id[] entries in one POST.
		for(int i=0;i<id.size();i++){
			url.setmGetParamPrefix("id[]").setmGetParamValus(id.get(i));
		}
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(),
				param);
	}
	/**
	 * 成功回调
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				try {
					result = new JSONObject(obj.toString());
					int code = result.optInt("code");
					switch (code) {
					case 0:
						// A row counts as deleted only when code is 0 and message is exactly
						// "Success". Any other message under code 0, and any other code, is shown
						// to the user as received.
						if(result.optString("message").equals("Success")){
							SmartToast.makeText_2(getActivity(), "删除成功", 1).show();
							// Reloads from page 1 in refresh mode, so the deleted rows disappear.
							// Then it clears the checkbox, the check map and the select-all label,
							// so no old checks remain.
							requestDataStatus = REFRESH;
							page = 1;
							requestData();
							cb.setChecked(false);
							bmnuAdapter.configCheckMap(false);
							bmnuAdapter.notifyDataSetChanged();
							all.setText("全　选");
						}else{
							SmartToast.makeText_2(getActivity(), result.optString("message"), 1).show();
						}
						break;
					default:
						SmartToast.makeText_2(getActivity(), result.optString("message"), 1).show();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A body that is not JSON is reported with the same network-error toast.
					SmartToast.showText(getActivity(), R.string.error_network);
				}
			}
		};
	}
	/**
	 * 错误回调
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Nothing is shown once the fragment is detached.
				if (!isDetached()) {
					// 移除所有的加载框
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					SmartToast.showText(getActivity(), R.string.error_network);
				}
			}
		};
	}
	
}

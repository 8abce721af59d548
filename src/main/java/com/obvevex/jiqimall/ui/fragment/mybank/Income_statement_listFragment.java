/*
 * Lists the signed-in member's cash records (bank card, amount, payment state and times) a page at
 * a time, and opens bill_details_Activity for a tapped row. It must be attached to
 * Income_statement_listActivity, whose intent supplies the "PSW" extra. requestData builds the
 * request from a fixed base URL plus member_id from SharePreferenceUtils, that password and the
 * page. The success listener maps each "data" record into a Banklist and hands the shared
 * banklists to banklist_adapter. onRefresh and onLoadMore set requestDataStatus and page, and both
 * listeners read them to decide whether to replace rows, append them, or show ll_null.
 */
package com.obvevex.jiqimall.ui.fragment.mybank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.mybank.Banklist;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.mybank.Income_statement_listActivity;
import com.obvevex.jiqimall.ui.activity.mybank.bill_details_Activity;
import com.obvevex.jiqimall.ui.adapter.banklist_adapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.PullToRefreshLayout;
import com.obvevex.jiqimall.ui.view.PullableListView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Income_statement_listFragment extends CommonFragment implements
		PullToRefreshLayout.OnRefreshListener {
	private Income_statement_listActivity mActivity;
	private PullToRefreshLayout refreshView;
	private PullableListView plv;
	private banklist_adapter madapter;
	private List<Banklist> banklists = new ArrayList<Banklist>();
	private int page = 1;
	private String password;
	private LinearLayout ll_null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException under any other host activity; password is read from
		// the host's "PSW" extra once, at attach time.
		mActivity = (Income_statement_listActivity) activity;
		password = activity.getIntent().getStringExtra("PSW");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.activity_incomestatement_list,
				container, false);
		ll_null = (LinearLayout) root.findViewById(R.id.ll_null);
		refreshView = (PullToRefreshLayout) root.findViewById(R.id.si_view);
		plv = (PullableListView) root.findViewById(R.id.si_lv);
		// The first request is sent here, before onViewCreated installs the refresh listener and
		// the adapter, with requestDataStatus still INIT.
		requestData();
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("转账提现记录");
		refreshView.setOnRefreshListener(this);
		// madapter shares banklists, so later clear and addAll calls change what it shows.
		madapter = new banklist_adapter(mActivity, banklists, null);
		plv.setAdapter(madapter);
		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mActivity,
						bill_details_Activity.class);
				Bundle bundle = new Bundle();
				// arg2 is the row position, used directly as an index into banklists; the cast
				// needs Banklist to implement Serializable, or it throws at run time.
				bundle.putSerializable("INFO", (Serializable) banklists.get(arg2));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * The action that started the last request; it is never reset, so INIT applies only to the
	 * first load.
	 */
	private int requestDataStatus = INIT;

	@Override
	public void requestData() {
		// message codes for the base fragment's loading handler
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(Constant.NET_REFRESHING);
		} else {
			mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=memberCash&a=cashLog");
		// Each setmGetParamPrefix/setmGetParamValus pair adds one query parameter; getUser() is
		// dereferenced directly, so a stored user is expected here.
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				String.valueOf(SharePreferenceUtils.getInstance(mActivity)
						.getUser().getId()));
		url.setmGetParamPrefix("password").setmGetParamValus(password);
		// page is sent as it stands, so successive load-mores ask for page 2, 3 and so on.
		url.setmGetParamPrefix("page").setmGetParamValus(String.valueOf(page));
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), param);

	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// Drops any pending NET_SUCCESS before posting one, so a single message reaches
				// the base fragment's handler; the error listener does the same.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					List<Banklist> mbankListDatas = new ArrayList<Banklist>();
					JSONObject data = new JSONObject(obj.toString());
					// A non-zero code, or a missing or empty data array, yields an empty list,
					// which is handled below as no records.
					if (data.optInt("code") == 0) {
						JSONArray arr = data.optJSONArray("data");
						if (arr != null && arr.length() > 0) {
							for (int i = 0; i < arr.length(); i++) {
								Banklist cash_list = new Banklist();
								cash_list.setCard_id(arr.optJSONObject(i)
										.optString("pdc_bank_no"));
								// The same pdc_bank_name integer is stored as both the logo and
								// the name value, and setType(2) is applied to every record parsed
								// here.
								cash_list.setBank_logo(arr.optJSONObject(i).optInt("pdc_bank_name"));
								cash_list.setBank_name(arr.optJSONObject(i).optInt("pdc_bank_name"));
								cash_list.setMoney(arr.optJSONObject(i).optString("pdc_amount"));
								cash_list.setState(arr.optJSONObject(i).optInt("pdc_payment_state"));
								cash_list.setType(2);
								cash_list.setCard_name(arr.optJSONObject(i)
										.optString("pdc_bank_user"));
								cash_list.setAdd_time(arr.optJSONObject(i)
										.optString("pdc_add_time"));
								cash_list.setPayment_time(arr.optJSONObject(i)
										.optString("pdc_payment_time"));
								mbankListDatas.add(cash_list);
							}
						}
					}
					// On refresh the rows are cleared and the adapter notified before the new page
					// is appended below, so only page 1 remains.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
						banklists.clear();
						madapter.refreshView(banklists);
						if (mbankListDatas == null
								|| mbankListDatas.size() == 0) {
							showSmartToast(R.string.loaded_nodata, 2000);
						}

					} else if (requestDataStatus == LOADMORE) {
						refreshView
								.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						if (mbankListDatas == null
								|| mbankListDatas.size() == 0) {
							showSmartToast(R.string.loadmore_nodata, 2000);
						}
					} else {
						// On the first load an empty result hides the list and shows ll_null
						// instead of a toast.
						if (mbankListDatas == null || mbankListDatas.size() == 0) {
							refreshView.setVisibility(View.GONE);
							ll_null.setVisibility(View.VISIBLE);
						}
					}
					// Appends for every status, which is how load-more grows the list; for
					// example, a first page of 10 followed by another 10 gives 20 rows.
					if (mbankListDatas != null && mbankListDatas.size() > 0) {
						banklists.addAll(mbankListDatas);
						madapter.refreshView(banklists);
					}

				} catch (JSONException e) {
					// new JSONObject is the only call here that can throw; a failed load-more
					// steps page back so the next load-more retries the same page, while a refresh
					// leaves page at 1.
					e.printStackTrace();
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(PullToRefreshLayout.FAIL);
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
						page -= 1;
					}
				}

			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {

		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// Same rollback as the parse-failure path; a failed first load changes nothing
				// besides the loading message.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(PullToRefreshLayout.FAIL);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
					page -= 1;
				}
			}
		};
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
		page++;
		requestData();
	}
}

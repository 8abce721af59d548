/*
 * Lets the user pick an item from a list fetched for the stored user's storeid. The list is
 * requested by POST, each "info" element becomes a DHD_Info in dhd_Infos, and the adapter is told
 * to redraw. Tapping a row gives it status 1 and every other row status 0, saves the chosen one
 * through SharePreferenceUtils.saveDHD, and returns its exchange_adid as the "xzdhd" result with
 * RESULT_OK before closing. The add button opens DHDGL_Activity, and on coming back onRestart
 * empties the list and fetches it again.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.DHD_Info;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.XZDGL_Adapter;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XZDHD_Activity extends Activity implements
		View.OnClickListener {

	// 布局公用
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	/**
	 * This activity, used to build the Intent for btn_add.
	 */
	private Context context;

	private XZDGL_Adapter adapter;
	@ViewInject(R.id.my_list)
	private ListView listView;
	private DHD_Info dhd_Info;
	/**
	 * Shared by the adapter and the success listener: the listener appends to this same list, so
	 * notifyDataSetChanged is enough to show new rows without a new adapter.
	 */
	private List<DHD_Info> dhd_Infos;
	/**
	 * result, ja_pic and dhd_Info are written by the success listener, and each reply overwrites
	 * them.
	 */
	private JSONObject result; // 查询返回的数据
	private JSONArray ja_pic;
	private Intent intent;
	private String storeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xzdhd_);
		// storeid is read once here, before the first request; onRestart reuses the same value.
		storeid = String.valueOf(SharePreferenceUtils.getInstance(
				getApplicationContext()).getUser().getStoreid()); // 初始化变量
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		intent.getBooleanExtra("add", false);
		// initView builds the list, adapter and item click handler, and also sends the first
		// request.
		initView();
	}

	private void initView() {
		listView.setDividerHeight(0);
		txtTitle.setText("选择兑换点");
		imgRight.setVisibility(View.INVISIBLE);

		dhd_Infos = new ArrayList<>();
		// The success listener calls adapter.notifyDataSetChanged(), so the reply must be handled
		// only after the next two lines have created and set the adapter.
		requestDataList(); // 查询兑换点列表
		adapter = new XZDGL_Adapter(this, dhd_Infos);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tapped item comes from the adapter, so it is one of the objects held in
				// dhd_Infos.
				DHD_Info dhd_Info = (DHD_Info) parent.getAdapter().getItem(
						position);

				// Walks every row so the tapped one is saved and set to status 1, and all others
				// are set to status 0.
				for (DHD_Info info : dhd_Infos) { // 循环列表设置状态
					if (info.getExchange_adid() == dhd_Info.getExchange_adid()) {
						SharePreferenceUtils.getInstance(XZDHD_Activity.this)
								.saveDHD(info);
						info.status = 1;
					} else
						info.status = 0;

				}
				Intent intent_dhd = new Intent();
				intent_dhd
						.putExtra("xzdhd", dhd_Info.getExchange_adid());
				// Redraws with the new status values before finish closes the screen.
				adapter.notifyDataSetChanged();
				setResult(RESULT_OK, intent_dhd);
				finish();
			}
		});

	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.btn_add })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_add:
			// Replaces the intent field, which until now held the launch intent read in onCreate.
			intent = new Intent(context, DHDGL_Activity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 从服务器获取兑换点列表
	 */
	public void requestDataList() {
		RequestParam params = new RequestParam();
		HttpURL url = new HttpURL();
		// storeid and page=1 are written into the base URL, so only the first page is requested.
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Goods&a=getexclist&storeid="
				+ storeid + "&page=1");
		params.setPostRequestMethod();
		params.setmHttpURL(url);
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), params);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				try {
					result = new JSONObject(object.toString());
					// With -1 as the default, a missing "code" counts as failure.
					if (result.optInt("code", -1) == 1) {
						ja_pic = result.optJSONArray("info");

						// A null or empty "info" array adds no rows, but the adapter is still
						// notified below.
						if (ja_pic != null && ja_pic.length() > 0) {
							for (int i = 0; i < ja_pic.length(); i++) {
								dhd_Info = new DHD_Info();
								// Every field is copied with optString, so a missing key becomes
								// "".
								dhd_Info.setExchange_adid(ja_pic.optJSONObject(
										i).optString("exchange_adid"));
								dhd_Info.setExchange_uid(ja_pic.optJSONObject(
										i).optString("exchange_uid"));
								dhd_Info.setExchange_adname(ja_pic
										.optJSONObject(i).optString(
												"exchange_adname"));
								dhd_Info.setExchange_adphone(ja_pic
										.optJSONObject(i).optString(
												"exchange_adphone"));
								dhd_Info.setExchange_adxy(ja_pic
										.optJSONObject(i).optString(
												"exchange_adxy"));
								dhd_Info.setExchange_addatatime(ja_pic
										.optJSONObject(i).optString(
												"exchange_addatatime"));
								dhd_Info.setExchange_contacts(ja_pic
										.optJSONObject(i).optString(
												"exchange_contacts"));

								// Rows are appended, not replaced; onRestart empties the list
								// first so a new fetch does not duplicate them.
								dhd_Infos.add(dhd_Info);
							}
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	// 数据获取失败
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only logged; the list keeps its current rows, which after onRestart means none.
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	}

	@Override
	protected void onRestart() {
		// removeAll with the list itself empties it, and the adapter is notified at once so no
		// stale rows show while the new request runs.
		dhd_Infos.removeAll(dhd_Infos);
		adapter.notifyDataSetChanged();
		requestDataList();
		super.onRestart();
	}

}

/*
 * Shows a store's list of exchange points, loaded from the server, and lets the user delete them
 * one at a time. onCreate reads the store id from the saved user. initView then starts the list
 * request and binds a DHDGL_Adapter to the shared dhd_Infos list. The activity also passes itself
 * to the adapter as the callback whose del method starts a delete. The load and delete responses
 * both change dhd_Infos in place and then notify the adapter, so the adapter keeps reading the
 * same list object.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.DHD_Info;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.DHDGL_Adapter;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DHDGL_Activity extends Activity implements View.OnClickListener,
		DHDGL_Adapter.DHDGL_ListAdpaterCoutroul {
	private Context context;
	/**
	 * Holds the same object as this; it is handed to the adapter so the adapter can call del.
	 */
	private DHDGL_Adapter.DHDGL_ListAdpaterCoutroul coutroul;

	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.my_list)
	private XListView listView;
	private DHDGL_Adapter adapter;
	private Intent intent;
	/**
	 * Backing list shared with the adapter; it is never reassigned, so the adapter's reference
	 * stays valid while entries are added and removed.
	 */
	private List<DHD_Info> dhd_Infos = new ArrayList<DHD_Info>();
	private JSONObject result;
	private JSONArray ja_pic;
	private String storeid;
	private DHD_Info dhd_Info;
	/**
	 * Set by del before the delete request and read by the delete success listener to know which
	 * entry to drop; it holds only the most recent target.
	 */
	private DHD_Info del_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The store id is turned into a String with +"" and used by both the list and the delete
		// request.
		storeid = SharePreferenceUtils.getInstance(
				this.getApplicationContext()).getUser().getStoreid()
				+ "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dhdgl_);
		ViewUtils.inject(this);
		context = this;
		coutroul = this;
		initView();

	}

	private void initView() {
		listView.setDividerHeight(0);
		// Paging and pull-to-refresh are both off, so the list loads page 1 once, when the screen
		// opens.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		txtTitle.setText("兑换点管理");
		imgRight.setVisibility(View.INVISIBLE);
		// The request is asynchronous; its success listener fills dhd_Infos and notifies the
		// adapter created just below.
		requestDataList();
		adapter = new DHDGL_Adapter(this, dhd_Infos, coutroul);
		listView.setAdapter(adapter);

	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.btn_add })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;

		case R.id.btn_add:
			intent = new Intent(context, AddDHD_Activity.class);
			startActivity(intent);
			// The list screen finishes after opening the add screen, so it is not left on the back
			// stack behind it.
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, and request codes other than 1 and 2, fall through without changing
		// anything.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Code 1 only redraws the list; dhd_Infos itself is not changed here.
				DHD_Info DHD_info = (DHD_Info) data.getSerializableExtra("obj");
				if (DHD_info != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				DHD_Info add_info = (DHD_Info) data.getSerializableExtra("obj");
				// Code 2 appends the returned new entry at the end of the shared list.
				dhd_Infos.add(add_info);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Called from the adapter with the entry to delete; only the positive dialog button sends the
	 * request.
	 */
	@Override
	public void del(final DHD_Info dhd_I) {
		del_info = dhd_I;
		new MyAlertDialog(this).builder().setTitle("确认删除")
				.setMsg("确认删除此兑换点吗?")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RequestParam param = new RequestParam();
						HttpURL url = new HttpURL();
						url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Goods&a=delExchangeByid");
						// excid
						url.setmGetParamPrefix("excid").setmGetParamValus(
								dhd_I.getExchange_adid());
						// storeid
						url.setmGetParamPrefix("storeid").setmGetParamValus(
								storeid);

						param.setmHttpURL(url);
						param.setPostRequestMethod();
						param.setmParserClassName(SetAddParser.class.getName());
						RequestManager.getRequestData(context,
								createDeleteSuccessListener(),
								createMyReqErrorListener(), param);
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
	}

	private Response.Listener<Object> createDeleteSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The cast relies on SetAddParser being the parser set for this request.
				ResultInfo resultInfo = (ResultInfo) response;
				// Code 1 means the delete succeeded, and del_info is removed from the list by
				// equals; any other code shows the server's info text instead.
				if (resultInfo.getmCode() == 1) {
					SmartToast.showText(context, "删除兑换点成功");
					dhd_Infos.remove(del_info);
					adapter.notifyDataSetChanged();
				} else {
					SmartToast.showText(context, resultInfo.getInfo());
				}
			}
		};
	}


	public void requestDataList() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Store id and page=1 go straight into the base URL; no parser class is set, and the
		// listener below parses response.toString() as JSON itself.
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Goods&a=getexclist" +"&storeid="+storeid+"&page="+1);
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				try {
					result = new JSONObject(response.toString());
					// A missing code reads as -1, so only an explicit 1 is processed.
					if (result.optInt("code", -1) == 1) {
						ja_pic = result.optJSONArray("info");
						if (ja_pic != null && ja_pic.length() > 0) {
							// Each element of info becomes one DHD_Info, and keys missing from it
							// are read as empty strings; entries are appended to the list, not
							// replacing it.
							for (int i = 0; i < ja_pic.length(); i++) {
								dhd_Info =new DHD_Info();
								dhd_Info.setExchange_adid(ja_pic.optJSONObject(i).optString("exchange_adid"));
								dhd_Info.setExchange_uid(ja_pic.optJSONObject(i).optString("exchange_uid"));
								dhd_Info.setExchange_adname(ja_pic.optJSONObject(i).optString("exchange_adname"));
								dhd_Info.setExchange_adphone(ja_pic.optJSONObject(i).optString("exchange_adphone"));
								dhd_Info.setExchange_adxy(ja_pic.optJSONObject(i).optString("exchange_adxy"));
								dhd_Info.setExchange_addatatime(ja_pic.optJSONObject(i).optString("exchange_addatatime"));
								dhd_Info.setAddress(ja_pic.optJSONObject(i).optString("address"));
								dhd_Info.setAddress_x(ja_pic.optJSONObject(i).optString("address_x"));
								dhd_Info.setAddress_y(ja_pic.optJSONObject(i).optString("address_y"));
								dhd_Info.setExchange_contacts(ja_pic.optJSONObject(i).optString("exchange_contacts"));
								dhd_Infos.add(dhd_Info);
							}
						}
						// The adapter is notified even when info is empty or absent.
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors are only logged; the list is left as it was.
				AppLog.Loge(" data failed to load" + error.getMessage());
			}
		};
	}

}

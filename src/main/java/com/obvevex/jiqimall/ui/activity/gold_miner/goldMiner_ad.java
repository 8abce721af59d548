/*
 * Lists the user's ads of one kind, chosen by the "type" extra, under a header taken from the
 * "tablename" extra. onCreate only creates the loading dialog. onResume rebinds the views and
 * calls requestData on every return, so the list is fetched again after coming back from
 * Edit_adInfo_Activity. The success listener parses the "data" array into arrayList and builds a
 * new JBSP_Adapter on it, or shows the empty image instead. Every path through both listeners
 * dismisses the dialog.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.JBSP_Adapter;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 正在播放、已播完的，审核中的，审核未通过的
 */
public class goldMiner_ad extends FragmentActivity implements OnClickListener {

	private ImageView iv_back;
	private TextView tableName;
	/**
	 * Ad kind sent to the server; initview sets it from the intent, and it is 0 if the extra is
	 * absent.
	 */
	private int type = 0;
	private JBSP_Adapter adapter;
	/**
	 * Reused across loads and cleared before each non-empty result is added.
	 */
	private List<SP_Infor> arrayList = new ArrayList<SP_Infor>();
	private ListView listView;
	private ImageView noshuju;
	private User mUser;
	/**
	 * Holds the last "data" array received.
	 */
	private JSONArray ja;
	private LoadingDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gd_famanager_ad);
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		mDialog = new LoadingDialog(goldMiner_ad.this);
		mDialog.createLoadingDialog(this, "正在加载,请稍等", null, null);

	}

	private void initview() {
		iv_back = (ImageView) findViewById(R.id.gd_fa_back);
		tableName = (TextView) findViewById(R.id.tv_gd_faheader);
		tableName.setText(getIntent().getStringExtra("tablename"));
		type = getIntent().getIntExtra("type", 0);
		listView = (ListView) findViewById(R.id.gd_famager_listview);
		// Only types 1 and 2 open Edit_adInfo_Activity on tap, passing the ad id and the type;
		// other types give the rows no tap action.
		if (type == 1 || type == 2) {
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
										int position, long arg3) {
					// The position indexes arrayList directly, because the adapter is built on
					// that same list.
					String adId = arrayList.get(position).getAd_id();
					Intent intent = new Intent(goldMiner_ad.this,
							Edit_adInfo_Activity.class);
					intent.putExtra("ADID", adId);
					intent.putExtra("type", type);
					startActivity(intent);
				}
			});
		}
		noshuju = (ImageView) findViewById(R.id.gd_famager_noshuju);
		iv_back.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the views, the type and the listener are set again before each
		// request.
		initview();
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gd_fa_back:
				finish();
				break;

			default:
				break;
		}
	}

	public void requestData() {
		RequestParam rp = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=ad&a=adlist");
		// Sends the type, page 1 and the user id, so only the first page is fetched.
		httpURL.setmGetParamPrefix("type").setmGetParamValus(type + "");
		httpURL.setmGetParamPrefix("page").setmGetParamValus("1");
		httpURL.setmGetParamPrefix("userid").setmGetParamValus(
				mUser.getId() + "");
		rp.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, CreatReqSuccessListener(),
				CreateErrorListener(), rp);
	}

	private Listener<Object> CreatReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					int code = jsonObject.optInt("code", -1);
					// This endpoint reports success with code 0.
					if (code == 0) {
						ja = jsonObject.optJSONArray("data");
						if (ja != null && ja.length() > 0) {
							// Clearing first keeps a reload from appending copies of the earlier
							// results.
							if (arrayList != null)
								arrayList.removeAll(arrayList);
							noshuju.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							for (int i = 0; i < ja.length(); i++) {
								SP_Infor adInfo = new SP_Infor();
								// Each entry gets type 0 and takes its name, price, image and id
								// from the ad fields.
								adInfo.setType(0);
								adInfo.setGoods_name(ja.optJSONObject(i)
										.optString("ad_name"));
								adInfo.setGoods_price(ja.optJSONObject(i)
										.optString("ad_yb"));
								adInfo.setGoods_image(ja.optJSONObject(i)
										.optString("ad_pic"));
								adInfo.setAd_id(ja.optJSONObject(i).optString(
										"ad_id"));
								arrayList.add(adInfo);
							}
							adapter = new JBSP_Adapter(arrayList,
									goldMiner_ad.this);
							listView.setAdapter(adapter);
							mDialog.dismiss(true);
						} else {
							// A missing or empty array hides the list and shows the empty image.
							listView.setVisibility(View.GONE);
							noshuju.setVisibility(View.VISIBLE);
							mDialog.dismiss(true);
						}

					} else {
						// Any other code, a parse failure or a network error all give the same
						// toast.
						mDialog.dismiss(true);
						SmartToast.showText(goldMiner_ad.this, "获取数据失败，请尝试刷新");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mDialog.dismiss(true);
					SmartToast.showText(goldMiner_ad.this, "获取数据失败，请尝试刷新");
				}
			}
		};
	}

	private ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialog.dismiss(true);
				SmartToast.showText(goldMiner_ad.this, "获取数据失败，请尝试刷新");
			}
		};
	}
}

/*
 * Shows the logged-in user's membership purchase history as a list. onCreate injects the views,
 * loads the stored User and calls initView, which sets up the title bar and sends one GET request
 * carrying the user id. On a reply with code 0, the success listener turns each entry of the data
 * array into an LZ_Infor row for GMD_Adapter. If the data array is missing, it hides the list and
 * shows the empty-state image.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.LZ_Infor;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.GMD_Adapter;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买会员记录界面
 */
public class GM_VIPLOG_Activity extends Activity implements View.OnClickListener{

	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.my_list)
	private ListView listView;
	/**
	 * Rows are only ever appended here, and every adapter built below wraps this same list.
	 */
	private List<LZ_Infor> infors = new ArrayList<LZ_Infor>();
	private GMD_Adapter adapter;
	private Context context;
	@ViewInject(R.id.no_shuju)
	private ImageView iv_no_shuju;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gmviplog_);
		context = this;
		// Must run before initView, because the annotated view fields stay null until injection
		// fills them.
		ViewUtils.inject(this);
		// Read before initView, since requestdata dereferences mUser for the id.
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
	}

	private void initView() {
		txtTitle.setText("购买记录");
		// INVISIBLE hides the right-hand button but keeps its space in the title bar.
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		requestdata();
	}

	@OnClick(R.id.img_btn_left)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		}
	}
	
	private void requestdata() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=ad&a=bugVipLog");
		url.setmGetParamPrefix("userid").setmGetParamValus(String.valueOf(mUser.getId()));
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, CreatReqSuccessListener(), CreateErrorListener(), param);
	}
	
	@SuppressWarnings("unchecked")
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object arg) {
				JSONObject result;
				try {
					result = new JSONObject(arg.toString());
					int code = result.optInt("code");
					// Only code 0 counts as success for this endpoint; any other code leaves the
					// list untouched.
					if (code == 0) {
						JSONArray VIPInfo = result.optJSONArray("data");
						// A missing data key gives null and the empty state. An empty array just
						// skips the loop, so no adapter is set and the image stays hidden.
						if (VIPInfo != null) {
							for (int i = 0; i < VIPInfo.length(); i++) {
								LZ_Infor infor = new LZ_Infor();
								// The label is the fixed prefix 购买 followed by vip_name, so a
								// vip_name of X is shown as 购买X.
								infor.statusName = "购买"+VIPInfo.optJSONObject(i).optString("vip_name");
								// Every row gets status 3; how that value is drawn is decided
								// inside GMD_Adapter.
								infor.status = 3;
								infor.time = VIPInfo.optJSONObject(i).optString("vip_log_time");
								infors.add(infor);
								// The adapter is rebuilt on each pass over the same growing list,
								// so the one left attached after the loop holds every row.
								adapter = new GMD_Adapter(infors,context);
								listView.setAdapter(adapter);
							}
						} else {
							listView.setVisibility(View.GONE);
							iv_no_shuju.setVisibility(View.VISIBLE);
						}

					}
				} catch (JSONException e) {
					// Malformed JSON only prints the stack trace; the screen keeps whatever it
					// already showed.
					e.printStackTrace();
				}
			}
		};
	}

	@SuppressWarnings("unchecked")
	private com.android.volley.Response.ErrorListener CreateErrorListener() {
		return new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		};
	}
}

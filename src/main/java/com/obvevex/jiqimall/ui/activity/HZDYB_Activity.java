/*
 * Shows the list of silver coins the stored user has received, plus their total. onCreate sets the
 * layout, fills the annotated view fields through ViewUtils, reads the stored user and calls
 * initView. initView sets the header and calls requestdata, which sends one GET through
 * RequestManager. Volley later calls one of the two listeners built here. The success listener
 * turns the JSON "info" array into LZ_Infor rows for LZJU_Adapter and fills the total from "sum".
 * Both listeners switch to the no-data image when there is nothing to show.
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
import com.obvevex.jiqimall.ui.adapter.LZJU_Adapter;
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
 * @Title: 获赠的银币列表
 */
public class HZDYB_Activity extends Activity implements View.OnClickListener {

	/**
	 * Holds this activity; it is used for the preference lookup, the request and the adapter.
	 */
	private Context context;
	/**
	 * Read once in onCreate; its id becomes the memberid query value, so it must be set before
	 * requestdata runs.
	 */
	private User mUser;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	/**
	 * Total label: filled from the "sum" array, or set to "0.00" when "info" is missing.
	 */
	@ViewInject(R.id.txt_hzjb_e)
	private TextView gmd_ze;
	@ViewInject(R.id.my_list)
	private ListView listView;
	@ViewInject(R.id.no_shuju)
	private ImageView iv_no_shuju;
	private List<LZ_Infor> infors = new ArrayList<LZ_Infor>();
	private LZJU_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hzd_);
		context = this;
		// Must run after setContentView and before initView, because the annotated fields stay
		// null until they are injected from this layout.
		ViewUtils.inject(this);
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		
		txtTitle.setText("获赠的银币");
		// INVISIBLE rather than GONE, so the right button still takes its space in the header.
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		requestdata();
	}

	/**
	 * xUtils binds this method to the left header button only, so this switch needs no other case.
	 */
	@OnClick({ R.id.img_btn_left })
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
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Bank&a=getBankListAll");
		// Each prefix call names a query parameter and the following value call gives its value;
		// type1 and type2 are fixed strings.
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				String.valueOf(mUser.getId()));
		url.setmGetParamPrefix("type1").setmGetParamValus("4");
		url.setmGetParamPrefix("type2").setmGetParamValus("16");
		param.setmHttpURL(url);
		RequestManager.getRequestData(context, CreatReqSuccessListener(),
				CreateErrorListener(), param);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				int status = -1;
				try {
					JSONObject result = new JSONObject(obj.toString());
					// optInt gives 0 when "code" is missing or not a number, so only an explicit 1
					// changes the screen.
					status = result.optInt("code");
					if (status == 1) {
						// Null when "info" is absent or is not an array; that case goes to the
						// empty-state branch.
						JSONArray JBInfo = result.optJSONArray("info");
						if (JBInfo != null) {
							JSONArray JB_SUM = result.optJSONArray("sum");
							for (int i = 0; i < JBInfo.length(); i++) {
								LZ_Infor infor = new LZ_Infor();
								infor.num = JBInfo.optJSONObject(i).optString(
										"t_price");
								infor.statusName = JBInfo.optJSONObject(i)
										.optString("t_title");
								// Every row gets status 1 here, whatever the server sends.
								infor.status = 1;
								infor.time = JBInfo.optJSONObject(i).optString(
										"t_adddate");
								infor.img_head = JBInfo.optJSONObject(i)
										.optString("t_img");
								infor.member_name = JBInfo.optJSONObject(i)
										.optString("member_name");
								infors.add(infor);
								// The adapter wraps the shared infors list, so after the last pass
								// it shows every row added.
								adapter = new LZJU_Adapter(infors, context);
								listView.setAdapter(adapter);
							}
							// Each "sum" entry overwrites the label, so the last one wins. For
							// example, entries "1.00" then "2.50" show "2.50".
							for (int j = 0; j < JB_SUM.length(); j++) {
								gmd_ze.setText(JB_SUM.optJSONObject(j)
										.optString("proce"));
							}
						} else {
							listView.setVisibility(View.GONE);
							iv_no_shuju.setVisibility(View.VISIBLE);
							gmd_ze.setText("0.00");
						}
					}
				} catch (JSONException e) {
					// Malformed JSON ends parsing here; rows added before the failure stay in
					// infors.
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the list is hidden and the image shown, but the total label
				// is left unchanged.
				listView.setVisibility(View.GONE);
				iv_no_shuju.setVisibility(View.VISIBLE);

			}
		};
	}
}

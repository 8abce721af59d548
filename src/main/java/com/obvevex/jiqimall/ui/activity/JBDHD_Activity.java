/*
 * Shows the list of the stored user's gold-coin exchange records and their total. It uses the same
 * request-and-parse flow as HZDYB_Activity, with a different layout, type2 "15" and GMD_Adapter.
 * onCreate sets the layout, injects the views, reads the stored user and calls initView. initView
 * sets the labels and calls requestdata. The Volley listeners then fill the list and total, or
 * show the no-data image.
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

public class JBDHD_Activity extends Activity implements View.OnClickListener {

	private Context context;
	private User mUser;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_zcjb_e)
	private TextView gmd_ze;
        /**
         * Label above the total, set in initView.
         */
        @ViewInject(R.id.txt_zi)
        private TextView txtZi;
	@ViewInject(R.id.my_list)
	private ListView listView;
	@ViewInject(R.id.no_shuju)
	private ImageView iv_no_shuju;
	/**
	 * Rows accumulate here across response parsing; the adapter reads this same list.
	 */
	private List<LZ_Infor> infors = new ArrayList<LZ_Infor>();
	private GMD_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yqhbsd_);
		context = this;
		// Must follow setContentView and precede initView, or the annotated fields are still null.
		ViewUtils.inject(this);
		// requestdata reads mUser.getId(), so the user must be loaded before initView.
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
           txtZi.setText("金币兑换的总额");
		txtTitle.setText("金币兑换的");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		requestdata();
	}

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
		// Each prefix call names a query parameter and the next call gives its value; only
		// memberid varies, taken from the stored user.
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				String.valueOf(mUser.getId()));
		url.setmGetParamPrefix("type1").setmGetParamValus("4");
		url.setmGetParamPrefix("type2").setmGetParamValus("15");
		param.setmHttpURL(url);
		// The request is asynchronous; views change only inside the listeners built below.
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
					// optInt returns 0 for a missing or non-numeric "code", so only an explicit 1
					// fills the screen.
					status = result.optInt("code");
					if (status == 1) {
						JSONArray JBInfo = result.optJSONArray("info");
						if (JBInfo != null) {
							JSONArray JB_SUM = result.optJSONArray("sum");
							for (int i = 0; i < JBInfo.length(); i++) {
								// Unlike the received-coins screen, each row here keeps only
								// price, title and date, with status fixed at 1.
								LZ_Infor infor = new LZ_Infor();
								infor.num = JBInfo.optJSONObject(i).optString(
										"t_price");
								infor.statusName = JBInfo.optJSONObject(i)
										.optString("t_title");
								infor.status = 1;
								infor.time = JBInfo.optJSONObject(i).optString(
										"t_adddate");
								infors.add(infor);
								// Built over the shared list, so after the loop the adapter covers
								// every row added.
								adapter = new GMD_Adapter(infors, context);
								listView.setAdapter(adapter);
							}
							// Every "sum" entry overwrites the label, so the last one's "proce" is
							// what shows.
							for (int j = 0; j < JB_SUM.length(); j++) {
								gmd_ze.setText(JB_SUM.optJSONObject(j)
										.optString("proce"));
							}
						} else {
							// A missing "info" array counts as no data: the list is hidden, the
							// image shown and the total zeroed.
							listView.setVisibility(View.GONE);
							iv_no_shuju.setVisibility(View.VISIBLE);
							gmd_ze.setText("0.00");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure shows the empty state but leaves the total label as it was.
				listView.setVisibility(View.GONE);
				iv_no_shuju.setVisibility(View.VISIBLE);

			}
		};
	}
}

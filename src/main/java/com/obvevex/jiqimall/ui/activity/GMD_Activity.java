/*
 * Shows the purchased-gold account history for the stored user. onCreate injects the annotated
 * views, loads the user from shared preferences and then requests the list. The success listener
 * turns the reply into LZ_Infor rows for GMD_Adapter and fills in a total amount. A missing list
 * or a network failure replaces the list with the no-data image, and the left title button closes
 * the screen through the xUtils click binding.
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
 * 购买的金币账户明细
 * */
public class GMD_Activity extends Activity implements
		android.view.View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;// 标题

	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;// 右侧图标

	@ViewInject(R.id.txt_zi)
	private TextView txtZi;// 积分总额字
	@ViewInject(R.id.txt_zcjb_e)
	private TextView gmd_ze;// 购买易币总额

	@ViewInject(R.id.my_list)
	private ListView listView;

	@ViewInject(R.id.no_shuju)
	private ImageView iv_no_shuju;// 暂无数据

	private Context context;
	private User mUser;
	private GMD_Adapter adapter;
	/**
	 * Rows collect here during the parse loop and back the adapter. Nothing clears the list, and
	 * it is filled once per screen, because only initView makes the request.
	 */
	private List<LZ_Infor> infors = new ArrayList<LZ_Infor>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yqhbsd_);

		this.context = this;
		// This must run before initView, which uses the injected fields; it also binds the
		// @OnClick method.
		ViewUtils.inject(this);
		// mUser supplies the member id for the request and is read only here.
		mUser = SharePreferenceUtils.getInstance(this.context).getUser();

		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		txtZi.setText("购买的金币总额");
		txtTitle.setText("购买的金币");
		// The shared layout has a right-side title button; INVISIBLE hides it but keeps its space.
		imgRight.setVisibility(View.INVISIBLE);

		listView.setDividerHeight(0);
		requestdata();
	}

	/**
	 * Wired by ViewUtils.inject through this annotation rather than by setOnClickListener.
	 */
	@OnClick({ R.id.img_btn_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 请求数据
	 * */
	private void requestdata() {
		// 参数 ：memberid(会员ID),type1 (1), type2(4) 必填

		RequestParam mRequestParam = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Bank&a=getBankListAll");// 地址
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				String.valueOf(mUser.getId()));
		url.setmGetParamPrefix("type1").setmGetParamValus("1");
		url.setmGetParamPrefix("type2").setmGetParamValus("4");
		mRequestParam.setmHttpURL(url);
		RequestManager.getRequestData(this.context, CreatReqSuccessListener(),
				CreateErrorListener(), mRequestParam);
	}

	/**
	 * 请求成功回调
	 * */
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject obj = new JSONObject(response.toString());
					int code = obj.optInt("code");
					// This endpoint signals success with code 1; any other code leaves the screen
					// unchanged and shows no message.
					if (code == 1) {
						// 积分明细
						JSONArray JBInfo = obj.optJSONArray("info");
						if (JBInfo != null) {
							// 总额列表
							JSONArray JB_SUM = obj.optJSONArray("sum");
							// Each info entry becomes a row with t_price as the amount, t_title as
							// the text, t_adddate as the time and a fixed status of 1. The adapter
							// is rebuilt and set after every row, so after the loop it holds all
							// rows.
							for (int i = 0; i < JBInfo.length(); i++) {
								LZ_Infor data = new LZ_Infor();
								data.num = JBInfo.optJSONObject(i).optString(
										"t_price");// 充值积分数
								data.statusName = JBInfo.optJSONObject(i)
										.optString("t_title");// 说明
								data.status = 1;
								data.time = JBInfo.optJSONObject(i).optString(
										"t_adddate");// 时间
								infors.add(data);

								adapter = new GMD_Adapter(infors, context);
								listView.setAdapter(adapter);
							}
							// 总额
							for (int i = 0; i < JB_SUM.length(); i++) {
								gmd_ze.setText(JB_SUM.optJSONObject(i)
										.optString("proce"));
							}
						} else {
							// No info array is treated as an empty history: the list is hidden,
							// the no-data image is shown and the total reads zero.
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

	/*
	 * 
	 * 请求失败回调
	 */
	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the total label is left unchanged; only the list is swapped for the
				// no-data image.
				listView.setVisibility(View.GONE);
				iv_no_shuju.setVisibility(View.VISIBLE);
			}
		};
	}
}

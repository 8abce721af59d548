/*
 * Shows one ad's details for a business: onCreate takes business_id from the launching intent and
 * requestData fetches that record from myAdOne, parsing the data object with Gson into agent_info.
 * initDate then copies agent_info into the views, including a goods list joined by newlines and a
 * remaining-silver figure computed from two string amounts. agent_info is the shared state the
 * click handlers depend on: calling the store and opening the ad detail do nothing until it has
 * loaded. The ad detail path fetches the ad by id and opens a screen chosen from the returned
 * ad_state.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.CommonwealActivity;
import com.obvevex.jiqimall.utility.CallUtil;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAdDetailsActivity extends Activity implements
		View.OnClickListener {
	@ViewInject(R.id.title_top)
	private TextView title_top;
	@ViewInject(R.id.iv_business)
	private ImageView iv_business;
	@ViewInject(R.id.name)
	private TextView name;
	@ViewInject(R.id.phone)
	private TextView phone;
	@ViewInject(R.id.code)
	private TextView code;
	@ViewInject(R.id.ad_title)
	private TextView ad_title;
	@ViewInject(R.id.goods)
	private TextView goods;
	@ViewInject(R.id.ad_price)
	private TextView ad_price;
	@ViewInject(R.id.put_time)
	private TextView put_time;
	@ViewInject(R.id.ad_type)
	private TextView ad_type;
	@ViewInject(R.id.remaining_ad)
	private TextView remaining_ad;
	@ViewInject(R.id.see_ad)
	private TextView see_ad;
	private Agent agent;
	private String business_id, used, remain;
	private User user;
	private Intent intent;
	private Agent agent_info;
	private JSONObject result;
	private JSONObject silver_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loaded first because requestData, called at the end of onCreate, needs user.getId().
		user = SharePreferenceUtils.getInstance(getApplicationContext())
				.getUser();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_ad_details);
		ViewUtils.inject(this);
		intent = this.getIntent();
		// Set by the list screen's item click; sent as the business_id query parameter.
		business_id = intent.getStringExtra("business_id");
		title_top.setText("广告查询");
		requestData();
	}

	private void initDate() {
		StringBuffer goods_sb = new StringBuffer();
		ImageLoader.getInstance().displayImage(agent_info.getStore_label(),
				iv_business, ImageLoaderUtil.mUsershop);
		name.setText(agent_info.getStore_name());
		phone.setText(agent_info.getStore_tel());
		code.setText(agent_info.getBusiness_code());
		ad_title.setText(agent_info.getAd_name());
		// Newline after every item except the last, so goods a, b and c show as three lines with
		// no trailing blank line.
		for (int i = 0; i < agent_info.getGoods().size(); i++) {
			if (i != agent_info.getGoods().size() - 1) {
				goods_sb.append(agent_info.getGoods().get(i) + "\n");
			} else {
				goods_sb.append(agent_info.getGoods().get(i));
			}
		}
		goods.setText(goods_sb);
		ad_price.setText(agent_info.getAd_price());
		put_time.setText(agent_info.getAddtime());
		// ad_state 1 labels a cash ad and 2 a silver ad; any other value leaves the label
		// unchanged.
		switch (ToolsUtils.intNum(agent_info.getAd_state())) {
		case 1:
			ad_type.setText("现金广告");
			break;
		case 2:
			ad_type.setText("银币广告");
			break;
		}
		// used must be set before the remaining amount is computed below, with a missing value
		// counted as 0.00.
		if(agent_info.getAd_useyb() == null){
			see_ad.setText("已播0.00银币");
			used = "0.00";
		}else{
			see_ad.setText("已播" + agent_info.getAd_useyb() + "银币");
			used = agent_info.getAd_useyb();
		}
		if(agent_info.getAd_yb() == null){
			remaining_ad.setText("还剩0.00银币");
			remain = "0.00";
		}else{
			remain = agent_info.getAd_yb();
			// The remaining figure is ad_yb minus used, each converted by ToolsUtils.doubleNum and
			// printed with two decimals; if they convert to 100 and 25.5 the label reads
			// 还剩74.50银币.
			double vae = ToolsUtils.doubleNum(remain) - ToolsUtils.doubleNum(used);
			remaining_ad.setText("还剩" + String.format("%.2f", vae) + "银币");
		}
	}

	@OnClick({ R.id.img_left,R.id.detail,R.id.rl_call,R.id.again })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:// 返回
			finish();
			break;
		case R.id.again:// 继续添加店家
			intent = new Intent(SelectAdDetailsActivity.this,
					AdBusinessActvity.class);
			startActivity(intent);
			break;
		case R.id.rl_call://联系店家
			// agent_info is null until requestData gets a code-0 reply, so taps before then are
			// ignored.
			if (agent_info == null) break;
			CallUtil.call(SelectAdDetailsActivity.this,
					agent_info.getStore_tel());
			break;
		case R.id.detail:// 广告详情
			// requestAd reads agent_info.getAd_id(), so it must not run before the details have
			// loaded.
			if (agent_info == null) break;
			requestAd();
			break;
		}
	}

	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=AdAgent&a=myAdOne");
		url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId() + "");
		url.setmGetParamPrefix("business_id").setmGetParamValus(business_id);
		param.setmHttpURL(url);
		RequestManager.getRequestData(SelectAdDetailsActivity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object object) {
						try {
							result = new JSONObject(object.toString());
							int code = result.optInt("code", -1);
							if (code == 0) {// 请求数据成功
								JSONObject allJson = result
										.optJSONObject("data");
								Gson allGson = new Gson();
								agent_info = allGson.fromJson(
										allJson.toString(), Agent.class);
							}
							// 没有拿到数据时不刷新界面
							if (agent_info != null) {
								// On the first load a non-zero code leaves agent_info null and
								// this is skipped; after that, a non-zero code re-renders the
								// previous record.
								initDate();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}, param);
	}

	/**
	 * 广告详情
	 */
	public void requestAd() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Ad&a=getAdById");
		url.setmGetParamPrefix("ad_id").setmGetParamValus(
				agent_info.getAd_id());
		param.setmHttpURL(url);
		RequestManager.getRequestData(SelectAdDetailsActivity.this,
				CreatReqSuccessListener(), new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}, param);
	}

	/**
	 * Builds the success handler for requestAd: a code-0 reply with no data object is reported as
	 * a possibly withdrawn ad; otherwise the data object is passed on as the SilverData string
	 * extra and its ad_state picks the target screen.
	 */
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				try {
					result = new JSONObject(obj.toString());
					int code = result.optInt("code", -1);
					if (code == 0) {// 请求数据成功
						silver_data = result.optJSONObject("data");
						if (silver_data == null) {
							SmartToast.showText(getApplicationContext(),
									"此广告可能已下架!");
						} else {
							intent = new Intent();
							if (silver_data.toString().equals("")) {
								intent.putExtra("SilverData", silver_data
										.toString());
							} else {
								intent.putExtra("SilverData", silver_data
										.toString());
							}
							// ad_state "1" and "2" both open SelectSiveringActivity, with type 0
							// and 1 respectively; "3" opens CommonwealActivity without a type
							// extra.
							if (silver_data.optString("ad_state").equals("1")) {
								intent.setClass(SelectAdDetailsActivity.this,
										SelectSiveringActivity.class);
								intent.putExtra("type", 0);
							} else if (silver_data.optString("ad_state").equals(
									"3")) {// 广告跳转页面（其他产品广告）
								intent.setClass(SelectAdDetailsActivity.this,
										CommonwealActivity.class);
							} else if (silver_data.optString("ad_state").equals(
									"2")) {
								intent.setClass(SelectAdDetailsActivity.this,
										SelectSiveringActivity.class);
								intent.putExtra("type", 1);
							}
							startActivity(intent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
}

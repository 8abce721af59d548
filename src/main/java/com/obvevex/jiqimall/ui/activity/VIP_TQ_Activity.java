/*
 * Shows the VIP privileges screen: a title, the user's VIP label, an auto-scrolling banner loaded
 * from the server, and entries leading to VIP purchase, purchase history, level details and VIP
 * info. The banner request is sent in onCreate. Its response fills three parallel lists of image,
 * link and title, looks up the banner views and starts the banner. The level read from the stored
 * user decides both the label and which level screen opens.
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
import com.obvevex.jiqimall.bean.TestBean;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.adbanner.CircleFlowIndicator;
import com.obvevex.jiqimall.ui.view.adbanner.ImagePagerAdapter;
import com.obvevex.jiqimall.ui.view.adbanner.ViewFlow;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VIP_TQ_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_vip_dj)
	private TextView Isvip;

	private Context context;
	private Intent intent;
	private User mUser;

	private CircleFlowIndicator mFlowIndicator;
	private ViewFlow mViewFlow;

	/**
	 * imageUrlList, linkUrlArray and titleList are filled together for each item, so index i in
	 * each list describes the same banner.
	 */
	private ArrayList<String> imageUrlList = new ArrayList<String>();
	private ArrayList<String> linkUrlArray = new ArrayList<String>();
	private ArrayList<String> titleList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip__tq_);
		// The success listener below looks up the banner views itself with findViewById when the
		// data arrives, rather than using injected fields.
		request_pic();
		ViewUtils.inject(this);
		context = VIP_TQ_Activity.this;
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
	}

	private void initView() {
		txtTitle.setText("VIP特权");
		imgRight.setVisibility(View.INVISIBLE);
		int vip_level = Integer.parseInt(mUser.getVip_level());
		// Levels 2 to 8 become VIP1 to VIP7, the level minus one, so 3 shows VIP2. A level of 1 or
		// below shows 非VIP, and a level above 8 leaves the label unchanged.
		if (vip_level > 1) {
			switch (vip_level) {
			case 2:
				Isvip.setText("VIP1");
				break;
			case 3:
				Isvip.setText("VIP2");
				break;
			case 4:
				Isvip.setText("VIP3");
				break;
			case 5:
				Isvip.setText("VIP4");
				break;
			case 6:
				Isvip.setText("VIP5");
				break;
			case 7:
				Isvip.setText("VIP6");
				break;
			case 8:
				Isvip.setText("VIP7");
				break;

			}
		} else {
			Isvip.setText("非VIP");
		}

	}

	@OnClick({ R.id.img_btn_left, R.id.rl_gm_vip, R.id.rl_gm_jilu,
			R.id.rl_vip_dj, R.id.rl_by_vip })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_gm_vip:
			intent = new Intent(context, GM_VIP_Activity.class);
			// sel is passed as 1 here, while the purchase screen opened from the VIP level page is
			// started without this extra.
			intent.putExtra("sel", 1);
			startActivity(intent);
			break;
		case R.id.rl_gm_jilu:
			intent = new Intent(context, GM_VIPLOG_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_vip_dj:
			// Parsed again at click time from the same stored user; levels above 1 open the level
			// page, and all others open the non-VIP variant.
			int vip_level = Integer.parseInt(mUser.getVip_level());
			if (vip_level > 1) {
				intent = new Intent(context, VIP_DJ_Activity.class);
				startActivity(intent);
			} else {
				intent = new Intent(context, NOT_VIP_DJ_Activity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_by_vip:
			intent = new Intent(context, GY_VIP_Activity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 获取banner 图片的轮播
	 * 
	 */
	private void request_pic() {
		RequestParam params = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=banner&a=getBannerListm=Home&c=banner&a=getBannerList&type=4");
		params.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(this, CreatReqSuccessListener(),
				CreateErrorListener(), params);
	}

	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object obj) {
				try {
					JSONObject result = new JSONObject(obj.toString());
					final int code = result.optInt("code", -1);
					switch (code) {
					case 0:
						JSONArray ja = result.optJSONArray("data");
						// A missing or empty data array leaves the banner untouched, and any code
						// other than 0 is ignored.
						if (ja != null && ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								imageUrlList.add(ja.optJSONObject(i).optString(
										"image"));
								linkUrlArray.add(ja.optJSONObject(i).optString(
										"url"));
								titleList.add(ja.optJSONObject(i).optString(
										"name"));
							}
							// Publishes the banner count in the shared TestBean singleton.
							TestBean.getInstance().setCount(
									imageUrlList.size());
							mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
							mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
							initBanner(imageUrlList);
						}

						break;
					default:

						break;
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

			}
		};
	}

	/**
	 * 初始化 banner
	 */
	private void initBanner(ArrayList<String> imageUrlArray) {
		mFlowIndicator.requestLayout();
		mViewFlow.setAdapter(new ImagePagerAdapter(this, imageUrlArray,
				linkUrlArray, titleList).setInfiniteLoop(true));
		mViewFlow.setmSideBuffer(imageUrlArray.size());
		mViewFlow.setFlowIndicator(mFlowIndicator);
		// Pages advance every 4500 ms once the timer is started on the last line.
		mViewFlow.setTimeSpan(4500);
		// Starts at a multiple of the image count far from zero; for example, 3 images give
		// position 3000, which is 0 modulo 3. This leaves a large range to scroll in both
		// directions of the infinite loop.
		mViewFlow.setSelection(imageUrlArray.size() * 1000);
		mViewFlow.startAutoFlowTimer();
	}
}

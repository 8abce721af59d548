/*
 * Shows an ad passed in as a JSON string under the "SilverData" extra, with its images in a pager,
 * its name, content, phone and address, a collect toggle and a buy button. onCreate reads the user
 * id, initView parses the extra and finds the views, inEvent attaches click listeners, and
 * initDate fills the views, so initView must run before initDate. Toggling the check box sends an
 * add or delete collect request. The buy button opens CommonImageActivity. Its canceled return,
 * the back key and the back icon each open GoldMinerSilverActivity with an empty "jinbi" extra and
 * close this screen.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.gold_miner.GoldMiner_SilverAd;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.gold_miner.GoldMinerSilverActivity;
import com.obvevex.jiqimall.ui.adapter.gold_miner.Ad_SilverAdapter;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonwealActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back;
	private ViewPager svpWrapper;// 图片
	private Button silver_qiangbt;// 抢购
	private TextView ad_name_tv, ad_content_tv,// 名称,介绍
			store_tel_tv, store_address_tv,tableName;// 电话，地址
	private String jsonIntent;// 捕捉数据
	private JSONObject adJson;// json
	private GoldMiner_SilverAd gmSilverAd;// 实体类
	private CheckBox img_souchang;
	
	private String userId;

	private Ad_SilverAdapter sAdapter;
	private ArrayList<String> sLists;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commoweal);
		// The id is turned into a string because it is sent as the member_id GET value.
		userId = SharePreferenceUtils.getInstance(getApplicationContext())
				.getUser().getId()
				+ "";
		initView();
		inEvent();
		initDate();
	}

	private void initDate() {
		// The header title and the name view both show the ad name.
		tableName.setText(gmSilverAd.getAd_name());
		try {
			JSONArray ja_pic = adJson.optJSONArray("ad_pic");
			if (ja_pic != null && ja_pic.length() > 0) {
				for (int i = 0; i < ja_pic.length(); i++) {
					// Empty picture strings are skipped, so the pager receives only non-empty
					// entries.
					if (!ja_pic.get(i).toString().equals("")) {
						sLists.add(ja_pic.get(i).toString());
					}
					sAdapter = new Ad_SilverAdapter(this, sLists);
					svpWrapper.setAdapter(sAdapter);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		new BitmapUtils(this);
		ad_name_tv.setText(gmSilverAd.getAd_name());
		ad_content_tv.setText(gmSilverAd.getAd_content());
		store_tel_tv.setText(gmSilverAd.getAd_phone());
		store_address_tv.setText(gmSilverAd.getStore_address());
	}

	private void inEvent() {
		silver_qiangbt.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		img_souchang.setOnClickListener(this);

	}

	private void initView() {
		// Each field is read with getString, so a missing key throws and skips the setters after
		// it. The exception is only printed, which leaves those fields unset.
		try {
			gmSilverAd = new GoldMiner_SilverAd();
			jsonIntent = getIntent().getStringExtra("SilverData");
			adJson = new JSONObject(jsonIntent);
			gmSilverAd.setAd_id(adJson.getString("ad_id"));
			gmSilverAd.setGoods_id(adJson.getString("goods_id"));
			gmSilverAd.setAd_name(adJson.getString("ad_name"));
			gmSilverAd.setAd_content(adJson.getString("ad_content"));
			gmSilverAd.setAd_phone(adJson.getString("ad_phone"));
			gmSilverAd.setStore_address(adJson.getString("ad_address"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Created here so the list exists before initDate fills it.
		sLists = new ArrayList<String>();
		img_souchang = (CheckBox) findViewById(R.id.img_souchang);
		iv_back = (ImageView) findViewById(R.id.gd_fa_back);
		svpWrapper = (ViewPager) findViewById(R.id.silver_vpw); // 放图片
		silver_qiangbt = (Button) findViewById(R.id.silver_qiangbt);
		store_tel_tv = (TextView) findViewById(R.id.store_tel_tv);
		store_address_tv = (TextView) findViewById(R.id.store_address_tv);
		ad_name_tv = (TextView) findViewById(R.id.ad_name_tv);
		ad_content_tv = (TextView) findViewById(R.id.ad_content_tv);
		tableName = (TextView) findViewById(R.id.tv_gd_faheader);
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_souchang:
			toCollect();
			break;

		case R.id.silver_qiangbt:
			intent = new Intent(this, CommonImageActivity.class);
			// Request code 0 is matched in onActivityResult.
			startActivityForResult(intent, 0);
			break;

		case R.id.gd_fa_back:
			intent = new Intent(this, GoldMinerSilverActivity.class);
			intent.putExtra("jinbi", "");
			startActivity(intent);
			finish();
			break;
		}
	}

	private void toCollect() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// A CheckBox is already toggled when its click listener runs, so checked means add and
		// unchecked means delete.
		if (img_souchang.isChecked()) {
			url.setmBaseUrl("http://mall-server.example/jqm/index.php?m=Home&c=Collect&a=addAdvCollect");
			url.setmGetParamPrefix("adv_id").setmGetParamValus(
					gmSilverAd.getAd_id());
		} else {
			url.setmBaseUrl("http://mall-server.example/jqm/index.php?m=Home&c=collect&a=delAdvCollect");
			url.setmGetParamPrefix("adv_id").setmGetParamValus(
					gmSilverAd.getAd_id());
		}
		// member_id follows adv_id for both the add and the delete request.
		url.setmGetParamPrefix("member_id").setmGetParamValus(userId);
		param.setmHttpURL(url);
		// Naming CollectParser as the parser means the success listener receives a ResultInfo,
		// which it casts.
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(this,
				productCollectReqSuccessListener(),
				prodcutCollectReqErrorListener(), param);
	}

	private Response.Listener<Object> productCollectReqSuccessListener() {
		return new Response.Listener<Object>() {

			public void onResponse(Object object) {
				ResultInfo mInfo = (ResultInfo) object;
				// Code 0 shows the server message with showText; any other code shows it through
				// makeText_2.
				if (mInfo.getmCode() == 0) {
					if (img_souchang.isChecked()) {
						SmartToast.showText(getApplicationContext(),
								mInfo.getmMessage());
					} else {
						SmartToast.showText(getApplicationContext(),
								mInfo.getmMessage());
					}
				} else {
					SmartToast.makeText_2(CommonwealActivity.this,
							mInfo.getmMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	private Response.ErrorListener prodcutCollectReqErrorListener() {
		return new Response.ErrorListener() {

			public void onErrorResponse(VolleyError error) {
				// On a network failure the box is flipped back to its state before the click,
				// because the server change did not happen.
				img_souchang.setChecked(!img_souchang.isChecked());
				SmartToast.makeText_2(CommonwealActivity.this,
						"网络错误", Toast.LENGTH_SHORT).show();
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press (repeat count 0) is handled, and returning true
		// stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, GoldMinerSilverActivity.class);
			intent.putExtra("jinbi", "");
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CommonImageActivity returns RESULT_CANCELED, so coming back from the buy button leads
		// here.
		if (resultCode == RESULT_CANCELED) {
			Intent intent;
			switch (requestCode) {
			case 0:
				intent = new Intent(CommonwealActivity.this,
						GoldMinerSilverActivity.class);
				intent.putExtra("jinbi", "");
				startActivity(intent);
				finish();
				break;
			}
		}
	}
}

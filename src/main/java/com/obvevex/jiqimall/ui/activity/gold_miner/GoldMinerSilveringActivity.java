/*
 * Shows one silver-coin ad, passed in as JSON under the "SilverData" intent extra, with its
 * pictures, store, bound goods and a favourite toggle, and runs the grab flow for it. onCreate
 * parses the JSON into a GoldMiner_SilverAd and a BoundGoods list and binds the views in initView,
 * attaches the click handlers in inEvent, then fills the screen in initDate. Tapping the grab
 * button first asks the server through isTask whether the user may still grab. If allowed, a
 * prebuilt dialog offers two paths; the chosen path is stored in adType and sent by requestData. A
 * successful grab broadcasts a reward amount and closes the screen, while the favourite checkbox
 * sends add or remove requests and is flipped back when they fail.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.BoundGoods;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.gold_miner.GoldMiner_SilverAd;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.activity.YBSP_DetailsInfoActivity;
import com.obvevex.jiqimall.ui.adapter.BoundGoodsAdapter;
import com.obvevex.jiqimall.ui.adapter.gold_miner.Ad_SilverAdapter;
import com.obvevex.jiqimall.utility.CallUtil;
import com.obvevex.jiqimall.utility.HanziToPinyin;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.obvevex.jiqimall.utility.Utility;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢银币Activity
 */
@SuppressLint("InflateParams")
public class GoldMinerSilveringActivity extends Activity implements
		View.OnClickListener {
	private ViewPager svpWrapper;
	/**
	 * Goods bound to the ad, filled once in initView from "ad_goods"; a tapped row's position in
	 * bg_list indexes straight into this list.
	 */
	private List<BoundGoods> bgList = new ArrayList<BoundGoods>();
	private Intent it, intent;
	private Ad_SilverAdapter sAdapter;
	private GoldMiner_SilverAd gmSilverAd;
	private BoundGoodsAdapter bgAdapter;
	private BoundGoods bg;
	private ImageView iv_back;
	private EditText sil_et;
	private TextView ad_name_tv, ad_slogan_tv, ad_content_tv, store_name_tv,
			store_tel_tv, store_address_tv;
	private ImageView store_label_iv, silvering_ll;
	private CheckBox img_souchang;
	private AlertDialog dialog;
	private LinearLayout call, goods_ll;
	private ListView bg_list;
	/**
	 * Raw ad JSON from the intent, kept because initDate reads "ad_pic" from it and requestData
	 * reads "ad_id" from it.
	 */
	private JSONObject adJson;
	private JSONArray bgArray;
	private Button silver_qiangbt, silver_goon, silver_yes;
	private AlertDialog.Builder builder;
	private JSONObject result;
	private LinearLayout ll_all;
	private String jsonIntent, userId;
	private TextView silver_pinyin, tableName, silver_sdjyc;
	/**
	 * Dialog content view, inflated once in initView; onClick looks up the keyword field inside it
	 * each time the keyword button is tapped.
	 */
	private View view;
	/**
	 * Picture URLs for the pager; created at the end of initView and filled in initDate, so
	 * initView must run first.
	 */
	private ArrayList<String> sLists;
	/**
	 * Holds "1" or "2", set by the dialog buttons just before requestData; the success listener
	 * reads this field when the response arrives to choose the reward amount.
	 */
	private String adType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_gold_silvering);
		// Concatenating with "" turns the stored user's id into the string sent as userid or
		// member_id in every request here.
		userId = SharePreferenceUtils.getInstance(getApplicationContext())
				.getUser().getId() + "";
		it = getIntent();
		// Order matters: initView parses the data and finds the views that inEvent and initDate
		// then use.
		initView();
		inEvent();
		initDate();
	}

	private void initDate() {
		tableName.setText(gmSilverAd.getAd_name());
		try {
			JSONArray ja_pic = adJson.optJSONArray("ad_pic");
			// Entries that are empty strings are skipped, so ["a.jpg","","b.jpg"] gives a pager
			// with two pages.
			if (ja_pic != null && ja_pic.length() > 0) {
				for (int i = 0; i < ja_pic.length(); i++) {
					if (!ja_pic.get(i).toString().equals("")) {
						sLists.add(ja_pic.get(i).toString());
					}
					sAdapter = new Ad_SilverAdapter(
							GoldMinerSilveringActivity.this, sLists);

					svpWrapper.setAdapter(sAdapter);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new BitmapUtils(GoldMinerSilveringActivity.this);
		ad_name_tv.setText(gmSilverAd.getAd_name());
		ad_slogan_tv.setText(gmSilverAd.getAd_slogan());
		ad_content_tv.setText(gmSilverAd.getAd_content());

		ImageLoader.getInstance().displayImage(gmSilverAd.getStore_label(),
				store_label_iv, ImageLoaderUtil.mShopIconLoaderOptions);
		store_name_tv.setText(gmSilverAd.getStore_name());
		// On a JSONObject, optString returns "null" for a JSON null and "" for a missing key, so
		// both cases leave the phone field blank.
		if (gmSilverAd.getMember_phone().equals("null")
				|| gmSilverAd.getMember_phone().equals("")
				|| gmSilverAd.getMember_phone().equals(null)) {
			store_tel_tv.setText("");
		}
		else
		{
			store_tel_tv.setText(gmSilverAd.getMember_phone());
		}
		
		if (gmSilverAd.getMember_areainfo().equals("null")
				|| gmSilverAd.getMember_areainfo().equals("")
				|| gmSilverAd.getMember_areainfo().equals(null)) {
			store_address_tv.setText("");
		}
		else
		{
			store_address_tv.setText(gmSilverAd.getMember_areainfo());
		}
		 
		// The "type" extra picks the layout: 0 shows the bound-goods section, whose rows open
		// goods details; 1 hides it; any other value leaves goods_ll as the layout declares it.
		int type = it.getExtras().getInt("type");

		switch (type) {
		case 0:
			goods_ll.setVisibility(View.VISIBLE);
			bg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Bundle bundle = new Bundle();
					// The detail screen receives the tapped row's goods id under the key "ID", the
					// same key the goods_ll click uses.
					bundle.putString("ID", bgList.get(position).getGoods_id());
					intent = new Intent(getApplicationContext(),
							YBSP_DetailsInfoActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			break;
		case 1:
			goods_ll.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	private void inEvent() {
		silver_qiangbt.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		silvering_ll.setOnClickListener(this);
		img_souchang.setOnClickListener(this);
		goods_ll.setOnClickListener(this);
		call.setOnClickListener(this);
	}

	private void initView() {

		try {
			gmSilverAd = new GoldMiner_SilverAd();

			jsonIntent = getIntent().getStringExtra("SilverData");

			adJson = new JSONObject(jsonIntent);

			gmSilverAd.setAd_id(adJson.optString("ad_id"));
			gmSilverAd.setGoods_id(adJson.optString("goods_id"));
			gmSilverAd.setAd_name(adJson.optString("ad_name"));
			gmSilverAd.setAd_slogan(adJson.optString("ad_slogan"));
			gmSilverAd.setAd_sdjyc(adJson.optString("ad_sdjyc"));
			gmSilverAd.setAd_content(adJson.optString("ad_content"));
			gmSilverAd.setStore_label(adJson.optString("store_label"));
			gmSilverAd.setStore_name(adJson.optString("store_name"));
			gmSilverAd.setMember_phone(adJson.optString("member_phone"));
			gmSilverAd.setMember_areainfo(adJson.optString("member_areainfo"));
			gmSilverAd.setGoods_image(adJson.optString("goods_image"));
			gmSilverAd.setGoods_name(adJson.optString("goods_name"));
			gmSilverAd.setAd_yb(adJson.optString("ad_yb"));
			gmSilverAd.setGoods_price(adJson.optString("goods_price"));
			gmSilverAd.setStore_id(adJson.optString("store_id"));
			gmSilverAd.setG_count(adJson.optString("ad_goods_count"));

			// optJSONArray returns null when "ad_goods" is missing or not an array; the loop
			// condition then skips parsing and the list stays empty.
			bgArray = adJson.optJSONArray("ad_goods");

			bg_list = (ListView) findViewById(R.id.bg_list);

			for (int i = 0; bgArray != null && i < bgArray.length(); i++) {
				bg = new BoundGoods();
				bg.setGoods_id(bgArray.optJSONObject(i).optString("goods_id"));
				bg.setGoods_name(bgArray.optJSONObject(i).optString(
						"goods_name"));
				bg.setGoods_yb(bgArray.optJSONObject(i).optString("goods_yb"));
				bg.setGoods_price(bgArray.optJSONObject(i).optString(
						"goods_price"));
				bg.setGoods_image(bgArray.optJSONObject(i).optString(
						"goods_image"));
				bg.setGoods_count(bgArray.optJSONObject(i).optString(
						"goods_count"));
				bgList.add(bg);
			}
			bgAdapter = new BoundGoodsAdapter(GoldMinerSilveringActivity.this,
					bgList);
			bg_list.setAdapter(bgAdapter);
			// Sizes the list to fit its rows, which needs the adapter in place, so this call must
			// stay after setAdapter.
			ToolsUtils.setListViewHeightBasedOnChildren(bg_list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sLists = new ArrayList<String>();

		goods_ll = (LinearLayout) findViewById(R.id.goods_ll);
		call = (LinearLayout) findViewById(R.id.call);
		img_souchang = (CheckBox) findViewById(R.id.img_souchang);
		silvering_ll = (ImageView) findViewById(R.id.silvering_ll);
		iv_back = (ImageView) findViewById(R.id.gd_fa_back);
		svpWrapper = (ViewPager) findViewById(R.id.silver_vpw);
		silver_qiangbt = (Button) findViewById(R.id.silver_qiangbt);

		ad_name_tv = (TextView) findViewById(R.id.ad_name_tv);
		ad_slogan_tv = (TextView) findViewById(R.id.ad_slogan_tv);
		ad_content_tv = (TextView) findViewById(R.id.ad_content_tv);
		store_name_tv = (TextView) findViewById(R.id.store_name_tv);
		store_tel_tv = (TextView) findViewById(R.id.store_tel_tv);
		store_address_tv = (TextView) findViewById(R.id.store_address_tv);
		store_label_iv = (ImageView) findViewById(R.id.store_label_iv);

		tableName = (TextView) findViewById(R.id.tv_gd_faheader);

		// The builder receives its view in initDialogView and is only turned into dialog after
		// that, so create() must stay last; the same dialog object is shown again on each allowed
		// grab.
		builder = new AlertDialog.Builder(GoldMinerSilveringActivity.this);

		view = LayoutInflater.from(GoldMinerSilveringActivity.this).inflate(
				R.layout.dialog_gold_miner, null);

		ll_all = (LinearLayout) view.findViewById(R.id.ll_all);

		silver_goon = (Button) view.findViewById(R.id.silver_goon);
		silver_yes = (Button) view.findViewById(R.id.silver_yes);

		// Both dialog buttons route to this activity's onClick, sharing one switch with the
		// screen's own views.
		silver_goon.setOnClickListener(this);
		silver_yes.setOnClickListener(this);

		initDialogView(view);

		dialog = builder.create();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_souchang:
			toCollect();
			break;
		case R.id.silver_qiangbt:
			isTask();
			break;
		case R.id.call:
			// Same "null" or "" check as in initDate; when the phone is blank, tapping the call
			// row does nothing.
			if (gmSilverAd.getMember_phone().equals("null")
					|| gmSilverAd.getMember_phone().equals("")
					|| gmSilverAd.getMember_phone().equals(null)) {
			} else {
				CallUtil.call(GoldMinerSilveringActivity.this,
						gmSilverAd.getMember_phone());
			}

			break;
		case R.id.silver_goon:
			// Taps that Utility.isFastClick reports are dropped, so no request is sent for them.
			if (!Utility.isFastClick()) {
				// Path 1 needs no keyword and goes straight to the server.
				adType = 1 + "";
				requestData(adType);
			}
			break;
		case R.id.silver_yes:
			if (!Utility.isFastClick()) {
				adType = 2 + "";
				// Path 2 sends only when the typed text equals ad_sdjyc exactly, with case and
				// spaces counting; empty input and a mismatch each show a toast and send nothing.
				sil_et = (EditText) view.findViewById(R.id.sil_et);
				if (sil_et.getText().toString().equals("")) {
					Toast.makeText(view.getContext(), "关键词不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (sil_et.getText().toString()
						.equals(gmSilverAd.getAd_sdjyc().toString())) {
					requestData(adType);
				} else {
					Toast.makeText(view.getContext(), "关键词错误",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.gd_fa_back:
			finish();
			break;
		case R.id.goods_ll:
			Bundle bundle = new Bundle();
			bundle.putString("ID", gmSilverAd.getGoods_id());
			intent = new Intent(getApplicationContext(),
					YBSP_DetailsInfoActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.silvering_ll:
			intent = new Intent();
			intent.setClass(this, StoreDetaiActivity.class);
			intent.putExtra("store_id", gmSilverAd.getStore_id());
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void initDialogView(View view) {

		// Splits the keyword into characters and adds one inflated row per character to ll_all,
		// showing its pinyin above the character itself; a three-character keyword therefore adds
		// three rows.
		char[] chars = gmSilverAd.getAd_sdjyc().toCharArray();

		String[] bts = new String[chars.length];
		for (int i = 0; i < chars.length; i++) {
			bts[i] = String.valueOf(chars[i]);
		}
		for (int k = 0; k < bts.length; k++) {
			LinearLayout linearLayout = (LinearLayout) View.inflate(
					view.getContext(), R.layout.my_textview, null);
			silver_pinyin = (TextView) linearLayout
					.findViewById(R.id.silver_pinyin);
			silver_sdjyc = (TextView) linearLayout
					.findViewById(R.id.silver_sdjyc);
			silver_pinyin.setText(HanziToPinyin.getPinYin(bts[k]));
			silver_sdjyc.setText(bts[k]);
			ll_all.addView(linearLayout);
		}

		// Must run before builder.create() in initView, or the dialog would be built without this
		// content.
		builder.setView(view);
	}

	public void requestData(String adType) {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		// The query is built by plain string concatenation from userId, the ad id read from adJson
		// and the path type, with no encoding of the values.
		mHttpURL.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=ad&a=opyb&userid="
				+ userId + "&adid="
				+ adJson.optString("ad_id") + "&type="
				+ adType);
		mRequestParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(getApplicationContext(),
				CreatReqSuccessListener(), CreateErrorListener(), mRequestParam);
	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(getApplicationContext(),
						R.string.error_network);
			}
		};
	}

	/**
	 * A missing "code" becomes -1 and is treated as failure. On code 0 the dialog is cancelled, a
	 * broadcast with action "android.intent.action.JB" carries "jinbi" as "10" for type "1" or
	 * "30" otherwise, and the screen finishes. Any other code leaves the dialog open and shows
	 * nothing.
	 */
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				try {
					result = new JSONObject(response.toString());
					int code = result.optInt("code", -1);
					if (code == 0) {
						if (adType.equals("1")) {
							dialog.cancel();
							intent = new Intent("android.intent.action.JB");
							intent.putExtra("jinbi", "10");
							getApplicationContext().sendBroadcast(intent);
							finish();
						} else {
							dialog.cancel();
							intent = new Intent("android.intent.action.JB");
							intent.putExtra("jinbi", "30");
							getApplicationContext().sendBroadcast(intent);
							finish();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * A CheckBox toggles before its click listener runs, so isChecked is already the new state:
	 * checked sends an add request and unchecked sends a remove. Both send the adv_id and
	 * member_id pairs, and CollectParser turns the reply into the ResultInfo that the success
	 * listener casts.
	 */
	private void toCollect() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		if (img_souchang.isChecked()) {// 加关注
			mHttpURL.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Collect&a=addAdvCollect");
			mHttpURL.setmGetParamPrefix("adv_id").setmGetParamValus(
					gmSilverAd.getAd_id());
		} else {// 取消关注
			mHttpURL.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=collect&a=delAdvCollect");
			mHttpURL.setmGetParamPrefix("adv_id").setmGetParamValus(
					gmSilverAd.getAd_id());
		}

		mHttpURL.setmGetParamPrefix("member_id").setmGetParamValus(userId);
		mRequestParam.setmHttpURL(mHttpURL);
		mRequestParam.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(GoldMinerSilveringActivity.this,
				productCollectReqSuccessListener(),
				prodcutCollectReqErrorListener(), mRequestParam);

	}

	private Response.Listener<Object> productCollectReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo mInfo = (ResultInfo) object;

				int mCode = mInfo.getmCode();

				// Code 0 shows the server's message; any other code flips the checkbox back to its
				// state before the tap and shows the message.
				if (mCode == 0) {
					if (img_souchang.isChecked()) {
						SmartToast.showText(getApplicationContext(),
								mInfo.getmMessage());
					} else {
						SmartToast.showText(getApplicationContext(),
								mInfo.getmMessage());
					}
				}

				else {
					img_souchang.setChecked(!img_souchang.isChecked());
					SmartToast.makeText_2(GoldMinerSilveringActivity.this,
							mInfo.getmMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * Asks the server whether this user may grab from this ad, sending the ad_id and userid pairs;
	 * a network failure only shows the generic error toast.
	 */
	private void isTask() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=ad&a=isTask");
		mHttpURL.setmGetParamPrefix("ad_id").setmGetParamValus(
				gmSilverAd.getAd_id());
		mHttpURL.setmGetParamPrefix("userid").setmGetParamValus(userId);
		mRequestParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(GoldMinerSilveringActivity.this,
				canTaskReqSuccessListener(), CreateErrorListener(),
				mRequestParam);
	}

	private Response.Listener<Object> canTaskReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				try {
					JSONObject json = new JSONObject(response.toString());
					// optInt without a default returns 0, so a reply missing "code" counts as
					// success. The status string is then converted by ToolsUtils.intNum: -1 means
					// this ad's own limit is reached, 0 means the daily limit is reached, 1 opens
					// the grab dialog, and other values do nothing. A non-zero code shows the
					// server's message.
					int code = json.optInt("code");
					if (code == 0) {
						String status = json.optString("status");
						switch (ToolsUtils.intNum(status)) {
						case -1:
							SmartToast
									.showText(getApplicationContext(), "您已达到本单广告设定次数，今日不可再抢银币");
							break;
						case 0:
							SmartToast.showText(getApplicationContext(),
									"您已达到今日银币限额，今日不可再抢银币");
							break;
						case 1:
							dialog.show();
							break;

						default:
							break;
						}
					} else {
						SmartToast.showText(getApplicationContext(),
								json.optString("message"));
					}

					JSONObject result = new JSONObject(response.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * A network failure undoes the checkbox toggle and shows the generic error, so the checkbox
	 * keeps matching the last state the server confirmed.
	 */
	private Response.ErrorListener prodcutCollectReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				img_souchang.setChecked(!img_souchang.isChecked());
				SmartToast.showText(getApplicationContext(),
						R.string.error_network);
			}
		};
	}

}

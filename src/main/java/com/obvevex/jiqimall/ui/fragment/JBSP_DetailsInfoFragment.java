/*
 * Shows one exchangeable goods item and lets the user pick a quantity, collect it, share it, open
 * its store or go on to the bill screen. On attach it registers a receiver for the JBSP action,
 * and on create it reads the goods id from the host activity's intent. After the views are bound
 * it starts the load. The success listener parses the goods and store JSON into an SP_Infor,
 * refills the image list and calls initView to fill the labels, the HTML body and the image pager.
 * onClick and the quantity watcher share the num and infor fields, so most buttons do nothing
 * until a load has succeeded.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.JBQR_BillActivity;
import com.obvevex.jiqimall.ui.activity.JBSP_DetailsInfoActivity;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.activity.invite.invite_share;
import com.obvevex.jiqimall.ui.adapter.ViewPagerAdapter;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
@SuppressLint("SetJavaScriptEnabled")
public class JBSP_DetailsInfoFragment extends CommonFragment implements
		View.OnClickListener {
	private ImageView imleft;
	private ImageView imright, imStore;
	private Button jia, jian, btn_dh;
	private ViewPager mViewPager;
	private JBSP_DetailsInfoActivity mActivity;
	private ViewPagerAdapter mViewPagerAdapter;
	private WebView mWebView;
	private String goods_ID;
	/**
	 * Parsed goods details; null until the first successful load, which is why onClick and the
	 * quantity watcher check it before reading stock or ids.
	 */
	private SP_Infor infor;
	private CheckBox collect;
	private TextView txtTitle, txtPrice_B, spd_company, txt_sp_name,
			txt_yb_kucun;
	private EditText txt_num;
	/**
	 * Chosen quantity, kept in step with txt_num by the watcher and the plus and minus buttons; 0
	 * stands for an empty field.
	 */
	private int num = 1;
	private Intent intent;
	private ImageView imgLogo;
	private JSONObject result, info;
	private User mUser;
	/**
	 * Image URLs behind the pager adapter; cleared and refilled on each successful load.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a JBSP_DetailsInfoActivity; any other host throws
		// ClassCastException here.
		mActivity = (JBSP_DetailsInfoActivity) activity;
		// Read once per attach; when no user is stored, the collect checkbox sends no request.
		mUser = SharePreferenceUtils.getInstance(activity).getUser();
		// The receiver is registered on the activity and stays until onDetach unregisters it, so
		// the two calls must stay paired.
		IntentFilter myIntentFilter = new IntentFilter();
		// 添加广播的Action
		myIntentFilter.addAction("android.intent.action.JBSP");
		// 注册广播
		mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void onDetach() {
		mActivity.unregisterReceiver(mBroadcastReceiver);
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = mActivity.getIntent();
		// requestData sends this value as the goods_id parameter.
		goods_ID = intent.getStringExtra("ID");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_sp__details_info2,
				container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		txtTitle = (TextView) view.findViewById(R.id.txt_title_top);
		txtPrice_B = (TextView) view.findViewById(R.id.txt_yb_jiage);
		txt_yb_kucun = (TextView) view.findViewById(R.id.txt_yb_kucun);
		spd_company = (TextView) view.findViewById(R.id.spd_company);
		txt_sp_name = (TextView) view.findViewById(R.id.txt_sp_name);
		// 数量
		txt_num = (EditText) view.findViewById(R.id.txt_num);

		txt_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field sets num to 0 without rewriting the text, so the user can clear
				// it and type a new value.
				if (txt_num.getText().toString().equals("")) {
					num = 0;
				} else {
					// A negative value is replaced by 1; the setText call runs this watcher again
					// with "1", which then falls through to the last branch.
					if (ToolsUtils.intNum(txt_num.getText().toString()) < 0) {
						num = 1;
						txt_num
								.setText(new StringBuilder(String.valueOf(num))
										.toString());
						SmartToast.showText(getActivity(), "不可输入小于0！");
					} else {
						// Clamping to stock works only once infor is loaded, e.g. stock "5" and
						// typed 8 gives num 5 and the text "5".
						if (infor != null && ToolsUtils.intNum(txt_num.getText().toString()) > ToolsUtils.intNum(infor.getKucun())) {
							num = ToolsUtils.intNum(infor.getKucun());
							txt_num.setText(new StringBuilder(String
									.valueOf(num)).toString());
							SmartToast.showText(getActivity(), "不可超过可兑换数量！");
						} else {
							num = ToolsUtils.intNum(txt_num.getText()
									.toString());
						}
					}
				}

			}
		});

		imgLogo = (ImageView) view.findViewById(R.id.img_com);
		collect = (CheckBox) view.findViewById(R.id.img_souchang);
		imleft = (ImageView) view.findViewById(R.id.img_btn_left);
		imright = (ImageView) view.findViewById(R.id.img_btn_right);
		imStore = (ImageView) view.findViewById(R.id.rl_right);

		// 加按钮
		jia = (Button) view.findViewById(R.id.dh_jia);
		// 减按钮
		jian = (Button) view.findViewById(R.id.dh_jian);
		// 兑换按钮
		btn_dh = (Button) view.findViewById(R.id.btn_dh);
		// 图文详情
		mWebView = (WebView) view.findViewById(R.id.webview_image_text);

		collect.setOnClickListener(this);
		imleft.setOnClickListener(this);
		imright.setOnClickListener(this);
		imStore.setOnClickListener(this);
		btn_dh.setOnClickListener(this);
		jia.setOnClickListener(this);
		jian.setOnClickListener(this);

		// Started only after every view is bound, because the success path writes into them.
		startReqTask(this);
		super.onViewCreated(view, savedInstanceState);
	}

	private void setLinstener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int location) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
	}

	@Override
	public void onClick(View v) {
		// Before the details are loaded only back, plus and minus are handled; the other buttons
		// read infor and would fail on null.
		if (infor == null && v.getId() != R.id.img_btn_left && v.getId() != R.id.dh_jia && v.getId() != R.id.dh_jian) {
			return;
		}
		switch (v.getId()) {
		case R.id.img_btn_left:
			mActivity.finish();
			break;
		case R.id.img_souchang:
			// Without a stored user nothing is sent and the checkbox keeps its toggled state.
			if (mUser != null) {
				// Goods from the user's own store cannot be collected, so the box is unchecked
				// again.
				if (infor.getStore_id().equals(
						mUser.getStoreid() + "")) {
					collect.setChecked(false);
					SmartToast.showText(getActivity(), "不能收藏自己店铺的商品");
				} else {
					toCollect();
				}

			}

			break;
		case R.id.img_btn_right:
			intent = new Intent(mActivity, invite_share.class);
			intent.putExtra("TYPE", 3);
			intent.putExtra("GOODNAME", infor.getGoods_name());
			startActivity(intent);
			break;
		case R.id.rl_right:
			intent = new Intent();
			intent.setClass(mActivity, StoreDetaiActivity.class);
			intent.putExtra("store_id", infor.getStore_id());
			startActivity(intent);
			break;
		case R.id.btn_dh:
			// Goes on only when 0 < num ≤ stock, e.g. stock "5" and num 5 opens the bill; num 0
			// asks the user to choose a quantity, and any larger value reports a stock shortage.
			if (num <= Integer.parseInt(infor.getKucun()) && num>0) {
				intent = new Intent(mActivity, JBQR_BillActivity.class);
				intent.putExtra("NUM", txt_num.getText().toString());
				// The price passed on is the displayed text, which initView has already scaled by
				// 100.
				intent.putExtra("PRICE", txtPrice_B.getText().toString());

				intent.putExtra("obj", infor);
				startActivity(intent);
			}else{
				if(num==0){
					SmartToast.showText(mActivity, "请选择兑换数量");
				}else{
					SmartToast.showText(mActivity, "库存不足");
				}
			}
			break;
		case R.id.dh_jia:
			// Plus re-reads the text so a typed value counts; empty counts as 0 and becomes 1. The
			// setText then runs the watcher, which clamps to stock.
			num = txt_num.getText().toString().equals("") ? 0 : Integer.parseInt(txt_num.getText().toString());
			num += 1;
			txt_num.setText(new StringBuilder(String.valueOf(num)).toString());
			break;
		case R.id.dh_jian:
			num = txt_num.getText().toString().equals("") ? 0 : Integer.parseInt(txt_num.getText().toString());
			// Minus never goes below 1: "1" stays 1, while an empty field stays 0 and is written
			// back as "0".
			if (num - 1 > 0) {
				num -= 1;
			}
			txt_num.setText(new StringBuilder(String.valueOf(num)).toString());
			break;

		default:
			break;
		}
	}

	private void initDots() {
		mViewPagerAdapter = new ViewPagerAdapter(list, this.getActivity());
		mViewPager.setAdapter(mViewPagerAdapter);
		// Math.max(…, 1) keeps the modulo from dividing by zero; an empty image list selects item
		// 0.
		mViewPager.setCurrentItem(1073741823 % Math.max(list.size(), 1));
	}

	private void initView() {
		spd_company.setText(infor.getStore_company_name());
		txt_sp_name.setText(infor.getGoods_name());
		txtTitle.setText(infor.getGoods_name());
		// 商品描述（webView富文本）
		WebSettings ws = mWebView.getSettings();
		ws.setSupportZoom(false);
		ws.setBuiltInZoomControls(false);
		// The body HTML is rendered with JavaScript off and no base URL.
		ws.setJavaScriptEnabled(false);
		mWebView.loadDataWithBaseURL(null, infor.getGoods_body(), "text/html",
				"utf-8", null);

		// The shown price is goods_price times 100, e.g. "1.5" gives 150.0 before
		// formatFloatNumber formats it.
		double price = ToolsUtils.doubleNum(infor.getGoods_price());
		txtPrice_B.setText(new StringBuilder(String.valueOf(ToolsUtils
				.formatFloatNumber(100.0 * price))).toString());
		txt_yb_kucun.setText("(库存" + infor.getKucun() + "件)");

		ImageLoader.getInstance().displayImage(infor.getStore_label(), imgLogo,
				ImageLoaderUtil.mUsershop);
		setLinstener();
		initDots();
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Goods&a=goodsInfo");
		url.setmGetParamPrefix("goods_id").setmGetParamValus(goods_ID);
		// Sent as POST; the goods id still travels as a URL parameter.
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		RequestManager.getRequestData(mActivity,
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				try {
					result = new JSONObject(object.toString());
					// A missing code defaults to -1, so only an explicit 0 counts as success.
					int code = result.optInt("code", -1);
					if (code == 0) {
						infor = new SP_Infor();
						// Expects data.goods_detail to be present; without it the following reads
						// fail on null.
						info = result.optJSONObject("data").optJSONObject(
								"goods_detail");
						infor.setGoods_name(info.optString("goods_name"));
						List<String> img_path = new ArrayList<String>();
						for (int i = 0; i < info.optJSONArray("goods_image")
								.length(); i++) {
							img_path.add(info.optJSONArray("goods_image")
									.optString(i));
						}
						infor.setKucun(info.optString("goods_storage"));
						infor.setmProductImages(img_path);
						// The first image doubles as the goods image; with no images it is set to
						// "".
						infor.setGoods_image(img_path.isEmpty() ? "" : img_path.get(0));
						JSONObject store_info = result.optJSONObject("data")
								.optJSONObject("store_detail");
						infor.setGoods_price(info.optString("goods_price"));
						infor.setGoods_id(info.optString("goods_id"));
						infor.setGoods_freight(info.optString("goods_freight"));
						infor.setStore_label(store_info
								.optString("store_label"));
						infor.setStore_company_name(store_info
								.optString("store_name"));
						// The body comes from data itself, not from goods_detail.
						infor.setGoods_body(result.optJSONObject("data")
								.optString("goods_body"));
						infor.setStore_id(store_info.optString("store_id"));
						// The list is refilled before initView builds a new adapter over it, so
						// the pager shows only the latest images.
						list.clear();
						list.addAll(img_path);
						initView();
					} else {
						// getString throws when info is missing; the catch below handles that.
						SmartToast.showText(mActivity,
								result.getString("info"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after success, server error or parse failure alike; removing first leaves
				// at most one pending NET_SUCCESS.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Skips the toast and message once the fragment is detached from its activity.
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					SmartToast.showText(JBSP_DetailsInfoFragment.this.mActivity,
							error.getMessage());
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}

	private void toCollect() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();

		// The click has already flipped the checkbox, so checked means add to the collection and
		// unchecked means remove.
		if (collect.isChecked()) {
			url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Collect&a=addGoodsCollect");
			url.setmGetParamPrefix("goods_id").setmGetParamValus(
					infor.getGoods_id());
		} else {
			url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Collect&a=delCollect");
			url.setmGetParamPrefix("collect_id").setmGetParamValus(
					infor.getGoods_id());
			url.setmGetParamPrefix("fav_type").setmGetParamValus("goods");
		}
		// Added for both requests; mUser is non-null here because onClick checks it before
		// calling.
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				mUser.getId() + "");
		param.setmHttpURL(url);
		// With CollectParser set, the success listener receives a ResultInfo, which it casts
		// directly.
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				productCollectReqSuccessListener(),
				prodcutCollectReqErrorListener(), param);

	}

	private Response.Listener<Object> productCollectReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ResultInfo mInfo = (ResultInfo) response;
				if (mInfo.getmCode() == 0) {
					// The toast follows the checkbox state, so it matches the request that was
					// sent.
					if (collect.isChecked()) {
						showSmartToast("商品收藏成功", 2000);
					}
					else {
						showSmartToast("已取消收藏",
								2000);
					}
				} else {
					SmartToast.makeText_2(getActivity(), mInfo.getmMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	private Response.ErrorListener prodcutCollectReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any JBSP broadcast reloads the details, refreshing stock, price and images.
			if (intent.getAction().equals("android.intent.action.JBSP")) {
				startReqTask(JBSP_DetailsInfoFragment.this);
			}
		}
	};

}

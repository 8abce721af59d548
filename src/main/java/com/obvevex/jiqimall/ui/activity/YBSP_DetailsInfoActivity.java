/*
 * Shows one goods item priced in silver coins, loaded from the server by the goods id passed under
 * "ID". onCreate injects the views and calls requestDataList; the success listener parses the JSON
 * into an SP_Infor held in infor, fills the image lists, and only then calls initView, which binds
 * all views and sets up the pagers. Until the first successful response infor is null, so onClick
 * ignores every button except back. A broadcast with action "android.intent.action.YBSP" runs the
 * same request again and refreshes the screen. Toggling the favourite check box sends an add or
 * remove request, chosen by its new checked state.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.obvevex.jiqimall.ui.activity.invite.invite_share;
import com.obvevex.jiqimall.ui.adapter.ViewPagerAdapter;
import com.obvevex.jiqimall.ui.adapter.gold_miner.Ad_SilverAdapter;
import com.obvevex.jiqimall.ui.view.AboutApp;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.CallUtil;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YBSP_DetailsInfoActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.my_rb)
	private RadioGroup rg_leib;
	@ViewInject(R.id.txt_sp_name)
	private TextView txtSP_Title;
	@ViewInject(R.id.txt_my_context)
	private TextView txtSP_Desc;
	@ViewInject(R.id.txt_yb_jiage)
	private TextView txtPrice_B;
	@ViewInject(R.id.txt_sc_jiage)
	private TextView txtPrice_C;
	@ViewInject(R.id.img_com)
	private ImageView imgLogo;
	@ViewInject(R.id.txt_kdh_num)
	private TextView txt_kdh_num;
	@ViewInject(R.id.txt_ydh_num)
	private TextView txt_ydh_num;
	@ViewInject(R.id.txt_dsj_num)
	private TextView txt_dsj_num;
	@ViewInject(R.id.spd_company)
	private TextView spd_company;
	@ViewInject(R.id.kl)
	private TextView txtSP_Type;
	@ViewInject(R.id.spd_rl1)
	private RelativeLayout  spd_rl1;
	@ViewInject(R.id.spd_rl2)
	private RelativeLayout  spd_rl2;
	@ViewInject(R.id.kadjsk)
	private TextView kadjsk;
	@ViewInject(R.id.img_souchang)
	private CheckBox img_souchang;
	@ViewInject(R.id.lkl)
	private LinearLayout   lkl;
	@ViewInject(R.id.lkl1)
	private LinearLayout  lkl1;
	@ViewInject(R.id.txt_si)
	private TextView txt_si;
	@ViewInject(R.id.txt_address)
	private TextView txt_address;
	@ViewInject(R.id.txt_phone)
	private TextView txt_phone;
	@ViewInject(R.id.txt_time)
	private TextView txt_time;

	private ViewPager svpWrapper;
	private ViewPager mViewPager; // 广告图片轮播组件
	private LinearLayout mDotLayout; // 小点的布局
	private ViewPagerAdapter mViewPagerAdapter;
	/**
	 * Image URLs for the top pager, rebuilt from goods_image on each successful load before
	 * initDots hands them to a new ViewPagerAdapter.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private Intent intent;
	private SP_Infor infor;
	private Context context;
	private User mUser;
	private Ad_SilverAdapter sAdapter;
	private AboutApp aboutApp;
	/**
	 * URLs for the second pager (svpWrapper), taken from goods_excimg; a new list is created at
	 * the start of every response.
	 */
	private ArrayList<String> sLists;
	/**
	 * Read once in onCreate, so a refresh broadcast reloads the same item; a missing extra gives
	 * null, which becomes the text "null" when concatenated into the request URL.
	 */
	private String goods_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The stored user may be null; in that case the favourite click does nothing.
		mUser = SharePreferenceUtils.getInstance(getApplicationContext()).getUser();
		super.onCreate(savedInstanceState);
		//注册广播
		registerBoradcastReceiver();
		setContentView(R.layout.activity_sp__details_info);
		ViewUtils.inject(this);
		svpWrapper = (ViewPager) this.findViewById(R.id.silver_vpw);
		mViewPager = (ViewPager) this.findViewById(R.id.viewPager);
		mDotLayout = (LinearLayout) this.findViewById(R.id.dot_layout);
		intent = getIntent();
		context = this;
		goods_ID = intent.getStringExtra("ID");
		// 获取数据
		requestDataList();
			
		
	}
	
	/**
	 * 功能描述:注册广播.
	 */
	private void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("android.intent.action.YBSP");
		//注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerBoradcastReceiver in onCreate; without this call the receiver would
		// stay registered after the activity is destroyed.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	//接收广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		
			if (intent.getAction().equals("android.intent.action.YBSP")) {
				requestDataList();
			}
		}
		
	};

	private void initView() {
		// The second pager is hidden again on every refresh, whichever radio button is checked.
		svpWrapper.setVisibility(View.GONE);
		
		// goods_type "0" hides the first option row and its block; any other value, including the
		// empty string optString returns for a missing key, takes the else branch.
		if(infor.getGoods_type().equals("0")){
		   spd_rl1.setVisibility(View.GONE);
		   lkl.setVisibility(View.GONE);
		}else{
			spd_rl1.setVisibility(View.VISIBLE);
		}
		 // goods_type1 is handled the same way for the second row, and when that row is shown
		 // goods_post is displayed in parentheses.
		 if(infor.getGoods_type1().equals("0")){
		   spd_rl2.setVisibility(View.GONE);
		   lkl1.setVisibility(View.GONE);
		   txt_si.setVisibility(View.GONE);
		 }else{
		   txt_si.setVisibility(View.VISIBLE);
		   spd_rl2.setVisibility(View.VISIBLE);
		   lkl1.setVisibility(View.VISIBLE);
		   kadjsk.setText("("+infor.getGoods_post()+")");
		}
		 
		txtSP_Type.setText("银币价");
		// The price is converted by ToolsUtils.doubleNum and multiplied by 100 before formatting,
		// so a goods_price of 1.5 becomes 150.
		txtPrice_B.setText(ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(infor.getGoods_price())*100) + "");
		txt_kdh_num.setText(infor.getGoods_kcount());
		txt_ydh_num.setText(infor.getGoods_ycount());
		txt_dsj_num.setText(infor.getDcount());
		spd_company.setText(infor.getStore_company_name());
		txtPrice_C.setText(infor.getGoods_marketprice());
		txtSP_Title.setText(infor.getGoods_name());
		txtTitle.setText(infor.getGoods_name());
		txtSP_Desc.setText(infor.getGoods_body());
		ImageLoader.getInstance().displayImage(infor.getStore_label(),
				imgLogo, ImageLoaderUtil.mUsershop);
		setLinstener();

		initDots();
		
		// These exchange fields are only filled when the response had excadd_info; otherwise they
		// keep SP_Infor's unset values.
		txt_address.setText(infor.getExchange_adname());
		txt_phone.setText(infor.getExchange_adphone());
		txt_time.setText(infor.getExchange_addatatime());
		
		// Each refresh installs a new listener in place of the old one; rb_all shows the text body
		// and hides the second pager, and rb_bm does the reverse.
		rg_leib.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_all:
					txtSP_Desc.setVisibility(View.VISIBLE);
					txtSP_Desc.setText(infor.getGoods_body());
					svpWrapper.setVisibility(View.GONE);
					break;

				case R.id.rb_bm:
					txtSP_Desc.setVisibility(View.GONE);
					svpWrapper.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
		});
	}

	private void setLinstener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				position = mViewPager.getCurrentItem() % list.size();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 轮播图片
	 */
	private void initDots() {
		mViewPagerAdapter = new ViewPagerAdapter(list, this);
		// 设置适配器
		mViewPager.setAdapter(mViewPagerAdapter);
		// Starts at Integer.MAX_VALUE / 2 modulo the image count, and Math.max avoids a zero
		// divisor when there are no images; with three images, 1073741823 % 3 = 0, so the pager
		// opens on item 0.
		mViewPager.setCurrentItem(Integer.MAX_VALUE / 2 % Math.max(list.size(), 1));
	}

	@OnClick({ R.id.img_btn_left, R.id.img_souchang, R.id.img_btn_right,
			R.id.rl_right, R.id.btn_dh, R.id.call })
	@Override
	public void onClick(View v) {
		// Before the first successful load infor is null, so every button except back returns
		// here.
		if (infor == null && v.getId() != R.id.img_btn_left) {
			return;
		}
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.img_souchang:
			if(mUser !=null)
			{
				// The store ids are compared as strings, with the user's store id turned into text
				// by +""; an item from the user's own store cannot be collected, and the box is
				// unchecked again.
				if(!infor.getStore_id().equals(mUser.getStoreid() +""))
				{
					toCollect();
				}
				else
				{
					img_souchang.setChecked(false);
					SmartToast.showText(YBSP_DetailsInfoActivity.this, "不能收藏自己店铺的商品");
				}
			}
			break;
		case R.id.img_btn_right:
			intent = new Intent(YBSP_DetailsInfoActivity.this,
					invite_share.class);
			intent.putExtra("TYPE", 3);
			intent.putExtra("GOODNAME", infor.getGoods_name());
			startActivity(intent);
			break;
		case R.id.rl_right:
			intent = new Intent();
			intent.setClass(getApplicationContext(), StoreDetaiActivity.class);
			intent.putExtra("store_id", infor.getStore_id());
			startActivity(intent);
			break;
		case R.id.btn_dh:
			// A kcount of exactly "0" blocks the exchange dialog; any other value, including an
			// empty string, opens AboutApp with the loaded item.
			if(infor.getGoods_kcount().equals("0")){
                SmartToast.showText(getApplicationContext(), "该商品目前可兑换数量为零，即将可以兑换！");
			}else{
			aboutApp = new AboutApp(context, infor);
			aboutApp.show();
			}
			break;
		case R.id.call:
			CallUtil.call(YBSP_DetailsInfoActivity.this, infor.getExchange_adphone());
			break;
		default:
			break;
		}
	}
    private JSONObject info;
	// 请求后台方法
	public void requestDataList() {
		// 发送请求
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// The goods id is placed in the query string, and the request is sent as POST with that
		// URL.
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Goods&a=getGoodsInfo&goods_id=" + goods_ID);
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		RequestManager.getRequestData(YBSP_DetailsInfoActivity.this,
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private JSONObject excadd_info;
	private JSONObject result;
	
	// 创建服务器成功返回数据的监听
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// 解析json封装对象
				AppLog.Logd(object.toString());
				try {
				    // A fresh list per response, so goods_excimg entries from an earlier load are
				    // never appended to.
				    sLists = new ArrayList<String>();
					result = new JSONObject(object.toString());
					// 判断返回对象是否成功
					if (result.optInt("code", -1) == 1) {
						infor = new SP_Infor();
						info =result.optJSONObject("info");
						infor.setGoods_name(info.optString("goods_name"));
						List<String> img_path = new ArrayList<String>();
						JSONArray ja_good = info.optJSONArray("goods_image");
						// Empty goods_image entries are skipped; the first remaining URL becomes
						// the main image, or "" when none remain.
						if (ja_good != null && ja_good.length() > 0) {
							for (int j = 0; j < ja_good.length(); j++) {
								if (!ja_good.get(j).toString().equals("")) {
									img_path.add(ja_good.optString(j));
								}
							}
						}
						infor.setmProductImages(img_path);
						infor.setGoods_image(img_path.isEmpty() ? "" : img_path.get(0));
						infor.setGoods_price(info.optString("goods_price"));
						infor.setGoods_marketprice(info.optString("goods_marketprice"));
						infor.setGoods_type(info.optString("goods_type"));
						infor.setGoods_type1(info.optString("goods_type1"));
						infor.setGoods_post(info.optString("goods_post"));
						infor.setGoods_id(info.optString("goods_id"));
						infor.setGoods_ycount(info.optString("goods_ycount"));
						infor.setGoods_kcount(info.optString("goods_kcount"));
						infor.setDcount(info.optString("goods_dcount"));
						infor.setStore_id(info.optString("store_id"));
						infor.setStore_label(info.optString("store_label"));
						infor.setStore_company_name(info.optString("store_company_name"));
						infor.setGoods_body(info.optString("goods_body"));
						infor.setExchange_daycount(info.optString("exchange_daycount"));
						infor.setExchange_count(info.optString("exchange_count"));
						JSONArray ja_pic = info.optJSONArray("goods_excimg");
						// Non-empty goods_excimg entries feed sLists and the second pager's
						// Ad_SilverAdapter; with no such array the pager keeps whatever adapter it
						// had before.
						if (ja_pic != null && ja_pic.length() > 0) {
							for (int j = 0; j < ja_pic.length(); j++) {
								if (!ja_pic.get(j).toString().equals("")) {
								 sLists.add(ja_pic.get(j).toString());
								}
							sAdapter = new Ad_SilverAdapter(getApplicationContext(), sLists);
							svpWrapper.setAdapter(sAdapter);
							}
						}
						excadd_info = info.optJSONObject("excadd_info");
						if(excadd_info != null)
						{
						infor.setExchange_adid(excadd_info.optString("exchange_adid"));
						infor.setExchange_adxy(excadd_info.optString("exchange_adxy"));
						infor.setExchange_adname(excadd_info.optString("exchange_adname"));
						infor.setExchange_adphone(excadd_info.optString("exchange_adphone"));
						infor.setExchange_addatatime(excadd_info.optString("exchange_addatatime"));
						}
						// list is refilled in place before initView, so the ViewPagerAdapter
						// created in initDots gets the current images.
						list.clear();
						list.addAll(img_path);
						initView();
					} else {
						SmartToast.showText(getApplicationContext(),
								result.getString("info"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		
	}

	
	// 创建服务器失败返回数据监听
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure only shows the error message; infor is unchanged, so the
				// screen keeps its earlier data or stays unloaded.
				SmartToast.showText(getApplicationContext(), error.getMessage());
			}
		};
	}
	/**
	 * The check box state after the click picks the request: checked adds the goods to favourites
	 * and unchecked removes it. Both variants add member_id from mUser, which onClick has already
	 * checked for null.
	 */
	private void toCollect() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		if(img_souchang.isChecked())
		{
			//添加收藏
			url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Collect&a=addGoodsCollect");
			url.setmGetParamPrefix("goods_id").setmGetParamValus(infor.getGoods_id());
		}
		else
		{
			//取消收藏
			url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Collect&a=delCollect");
			url.setmGetParamPrefix("collect_id").setmGetParamValus(infor.getGoods_id());
			url.setmGetParamPrefix("fav_type").setmGetParamValus("goods");
		}
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				mUser.getId() + "");
		param.setmHttpURL(url);
		// CollectParser turns the response into the ResultInfo that
		// productCollectReqSuccessListener casts the object to.
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getApplicationContext(),
				productCollectReqSuccessListener(),
				prodcutCollectReqErrorListener(), param);
	}

	private Response.Listener<Object> productCollectReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo mInfo = (ResultInfo) object;
				// Here code 0 means success, unlike the goods request, which expects 1; the
				// message reads the check box again to tell adding from removing.
				if (mInfo.getmCode() == 0) {
					if(img_souchang.isChecked())
					SmartToast.showText(getApplicationContext(),
							"商品收藏成功");
					else
					SmartToast.showText(getApplicationContext(),
							"已取消收藏");
				} else
					SmartToast.makeText_2(getApplicationContext(),
							mInfo.getmMessage(), Toast.LENGTH_SHORT).show();
			}
		};
	}

	/**
	 * Errors from the favourite request are ignored, so the check box keeps its toggled state and
	 * the user sees no message.
	 */
	private Response.ErrorListener prodcutCollectReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}
	
}

/*
 * Runs a two-page form for posting an ad, either in goods mode or money mode, chosen with a radio
 * group. Each page is a pair of fragments swapped by changeFragment. The draft's values are read
 * from the "AD_INFO" SharedPreferences in getdata, and this class otherwise only clears that file.
 * The next-step and commit buttons call getdata first and validate what it loaded. setdata then
 * sends every value as parameters of one POST request, whose listeners close the loading dialog
 * and report the result. The static type field (1 goods, 2 money) decides which fragment pair is
 * shown, how the goods list is parsed and which price parameters are sent.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.fragment.gold_miner.Posted_adFragment_1;
import com.obvevex.jiqimall.ui.fragment.gold_miner.Posted_adFragment_2;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;

/**
 * Owns the form's navigation state: the shown fragment, the button visibility for page one or page
 * two, and the draft values copied out of preferences.
 */
public class Posted_ad_main extends FragmentActivity implements OnClickListener {

	private RadioGroup gd_radioGroup;
	private RadioButton post_ad_goods;
	private Button next_step;
	private Button last_step;
	private Button ad_commit;
	private ImageView imgleft;
	private TextView imgRight;
	private TextView txtTitle;
	private TextView xieyi;
	/**
	 * The fragment currently on screen, despite its type name; changeFragment compares against it
	 * to skip repeated switches.
	 */
	private Fragment mContext;
	/**
	 * Page one and page two of goods mode; the radio listener replaces both with fresh instances
	 * each time goods mode is selected.
	 */
	private Posted_adFragment_1 adFragment_1 = new Posted_adFragment_1();
	private Posted_adFragment_2 adFragment_2 = new Posted_adFragment_2();
	/**
	 * Page one and page two of money mode, replaced the same way when money mode is selected.
	 */
	private Posted_adFragment_1 adFragment_11 = new Posted_adFragment_1();
	private Posted_adFragment_2 adFragment_22 = new Posted_adFragment_2();

	/**
	 * Copies of the stored draft values, refreshed by every getdata call and used unchanged by the
	 * validation in onClick and by setdata.
	 */
	private String str_adname;
	private String str_adslogan;
	private String str_adsdjyc;
	private String str_adcontent;
	private String str_adwebsite;
	private String str_adphone;
	private String str_adaddress;
	private String str_pic;
	private String str_admost;
	private String str_addaymost;
	/**
	 * Location ids read with getInt; 0 is the default when nothing is stored, and commit treats a
	 * province of 0 as missing.
	 */
	private int str_adprovinceid;
	private int str_adcityid;
	private int str_adareaid;
	private String str_adstartage;
	private String str_adendage;
	private String str_startsalary;
	private String str_endsalary;
	private String str_address_x;
	private String str_address_y;
	private String str_code;
	private LoadingDialog mDialog;
	/**
	 * Static, so the chosen mode outlives this instance; it is 0 until the radio listener first
	 * sets 1 (goods) or 2 (money).
	 */
	public static int type = 0;
	private String yb_num;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private User mUser;
	private String sort_num;
	private int sex;
	/**
	 * The GOODS string split on ";" into one entry per product; its length picks how many goods
	 * parameters setdata sends.
	 */
	private String[] infos = null;
	private String good_infos;
	/**
	 * Each goodsinfo array is one entry split on ",", with index 0 sent as the count and index 1
	 * as the goods id.
	 */
	private String[] goodsinfo1;
	private String[] goodsinfo2;
	private String[] goodsinfo3;
	private String[] goodsinfo4;
	private String[] goodsinfo5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_posted_ad_main);
		// The user's id and store id are read later when setdata builds the request, so a user
		// must be stored here.
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		preferences = getSharedPreferences("AD_INFO", MODE_PRIVATE);
		editor = preferences.edit();
		// Runs after editor exists because initview checks a radio button, and the listener it
		// fires clears the draft through editor.
		initview();
	}

	private void initview() {
		gd_radioGroup = (RadioGroup) findViewById(R.id.post_ad);
		post_ad_goods = (RadioButton) findViewById(R.id.post_ad_goods);
		next_step = (Button) findViewById(R.id.next_step);
		last_step = (Button) findViewById(R.id.last_step);
		ad_commit = (Button) findViewById(R.id.ad_commit);
		xieyi = (TextView) findViewById(R.id.fabu_xieyi);

		imgRight = (TextView) this.findViewById(R.id.txt_btn_right);
		txtTitle = (TextView) this.findViewById(R.id.txt_title_top);
		imgleft = (ImageView) this.findViewById(R.id.img_btn_left);
		xieyi.setOnClickListener(this);
		last_step.setOnClickListener(this);
		ad_commit.setOnClickListener(this);
		next_step.setOnClickListener(this);
		imgleft.setOnClickListener(this);
		txtTitle.setText("发广告");
		imgRight.setVisibility(View.INVISIBLE);
		// Switching mode builds new page fragments, so anything typed into the previous pages'
		// views is dropped along with the cleared draft.
		gd_radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkeid) {
				switch (checkeid) {
				case R.id.post_ad_goods:
					adFragment_1 = new Posted_adFragment_1();
					adFragment_2 = new Posted_adFragment_2();
					changeFragment(mContext, adFragment_1);
					type = 1;
					break;
				case R.id.post_ad_money:
					adFragment_11 = new Posted_adFragment_1();
					adFragment_22 = new Posted_adFragment_2();
					changeFragment(mContext, adFragment_11);
					type = 2;
				default:
					break;
				}
				// Clearing and committing wipes every key in AD_INFO, so the other mode's values
				// cannot leak into this submission.
				editor.clear();
				editor.commit();
				// Resets the controls to page one: the agreement link and next-step shown, back
				// and submit hidden.
				xieyi.setVisibility(View.VISIBLE);
				next_step.setVisibility(View.VISIBLE);
				last_step.setVisibility(View.INVISIBLE);
				ad_commit.setVisibility(View.INVISIBLE);
			}
		});
		// Triggers the listener above once at startup, so goods mode (type 1) with its first page
		// is the initial state.
		post_ad_goods.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The top-left button asks for the same confirmation as the back key before closing.
		case R.id.img_btn_left:
			new MyAlertDialog(Posted_ad_main.this).builder().setTitle("提示")
					.setMsg("是否放弃编辑")
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}).show();
			break;
		case R.id.fabu_xieyi:
			Intent intent = new Intent(this, goldMiner_fabu_xieyi.class);
			startActivity(intent);
			break;
		case R.id.next_step:
			// Reloads the draft so the check below sees the latest stored values.
			getdata();
			// Page one needs these fields non-empty, including the x coordinate of the address;
			// limits and province are only checked on submit.
			if (sort_num.equals("") || str_adname.equals("")
					|| str_adslogan.equals("") || str_adsdjyc.equals("")
					|| str_adcontent.equals("") || str_adwebsite.equals("")
					|| str_pic.equals("") || str_adphone.equals("")
					|| str_adaddress.equals("") || str_address_x.equals("")) {
				SmartToast.showText(this, "填写不完整，请填写完整");
				break;
			} else {
				// Moves from page one to page two of the current mode; with type 0 no fragment
				// changes but the buttons still switch.
				switch (type) {
				case 1:
					changeFragment(adFragment_1, adFragment_2);
					break;
				case 2:
					changeFragment(adFragment_11, adFragment_22);
					break;
				default:
					break;
				}
				xieyi.setVisibility(View.INVISIBLE);
				next_step.setVisibility(View.INVISIBLE);
				last_step.setVisibility(View.VISIBLE);
				ad_commit.setVisibility(View.VISIBLE);
				break;
			}

		case R.id.ad_commit:
			// Reloads the draft so the limits, phone and goods list reflect the latest stored
			// values.
			getdata();
			// 把text转换成int
			int ad_most = 0, ad_daymost = 0;
			// Both limits are parsed only when both are non-empty; otherwise they stay 0 and the
			// empty check below rejects the form.
			if (str_admost != null && !str_admost.equals("")
					&& str_addaymost != null && !str_addaymost.equals("")) {
				ad_most = Integer.parseInt(str_admost);
				ad_daymost = Integer.parseInt(str_addaymost);
			}

			// Repeats the page-one checks and adds the two limits and the province, so submission
			// cannot skip page one's rules.
			if (sort_num.equals("") || str_adname.equals("")
					|| str_adslogan.equals("") || str_adsdjyc.equals("")
					|| str_adcontent.equals("") || str_adwebsite.equals("")
					|| str_pic.equals("")
					|| str_adphone.equals("")
					|| str_adaddress.equals("")
					|| str_admost.equals("")
					|| str_addaymost.equals("")
					|| str_adprovinceid == 0) {
				SmartToast.showText(this, "发布失败,请填写完整");
				break;
			} else if (!ToolsUtils.isMobileNO(str_adphone)) {
				SmartToast.showText(this, "发布失败,输入正确的手机号码");
				break;
			} else if (ad_most < ad_daymost) {
				SmartToast.showText(this, "发布失败,用户收到的广告数应大于用户每天收到的广告数");
				break;
			} else {
				// The loading dialog is created before the request so both response listeners can
				// dismiss it.
				mDialog = new LoadingDialog(Posted_ad_main.this);
				mDialog.createLoadingDialog(this, "正在发布，请等候", null, null);
				setdata();
				break;
			}
		case R.id.last_step:
			// Returns to page one of the current mode; the stored draft is left untouched.
			switch (type) {
			case 1:
				changeFragment(adFragment_2, adFragment_1);
				break;
			case 2:
				changeFragment(adFragment_22, adFragment_11);
				break;
			default:
				break;
			}
			xieyi.setVisibility(View.VISIBLE);
			next_step.setVisibility(View.VISIBLE);
			last_step.setVisibility(View.INVISIBLE);
			ad_commit.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows toFragment inside R.id.fragment_gold_home, adding it the first time and otherwise only
	 * toggling visibility, so a page's views and typed text survive going back and forth. Nothing
	 * happens when toFragment is already the current one.
	 */
	private void changeFragment(Fragment fromFragment, Fragment toFragment) {
		if (mContext != toFragment) {
			mContext = toFragment;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// Hides the goods-mode pages first, so the new page is not drawn over them.
			hideFragment(transaction);
			if (!toFragment.isAdded()) {
				transaction.add(R.id.fragment_gold_home, toFragment);
				if (fromFragment != null)
					transaction.hide(fromFragment);
			} else {
				transaction.hide(fromFragment).show(toFragment);
			}
			// Unlike commit, this does not throw if the activity's state was already saved, at the
			// cost of the change being lost if that state is restored.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Hides only the two goods-mode fragments, and only those already added; hiding an unadded
	 * fragment would fail the transaction.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (adFragment_1 != null && adFragment_1.isAdded())
			transaction.hide(adFragment_1);
		if (adFragment_2 != null && adFragment_2.isAdded())
			transaction.hide(adFragment_2);
	}

	/**
	 * Copies every draft key into the fields, using "" or 0 when a key is absent. The goods list
	 * is parsed only for type 1 and the price only for type 2.
	 */
	private void getdata() {
		// The preferences and editor are fetched again here, replacing the ones created in
		// onCreate.
		preferences = getSharedPreferences("AD_INFO", MODE_PRIVATE);
		editor = preferences.edit();
		str_adname = preferences.getString("ad_name", "");
		str_adslogan = preferences.getString("ad_slogan", "");
		str_adsdjyc = preferences.getString("ad_sdjyc", "");
		str_adcontent = preferences.getString("ad_content", "");
		str_adwebsite = preferences.getString("ad_website", "");
		str_adphone = preferences.getString("ad_phone", "");
		str_adaddress = preferences.getString("ad_address", "");
		str_pic = preferences.getString("ad_pic", "");
		str_admost = preferences.getString("ad_most", "");
		str_addaymost = preferences.getString("ad_daymost", "");
		str_adprovinceid = preferences.getInt("ad_provinceid", 0);
		str_adcityid = preferences.getInt("ad_cityid", 0);
		str_adareaid = preferences.getInt("ad_areaid", 0);
		str_adstartage = preferences.getString("ad_start_age", "");
		str_adendage = preferences.getString("ad_end_age", "");
		str_startsalary = preferences.getString("ad_user_start_salary", "");
		str_endsalary = preferences.getString("ad_user_end_salary", "");
		str_address_x = preferences.getString("ad_address_x", "");
		str_address_y = preferences.getString("ad_address_y", "");
		sort_num = preferences.getString("ad_attr_flag", "");
		str_code = preferences.getString("businesscode", "");
		sex = preferences.getInt("ad_user_sex", 0);
		if (type == 1) {
			good_infos = preferences.getString("GOODS", "");
			// An empty GOODS string gives a zero-length array instead of split's one empty entry.
			// For example "2,15;1,8" gives two entries, so goodsinfo1 is ["2","15"] and goodsinfo2
			// is ["1","8"].
			infos = good_infos.equals("") ? new String[0] : good_infos.split(";");
			// Lengths 1 to 5 fill that many arrays and null the rest; any other length leaves the
			// arrays as they were, and setdata then sends no goods parameters.
			switch (infos.length) {
			case 1:
				goodsinfo1 = infos[0].split(",");
				goodsinfo2 = null;
				goodsinfo3 = null;
				goodsinfo4 = null;
				goodsinfo5 = null;
				break;
			case 2:
				goodsinfo1 = infos[0].split(",");
				goodsinfo2 = infos[1].split(",");
				goodsinfo3 = null;
				goodsinfo4 = null;
				goodsinfo5 = null;
				break;
			case 3:
				goodsinfo1 = infos[0].split(",");
				goodsinfo2 = infos[1].split(",");
				goodsinfo3 = infos[2].split(",");
				goodsinfo4 = null;
				goodsinfo5 = null;
				break;
			case 4:
				goodsinfo1 = infos[0].split(",");
				goodsinfo2 = infos[1].split(",");
				goodsinfo3 = infos[2].split(",");
				goodsinfo4 = infos[3].split(",");
				goodsinfo5 = null;
				break;
			case 5:
				goodsinfo1 = infos[0].split(",");
				goodsinfo2 = infos[1].split(",");
				goodsinfo3 = infos[2].split(",");
				goodsinfo4 = infos[3].split(",");
				goodsinfo5 = infos[4].split(",");
				break;
			default:
				break;
			}
		} else if (type == 2) {
			yb_num = preferences.getString("ad_yb", "");
		}
	}

	/**
	 * Builds the request URL with one parameter per draft value, marks it as POST and names
	 * SetAddParser to turn the response into the ResultInfo that the success listener casts. Must
	 * follow getdata, because it reads the fields and the parsed goods arrays.
	 */
	private void setdata() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=ad&a=adadd2");
		// Numeric ids and the mode are turned into decimal strings before being appended.
		url.setmGetParamPrefix("ad_member_id").setmGetParamValus(
				new StringBuilder(String.valueOf(mUser.getId())).toString());
		url.setmGetParamPrefix("ad_state").setmGetParamValus(
				new StringBuilder(String.valueOf(type)).toString());
		url.setmGetParamPrefix("store_id").setmGetParamValus(
				new StringBuilder(String.valueOf(mUser.getStoreid()))
						.toString());
		url.setmGetParamPrefix("businesscode").setmGetParamValus(str_code);
		switch (type) {
		case 1:
			// For each goods entry, index 1 goes out as goods_idN and index 0 as goods_countN,
			// numbered from 1; with "2,15" first this sends goods_id1=15 and goods_count1=2.
			switch (infos.length) {
			case 1:
				url.setmGetParamPrefix("goods_id1").setmGetParamValus(
						goodsinfo1[1]);
				url.setmGetParamPrefix("goods_count1").setmGetParamValus(
						goodsinfo1[0]);
				break;
			case 2:
				url.setmGetParamPrefix("goods_id1").setmGetParamValus(
						goodsinfo1[1]);
				url.setmGetParamPrefix("goods_count1").setmGetParamValus(
						goodsinfo1[0]);
				url.setmGetParamPrefix("goods_id2").setmGetParamValus(
						goodsinfo2[1]);
				url.setmGetParamPrefix("goods_count2").setmGetParamValus(
						goodsinfo2[0]);
				break;
			case 3:
				url.setmGetParamPrefix("goods_id1").setmGetParamValus(
						goodsinfo1[1]);
				url.setmGetParamPrefix("goods_count1").setmGetParamValus(
						goodsinfo1[0]);
				url.setmGetParamPrefix("goods_id2").setmGetParamValus(
						goodsinfo2[1]);
				url.setmGetParamPrefix("goods_count2").setmGetParamValus(
						goodsinfo2[0]);
				url.setmGetParamPrefix("goods_id3").setmGetParamValus(
						goodsinfo3[1]);
				url.setmGetParamPrefix("goods_count3").setmGetParamValus(
						goodsinfo3[0]);
				break;
			case 4:
				url.setmGetParamPrefix("goods_id1").setmGetParamValus(
						goodsinfo1[1]);
				url.setmGetParamPrefix("goods_count1").setmGetParamValus(
						goodsinfo1[0]);
				url.setmGetParamPrefix("goods_id2").setmGetParamValus(
						goodsinfo2[1]);
				url.setmGetParamPrefix("goods_count2").setmGetParamValus(
						goodsinfo2[0]);
				url.setmGetParamPrefix("goods_id3").setmGetParamValus(
						goodsinfo3[1]);
				url.setmGetParamPrefix("goods_count3").setmGetParamValus(
						goodsinfo3[0]);
				url.setmGetParamPrefix("goods_id4").setmGetParamValus(
						goodsinfo4[1]);
				url.setmGetParamPrefix("goods_count4").setmGetParamValus(
						goodsinfo4[0]);
				break;
			case 5:
				url.setmGetParamPrefix("goods_id1").setmGetParamValus(
						goodsinfo1[1]);
				url.setmGetParamPrefix("goods_count1").setmGetParamValus(
						goodsinfo1[0]);
				url.setmGetParamPrefix("goods_id2").setmGetParamValus(
						goodsinfo2[1]);
				url.setmGetParamPrefix("goods_count2").setmGetParamValus(
						goodsinfo2[0]);
				url.setmGetParamPrefix("goods_id3").setmGetParamValus(
						goodsinfo3[1]);
				url.setmGetParamPrefix("goods_count3").setmGetParamValus(
						goodsinfo3[0]);
				url.setmGetParamPrefix("goods_id4").setmGetParamValus(
						goodsinfo4[1]);
				url.setmGetParamPrefix("goods_count4").setmGetParamValus(
						goodsinfo4[0]);
				url.setmGetParamPrefix("goods_id5").setmGetParamValus(
						goodsinfo5[1]);
				url.setmGetParamPrefix("goods_count5").setmGetParamValus(
						goodsinfo5[0]);
				break;
			default:
				break;
			}
			break;
		case 2:
			// Money mode sends only the stored ad_yb value as ad_price, with no goods parameters.
			url.setmGetParamPrefix("ad_price").setmGetParamValus(yb_num);
			break;
		default:
			break;
		}
		url.setmGetParamPrefix("ad_name").setmGetParamValus(str_adname);
		url.setmGetParamPrefix("ad_pic").setmGetParamValus(str_pic);
		url.setmGetParamPrefix("ad_slogan").setmGetParamValus(str_adslogan);
		url.setmGetParamPrefix("ad_sdjyc").setmGetParamValus(str_adsdjyc);
		url.setmGetParamPrefix("ad_content").setmGetParamValus(str_adcontent);
		url.setmGetParamPrefix("ad_website").setmGetParamValus(str_adwebsite);
		url.setmGetParamPrefix("ad_phone").setmGetParamValus(str_adphone);
		url.setmGetParamPrefix("ad_address").setmGetParamValus(str_adaddress);
		url.setmGetParamPrefix("ad_address_x").setmGetParamValus(str_address_x);
		url.setmGetParamPrefix("ad_address_y").setmGetParamValus(str_address_y);
		url.setmGetParamPrefix("ad_most").setmGetParamValus(str_admost);
		url.setmGetParamPrefix("ad_daymost").setmGetParamValus(str_addaymost);
		url.setmGetParamPrefix("ad_provinceid").setmGetParamValus(
				new StringBuilder(String.valueOf(str_adprovinceid)).toString());
		url.setmGetParamPrefix("ad_cityid").setmGetParamValus(
				new StringBuilder(String.valueOf(str_adcityid)).toString());
		url.setmGetParamPrefix("ad_areaid").setmGetParamValus(
				new StringBuilder(String.valueOf(str_adareaid)).toString());
		url.setmGetParamPrefix("ad_start_age").setmGetParamValus(str_adstartage);
		url.setmGetParamPrefix("ad_end_age").setmGetParamValus(str_adendage);
		url.setmGetParamPrefix("ad_user_start_salary").setmGetParamValus(
				str_startsalary);
		url.setmGetParamPrefix("ad_user_end_salary").setmGetParamValus(
				str_endsalary);
		url.setmGetParamPrefix("ad_attr_flag").setmGetParamValus(sort_num);
		url.setmGetParamPrefix("ad_user_sex").setmGetParamValus(
				new StringBuilder(String.valueOf(sex)).toString());
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(SetAddParser.class.getName());
		// The request runs asynchronously; the result comes back through the two listeners built
		// below.
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	/**
	 * A code of 0 counts as success: the draft is cleared and a dialog finishes the activity once
	 * confirmed. Any other code shows the server's message and keeps the draft for another try.
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo info = (ResultInfo) object;
				mDialog.dismiss(true);
				if (info.getmCode() == 0) {
					editor.clear();
					editor.commit();
					new MyAlertDialog(Posted_ad_main.this).builder()
							.setTitle("提示").setMsg("发布成功")
							.setPositiveButton("确认", new OnClickListener() {
								@Override
								public void onClick(View v) {
									finish();
								}
							}).show();
				} else {
					SmartToast.showText(Posted_ad_main.this, info.getmMessage());
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or parse failure the draft is kept, so the form can be submitted
				// again.
				mDialog.dismiss(true);
				SmartToast.showText(Posted_ad_main.this, "发布失败，请尝试刷新！");
			}
		};
	}

	/**
	 * Overrides back without calling the superclass, so the back key alone never closes the form;
	 * only the dialog's confirm button calls finish.
	 */
	public void onBackPressed() {
		new MyAlertDialog(Posted_ad_main.this).builder().setTitle("提示")
				.setMsg("是否放弃编辑")
				.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
	}

	/**
	 * Clearing the draft here means the next time this screen opens it starts with empty
	 * preferences.
	 */
	protected void onDestroy() {
		super.onDestroy();
		editor.clear();
		editor.commit();
	}
}

/*
 * Runs a two-step editor for an existing ad. It shows two child fragments in turn in the
 * R.id.Edit_adInfo container, and once the second step passes its checks it sends every ad field
 * as parameters of one POST update request. Field values are not read from the child fragments.
 * Each button click reloads them from the AdInfo held by AdInfo_untils through setData, so that
 * store is the state shared between the steps and this fragment. next_step checks the first-step
 * fields and the phone number and then swaps children and button visibility; last_step swaps back;
 * ad_commit checks every field and calls startReqTask, and requestData, overridden from the base
 * class, builds the request.
 */
package com.obvevex.jiqimall.ui.fragment.gold_miner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bean.gold_miner.AdInfo;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.gold_miner.Edit_adInfo_Activity;
import com.obvevex.jiqimall.ui.activity.gold_miner.goldMiner_fabu_xieyi;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.obvevex.jiqimall.utility.gold_miner.AdInfo_untils;

public class Edit_adInfo_Fragment extends CommonFragment implements OnClickListener {

	/**
	 * Raw goods string from the stored ad: entries split by ";", each entry "count,id", as
	 * requestData reads index 0 as the count and index 1 as the id.
	 */
	private String good_infos;
	private Button next_step,last_step,ad_commit;
	private TextView xieyi;
	private User mUser;
	/**
	 * Goods entries after splitting; their number decides how many goods_idN/goods_countN pairs
	 * requestData sends.
	 */
	private String[] infos = null;
	/**
	 * Each slot holds one entry split on ",": [0] count, [1] id; slots beyond the entry count are
	 * reset to null by setData.
	 */
	private String[] goodsinfo1, goodsinfo2, goodsinfo3, goodsinfo4, goodsinfo5;
	
	/**
	 * Read from the intent extra "type", default 0; only 1 and 2 set a title.
	 */
	private int type = 0;
	/**
	 * Copied from the stored AdInfo by setData; requestData sends goods pairs for 1, ad_yb for 2
	 * and neither for any other value.
	 */
	private int ad_state;// 1 goods ad, 2 cash ad (type is the list it came from: 1 under review, 2 rejected)
	/**
	 * Child fragment currently shown; null until the first changeFragment call.
	 */
	private Fragment mContext;
	private Edit_adInfo_Activity mActivity;
	/**
	 * Both children are created with this fragment, so later switches hide and show these same
	 * instances instead of building new ones.
	 */
	private Edit_adInfo_1 adFragment_1 = new Edit_adInfo_1();
	private Edit_adInfo_2 adFragment_2 = new Edit_adInfo_2();
	private String sort_num,ad_id;//广告分类
	private String str_adname, str_adslogan, str_adsdjyc,str_adcontent,str_adwebsite;//广告基本参数
	private String str_pic,str_adphone;//广告宣传图,商家电话
	private String str_adaddress,str_address_x,str_address_y;//商家地址
	private String str_admost,str_addaymost;
	/**
	 * Region ids kept as ints; a province id of 0 counts as not chosen and blocks ad_commit.
	 */
	private int str_adprovinceid,str_adcityid,str_adareaid;//广告目标区域
	private String str_adstartage,str_adendage,str_startsalary,str_endsalary;//用户年龄，收入
	private String str_sex;
	/**
	 * Sent as ad_yb only for cash ads (ad_state 2).
	 */
	private String yb_num;
	
	@Override
	public void onAttach(Activity activity) {
		// The host must be Edit_adInfo_Activity; any other activity makes this cast throw
		// ClassCastException, and onCreate relies on mActivity being set here first.
		mActivity = (Edit_adInfo_Activity) activity;
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = mActivity.getIntent().getIntExtra("type", 0);
		// The stored user supplies the ad_member_id parameter in requestData.
		mUser = SharePreferenceUtils.getInstance(mActivity).getUser();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.edit_adinfo, container, false);
		// On first creation mContext is null, so this adds adFragment_1 without hiding anything;
		// if the view is created again mContext already equals adFragment_1 and no transaction
		// runs.
		changeFragment(mContext, adFragment_1);
		next_step = (Button) view.findViewById(R.id.next_step);
		last_step = (Button) view.findViewById(R.id.last_step);
		ad_commit = (Button) view.findViewById(R.id.ad_commit);
		xieyi = (TextView) view.findViewById(R.id.fabu_xieyi);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		xieyi.setOnClickListener(this);
		last_step.setOnClickListener(this);
		ad_commit.setOnClickListener(this);
		next_step.setOnClickListener(this);
		
		// Any type other than 1 or 2 leaves the title unchanged.
		switch (type) {
			case 1:
				setTitleText("编辑广告");
				break;
			case 2:
				setTitleText("重新提交审核");
				break;
		}
		
		// Back closes the host activity without saving or sending anything.
		setLeftHeadIcon(R.drawable.back, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}
	
	/**
	 * Example: (null, step 1) adds step 1; (step 1, step 2) hides every added child, adds step 2
	 * and hides step 1; (step 2, step 1) hides step 2 and shows the already-added step 1. A call
	 * whose target is already current does nothing.
	 */
	private void changeFragment(Fragment fromFragment,Fragment toFragment) {
		if (mContext != toFragment) {
			mContext = toFragment;
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			hideFragment(transaction);
			if (!toFragment.isAdded()) {
				transaction.add(R.id.Edit_adInfo, toFragment);
				if (fromFragment != null)
					transaction.hide(fromFragment);
			} else {
				transaction.hide(fromFragment)
						.show(toFragment);
			}
			// Allowing state loss lets the swap go through even after the host saved its state, at
			// the cost of the swap not being restored.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Hides every child that is already added, so only the target of the transaction ends up
	 * visible.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (adFragment_1 != null && adFragment_1.isAdded()) {
			transaction.hide(adFragment_1);
		}
		if (adFragment_2 != null && adFragment_2.isAdded()) {
			transaction.hide(adFragment_2);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fabu_xieyi:
			Intent intent = new Intent(mActivity,goldMiner_fabu_xieyi.class);
			startActivity(intent);
			break;
		case R.id.next_step:
			// Reloads all fields from the shared store before checking; if the store returns null,
			// the fields keep their previous values.
			setData();
			// First-step check: any of these fields empty shows a toast and keeps step 1.
			if (sort_num.equals("") || str_adname.equals("") || str_adslogan.equals("") || str_adsdjyc.equals("") ||
					str_adcontent.equals("") || str_adwebsite.equals("") || str_pic.equals("") || str_adphone.equals("") || str_adaddress.equals("")
					||str_address_x.equals("")) {
				SmartToast.showText(mActivity, "填写不完整，请填写完整");
			} else if (ToolsUtils.judgePhoneNums(str_adphone, getActivity())) {
				changeFragment(adFragment_1, adFragment_2);
				// INVISIBLE rather than GONE keeps each button's layout space, so the row does not
				// shift between steps.
				xieyi.setVisibility(View.INVISIBLE);
				next_step.setVisibility(View.INVISIBLE);
				last_step.setVisibility(View.VISIBLE);
				ad_commit.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ad_commit:
			setData();
			// Both limits default to 0 and are parsed only when both strings are non-empty;
			// parseInt throws NumberFormatException on non-digit text, so both values must hold
			// digits.
			int ad_most = 0;
			int ad_daymost = 0;
			if (str_admost != null && !str_admost.equals("") && str_addaymost != null && !str_addaymost.equals("")) {
				ad_most = Integer.parseInt(str_admost);
				ad_daymost = Integer.parseInt(str_addaymost);
			}
			// Full check: the step-one fields plus both limits and a non-zero province id.
			if (sort_num.equals("") || str_adname.equals("") || str_adslogan.equals("") || str_adsdjyc.equals("") ||
					str_adcontent.equals("") || str_adwebsite.equals("") || str_pic.equals("") || str_adphone.equals("") 
					|| str_adaddress.equals("") || str_admost == null || str_admost.equals("") || str_addaymost == null || str_addaymost.equals("") || str_adprovinceid == 0) {
				SmartToast.showText(mActivity, "发布失败,请填写完整");
			} else if (!ToolsUtils.isMobileNO(str_adphone)){
				SmartToast.showText(mActivity, "发布失败,输入正确的手机号码");
			} else if (ad_most < ad_daymost) {
				SmartToast.showText(mActivity, "发布失败,用户收到的广告数应大于用户每天收到的广告数");
			} else {
				startReqTask(this);
			}
			break;
		case R.id.last_step:
			// Reverses next_step: returns to step 1 and restores the agreement link and the next
			// button.
			changeFragment(adFragment_2, adFragment_1);
			xieyi.setVisibility(View.VISIBLE);
			next_step.setVisibility(View.VISIBLE);
			last_step.setVisibility(View.INVISIBLE);
			ad_commit.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Every value below is attached as a name/value pair on this URL object, and the request
		// is then sent as POST.
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=ad&a=adUpdate");
		url.setmGetParamPrefix("ad_member_id").setmGetParamValus(new StringBuilder().append(mUser.getId()).toString());
		url.setmGetParamPrefix("ad_id").setmGetParamValus(ad_id);
		// Example: goods "2,17;1,30" gives two entries, so goods_id1=17, goods_count1=2,
		// goods_id2=30, goods_count2=1; more than five entries send no goods pairs, since the
		// switch has no default.
		if (ad_state == 1) {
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
		}
		} else if (ad_state == 2) {
			url.setmGetParamPrefix("ad_yb").setmGetParamValus(yb_num);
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
		// Region ids are turned into decimal text before being attached.
		url.setmGetParamPrefix("ad_provinceid").setmGetParamValus(new StringBuilder().append(str_adprovinceid).toString());
		url.setmGetParamPrefix("ad_cityid").setmGetParamValus(new StringBuilder().append(str_adcityid).toString());
		url.setmGetParamPrefix("ad_areaid").setmGetParamValus(new StringBuilder().append(str_adareaid).toString());
		url.setmGetParamPrefix("ad_start_age").setmGetParamValus(str_adstartage);
		url.setmGetParamPrefix("ad_end_age").setmGetParamValus(str_adendage);
		url.setmGetParamPrefix("ad_user_start_salary").setmGetParamValus(str_startsalary);
		url.setmGetParamPrefix("ad_user_end_salary").setmGetParamValus(str_endsalary);
		url.setmGetParamPrefix("ad_attr_flag").setmGetParamValus(sort_num);
		url.setmGetParamPrefix("ad_user_sex").setmGetParamValus(new StringBuilder().append(str_sex).toString());
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		// The named parser turns the reply into the object that the success listener casts to
		// ResultInfo.
		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(mActivity, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}
	/**
	 * 成功反馈
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo info = (ResultInfo) object;
				// Drops any queued NET_SUCCESS and sends one, so the base class handler gets a
				// single signal per reply; the error listener does the same.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// Code 0 means the update was accepted; any other code shows the server's message
				// and keeps the editor open.
				if (info.getmCode() == 0) {
					new MyAlertDialog(mActivity)
							.builder().setTitle("提示")
							.setMsg("发布成功")
							.setPositiveButton("确认", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mActivity.finish();
											// The shared AdInfo store is cleared only after the
											// user confirms the success dialog.
											AdInfo_untils.getInstance(mActivity).clearInfo();
										}
									}).show();
				} else {
					SmartToast.showText(mActivity, info.getmMessage());
				}
			}
		};
	}

	/**
	 * 错误反馈
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// Network or parse failures end the loading state the same way as success, then
				// show a generic failure toast.
				SmartToast.showText(mActivity, "发布失败，请尝试刷新！");
			}
		};
	}
	
	/**
	 * Copies every field from the stored AdInfo into this fragment; a null store result leaves all
	 * fields as they were.
	 */
	private void setData() {
		AdInfo adInfo = AdInfo_untils.getInstance(mActivity).getInfo();
		if (adInfo != null) {
			ad_id = adInfo.getAd_id();
			// The category flag is turned into text, the form that the empty check and the
			// ad_attr_flag parameter use.
			sort_num = new StringBuilder().append(adInfo.getAd_attr_flag()).toString();
			str_adname = adInfo.getAd_name();
			str_pic = adInfo.getPic();
			str_adslogan = adInfo.getAd_slogan();
			str_adsdjyc = adInfo.getAd_sdjyc();
			str_adcontent = adInfo.getAd_content();
			str_adwebsite = adInfo.getAd_website();
			str_adphone = adInfo.getAd_phone();                               
			str_adaddress = adInfo.getAd_address();
			str_address_x = adInfo.getAd_address_x();
			str_address_y =	adInfo.getAd_address_y();
			str_admost = adInfo.getAd_most();
			str_addaymost = adInfo.getAd_daymost();
			str_adprovinceid = adInfo.getAd_provinceid();
			str_adcityid = adInfo.getAd_cityid();
			str_adareaid = adInfo.getAd_areaid();
			str_adstartage = adInfo.getAd_start_age();
			str_adendage = adInfo.getAd_end_age();
			str_startsalary = adInfo.getAd_user_start_salary();
			str_endsalary = adInfo.getAd_user_end_salary(); 
			// Sex is stored as text so requestData can attach it directly.
			str_sex = new StringBuilder().append(adInfo.getAd_user_sex()).toString();
			ad_state = adInfo.getAd_state();
			if (ad_state == 1) {
				good_infos = adInfo.getGoods();
				// String.split drops trailing empty strings, so "2,17;" yields one entry, not two.
				infos = good_infos.split(";");
				// Entry counts above five match no case and leave the goods slots as they were.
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
				}
			} else if (ad_state == 2) {
				// Cash ads carry ad_yb instead of a goods list.
				yb_num = adInfo.getAd_yb();
			}
		}
	}
}

/*
 * Shows the personal centre page: a profile header filled from the stored User, and rows that each
 * open another screen. onCreateView binds the views and onViewCreated routes their clicks to
 * onClick. onResume reloads the user from preferences each time. With a user, it fills the avatar,
 * name, account and VIP labels; with none, it opens LoginActivity for a result, but only once
 * isNeed has been set by onActivityResult. The agency row first asks the server, and the success
 * listener parses the reply as JSON. It then shows an application dialog or opens Agency_main.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.GYJXM_Activity;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.activity.MyAttentionActivity;
import com.obvevex.jiqimall.ui.activity.MyCenterActivity;
import com.obvevex.jiqimall.ui.activity.MySH_AddressActivity;
import com.obvevex.jiqimall.ui.activity.TYSZ_Activity;
import com.obvevex.jiqimall.ui.activity.message_center.Message_center_mainActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.Agency_main;
import com.obvevex.jiqimall.ui.activity.myOrders.myOrders;
import com.obvevex.jiqimall.ui.activity.mybank.WDQZ_Activity;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.Md5;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心主界面
 * 
 * 
 */
public class PersonCenterFragment1 extends CommonFragment implements View.OnClickListener {

	private RelativeLayout myInfo_rl;// 个人信息

	private RoundedCornerImageView my_img_icon;
	
	private RelativeLayout hydj_rl;// 会员等级
	private RelativeLayout tysz_rl;// 通用设置
	private RelativeLayout wddd_rl;// 我的订单
	private RelativeLayout wdgz_rl;// 我的关注
	private RelativeLayout gyjxm_rl;// 关于机器猫
	private RelativeLayout wddl_rl;// 我的代理
	private RelativeLayout wdshdd_rl;// 查看我的收货地址
	private RelativeLayout wdqz_rl;// 我的钱包
	private ImageButton message_center;// 消息中心

	private ImageView imgLeft;// 左侧按钮
	private TextView txtTitle;// 标题

	/**
	 * Shared by every click branch and the agency callbacks; it holds only the most recently built
	 * intent.
	 */
	private Intent intent;

	/**
	 * Static, so the agency success listener reaches the host through the class name; set on every
	 * attach.
	 */
	public static Activity mActivity = null;

	private TextView user_name, user_zhanghu, user_type,isvip;

	private User mUser;// 用户对象

	/**
	 * Set by isAgency and read later by the dialog's apply button, which puts it in the URL it
	 * opens.
	 */
	private String userId;
	private JSONObject result;
	/**
	 * Stays false until the first onActivityResult. Before that, a resume with no stored user
	 * leaves the header unfilled instead of opening the login screen.
	 */
	private  boolean isNeed=false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Takes the host from getActivity() after super.onAttach instead of using the parameter.
		mActivity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs on the host activity, not on this fragment's view.
		ViewUtils.inject(mActivity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_my_info:// 个人信息
			intent = new Intent(mActivity, MyCenterActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_hydj:// 会员等级
			// Opens a VIEW intent whose query carries the stored username and the MD5 of the
			// stored password; it reads mUser, which onResume sets.
			intent = new Intent("android.intent.action.VIEW", Uri.parse("http://mall.example/jqm/index.php/Home/MemberBusiness/homePage?"+
					"username="+mUser.getUsername()+"&password="+Md5.GetMD5Code(mUser.getPass())));
			startActivity(intent);
			break;
		case R.id.rl_wdqz:// 我的钱包
			intent = new Intent(mActivity, WDQZ_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_wddd:// 我的订单
				intent = new Intent(getActivity(), myOrders.class);
				startActivity(intent);
			break;
		case R.id.rl_wdshdd:
			intent = new Intent(mActivity, MySH_AddressActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_wdgz:// 我的关注
			intent = new Intent(mActivity, MyAttentionActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_wddl:// 我的代理
			// The agency row does not open a screen directly; the screen is chosen from the server
			// reply in createAreaReqSuccessListener.
			isAgency();
			break;
		case R.id.rl_tysz:// 通用设置
			intent = new Intent(mActivity, TYSZ_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_gyjxm:// 关于机器猫
			intent = new Intent(mActivity, GYJXM_Activity.class);
			startActivity(intent);
			break;
		case R.id.message_center:// 消息中心
			intent = new Intent(mActivity, Message_center_mainActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_my_info, container, false);
		txtTitle = (TextView) view.findViewById(R.id.txt_title_top);
		message_center = (ImageButton) view.findViewById(R.id.message_center);
		imgLeft = (ImageView) view.findViewById(R.id.img_btn_left);
		hydj_rl = (RelativeLayout) view.findViewById(R.id.rl_hydj);
		myInfo_rl = (RelativeLayout) view.findViewById(R.id.rl_my_info);
		tysz_rl = (RelativeLayout) view.findViewById(R.id.rl_tysz);
		wddd_rl = (RelativeLayout) view.findViewById(R.id.rl_wddd);
		wdgz_rl = (RelativeLayout) view.findViewById(R.id.rl_wdgz);
		wdqz_rl = (RelativeLayout) view.findViewById(R.id.rl_wdqz);
		wdshdd_rl = (RelativeLayout) view.findViewById(R.id.rl_wdshdd);
		gyjxm_rl = (RelativeLayout) view.findViewById(R.id.rl_gyjxm);
		wddl_rl = (RelativeLayout) view.findViewById(R.id.rl_wddl);
		my_img_icon= (RoundedCornerImageView) view.findViewById(R.id.my_img_icon);
		user_name = (TextView) view.findViewById(R.id.txt_mYuser_name);
		user_zhanghu = (TextView) view.findViewById(R.id.my_txt_zhanghu);
		user_type = (TextView) view.findViewById(R.id.txt_user_type);
		isvip=(TextView) view.findViewById(R.id.txt_vip_dj);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		txtTitle.setText("我的");

		// INVISIBLE keeps the icon's space in the layout; onClick has no branch for its id, so
		// clicks on it fall to default.
		imgLeft.setVisibility(View.INVISIBLE);

		imgLeft.setOnClickListener(this);
		hydj_rl.setOnClickListener(this);
		myInfo_rl.setOnClickListener(this);
		tysz_rl.setOnClickListener(this);
		wddd_rl.setOnClickListener(this);
		wdgz_rl.setOnClickListener(this);
		wdqz_rl.setOnClickListener(this);
		wdshdd_rl.setOnClickListener(this);
		gyjxm_rl.setOnClickListener(this);
		wddl_rl.setOnClickListener(this);
		message_center.setOnClickListener(this);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Workaround for Android issue 19917
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so changes saved by other screens, such as the nickname edit,
		// show on return.
		mUser = SharePreferenceUtils.getInstance(mActivity).getUser();
		if(mUser==null&&isNeed){
		 Intent intent=new Intent(mActivity, LoginActivity.class);
		 intent.putExtra(IntentBundleKey.LOGIN_EXTRA, Constant.LOGIN_INTENT);
		 startActivityForResult(intent, Constant.LOGIN_INTENT);
		  }
		else if(mUser!=null){
		ImageLoader.getInstance().displayImage(mUser.getAvatar(), my_img_icon, ImageLoaderUtil.mUserIconLoaderOptions);
		String a=mUser.getAccount();
		// The literal string "null" marks an account with no name and is shown as the "未编辑姓名"
		// placeholder.
		if(a.equals("null")){
			user_name.setText("未编辑姓名");
		}else{
			user_name.setText(a);
		}
		
		user_zhanghu.setText("账号："+mUser.getUsername());
		// Levels 2 to 8 map to VIP1 to VIP7, one below the level; for example 4 shows VIP3. Levels
		// above 8 get the bg_two background but no new text, and levels of 1 or less count as
		// non-VIP.
		int vip_level=Integer.parseInt(mUser.getVip_level());
		if(vip_level>1){
			user_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_two));
			switch (vip_level) {
			case 2:
				user_type.setText("VIP1");
				isvip.setText("VIP1");
				break;
			case 3:
				user_type.setText("VIP2");
				isvip.setText("VIP2");
				break;
			case 4:
				user_type.setText("VIP3");
				isvip.setText("VIP3");
				break;
			case 5:
				user_type.setText("VIP4");
				isvip.setText("VIP4");
				break;
			case 6:
				user_type.setText("VIP5");
				isvip.setText("VIP5");
				break;
			case 7:
				user_type.setText("VIP6");
				isvip.setText("VIP6");
				break;
			case 8:
				user_type.setText("VIP7");
				isvip.setText("VIP7");
				break;

			default:
				break;
			}
		}else{

			// This branch sets only user_type; isvip keeps whatever text it already had.
			user_type.setText("非VIP");
			user_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_one));
		}
	   }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Set on every result, whatever the request or result code, which enables the login
		// redirect in onResume from then on.
		isNeed=true;
		 // Only LOGIN_SUCCESS re-reads the user; if none is stored even then, the login screen is
		 // opened again.
		 if(resultCode==Constant.LOGIN_SUCCESS){
			 mUser = SharePreferenceUtils.getInstance(mActivity).getUser();
			 if(mUser==null&&isNeed){
					Intent intent=new Intent(mActivity, LoginActivity.class);
					intent.putExtra(IntentBundleKey.LOGIN_EXTRA, Constant.LOGIN_INTENT);
					startActivityForResult(intent, Constant.LOGIN_INTENT);
					}
		 }
	}

	@Override
	public void requestData() {
	}
	private void isAgency(){
	// Kept in a field so the dialog callback can still read it after this method returns.
	userId = SharePreferenceUtils.getInstance(mActivity).getUser()
			.getId()
			+ "";
	RequestParam param = new RequestParam();
	HttpURL url = new HttpURL();
	url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=AdAgent&a=isAdAgent");
	param.setmHttpURL(url);
	url.setmGetParamPrefix("member_id").setmGetParamValus(
			userId);
	// No parser class is set here; the success listener treats the reply's toString() as JSON
	// text.
	RequestManager.getRequestData(getActivity(),
			createAreaReqSuccessListener(),
			createAreaReqErrorListener(), param);}
	
	private Response.Listener<Object> createAreaReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				try {
					result = new JSONObject(object.toString());
					// A missing or non-integer code reads as -1, so nothing is shown.
					int code = result.optInt("code", -1);
					if (code == 0) {
						// optInt without a default gives 0 when ad_agent_state is missing, so a
						// missing state shows the application dialog as 0 does; values other than
						// 0 and 1 do nothing.
						switch (result.optInt("ad_agent_state")) {
						case 0:
							new MyAlertDialog(getActivity())
									.builder()
									.setTitle("提示")
									.setMsg("您还不是代理人，现在申请吧！")
									.setPositiveButton(
											"取消",
											new View.OnClickListener() {
												@Override
												public void onClick(
														View v) {
												}
											})
									.setNegativeButton(
											"申请代理",
											new View.OnClickListener() {
												@Override
												public void onClick(
														View v) {
													intent = new Intent(
																	"android.intent.action.VIEW",

																	Uri.parse("http://mall.example:8082/shop/page/adagent/adagententeringui.action?memberid="
																			+ userId));
													startActivity(intent);
												}
											}).setCancelable(false)
									.show();
							break;
						case 1:
							// Uses the static host reference that onAttach set.
							intent = new Intent(
									PersonCenterFragment1.mActivity,
									Agency_main.class);
							startActivity(intent);
							break;

						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed; the user gets no feedback.
					e.printStackTrace();
				}
			}
		};
	}
	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}
}

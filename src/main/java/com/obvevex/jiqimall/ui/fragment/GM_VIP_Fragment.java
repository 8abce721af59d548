/*
 * Lets a signed-in user pick one of seven VIP tiers, shows the price of moving up to it, and pays
 * for and records the upgrade. The user's stored level is read from SharePreferenceUtils in
 * onCreate and drawn into the header by findview, and initView then shows the default tier and its
 * price. Clicks on the tier buttons change the selected target, and the buy button hands it to the
 * parent's payment flow. A successful payment leads to startReqTask from the parent class, and a
 * success response updates the header and saves the new level back to preferences.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.GM_VIP_Activity;
import com.obvevex.jiqimall.ui.activity.GY_VIP_Activity;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GM_VIP_Fragment extends PayCommonFragment implements View.OnClickListener
{
	/**
	 * The user's current level as stored in preferences, parsed in findview and replaced after a
	 * successful upgrade; 2 to 8 mean VIP1 to VIP7 and anything at or below 1 shows as non-VIP.
	 */
	private int        vip_level;
	/**
	 * Target tier on the same offset scale as vip_level, starting at 2 (VIP1) to match the tier
	 * initView highlights; it is the vipid sent by requestData.
	 */
	private int        vip = 2;
	/**
	 * Rebuilt on every click, including back and detail taps, and only read when a payment is
	 * started.
	 */
	private String     order_number;

	private TextView   txtTitle, uesr_name, imgRight, is_vip, Vip_money, Vip_lksss;

	private ImageView  back, ic_headpic;

	private Button     vip_gm, vip_about;

	private RadioButton vip1, vip2, vip3, vip4, vip5, vip6, vip7;

	private User       mUser;

	private GM_VIP_Activity mActivity;
	private Intent     intent;

	/**
	 * Keeps the host Intent and casts the host to GM_VIP_Activity, so attaching this fragment to
	 * any other activity throws ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		intent = activity.getIntent();
		mActivity = (GM_VIP_Activity) activity;
		super.onAttach(activity);
	}

	/**
	 * mUser must be loaded here, because findview reads its avatar, name and level as soon as
	 * onCreateView runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mUser = SharePreferenceUtils.getInstance(mActivity).getUser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_gm__vip_, container, false);
		findview(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		intent.getIntExtra("sel", -1);
		initView();
		// The views are set up before super.onViewCreated is called.
		super.onViewCreated(view, savedInstanceState);
	}

	private void findview(View view)
	{
		txtTitle = (TextView) view.findViewById(R.id.txt_title_top);
		imgRight = (TextView) view.findViewById(R.id.txt_btn_right);
		Vip_money = (TextView) view.findViewById(R.id.txt_monery);
		Vip_lksss = (TextView) view.findViewById(R.id.lksss);
		vip1 = (RadioButton) view.findViewById(R.id.rb_VIP1);
		vip2 = (RadioButton) view.findViewById(R.id.rb_VIP2);
		vip3 = (RadioButton) view.findViewById(R.id.rb_VIP3);
		vip4 = (RadioButton) view.findViewById(R.id.rb_VIP4);
		vip5 = (RadioButton) view.findViewById(R.id.rb_VIP5);
		vip6 = (RadioButton) view.findViewById(R.id.rb_VIP6);
		vip7 = (RadioButton) view.findViewById(R.id.rb_VIP7);
		vip_gm = (Button) view.findViewById(R.id.btn_vip_etail);
		vip_about = (Button) view.findViewById(R.id.btn_goumai);
		back = (ImageView) view.findViewById(R.id.img_btn_left);
		ic_headpic = (ImageView) view.findViewById(R.id.img_icon);
		uesr_name = (TextView) view.findViewById(R.id.txt_user_name);
		is_vip = (TextView) view.findViewById(R.id.txt_user_type);
		ImageLoader.getInstance().displayImage(mUser.getAvatar(), ic_headpic, ImageLoaderUtil.mUserIconLoaderOptions);
		uesr_name.setText(mUser.getUsername());
		// Throws NumberFormatException if the stored level is not a whole number; this value is
		// then the base for every price shown.
		vip_level = Integer.parseInt(mUser.getVip_level());
		// Stored levels are offset by one: level 2 is VIP1
		if (vip_level > 1)
		{
			is_vip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_two));
			// Stored levels above 8 take no case, so the badge keeps its text but still gets the
			// VIP background.
			switch (vip_level)
			{
				case 2:
					is_vip.setText("VIP1");
					break;
				case 3:
					is_vip.setText("VIP2");
					break;
				case 4:
					is_vip.setText("VIP3");
					break;
				case 5:
					is_vip.setText("VIP4");
					break;
				case 6:
					is_vip.setText("VIP5");
					break;
				case 7:
					is_vip.setText("VIP6");
					break;
				case 8:
					is_vip.setText("VIP7");
					break;
			}
		}
		else
		{
			is_vip.setText("非VIP");
			is_vip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_one));
		}
		vip1.setOnClickListener(this);
		vip2.setOnClickListener(this);
		vip3.setOnClickListener(this);
		vip4.setOnClickListener(this);
		vip5.setOnClickListener(this);
		vip6.setOnClickListener(this);
		vip7.setOnClickListener(this);
		vip_gm.setOnClickListener(this);
		vip_about.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Shows the price of the default VIP1 target: for a stored level of 1 that is (2 - 1) * 30 =
	 * 30 yuan, and any user already at VIP1 or higher sees 0 yuan.
	 */
	private void initView()
	{
		txtTitle.setText("购买VIP");
		if (vip - vip_level > 0)
		{
			Vip_money.setText(String.valueOf((vip - vip_level) * 30) + "元");
		}
		else
		{
			Vip_money.setText("0元");
		}
		imgRight.setVisibility(Button.INVISIBLE);
		// The selected tier gets sel_one and tiers above it get sel_three; onClick uses sel_two
		// for tiers below the selection.
		vip1.setBackgroundResource(R.drawable.sel_one);
		vip2.setBackgroundResource(R.drawable.sel_three);
		vip3.setBackgroundResource(R.drawable.sel_three);
		vip4.setBackgroundResource(R.drawable.sel_three);
		vip5.setBackgroundResource(R.drawable.sel_three);
		vip6.setBackgroundResource(R.drawable.sel_three);
		vip7.setBackgroundResource(R.drawable.sel_three);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v)
	{
		// Order number is a 14-digit local timestamp followed by a random 0 to 99999 with no zero
		// padding, so its length ranges from 15 to 19 characters.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		order_number = sf.format(new Date(System.currentTimeMillis())) + (int) (Math.random() * 100000);
		switch (v.getId())
		{
			case R.id.img_btn_left:
				mActivity.finish();
				break;
			case R.id.btn_vip_etail:
				intent = new Intent(mActivity, GY_VIP_Activity.class);
				startActivity(intent);
				break;
			case R.id.txt_vip1:
			// Each tier case sets the target level, shows the gift text and redraws the seven
			// buttons. It then prices the step as (target - stored level) * 30 yuan, for example
			// stored 3 (VIP2) to VIP5 (6) gives 90 yuan, or 0 yuan if the target is not higher.
			case R.id.rb_VIP1:
				vip = 2;
				Vip_lksss.setText("成为VIP1，赠送您3000金币");
				vip1.setBackgroundResource(R.drawable.sel_one);
				vip2.setBackgroundResource(R.drawable.sel_three);
				vip3.setBackgroundResource(R.drawable.sel_three);
				vip4.setBackgroundResource(R.drawable.sel_three);
				vip5.setBackgroundResource(R.drawable.sel_three);
				vip6.setBackgroundResource(R.drawable.sel_three);
				vip7.setBackgroundResource(R.drawable.sel_three);
				if (vip - vip_level > 0)
				{
					Vip_money.setText(String.valueOf((vip - vip_level) * 30) + "元");
				}
				else
				{
					Vip_money.setText("0元");
				}
				break;
			case R.id.txt_vip2:
			case R.id.rb_VIP2:
				vip = 3;
				Vip_lksss.setText("成为VIP2，赠送您6000金币");
				vip1.setBackgroundResource(R.drawable.sel_two);
				vip2.setBackgroundResource(R.drawable.sel_one);
				vip3.setBackgroundResource(R.drawable.sel_three);
				vip4.setBackgroundResource(R.drawable.sel_three);
				vip5.setBackgroundResource(R.drawable.sel_three);
				vip6.setBackgroundResource(R.drawable.sel_three);
				vip7.setBackgroundResource(R.drawable.sel_three);
				if (vip - vip_level > 0)
				{
					Vip_money.setText(String.valueOf((vip - vip_level) * 30) + "元");
				}
				else
				{
					Vip_money.setText("0元");
				}
				break;
			case R.id.txt_vip3:
			case R.id.rb_VIP3:
				vip = 4;
				Vip_lksss.setText("成为VIP3，赠送您9000金币");
				vip1.setBackgroundResource(R.drawable.sel_two);
				vip2.setBackgroundResource(R.drawable.sel_two);
				vip3.setBackgroundResource(R.drawable.sel_one);
				vip4.setBackgroundResource(R.drawable.sel_three);
				vip5.setBackgroundResource(R.drawable.sel_three);
				vip6.setBackgroundResource(R.drawable.sel_three);
				vip7.setBackgroundResource(R.drawable.sel_three);
				if (vip - vip_level > 0)
				{
					Vip_money.setText(String.valueOf((vip - vip_level) * 30) + "元");
				}
				else
				{
					Vip_money.setText("0元");
				}
				break;
			case R.id.txt_vip4:
			case R.id.rb_VIP4:
				vip = 5;
				Vip_lksss.setText("成为VIP4，赠送您12000金币");
				vip1.setBackgroundResource(R.drawable.sel_two);
				vip2.setBackgroundResource(R.drawable.sel_two);
				vip3.setBackgroundResource(R.drawable.sel_two);
				vip4.setBackgroundResource(R.drawable.sel_one);
				vip5.setBackgroundResource(R.drawable.sel_three);
				vip6.setBackgroundResource(R.drawable.sel_three);
				vip7.setBackgroundResource(R.drawable.sel_three);
				if (vip - vip_level > 0)
				{
					Vip_money.setText(String.valueOf((vip - vip_level) * 30) + "元");
				}
				else
				{
					Vip_money.setText("0元");
				}
				break;
			case R.id.txt_vip5:
			case R.id.rb_VIP5:
				vip = 6;
				Vip_lksss.setText("成为VIP5，赠送您15000金币");
				vip1.setBackgroundResource(R.drawable.sel_two);
				vip2.setBackgroundResource(R.drawable.sel_two);
				vip3.setBackgroundResource(R.drawable.sel_two);
				vip4.setBackgroundResource(R.drawable.sel_two);
				vip5.setBackgroundResource(R.drawable.sel_one);
				vip6.setBackgroundResource(R.drawable.sel_three);
				vip7.setBackgroundResource(R.drawable.sel_three);
				if (vip - vip_level > 0)
				{
					Vip_money.setText(String.valueOf((vip - vip_level) * 30) + "元");
				}
				else
				{
					Vip_money.setText("0元");
				}
				break;
			case R.id.txt_vip6:
			case R.id.rb_VIP6:
				vip = 7;
				Vip_lksss.setText("成为VIP6，赠送您18000金币");
				vip1.setBackgroundResource(R.drawable.sel_two);
				vip2.setBackgroundResource(R.drawable.sel_two);
				vip3.setBackgroundResource(R.drawable.sel_two);
				vip4.setBackgroundResource(R.drawable.sel_two);
				vip5.setBackgroundResource(R.drawable.sel_two);
				vip6.setBackgroundResource(R.drawable.sel_one);
				vip7.setBackgroundResource(R.drawable.sel_three);
				if (vip - vip_level > 0)
				{
					Vip_money.setText(String.valueOf((vip - vip_level) * 30) + "元");
				}
				else
				{
					Vip_money.setText("0元");
				}
				break;
			case R.id.txt_vip7:
			case R.id.rb_VIP7:
				vip = 8;
				Vip_lksss.setText("成为VIP7，赠送您21000金币");
				vip1.setBackgroundResource(R.drawable.sel_two);
				vip2.setBackgroundResource(R.drawable.sel_two);
				vip3.setBackgroundResource(R.drawable.sel_two);
				vip4.setBackgroundResource(R.drawable.sel_two);
				vip5.setBackgroundResource(R.drawable.sel_two);
				vip6.setBackgroundResource(R.drawable.sel_two);
				// For the top tier the selected button uses sel_four, not the sel_one the other
				// cases use.
				vip7.setBackgroundResource(R.drawable.sel_four);
				if (vip - vip_level > 0)
				{
					Vip_money.setText(String.valueOf((vip - vip_level) * 30) + "元");
				}
				else
				{
					Vip_money.setText("0元");
				}
				break;

			case R.id.btn_goumai:
				// The level is read again from preferences instead of the field, so a level saved
				// by an earlier successful purchase is what the checks use.
				int VIP_lecel = Integer.parseInt(SharePreferenceUtils.getInstance(mActivity).getUser().getVip_level());
				// The first check rejects targets below the stored level. Stored level 8 (VIP7)
				// then always reaches the "cannot buy more" message, and a target equal to the
				// stored level shows the "buy a higher VIP" message. Every message prints the
				// stored level minus one, so stored 4 reads as VIP3.
				if (vip - VIP_lecel >= 0)
				{
					String vip_money = String.valueOf((vip - vip_level) * 30);
					if (VIP_lecel != 8)
					{
						if (VIP_lecel < vip)
						{
							// onPay comes from PayCommonFragment and takes the order number,
							// amount and description. Only its success callback continues, by
							// passing this fragment to startReqTask.
							onPay(order_number, vip_money, "购买VIP", new PayCallBack()
							{
								@Override
								public void onPaySuccess()
								{
									startReqTask(GM_VIP_Fragment.this);
								}
							});
						}
						else
						{
							SmartToast.showText(mActivity, "您已经是VIP" + (VIP_lecel - 1) + ",请购买更高的VIP");
						}
					}
					else
					{
						SmartToast.showText(mActivity, "您已经是VIP" + (VIP_lecel - 1) + ",无法购买再VIP");
					}
				}
				else
				{
					SmartToast.showText(mActivity, "您已经是VIP" + (VIP_lecel - 1) + ",请购买更高的VIP");
				}
				break;
		}

	}

	@Override
	public void refresh()
	{

	}

	@Override
	public void requestData()
	{
		// Builds a POST request with the user id and the selected target level as the userid and
		// vipid query parameters. Results arrive through the listeners below.
		final RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/app/index.php?m=Home&c=ad&a=vipupgrade");
		url.setmGetParamPrefix("userid").setmGetParamValus(String.valueOf(mUser.getId()));
		url.setmGetParamPrefix("vipid").setmGetParamValus(String.valueOf(vip));
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(mActivity, createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener()
	{
		return new Response.Listener<Object>()
		{

			// Parses the response as JSON; only code 0 is acted on. optInt gives 0 when "code" is
			// missing or not numeric, so such a reply takes the same branch.
			@Override
			public void onResponse(Object object)
			{
				try
				{
					JSONObject json = new JSONObject(object.toString());
					int code = json.optInt("code");
					if (code == 0)
					{
						SmartToast.showText(mActivity, "购买成功");
						// Updating vip_level makes later tier clicks price from the new level. The
						// price shows 0 because the selected target is now the user's level.
						int level = vip;
						vip_level = vip;
						if (level > 1)
						{
							is_vip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_two));
							switch (level)
							{
								case 2:
									is_vip.setText("VIP1");
									break;
								case 3:
									is_vip.setText("VIP2");
									break;
								case 4:
									is_vip.setText("VIP3");
									break;
								case 5:
									is_vip.setText("VIP4");
									break;
								case 6:
									is_vip.setText("VIP5");
									break;
								case 7:
									is_vip.setText("VIP6");
									break;
								case 8:
									is_vip.setText("VIP7");
									break;
							}
						}
						else
						{
							is_vip.setText("非VIP");
							is_vip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_one));
						}
						Vip_money.setText("0元");
						// Saving the user to preferences makes the new level visible to the
						// re-read in the buy handler and to later screens.
						mUser.setVip_level(String.valueOf(vip));
						SharePreferenceUtils.getInstance(mActivity).saveUser(mUser);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				// Reached after success, a non-zero code, or a parse failure alike. Removing any
				// queued NET_SUCCESS first leaves a single pending message for the parent's load
				// handler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener()
	{
		return new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// The error message is always shown as a toast. The load handler is signalled only
				// while the fragment is still attached.
				showSmartToast(error.getMessage(), 0);
				if (!isDetached())
				{
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}

	/**
	 * Returns null here; the order number, amount and description are passed straight to onPay in
	 * onClick.
	 */
	@Override
	public String onEncapleOrderInfo()
	{
		return null;
	}

}

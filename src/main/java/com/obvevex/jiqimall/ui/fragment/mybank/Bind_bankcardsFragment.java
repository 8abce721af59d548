/*
 * A form for binding a new bank card. The user picks a bank on Select_bank, which returns an
 * index, enters a card number and taps bind. The index selects both the logo and the label shown,
 * and is sent to the server plus one. Local checks run in order before the request is sent, and
 * the server's code decides between a success dialog that closes the screen and an error toast.
 * The password and the true name come from the host intent; the name is shown read-only.
 */
package com.obvevex.jiqimall.ui.fragment.mybank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.obvevex.jiqimall.ui.activity.mybank.Bind_bankcardsActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Select_bank;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Bind_bankcardsFragment extends CommonFragment implements View.OnClickListener{
	private TextView bankcards;
	private ImageView info;
	private EditText cards_num;
	private TextView cards_name;
	private Button binding;
	private Bind_bankcardsActivity mActivity;
	private RelativeLayout rl_bind;
	private User mUser;
	private String password;
	private String truename=null;
	/**
	 * -2 means no bank chosen yet. After a pick it holds the returned index, 0 to 21.
	 */
	private int bank_logo=-2;
	/**
	 * bank_pic and bank_name are parallel arrays of 22 entries each, read with the same bank_logo
	 * index.
	 */
	private static final int bank_pic[]={
		R.drawable.bank_logo_40_1,
		R.drawable.bank_logo_40_2,
		R.drawable.bank_logo_40_3,
		R.drawable.bank_logo_40_4,
		R.drawable.bank_logo_40_5,
		R.drawable.bank_logo_40_6,
		R.drawable.bank_logo_40_7,
		R.drawable.bank_logo_40_8,
		R.drawable.bank_logo_40_9,
		R.drawable.bank_logo_40_10,
		R.drawable.bank_logo_40_11,
		R.drawable.bank_logo_40_12,
		R.drawable.bank_logo_40_13,
		R.drawable.bank_logo_40_14,
		R.drawable.bank_logo_40_15,
		R.drawable.bank_logo_40_16,
		R.drawable.bank_logo_40_17,
		R.drawable.bank_logo_40_18,
		R.drawable.bank_logo_40_19,
		R.drawable.bank_logo_40_20,
		R.drawable.bank_logo_40_21,
		R.drawable.bank_logo_40_22,
		};
	private static final String[] bank_name={
		"中国工商银行",
		"中国农业银行",
		"中国银行",
		"中国建设银行",
		"交通银行",
		"中国邮政储蓄",
		"招商银行",
		"中国名生银行",
		"中信银行",
		"华夏银行",
		"中国光大银行",
		"北京银行",
		"兴业银行",
		"浦发银行",
		"深圳发展银行",
		"平安银行",
		"上海银行",
		"广发银行",
		"浙商银行",
		"恒丰银行",
		"渤海银行",
		"徽商银行",
		};
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=(Bind_bankcardsActivity)activity;
		mUser=SharePreferenceUtils.getInstance(activity).getUser();
		password=activity.getIntent().getStringExtra("PSW");
		truename=activity.getIntent().getStringExtra("NAME");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_bind_bankcards, container, false);

		rl_bind=(RelativeLayout) view.findViewById(R.id.rl_bank);
		bankcards=(TextView) view.findViewById(R.id.bankcards);
	    
	       info=(ImageView) view.findViewById(R.id.info);
	       cards_num=(EditText) view.findViewById(R.id.cards_num);	       
	       cards_name=(TextView) view.findViewById(R.id.cards_name);	    
	       binding=(Button) view.findViewById(R.id.bind_cards);
	 
	      

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("绑定银行卡");
		binding.setOnClickListener(this);
		info.setOnClickListener(this);
		rl_bind.setOnClickListener(this);
		cards_name.setText(truename);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_cards:			
			AppLog.Logd(String.valueOf(bank_logo));
			// The checks run in order: a bank has been chosen, the number is not empty, and
			// ToolsUtils.isBankid accepts it. Only when all three pass is the request started.
			// With bank_logo at -2, -2+1 is -1, which is below 0, so the user is asked to choose a
			// bank.
			if((bank_logo+1)<0){
				SmartToast.showText(mActivity, "请选择银行卡");
			}else if(TextUtils.isEmpty(cards_num.getText().toString())){
				SmartToast.showText(mActivity, "请输入银行卡号");
			}else if(!ToolsUtils.isBankid(cards_num.getText().toString())){
				SmartToast.showText(mActivity, "请输入正确的银行卡号");
			}else{
				startReqTask(this);
			}
			break;
		case R.id.rl_bank:
			Intent intent=new Intent(mActivity,Select_bank.class);
			// onActivityResult ignores the request code, so any RESULT_OK result carrying BANKNUM
			// updates the chosen bank.
			startActivityForResult(intent, 1);
			break;
		case R.id.info:
			new MyAlertDialog(mActivity).builder().setTitle("银行卡说明")
			.setMsg("为了您的账户资金安全，请绑定与会员账号真实姓名一致的银行卡")
			.setNegativeButton("知道了", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			}).show();
			break;
			default:
				break;
		}
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=MemberBank&a=boundBankSet3");
		url.setmGetParamPrefix("member_id").setmGetParamValus(String.valueOf(mUser.getId()));
		url.setmGetParamPrefix("password").setmGetParamValus(password);
		// The server receives the index plus one, so the first bank (index 0) is sent as bank_type
		// 1 and the last (index 21) as 22.
		url.setmGetParamPrefix("bank_type").setmGetParamValus(String.valueOf(bank_logo+1));
		url.setmGetParamPrefix("bank_no").setmGetParamValus(cards_num.getText().toString());		
		param.setmHttpURL(url);
		RequestManager.getRequestData(mActivity, CreatReqSuccessListener1(),CreateErrorListener1(), param);
	}
	
	private Response.Listener<Object> CreatReqSuccessListener1() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);				
				try {
					JSONObject result=new JSONObject(obj.toString());
					int code=result.optInt("code");
					// Any non-zero code gets the same generic retry toast as a JSON parse failure.
					if(code==0){
						new MyAlertDialog(mActivity).builder().setTitle("提示")
						.setMsg("绑定成功")
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mActivity.finish();
							}
						})
						.show();
					}else{
						SmartToast.showText(mActivity, "网络出错，请重试！！");
					}
				} catch (JSONException e) {
				e.printStackTrace();
				SmartToast.showText(mActivity, "网络出错，请重试！！");
				}
			}
		};
	}
	
	private Response.ErrorListener CreateErrorListener1() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// A transport failure shows its own connection-failed message, separate from the
				// server-error toast.
				SmartToast.showText(mActivity, "链接失败，请重试");
			}
		};
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK){
			if(data!=null){
				// A missing BANKNUM defaults to 0, which selects the first bank. The value is used
				// directly as an index into both arrays, so it must be 0 to 21.
				bank_logo=data.getIntExtra("BANKNUM", 0);
				bankcards.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(bank_pic[bank_logo]), null, null, null);
				bankcards.setText(bank_name[bank_logo]);
				bankcards.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
			}
		}
	}
}

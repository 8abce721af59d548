/*
 * Lets a member withdraw their account balance to a bound bank card. On each resume it asks the
 * server for the balance, which fills the balance text, the masked phone and the default card;
 * picking a card in the card list activity replaces that card through onActivityResult. The
 * get-code button starts a background countdown thread, which shares the counter i with the
 * handler that redraws the button each second, and it also requests an SMS code. The confirm
 * button checks the amount and code against the loaded balance yue, asks for confirmation, then
 * posts a signed transfer request for the selected bank_id.
 */
package com.obvevex.jiqimall.ui.fragment.mybank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.obvevex.jiqimall.dialog.MyAlertDialogDemo;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.mybank.Bankcards_listActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Income_statement_listActivity;
import com.obvevex.jiqimall.ui.activity.mybank.withdrawal_moneyActivity;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.DES2;
import com.obvevex.jiqimall.utility.DateTimeUtil;
import com.obvevex.jiqimall.utility.Md5;
import com.obvevex.jiqimall.utility.RandomAll;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch serves the card row, the get-code button and the confirm button, which are
 * registered in onViewCreated.
 */
public class withdrawal_moneyFragment extends CommonFragment implements View.OnClickListener{
	
	private withdrawal_moneyActivity mActivity;
	private ImageView bank_logo;
	private TextView bank_info,bankname,phone_num,money_yue,get_code;
	private Button yes;
	private EditText money_num,code;
	/**
	 * password and truename come from the host intent's "PSW" and "NAME" extras. yue holds the
	 * balance string and is null until a balance load succeeds. bank_id is null until a card is
	 * shown or chosen.
	 */
	private String password,truename,yue,bank_id;
	private RelativeLayout rl_bind;
	private LoadingDialog dialog;

	@Override
	public void onDestroy() {
		// Setting i to 0 makes the countdown thread leave its loop at its next check, and clearing
		// the handler drops queued updates meant for views of this fragment.
		i = 0;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * bank_name and bank_pic are parallel 22-entry arrays indexed by the server's 1-based bank
	 * type minus one, so type 1 gives 中国工商银行 with bank_logo_1.
	 */
	private final static String[] bank_name = { "中国工商银行","中国农业银行", "中国银行", "中国建设银行", "交通银行", "中国邮政储蓄", "招商银行",
		"中国名生银行", "中信银行", "华夏银行", "中国光大银行", "北京银行", "兴业银行", "浦发银行","深圳发展银行", "平安银行", "上海银行", "广发银行", "浙商银行","恒丰银行","渤海银行","徽商银行" };
	
	private final static int[] bank_pic = { R.drawable.bank_logo_1, R.drawable.bank_logo_2, R.drawable.bank_logo_3,
		R.drawable.bank_logo_4, R.drawable.bank_logo_5, R.drawable.bank_logo_6, R.drawable.bank_logo_7,
		R.drawable.bank_logo_8, R.drawable.bank_logo_9, R.drawable.bank_logo_10, R.drawable.bank_logo_11,
		R.drawable.bank_logo_12, R.drawable.bank_logo_13, R.drawable.bank_logo_14, R.drawable.bank_logo_15,
		R.drawable.bank_logo_16, R.drawable.bank_logo_17, R.drawable.bank_logo_18, R.drawable.bank_logo_19,
		R.drawable.bank_logo_20,R.drawable.bank_logo_21,R.drawable.bank_logo_22 };


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be withdrawal_moneyActivity. The extras are read here
		// because requestData and the child-activity intents need password and truename.
		mActivity = (withdrawal_moneyActivity)activity;
		password = activity.getIntent().getStringExtra("PSW");
		truename = activity.getIntent().getStringExtra("NAME");
		dialog = new LoadingDialog(mActivity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The balance is reloaded on every resume, including after returning from the card list or
		// the history screen; the bank_id check in the success listener keeps the card already
		// shown.
		startReqTask(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_withdrawal_money,container, false);
		rl_bind = (RelativeLayout) view.findViewById(R.id.rl_bank);
		bank_info = (TextView) view.findViewById(R.id.card_id);
		get_code = (TextView) view.findViewById(R.id.get_code);
		money_yue = (TextView) view.findViewById(R.id.money_yue);
		bank_logo = (ImageView) view.findViewById(R.id.bank_logo);
		bankname = (TextView) view.findViewById(R.id.bankname);
		phone_num = (TextView) view.findViewById(R.id.cards_phone);
		money_num = (EditText) view.findViewById(R.id.money_num);
		code = (EditText) view.findViewById(R.id.code);
		yes = (Button) view.findViewById(R.id.get_money);
		return view;
	}
	
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("转账提现");
		// History is opened with the same password extra this screen received.
		setRightText("历史记录", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, Income_statement_listActivity.class);
				intent.putExtra("PSW", password);
				startActivity(intent);
			}
		});
		rl_bind.setOnClickListener(this);
		get_code.setOnClickListener(this);
		yes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_bank:
			Intent intent = new Intent(mActivity, Bankcards_listActivity.class);
			intent.putExtra("PSW", password);
			intent.putExtra("NAME", truename);
			intent.putExtra("TYPE", 1);
			// onActivityResult does not check this request code. It acts on any RESULT_OK that
			// carries data.
			startActivityForResult(intent, 1);
			break;
		case R.id.get_code:
			phone_num.getText().toString();
			// The button stays unclickable until the handler gets -8, so a second countdown thread
			// cannot start while one is running.
			get_code.setClickable(false);  
			get_code.setText("重新发送(" + i + ")"); 
			// Starting from i = 60, each pass posts -9 so the button shows the current i, sleeps a
			// second and decrements. That shows 60 down to 1, after which -8 restores the label
			// and resets i.
			new Thread(new Runnable() {  
                @Override  
                public void run() {  
                    while (i > 0) {  
                        handler.sendEmptyMessage(-9);  
                        if (i <= 0) {  
                            break;  
                        }  
                        try {  
                            Thread.sleep(1000);  
                        } catch (InterruptedException e) {  
                            e.printStackTrace();  
                        }  
                        i--;  
                    }  
                    handler.sendEmptyMessage(-8);  
                }  
            }).start(); 
            // The code is requested for the phone stored on the logged-in user, and the countdown
            // runs whether or not this request succeeds.
            getcode("http://mall.example/jqm/index.php?m=Home&c=sms&a=getSmsCode&mobile="+SharePreferenceUtils.getInstance(mActivity).getUser().getPhone());
			break;
		case R.id.get_money:
			// The checks run in order: empty amount, empty code, non-positive amount, balance not
			// yet loaded, amount above balance, amount above 1000. For example, a balance of
			// "500.00" with 800 entered stops at the balance check, and a balance of 2000 with
			// 1200 entered stops at the daily limit.
			if(TextUtils.isEmpty(money_num.getText().toString())){
				SmartToast.showText(mActivity, "请填写填写金额");
			}else if(TextUtils.isEmpty(code.getText().toString())){
				SmartToast.showText(mActivity, "请填写验证码");
			}else if(ToolsUtils.doubleNum(money_num.getText().toString())<=0){
				SmartToast.showText(mActivity, "请输入正确的提现金额");
			}else if(TextUtils.isEmpty(yue)){
				SmartToast.showText(mActivity, R.string.error_network);
			}else if(Float.parseFloat(yue)<Float.parseFloat(money_num.getText().toString())){
				SmartToast.showText(mActivity, "当前账户余额不足");
			}else if(Float.parseFloat(money_num.getText().toString())>1000){
				SmartToast.showText(mActivity, "每天用户最多只能提现1000元");
			}else{
				// The "取消" button only closes the dialog. The "确定" button shows the loading dialog
				// and submits; CashSuccessListener and CashErrorListener dismiss that loading
				// dialog.
				new MyAlertDialogDemo(mActivity).builder().setTitle("提示").setMsg("申请转账的款项，将在3个工作日内转账到您已绑定的银行卡内。").setPositiveButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).setNegativeButton("确定",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.createLoadingDialog(mActivity, "正在提交...", null, null);
						Cash_money();	
					}
				}).show();
			}
			break;
		}
	}
	
	/**
	 * The counter is shared: the countdown thread decrements it, the handler reads it for the
	 * label, and onDestroy and the -8 case reset it.
	 */
	private int i = 60;  
	// -9: countdown tick, -8: countdown finished, 1: code sent
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {  
    	public void handleMessage(android.os.Message msg) {  
    		switch (msg.what) {  
    		case -9:  
                get_code.setText("重新发送(" + i + ")");  
                break;  
    		case -8:  
                get_code.setText("获取验证码");  
                get_code.setClickable(true);  
                i = 60;  
                break;
            case 1:
            	SmartToast.showText(getActivity(), "验证码发送成功");
            	break;
    		default:  
                break;  
            }  
        }  
    };  

	/**
	 * Posts the member id and password to the cash-view endpoint. The response supplies the
	 * balance and the default card.
	 */
	@Override
	public void requestData() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=memberCash&a=cashView");
		mHttpURL.setmGetParamPrefix("member_id").setmGetParamValus(String.valueOf(SharePreferenceUtils.getInstance(mActivity).getUser().getId()));
		mHttpURL.setmGetParamPrefix("password").setmGetParamValus(password);
		mRequestParam.setmHttpURL(mHttpURL);
		mRequestParam.setPostRequestMethod();
		RequestManager.getRequestData(mActivity, CreatReqSuccessListener(), CreateErrorListener(), mRequestParam);
	}
	
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Both listeners remove any pending NET_SUCCESS before sending one, so at most one
				// is queued for the base class's load handler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					JSONObject result = new JSONObject(response.toString());
					// This endpoint reports success with code 0, while the transfer endpoint below
					// uses code 1.
					if(result.optInt("code")==0){
						JSONObject bank_Info = result.optJSONObject("data");
						yue = bank_Info.optString("available_predeposit");
						money_yue.setText(bank_Info.optString("available_predeposit")+"元");
						String phone = SharePreferenceUtils.getInstance(mActivity).getUser().getPhone();
						// Keeps the first three and last four characters, so "13812345678" becomes
						// "138****5678".
						phone_num.setText(new StringBuilder().append(phone.substring(0, 3)).append("****").append(phone.substring(phone.length()-4, phone.length())).toString());
						// 已显示的卡（或选过的卡）留着：回到本页时的重新加载不把它换回默认卡。
						if (bank_id != null) return;
						JSONObject card_info = bank_Info.optJSONObject("member_bank");
						if (card_info == null) return;
						String iD_card = card_info.optString("bank_no");
						// Only the last four digits of bank_no are shown: "6222021234567890"
						// becomes "尾号7890" followed by the real name.
						bank_info.setText("尾号"+iD_card.substring(iD_card.length()-4, iD_card.length())+"  "+truename);
						bankname.setText(bank_name[card_info.optInt("bank_type")-1]);
						bank_logo.setImageDrawable(getResources().getDrawable(bank_pic[card_info.optInt("bank_type")-1]));
						// bank_id is set after the card is displayed, which makes later reloads
						// skip this block.
						bank_id = card_info.optString("bank_id");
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
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				SmartToast.showText(mActivity, R.string.error_network);
			}
		};
	}
	
	/**
	 * A plain request to the given URL with no added parameters; the phone number is already in
	 * the URL built by onClick.
	 */
	public void getcode(String url) {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl(url);
		mRequestParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), mRequestParam);
	}
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject result = new JSONObject(response.toString());
					// The server signals success with the message "Success". Any other message is
					// shown to the user as is.
					if(result.optString("message").equals("Success")){
						handler.sendEmptyMessage(1);
					}else{
						SmartToast.showText(mActivity, result.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(mActivity, R.string.error_network);
			}
		};
	}
	
	/**
	 * The same rnum goes into both randomid, encrypted with DES2, and digest, an MD5 over
	 * timestamp + password + rnum in that order. The amount, bank_id and SMS code are sent as
	 * typed or selected.
	 */
	private void Cash_money(){
		try{
			int rnum = RandomAll.randomSix();
			String timestamp = DateTimeUtil.getTimeStamp();
			
			RequestParam mRequestParam = new RequestParam();
			HttpURL mHttpURL = new HttpURL();
			mHttpURL.setmBaseUrl("http://mall.example:8082/shop/I/cash/cashtransfer.action");
			mRequestParam.setmHttpURL(mHttpURL);
			mRequestParam.setPostRequestMethod();
			
			mHttpURL.setmGetParamPrefix("member_id").setmGetParamValus(String.valueOf(SharePreferenceUtils.getInstance(mActivity).getUser().getId()));
			mHttpURL.setmGetParamPrefix("timestamp").setmGetParamValus(timestamp);
			mHttpURL.setmGetParamPrefix("randomid").setmGetParamValus(DES2.encrypt(String.valueOf(rnum),"DES_KEY_PLACEHOLDER"));
			mHttpURL.setmGetParamPrefix("digest").setmGetParamValus(Md5.GetMD5Code(new StringBuilder().append(timestamp).append(password).append(rnum).toString()));
			mHttpURL.setmGetParamPrefix("member_cash").setmGetParamValus(money_num.getText().toString());
			mHttpURL.setmGetParamPrefix("bank_id").setmGetParamValus(bank_id);
			mHttpURL.setmGetParamPrefix("code").setmGetParamValus(code.getText().toString());
			
			RequestManager.getRequestData(mActivity, CashSuccessListener(), CashErrorListener(), mRequestParam);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private Response.Listener<Object> CashSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The loading dialog is dismissed first in both listeners so it closes whatever
				// the outcome.
				dialog.dismiss(true);
				try {
					JSONObject result = new JSONObject(response.toString());
					// On code 1 the confirmation dialog's button finishes the host activity. Any
					// other code shows the server's message and keeps the form for another try.
					if(result.optInt("code")==1){
						new MyAlertDialogDemo(mActivity).builder().setTitle("提示").setMsg("转账申请已提交，请等待处理").setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mActivity.finish();
							}
						}).show();
					}else{
						SmartToast.showText(mActivity, result.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener CashErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss(true);
				SmartToast.showText(mActivity, R.string.error_network);
			}
		};
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or a missing intent keeps the current card. "LOGO" uses the same
		// 1-based bank type as the server's bank_type.
		if(resultCode==Activity.RESULT_OK&&data!=null){
			String str_name = data.getStringExtra("NAME");
			String str_idnum = data.getStringExtra("ID_NUM");
			int logo = data.getIntExtra("LOGO", 0);
			// This runs before the fragment's onResume, so the reload it triggers sees a non-null
			// bank_id and keeps this selection.
			bank_id = data.getStringExtra("BANK_ID");
			bank_info.setText("尾号"+str_idnum.substring(str_idnum.length()-4, str_idnum.length())+"  "+str_name);
			bankname.setText(bank_name[logo-1]);
			bank_logo.setImageDrawable(getResources().getDrawable(bank_pic[logo-1]));
		}
	}	
	
}

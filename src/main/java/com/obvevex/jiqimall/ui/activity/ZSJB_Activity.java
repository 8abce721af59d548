/*
 * Screen for giving gold coins to another account. The balance passed in by the caller is shown,
 * and the user enters a recipient account, an amount and a short message. The submit button checks
 * those fields before posting the gift to the server. The recipient field can also be filled from
 * a picker result returned with request code 1. The amount is checked only against the balance
 * string yue, read once in initView, and the server reply decides whether the screen closes.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bean.UserDemo;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class ZSJB_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.num)
	private TextView txtNum;
	@ViewInject(R.id.ed_ZS_jine)
	private EditText ed_ZS_jine;
    @ViewInject(R.id.txt_zszfyu_e)
    private TextView txtzszfyu_e;
    @ViewInject(R.id.ed_zs_liuyan)
    private EditText ed_ZS_liuyan;
    @ViewInject(R.id.ed_zs_zhangfu)
    private EditText edZF;
    @ViewInject(R.id.ed_liuyan)
	private EditText editText;

	/**
	 * Maximum message length in characters. The watcher counts down from it and cuts any text
	 * beyond it.
	 */
	private int num = 20;
	/**
	 * Raw balance text from the "JBYE2" intent extra. When it is null, 0 is shown and 0 is used as
	 * the limit in the balance check.
	 */
	private String yue;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zsjb);
		ViewUtils.inject(this);
		
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		
		initView();
	}

	private void initView() {
		txtNum.setText(num + "");
        yue=getIntent().getStringExtra("JBYE2");
        if (yue!=null) {
            txtzszfyu_e.setText(yue+"");
        }else {
            txtzszfyu_e.setText("0");
        }
		/**
		 * 说点什么
		 */
		ed_ZS_liuyan.addTextChangedListener(new TextWatcher() {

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
				int l = ed_ZS_liuyan.getText().toString().length();

				// Remaining characters. For example, 23 typed characters give -3, so the text is
				// cut to its first 20. The setText call then fires this watcher again with length
				// 20, which displays 0.
				int nowNum = num - l;
				if (nowNum >= 0) {
					txtNum.setText(nowNum + "");
				} else {
					CharSequence myContent = ed_ZS_liuyan.getText().toString()
							.subSequence(0, num);
					ed_ZS_liuyan.setText(myContent);
					// Moves the cursor to the end of the cut text.
					ed_ZS_liuyan.setSelection(num);
				}
			}
		});
	}

	@Override
	@OnClick({ R.id.btn_back, R.id.btn_JBLZ_YESZS })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_JBLZ_YESZS://金币提交
		       // Checks run in this order: account, amount, number format, balance. The first
		       // failing check shows its toast and nothing is sent.
		       if (edZF.length()!=0) {
                if (ed_ZS_jine.length()!=0) {
                    double jine;
                    try {
                        jine = Double.valueOf(ed_ZS_jine.getText().toString());
                    } catch (NumberFormatException e) {
                        SmartToast.showText(ZSJB_Activity.this, "请输入正确的金额");
                        // Leaves the switch without submitting when the amount does not parse, for
                        // example "12a".
                        break;
                    }
                    // An amount equal to the balance is allowed. With balance "50", 50 submits,
                    // while 50.01 shows the insufficient-balance toast.
                    if (jine <= Double.valueOf(yue != null ? yue : "0")) {
                        zsjb();
                    } else {
                        SmartToast.showText(ZSJB_Activity.this, "余额不足");
                    }
                }else {
                    SmartToast.showText(ZSJB_Activity.this, "赠送的金额不能为空");
                }
            }else {
                SmartToast.showText(ZSJB_Activity.this, "赠送的账户不能为空");
            }
			break;
		}
	}
	/**
	 * 选择好帐户后的返回
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1 and RESULT_OK fills the account field, so a cancelled
        // pick leaves the field as it was.
        if (resultCode==RESULT_OK&&requestCode==1) {
            UserDemo user = (UserDemo) data.getSerializableExtra("obj");;
            edZF.setText(user.name);
        }
    }
    private void zsjb() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Bank&a=GiveBuyjb");
		// Each setmGetParamPrefix name is paired with the value from the chained setmGetParamValus
		// call: the stored user id, the typed account, the typed amount, a fixed title and the
		// message.
		url.setmGetParamPrefix("memberid").setmGetParamValus(mUser.getId()+"");
		url.setmGetParamPrefix("membername").setmGetParamValus(edZF.getText().toString());
		url.setmGetParamPrefix("price").setmGetParamValus(ed_ZS_jine.getText().toString());
		url.setmGetParamPrefix("title").setmGetParamValus("赠送金币");
		url.setmGetParamPrefix("text").setmGetParamValus(ed_ZS_liuyan.getText().toString());
		
		
		param.setmHttpURL(url);
		param.setPostRequestMethod();

		RequestManager.getRequestData(ZSJB_Activity.this,
				createMyReqSuccessListener(), createMyReqErrorListener(),
				param);
	
		
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Shown on any Volley error. The screen stays open, and the message asks the user
				// to check the balance before retrying.
				SmartToast.showText(ZSJB_Activity.this, "网络请求失败，请查看余额后重试");
			}
		};
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				try {
					JSONObject object2=new JSONObject(object.toString());
				    // Only code 1 with info equal to "成功" shows the success toast ("赠送" plus info)
				    // and closes the screen. Any other code shows the server's info text as the
				    // failure message.
				    if (object2.optInt("code")==1) {
                       if (object2.optString("info").equals("成功")) {
                    	   SmartToast.showText(ZSJB_Activity.this, "赠送"+object2.optString("info"));//转账成功提示
                    	   finish();
	                   }
					}else {
					    SmartToast.showText(ZSJB_Activity.this, object2.optString("info"));//失败的提示
                    }
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that does not parse as a JSON object leaves the outcome unknown, so
					// the user is asked to check the balance.
					SmartToast.showText(ZSJB_Activity.this, "赠送结果未知，请查看余额");
				}
			}
		};
	}

}

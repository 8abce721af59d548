/*
 * Screen for giving silver coins, following the same flow as the gold-coin screen. The balance
 * from the "YBYE1" intent extra is shown with a 银币 suffix, and the message box is limited to 20
 * characters. The submit button validates the account, the amount and the balance before posting
 * the gift. A picker result with request code 1 fills the account field. Unlike the gold-coin
 * screen, a code-1 reply whose info is not "成功" is also shown to the user.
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

public class ZSYB_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.num)
	private TextView txtNum;
	@ViewInject(R.id.ed_liuyan)
	private EditText editText;
	/**
	 * editText and et_liuyan are injected from the same view id, so both refer to the one message
	 * box. The watcher reads editText and the request reads et_liuyan.
	 */
	@ViewInject(R.id.ed_liuyan)
	private EditText et_liuyan;
	@ViewInject(R.id.txt_zfyu_e)
	private TextView txtzszfyu_e;
	@ViewInject(R.id.ed_zhangfu)
	private EditText edZF;
	private int num = 20;
	@ViewInject(R.id.ed_jin_e)
	private EditText jin_e;
	/**
	 * Balance text from the intent. When it is null, "0" is both displayed and used as the limit.
	 */
	private String yue;
	private User mUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zsyb);
		ViewUtils.inject(this);
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		
		
		initView();
	}

	private void initView() {
		txtNum.setText(num + "");
		yue=getIntent().getStringExtra("YBYE1");
		if (yue!=null) {
			txtzszfyu_e.setText(yue+"" + "银币");
		}else {
			txtzszfyu_e.setText("0" + "银币");
		}
		
		editText.addTextChangedListener(new TextWatcher() {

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
				int l = editText.getText().toString().length();
				
				// For example, pasting 21 characters gives -1, so the text is cut to its first 20.
				// The repeated watcher call then displays 0.
				int nowNum = num - l;
				if (nowNum >= 0) {
					txtNum.setText(nowNum + "");
				} else {
					CharSequence myContent = editText.getText().toString()
							.subSequence(0, num);
					editText.setText(myContent);
					editText.setSelection(num);
				}
			}
		});
	}

	@Override
	@OnClick({ R.id.btn_back, R.id.btn_zs })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_zs://转帐金额
			if(edZF.getText().toString().length()!=0){
				// An empty amount is caught here, before parsing is attempted.
				if(jin_e.getText().toString().equals("")||jin_e.getText().toString()==null){
					SmartToast.showText(ZSYB_Activity.this, "赠送的金额不能为空");
				}else{
                double jine;
                try {
                    jine = Double.valueOf(jin_e.getText().toString());
                } catch (NumberFormatException e) {
                    SmartToast.showText(ZSYB_Activity.this, "请输入正确的金额");
                    // Stops at the toast when the amount is not a number, so no request is sent.
                    break;
                }
                // The comparison is inclusive. With balance "100", an amount of 100 submits and
                // 100.5 is refused.
                if (jine<=Double.valueOf(yue!=null ? yue : "0")) {
                    zsyb();
                }else {
                    SmartToast.showText(ZSYB_Activity.this, "余额不足");
                }
                }
			}else{
				SmartToast.showText(ZSYB_Activity.this, "赠送的账户不能为空");
			}
			break;
		}
	}

	private void zsyb() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Bank&a=giveBuyyb");
		// Each setmGetParamPrefix name is paired with the chained setmGetParamValus value: user
		// id, typed account, the fixed and typed title values, and the typed amount.
		url.setmGetParamPrefix("memberid").setmGetParamValus(mUser.getId()+"");
		url.setmGetParamPrefix("membername").setmGetParamValus(edZF.getText().toString());
		url.setmGetParamPrefix("title").setmGetParamValus("赠送银币");
		url.setmGetParamPrefix("price").setmGetParamValus(jin_e.getText().toString());
		url.setmGetParamPrefix("title").setmGetParamValus(et_liuyan.getText().toString());//留言可空
		
		param.setmHttpURL(url);
		// The gift is sent with the POST method.
		param.setPostRequestMethod();

		RequestManager.getRequestData(ZSYB_Activity.this,
				createMyReqSuccessListener(), createMyReqErrorListener(),
				param);
	}
	//成功
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				try {
					JSONObject json=new JSONObject(object.toString());
					// Code 1 closes the screen only when info is "成功". Otherwise, for any code,
					// the server's info text is shown and the screen stays open.
					if (json.optInt("code")==1) {
                       if (json.optString("info").equals("成功")) {
                           SmartToast.showText(ZSYB_Activity.this, "赠送"+json.optString("info"));//转账成功提示
                        finish();
                       }else {
                           SmartToast.showText(ZSYB_Activity.this, json.optString("info"));
                       }
					}else {
						SmartToast.showText(ZSYB_Activity.this, json.optString("info"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON cannot be judged, so the user is asked to
					// check the balance.
					SmartToast.showText(ZSYB_Activity.this, "赠送结果未知，请查看余额");
				}
			}
		};
	}
	//失败
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(ZSYB_Activity.this, "网络请求失败，请查看余额后重试");
				
			}
		};
	}
	/**
	 * 选择好帐户后的返回
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and RESULT_OK copies the picked user's name into the
        // account field.
        if (resultCode==RESULT_OK&&requestCode==1) {
            UserDemo user = (UserDemo) data.getSerializableExtra("obj");;
            edZF.setText(user.name);
        }
    }
}

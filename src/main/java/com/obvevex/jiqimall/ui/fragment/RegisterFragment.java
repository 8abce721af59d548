/*
 * Registers a new account and then hands off to the profile step. On attach the hosting
 * RegisterActivity is kept in mActivity, and onViewCreated wires the fields, prefills the name
 * with SMSFragment.NUMBER and shows a live password-strength icon. A click on the register button
 * runs toRegister, which validates the input before starting the request task; requestData builds
 * the register call. The success listener stores the parsed User in mUser and posts message 0 to
 * registerHandler. That handler shows the server text or saves the user, opens
 * RegisterInfoActivity and finishes the activity.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.RegisterParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.RegisterActivity;
import com.obvevex.jiqimall.ui.activity.RegisterInfoActivity;
import com.obvevex.jiqimall.utility.ClearEditText;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;

/**
 * mUser starts as an empty User and is replaced by the parsed response before registerHandler
 * reads it.
 */
public class RegisterFragment extends CommonFragment implements View.OnClickListener{
	private ClearEditText mEtRepass;
	private ClearEditText mEtPass;
	private ClearEditText mAcName;
	private User mUser = new User();
	private Button mButton;
	private RegisterActivity mActivity;
	private ImageView state;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a RegisterActivity, since mActivity is later used for
		// toasts, preferences, setResult and finish.
		mActivity = (RegisterActivity)activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_register, container, false);
		return view;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}
	
	private void onInitView(View view) {
		setLeftHeadIcon(R.drawable.back);
		mEtRepass = (ClearEditText)view.findViewById(R.id.register_pass2);
		mEtPass = (ClearEditText)view.findViewById(R.id.register_pass);
		mAcName = (ClearEditText)view.findViewById(R.id.register_name);
		state = (ImageView)view.findViewById(R.id.state);
		mButton = (Button)view.findViewById(R.id.register_btn);
		mButton.setOnClickListener(this);
		setTitleText(R.string.register_title);
		// The name field starts with the phone number from the SMS step, but the user may still
		// edit it before registering.
		mAcName.setText(SMSFragment.NUMBER);

		//监听密码
		mEtPass.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Below six characters the indicator is hidden, which is the same minimum that
				// toRegister enforces; for example "abc" hides it.
				if (mEtPass.getText().toString().length()<6){
					state.setVisibility(View.INVISIBLE);
					return;
				}
				// Strength values 1 and 2 share the low icon, 3 shows mid and 4 shows the
				// strongest icon. Any other value leaves the previous image but still makes it
				// visible.
				switch (ToolsUtils.strengthPSW(mEtPass.getText().toString())) {
				case 1:
					state.setImageDrawable(getResources().getDrawable(R.drawable.low));
					break;
				case 2:
					state.setImageDrawable(getResources().getDrawable(R.drawable.low));
					break;
				case 3:
					state.setImageDrawable(getResources().getDrawable(R.drawable.mid));
					break;
				case 4:
					state.setImageDrawable(getResources().getDrawable(R.drawable.qiang));
					break;
				default:
					break;
				}
				state.setVisibility(View.VISIBLE);
		}
		});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Puts a fixed entry into the bundle before the superclass saves, so the saved state
		// always holds at least this key.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=regist&state=1");
		// Each prefix call is paired with the value call that follows it. The username comes from
		// the editable name field, while phone always sends SMSFragment.NUMBER, so the two can
		// differ if the user changed the name.
		url.setmGetParamPrefix("username")
		.setmGetParamValus(mAcName.getText().toString())
		.setmGetParamPrefix("password")
		.setmGetParamValus(mEtPass.getText().toString())
		.setmGetParamPrefix("phone")
		.setmGetParamValus(SMSFragment.NUMBER)
		.setmGetParamPrefix("refid")
		.setmGetParamValus("0")
		.setmGetParamPrefix("registrationid")
		.setmGetParamValus(JPushInterface.getRegistrationID(getActivity()))
		.setmGetParamPrefix("platform")
		.setmGetParamValus("1");
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		param.setmParserClassName(RegisterParser.class.getName());
		RequestManager.getRequestData(mActivity, createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler registerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A response with id 0 is treated as a failure, and its score field carries the text
			// to show. Blank text and the literal "null" are skipped, so nothing appears for them.
			if(mUser != null) {
				if(mUser.getId() == 0 && mUser.getScore() != null) {
					if(!TextUtils.isEmpty(mUser.getScore()) && !("null").equals(mUser.getScore())) {
						SmartToast.makeText_2(mActivity, mUser.getScore(), Toast.LENGTH_SHORT).show();
					}
				} else if(mUser.getId() != 0) {
					// The typed password is put on the user before saving, because the parsed
					// response does not supply it.
					mUser.setPass(mEtPass.getText().toString());
					SmartToast.makeText(mActivity, R.string.register_success, Toast.LENGTH_SHORT).show();;
					SharePreferenceUtils.getInstance(mActivity).saveUser(mUser);
					// The next activity is started before finish so that the id and name reach
					// RegisterInfoActivity, and REGISTER_SUCCESS is returned to the caller.
					toRegisterInfoActivity();
					mActivity.setResult(Constant.REGISTER_SUCCESS);
					mActivity.finish();
				}
			}
		};
	};
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				mUser = (User) object;
				if(!RegisterFragment.this.isDetached()) {
					// Removing pending messages first means that repeated responses leave at most
					// one queued message for each handler.
					registerHandler.removeMessages(0);
					registerHandler.sendEmptyMessage(0);
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}
	
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(!RegisterFragment.this.isDetached()) {
					// Only the load handler is told, using the same NET_SUCCESS code as the
					// success path. registerHandler is not posted, so mUser keeps its earlier
					// value.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.register_btn:
			toRegister();
			break;
		default:
			break;
		}
	}
	
	private void toRegisterInfoActivity() {
		Intent intent = new Intent(getActivity(), RegisterInfoActivity.class);
		intent.putExtra("id", mUser.getId());
		intent.putExtra("USERNAME", mAcName.getText().toString());
		startActivity(intent);
	}
	
	private void toRegister() {
		// Checks run in this order: empty fields, then a mismatch (both fields cleared), then
		// length. For example, a matching "12345" has length 5, which fails the check below, so
		// both fields are cleared.
		if ( mEtPass.length() == 0 || mEtRepass.length() == 0 || mAcName.length() == 0 ){
			SmartToast.makeText(mActivity, R.string.input_error, Toast.LENGTH_SHORT).show();
		} else if(!mEtPass.getText().toString().equals(mEtRepass.getText().toString())) {
			showSmartToast(R.string.register_pass_error1, 0);
			mEtPass.setText("");
			mEtRepass.setText("");
		} else{
			if( mEtPass.length() > 5) {
				startReqTask(this);
			} else {
				showSmartToast(R.string.register_pass_error, 0);
				mEtPass.setText("");
				mEtRepass.setText("");
			}
		}
	}

}

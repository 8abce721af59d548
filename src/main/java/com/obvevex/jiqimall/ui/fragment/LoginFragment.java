/*
 * Runs the login form: it checks that both fields are filled, then posts the credentials together
 * with the push registration id and a platform flag. LoginParser turns the reply into a User. The
 * success listener stores the typed password on that User and posts MSG_LOGIN to loginHandler,
 * which treats a non-null phone as success. On success it saves the user, may start a login
 * service, sets the result to the launch extra minus one and finishes. Registration and
 * password-recovery screens are launched from here, and their result codes also close the
 * activity.
 */
package com.obvevex.jiqimall.ui.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.logic.OnShopCarLisManager;
import com.obvevex.jiqimall.bizz.parser.LoginParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.FindPasswordActivity;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.activity.SMSActivity;
import com.obvevex.jiqimall.utility.ClearEditText;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

public class LoginFragment extends CommonFragment implements View.OnClickListener {
	/**
	 * Set in onAttach, and the hosting activity must be a LoginActivity or the cast throws.
	 */
	private LoginActivity mActivity;
	private ClearEditText mEtName;
	private ClearEditText mEtPass;
	private Button mBtnLogin;
	private TextView mBtnRegister;

	/**
	 * Replaced by the parsed reply on each successful response, and loginHandler reads it
	 * afterwards.
	 */
	private User mUser = new User();
	
	/**
	 * Launch extra read in onAttach, 0 when absent. Every closing path returns mExtra-1 as the
	 * result, so an absent extra gives -1.
	 */
	private int mExtra;
	private String mFromWhere;
	private final int MSG_LOGIN = 0x102;
	private TextView mfindmima;

	@SuppressLint("HandlerLeak")
	private Handler loginHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOGIN:
				// A non-null phone marks a successful login.
				if (mUser.getPhone() != null) {
					Toast.makeText(mActivity, R.string.login_success, Toast.LENGTH_SHORT).show();
					SharePreferenceUtils.getInstance(mActivity).saveUser(mUser);
					// The service starts only when the identify value is present and is not the
					// text "false". Its intent is limited to this app's package and carries the
					// user id.
					if(mUser.getIdetify()!=null&&!mUser.getIdetify().equals("false")){
						Intent intent = new Intent("login");
						intent.putExtra("id",mUser.getId());
						intent.setPackage(mActivity.getPackageName());
						getActivity().startService(intent);
					}
					// Example: an activity launched with LOGIN_EXTRA 2 gives its caller result
					// code 1.
					mActivity.setResult(mExtra-1);
					mActivity.finish();
				} else {
					// A reply without a phone is a failure. Its score field, when set and not the
					// text "null", is shown as the server's message; otherwise a generic error
					// appears. Either way the password box is cleared.
					if(!TextUtils.isEmpty(mUser.getScore())&&!"null".equals(mUser.getScore())){
						Toast.makeText(mActivity, mUser.getScore(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mActivity, R.string.login_error, Toast.LENGTH_SHORT).show();
					}
					mEtPass.setText("");
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (LoginActivity) activity;
		mExtra =mActivity.getIntent().getIntExtra(IntentBundleKey.LOGIN_EXTRA, 0);
		mFromWhere = mActivity.getIntent().getStringExtra(IntentBundleKey.REDIRECT_TYPE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pcenter_login, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
	}

	private void onInitView(View view) {
		setTitleText(R.string.login_title);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

		mEtName = (ClearEditText) view.findViewById(R.id.login_name);
		mEtPass = (ClearEditText) view.findViewById(R.id.login_pass);
		mBtnLogin = (Button) view.findViewById(R.id.login_btn);
		mBtnLogin.setOnClickListener(this);
		mBtnRegister = (TextView) view.findViewById(R.id.login_register);
		mBtnRegister.setOnClickListener(this);
		mfindmima = (TextView) view.findViewById(R.id.login_findmima);
		mfindmima.setOnClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes one fixed key and value into the saved state before the superclass adds its own.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Member&a=login");
		// All four values, including the password and the push registration id, are sent as
		// parameters of the POST, and platform is always "1".
		url.setmGetParamPrefix("username").setmGetParamValus(mEtName.getText().toString())
		.setmGetParamPrefix("password").setmGetParamValus(mEtPass.getText().toString())
		.setmGetParamPrefix("registrationid").setmGetParamValus(JPushInterface.getRegistrationID(getActivity()))
		.setmGetParamPrefix("platform").setmGetParamValus("1");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		// The parser class named here produces the object that the success listener casts to User.
		param.setmParserClassName(LoginParser.class.getName());
		RequestManager.getRequestData(mActivity, createMyReqSuccessListener(),createMyReqErrorListener(), param);
	}
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				mUser = (User) object;
				// The password is copied from the form before the attachment check, so the User in
				// mUser carries it even if the fragment has already left.
				mUser.setPass(mEtPass.getText().toString());
				if (getActivity() == null || isDetached()) // fragment no longer attached
					return;
				OnShopCarLisManager.getShopCarLisManager().onNotifyShopCarChange(null);
				if(!TextUtils.isEmpty(mFromWhere)){
					// When the caller came from the cart-list redirect, the result is first set to
					// cancelled. A successful login later replaces it with mExtra-1 in
					// loginHandler.
					if(mFromWhere.equals("m=Home&c=Cart&a=getCartList&member_id=")){
						getActivity().setResult(Activity.RESULT_CANCELED,new Intent());
					}
				}
				// The login outcome is handled through loginHandler, while the load handler is
				// signalled separately.
				loginHandler.removeMessages(MSG_LOGIN);
				loginHandler.sendEmptyMessage(MSG_LOGIN);
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any network failure shows a toast, then signals the load handler unless the
				// fragment is detached.
				showSmartToast("网络链接错误，请尝试刷新", Toast.LENGTH_SHORT);
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// An empty name or password stops here with a toast and no request.
			if (mEtName.length() == 0 || mEtPass.length() == 0) {
				SmartToast.makeText(mActivity, R.string.input_error, Toast.LENGTH_SHORT).show();
				break;
			}
			startReqTask(this);
			break;
		case R.id.login_register:
			// Opened for a result so that a finished registration can close login through
			// onActivityResult.
			startActivityForResult(new Intent(mActivity, SMSActivity.class),Constant.REGISTER_INTENT);
			break;
		case R.id.login_findmima:
			startActivity(new Intent(mActivity, FindPasswordActivity.class));
			// Password recovery replaces the login screen instead of returning to it.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not the request code, so REGISTER_SUCCESS or
		// FORGET_SUCCESS from any child activity closes login with mExtra-1.
		switch (resultCode) {
		case Constant.REGISTER_SUCCESS:
			mActivity.setResult(mExtra-1);
			mActivity.finish();
			break;
		case Constant.FORGET_SUCCESS:
			mActivity.setResult(mExtra-1);
			mActivity.finish();
			break;

		default:
			break;
		}
	}

}

/*
 * Edits either the nickname or the password of the user kept in shared preferences, depending on
 * whether the title in the launching intent equals the change-nick string. onCreate reads that
 * title and the stored User, and onInitView hides the rows the chosen mode does not use and sets
 * isPass. requestData checks the input and then either posts a form request or only signals
 * mLoadHandler. The success listener stores the parsed ResultInfo in mData and signals
 * editHandler. On code 0, editHandler updates and saves the User and closes the activity; on any
 * other code it clears the password fields.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.ChangeNickParser;
import com.obvevex.jiqimall.bizz.parser.ChangePassParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.PdataEditActivity;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

/**
 * 个人资料修改（昵称/密码）
 *
 */


public class PdataEditFragment extends CommonFragment implements View.OnClickListener {

	/**
	 * Host activity, used for the intent, preferences and finish(); set in onAttach.
	 */
	private PdataEditActivity mActivity;
	private RelativeLayout mRlNick, mRlRepass, mRlOldPass;
	private EditText mEtNick, mEtRepass, mEtOldpass;
	private TextView mTvDelNick, mTvDelPass, mTvDelRepass, mTvDelOldpass;
	private Button mButton;
	private User mUser;
	private String mTitle;
	/**
	 * Last parsed server reply. The success listener writes it before messaging editHandler, which
	 * reads it, so editHandler must not run before any reply has arrived.
	 */
	private ResultInfo mData;
	/**
	 * True in password mode, false in nickname mode; set in onInitView and read by requestData.
	 */
	private boolean isPass;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast makes this fragment usable only inside PdataEditActivity; any other host throws
		// ClassCastException here.
		mActivity = (PdataEditActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is also the mode selector, compared against R.string.change_nick in
		// onInitView.
		mTitle = mActivity.getIntent().getStringExtra(IntentBundleKey.PCENTER_NICK);
		// Snapshot of the stored user, edited and saved back by editHandler; onInitView calls
		// getPass() on it, so a user must already be stored.
		mUser = SharePreferenceUtils.getInstance(mActivity).getUser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pdata_edit, container, false);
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

	/**
	 * 初始化控件
	 * 
	 * @param view
	 *            Fragment当前显示的view
	 */
	@SuppressWarnings("deprecation")
	private void onInitView(View view) {

		setLeftHeadIcon(R.drawable.head_back_normal);
		setTitleText(mTitle);

		mRlNick = (RelativeLayout) view.findViewById(R.id.pdata_edit_nick);
		mRlRepass = (RelativeLayout) view.findViewById(R.id.pdata_edit_newpass);
		mRlOldPass=(RelativeLayout) view.findViewById(R.id.pdata_edit_oldpass);
		mTvDelOldpass=(TextView) view.findViewById(R.id.pdata_oldpass_delete);
		mTvDelNick = (TextView) view.findViewById(R.id.pdata_nick_delete);
		mTvDelRepass = (TextView) view.findViewById(R.id.pdata_newpass_delete);

		mEtOldpass=(EditText) view.findViewById(R.id.pdata_edit_oldpassword);
		mEtNick = (EditText) view.findViewById(R.id.pdata_edit_nickname);
		mEtRepass = (EditText) view.findViewById(R.id.pdata_edit_newpassword);

		mTvDelOldpass.setOnClickListener(this);
		mTvDelNick.setOnClickListener(this);
		mTvDelRepass.setOnClickListener(this);

		mButton = (Button) view.findViewById(R.id.pdata_edit_btn);
		mButton.setOnClickListener(this);

		// Any title other than the change-nick string, including a null extra, selects password
		// mode: a null title makes equals return false, so the negated test is true.
		if (!getString(R.string.change_nick).equals(mTitle)) {
			mRlNick.setVisibility(View.GONE);
			isPass = true;
		
		} else {
			isPass = false;
			mRlOldPass.setVisibility(View.GONE);
			mRlRepass.setVisibility(View.GONE);
		}
		
		// 尚未设置密码时不需要输入旧密码
		if(mUser.getPass()==null||TextUtils.isEmpty(mUser.getPass())){
			mEtRepass.setHint(R.string.change_hint1);
			this.mRlOldPass.setVisibility(View.GONE);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Workaround for Android issue 19917
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {

		// 封装请求数据
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// In password mode only the new password is checked for emptiness; the old password is
		// sent as typed, which is an empty string when its row is hidden.
		if (isPass) {
			if (mEtRepass.length() <= 0) {
				showSmartToast(R.string.input_error, 0);
				// Removing first leaves at most one queued NET_SUCCESS, the same signal a finished
				// request sends, so rejected input ends the loading state just as a request would.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			} else {
				url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Member&a=updateInfo");
				// The id is read again from preferences rather than from mUser; each prefix/value
				// pair adds one named parameter to the URL.
				url.setmGetParamPrefix("principal").setmGetParamValus(String.valueOf(SharePreferenceUtils.getInstance(mActivity).getUser().getId()));
				url.setmGetParamPrefix("pwdold").setmGetParamValus(mEtOldpass.getText().toString());
				url.setmGetParamPrefix("pwdnew").setmGetParamValus(mEtRepass.getText().toString());
				param.setPostRequestMethod();
				param.setmHttpURL(url);
				// The parser is passed by class name, and the success listener casts its output to
				// ResultInfo.
				param.setmParserClassName(ChangePassParser.class.getName());
				RequestManager.getRequestData(mActivity, createMyReqSuccessListener(), createMyReqErrorListener(), param);
			}
		} else {

			// Nickname mode repeats the password branch: a non-empty nickname is sent, and an
			// empty one only shows input_error and signals NET_SUCCESS.
			if (mEtNick.length() > 0) {
				url.setmBaseUrl("http://mall.example/jqm/index.php?profile/nickname");
				url.setmGetParamPrefix("principal").setmGetParamValus(String.valueOf(SharePreferenceUtils.getInstance(mActivity).getUser().getId()));
				url.setmGetParamPrefix("member_truename").setmGetParamValus(mEtNick.getText().toString());
				param.setPostRequestMethod();
				param.setmHttpURL(url);
				param.setmParserClassName(ChangeNickParser.class.getName());
				RequestManager.getRequestData(mActivity, createMyReqSuccessListener(), createMyReqErrorListener(), param);
			} else {
				showSmartToast(R.string.input_error, 0);
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}

		}
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				mData = (ResultInfo) object;

				// Once the fragment is detached, a late reply is only logged and no UI messages
				// are posted.
				if (!isDetached()) {
					// editHandler is queued before the load signal, so the result is applied
					// before the loading state is closed.
					editHandler.removeMessages(0);
					editHandler.sendEmptyMessage(0);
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
				// Failures post only NET_STATUS_NODATA; editHandler is not triggered and mData
				// keeps its previous value.
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
			}
		};
	}

	@SuppressLint("HandlerLeak")
	public Handler editHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 is the only value treated as success; any other code shows change_fail.
			if (mData.getmCode() == 0) {
				SmartToast.makeText_2(getActivity(), getString(R.string.change_success), 1).show();
				
				// Only non-empty fields are copied into mUser; in password mode the hidden
				// nickname field is normally empty and is skipped.
				if(!TextUtils.isEmpty(mEtNick.getText().toString())){
					mUser.setAccount(mEtNick.getText().toString());
				}
				
				if(!TextUtils.isEmpty(mEtRepass.getText().toString()))
				{mUser.setPass(mEtRepass.getText().toString());
				// Setting a password raises level "0" to "1"; for example "0" becomes "1", while
				// "2" stays "2".
				if("0".equals(mUser.getLevel())){

					mUser.setLevel("1");
				}}
				
				// Saving before finish() lets PersonCenterFragment1, which reloads the user in
				// onResume, show the change.
				SharePreferenceUtils.getInstance(mActivity).saveUser(mUser);
				mActivity.finish();
			} else {
				SmartToast.makeText_2(getActivity(), getString(R.string.change_fail), 1).show();
				// On failure the nickname text is kept and both password fields are cleared.
				mEtOldpass.setText("");
				mEtRepass.setText("");
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pdata_nick_delete:
			// Each delete icon empties its field and restores that field's hint.
			mEtNick.setText("");
			mEtNick.setHint(R.string.change_hint);
			break;

		case R.id.pdata_oldpass_delete:
			mEtOldpass.setText("");
			mEtOldpass.setHint(R.string.change_hint3);
			break;
		case R.id.pdata_newpass_delete:
			mEtRepass.setText("");
			mEtRepass.setHint(R.string.change_hint2);
			break;
		case R.id.pdata_edit_btn:
			// The button does not call requestData directly; it hands this fragment to
			// startReqTask.
			startReqTask(this);
			break;
		default:
			break;

		}
	}

}

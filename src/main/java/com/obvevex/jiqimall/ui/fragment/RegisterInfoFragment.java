/*
 * Collects the optional profile details for a newly registered member. onAttach reads the member
 * id (0 if absent) and the username from the activity's intent. onInitView binds the views, and
 * the username is then shown in a greeting. The three checkboxes and their labels choose one
 * identity, and the matching mType is kept alongside it. The next button starts the request task;
 * requestData sends the id, real name, identity and ID number. A result code of 0 opens
 * RegisterDetailActivity with mType and finishes the activity. The other links leave for the
 * member centre, the main screen or a browser page keyed by the member id.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.MainActivity;
import com.obvevex.jiqimall.ui.activity.MyCenterActivity;
import com.obvevex.jiqimall.ui.activity.RegisterDetailActivity;
import com.obvevex.jiqimall.ui.activity.RegisterInfoActivity;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;

public class RegisterInfoFragment extends CommonFragment implements View.OnClickListener{
	private EditText mNameEt, mNoEt;
	private CheckBox mDriveCb, mRepairCb, mTruckCb;
	private TextView mNextTv, mBackTv, mDriveTv, mRepairTv, mTruckTv, go_shoping, go_shop;
	private TextView user_name;
	private int mUserId;
	private RegisterInfoActivity mActivity;
	/**
	 * The defaults "mender" and 2 match the repair choice, so a submit without touching the boxes
	 * sends that identity.
	 */
	private String mIdentity = "mender";
	private int mType = 2;
	private String username = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserId = activity.getIntent().getIntExtra("id", 0);
		username = activity.getIntent().getStringExtra("USERNAME");
		mActivity = (RegisterInfoActivity)activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register_info, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		// This runs after onInitView because user_name is only bound there; a missing USERNAME
		// extra would show as "null".
		user_name.setText("恭喜，"+username);
	}
	
	private void onInitView(View view) {
		setTitleText(R.string.register_title1);
		setLeftHeadIcon(R.drawable.back);
		mNextTv = (TextView)view.findViewById(R.id.next_tv);
		mNameEt = (EditText)view.findViewById(R.id.register_real_name);
		mNoEt   = (EditText)view.findViewById(R.id.register_person_no);
		mBackTv = (TextView)view.findViewById(R.id.go_wszl);
		mDriveCb = (CheckBox)view.findViewById(R.id.drive_checkbox);
		mRepairCb = (CheckBox)view.findViewById(R.id.repair_checkbox);
		mTruckCb = (CheckBox)view.findViewById(R.id.truck_checkbox);
		
		mDriveTv = (TextView)view.findViewById(R.id.drive);
		mRepairTv  = (TextView)view.findViewById(R.id.repair);
		mTruckTv  = (TextView)view.findViewById(R.id.truck);
		go_shoping = (TextView)view.findViewById(R.id.go_shopping);
		go_shop = (TextView)view.findViewById(R.id.go_kd);
		user_name = (TextView)view.findViewById(R.id.go_username);
		
		mDriveTv.setOnClickListener(this);
		mRepairTv.setOnClickListener(this);
		mTruckTv.setOnClickListener(this);
		mDriveCb.setOnClickListener(this);
		mRepairCb.setOnClickListener(this);
		mTruckCb.setOnClickListener(this);
		mNextTv.setOnClickListener(this);
		mBackTv.setOnClickListener(this);
		go_shoping.setOnClickListener(this);
		go_shop.setOnClickListener(this);
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=regist_extend");
		url.setmGetParamPrefix("member_id")
		.setmGetParamValus(mUserId + "");
		url.setmGetParamPrefix("true_name")
		.setmGetParamValus(mNameEt.getText().toString() + "");
		url.setmGetParamPrefix("identity")
		.setmGetParamValus(mIdentity);
		url.setmGetParamPrefix("IDCard")
		.setmGetParamValus(mNoEt.getText().toString() + "");
		param.setmHttpURL(url);
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(), createReqSuccessListener(), createReqErrorListener(), param);
	}
	
	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// The response is dropped once the fragment has no activity, because the code
				// below calls getActivity() to start and finish activities.
				if(getActivity() == null || isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				ResultInfo rInfo = (ResultInfo) object;
				if (rInfo.getmCode() == 0) {
					Intent intent = new Intent(getActivity(), RegisterDetailActivity.class);
					intent.putExtra(IntentBundleKey.REGISTER_TYPE, mType);
					startActivity(intent);
					getActivity().setResult(Constant.REGISTER_SUCCESS);
					getActivity().finish();
				} else {
					// Appending "" makes a missing message show as "null" instead of passing null
					// to the toast.
					showSmartToast(rInfo.getmMessage() + "", 1);
				}
			}
		};
	}
	
	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
				// A failed request reports NET_STATUS_NODATA to the load handler and leaves the
				// form as it was.
				mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
			}
		};
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.drive:
			// A label click checks its box and then falls through into the checkbox case, so the
			// same exclusive selection runs.
			mDriveCb.setChecked(true);
		case R.id.drive_checkbox:
			// A checkbox has already toggled when its click arrives. If it is now checked, the
			// other two are cleared; if the tap unchecked it, it is checked again, so a tap never
			// leaves it empty.
			if (mDriveCb.isChecked()) {
				mTruckCb.setChecked(false);
				mRepairCb.setChecked(false);
			} else {
				mDriveCb.setChecked(true);
			}
			// Each choice sets the numeric type passed to RegisterDetailActivity and the identity
			// string sent to the server: 1 driver, 2 mender, 3 transport.
			mType = 1;
			mIdentity = "driver";
			break;
		case R.id.repair:
			mRepairCb.setChecked(true);
		case R.id.repair_checkbox:
			if (mRepairCb.isChecked()) {
				mDriveCb.setChecked(false);
				mTruckCb.setChecked(false);
			} else {
				mRepairCb.setChecked(true);
			}
			mType = 2;
			mIdentity = "mender";
			break;
		case R.id.truck:
			mTruckCb.setChecked(true);
		case R.id.truck_checkbox:
			if (mTruckCb.isChecked()) {
				mDriveCb.setChecked(false);
				mRepairCb.setChecked(false);
			} else {
				mTruckCb.setChecked(true);
			}
			mType = 3;
			mIdentity = "transport";
			break;
		case R.id.next_tv:
			startReqTask(this);
			break;
		case R.id.go_wszl:
			startActivity(new Intent(mActivity,MyCenterActivity.class));
			mActivity.finish();
			break;
		case R.id.go_shopping:
			startActivity(new Intent(mActivity,MainActivity.class));
			mActivity.finish();
			break;
		case R.id.go_kd:
			// The member id is appended as a query value, and the current activity is finished
			// after the browser intent is started.
			Uri uri = Uri.parse("http://shop.example:8080/shop//page/appstore/appenteringui.action?memberid=" + mUserId);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			mActivity.finish();
			break;
		default:
			break;
		}
	}

}

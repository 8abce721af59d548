/*
 * Shows one driver's identity and vehicle details, fetched by the id passed in the fragment
 * arguments. onCreate reads "service_id", and onViewCreated sets the header, binds the views and
 * starts the request. requestData posts the id, TrunkerDetailParser turns the reply into a
 * Trunker, and setDetail writes its fields into the text and image views. Both the missing-id case
 * and a failed request end with NET_STATUS_NODATA and a toast.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Trunker;
import com.obvevex.jiqimall.bizz.parser.TrunkerDetailParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.MemberDetailActivity;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SmartToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TrunkerDetailFragment extends CommonFragment{

	private MemberDetailActivity mActivity;
	private TextView mJob, mName, mPhone, mCarType, mBrand, mLength, mWidth, mPanelLength, mCarry, mLadder, mElseDesc;
	private ImageView mProve;
	private String id;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MemberDetailActivity, or this cast throws ClassCastException.
		mActivity = (MemberDetailActivity) activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments to have been set; a missing "service_id" is handled later in
		// requestData.
		id = getArguments().getString("service_id");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_trunker_detail, container, false);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initHeader();
		initViews(view);
		// The views must be bound before the request starts, since the success listener writes
		// into them.
		startReqTask(this);
	}
	
	private void initHeader() {
		setTitleText(R.string.trunker_detail);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}
	
	private void initViews(View view) {
		mJob = (TextView) view.findViewById(R.id.trunker_detail_job);
		mName = (TextView) view.findViewById(R.id.trunker_detail_true_name);
		mPhone = (TextView) view.findViewById(R.id.trunker_detail_phone);
		mCarType = (TextView) view.findViewById(R.id.trunker_detail_car_type);
		mBrand = (TextView) view.findViewById(R.id.trunker_detail_car_brand);
		mLength = (TextView) view.findViewById(R.id.trunker_detail_length);
		mWidth = (TextView) view.findViewById(R.id.trunker_detail_width);
		mPanelLength = (TextView) view.findViewById(R.id.trunker_detail_panel);
		mCarry = (TextView) view.findViewById(R.id.trunker_detail_carry);
		mLadder = (TextView) view.findViewById(R.id.trunker_detail_ladder);
		mElseDesc = (TextView) view.findViewById(R.id.trunker_detail_else_desc);
		mProve = (ImageView) view.findViewById(R.id.trunker_detail_prove);
	}
	
	@Override
	public void requestData() {
		// With no id, the user sees a toast and message NET_STATUS_NODATA is sent, and no request is made.
		if (TextUtils.isEmpty(id)) {
			SmartToast.makeText_2(mActivity, "获取用户信息失败了", Toast.LENGTH_SHORT).show();
			mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
			mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
			return;
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://portal.example/jqm/index.php?m=Home&c=Service&a=getIdentity");
		// The id from "service_id" is sent under the parameter name member_extend_id.
		url.setmGetParamPrefix("member_extend_id").setmGetParamValus(id);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(TrunkerDetailParser.class.getName());
		RequestManager.getRequestData(mActivity, createReqSuccessListener(), createReqErrorListener(), param);
	}

	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				// The response is logged before the detached check, so it is logged even when the
				// result is then dropped.
				AppLog.Logd(object.toString());
				if (isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// NET_SUCCESS is sent before the type check, so a reply of another type ends
				// loading with empty fields.
				if (object instanceof Trunker) {
					Trunker t = (Trunker) object;
					setDetail(t);
				}
			}
		};
	}
	
	protected void setDetail(Trunker t) {
		// The role label is fixed text; the Trunker carries no role.
		mJob.setText("驾驶员");
		mName.setText(t.getmName());
		mPhone.setText(t.getmPhone());
		mBrand.setText(t.getmBrand());
		mLength.setText(t.getmLength());
		mWidth.setText(t.getmWidth());
		mPanelLength.setText(t.getmPanelLength());
		mCarry.setText(t.getmCarry());
		// The literal string "null" is treated like a missing value and shown as the placeholder
		// text.
		if (t.getmLadder() != null && !t.getmLadder().equals("null")) {
			mLadder.setText(t.getmLadder());
		} else {
			mLadder.setText("无");
		}
		mElseDesc.setText(t.getmElseDesc());
		// Throws if the proof image URL is null, because it is trimmed before loading.
		ImageLoader.getInstance().displayImage(t.getmProveImgUrl().trim(), mProve, ImageLoaderUtil.mHallIconLoaderOptions);
		// With no car types, setDetail returns here and the car type view keeps its existing text.
		if (t.getmCarTypeList() == null || t.getmCarTypeList().size() == 0) {
			return;
		}
		ArrayList<String> list = t.getmCarTypeList();
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				// Each type is appended to the view's current trimmed text, with a tab before
				// every type after the first. For example, starting text "车型：" with types A and B
				// gives "车型：A\tB". A second call appends again.
				mCarType.setText(mCarType.getText().toString().trim() + list.get(i));
			} else {
				mCarType.setText(mCarType.getText().toString().trim() + "\t" + list.get(i));
			}
		}
	}

	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The toast is shown even when detached; message NET_STATUS_NODATA is sent only while attached.
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
				SmartToast.makeText_2(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
			}
		};
	}
	
	
}

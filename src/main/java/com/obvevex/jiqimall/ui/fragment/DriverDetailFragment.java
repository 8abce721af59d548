/*
 * Shows one driver's profile fetched from the server. onAttach keeps the host
 * MemberDetailActivity, and onCreate reads the id from the "service_id" argument, gets the shared
 * ImageLoader and calls startReqTask(this). requestData asks RequestManager for the profile with
 * DriverDetailParser as the parser. The success listener fills the text views, adds the driver's
 * machines to the grid and loads the licence image. Both listeners report their outcome by posting
 * NET_SUCCESS or NET_FAILURE to mLoadHandler.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.DriverDetail;
import com.obvevex.jiqimall.bizz.parser.DriverDetailParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.MemberDetailActivity;
import com.obvevex.jiqimall.ui.adapter.CommonAdapter;
import com.obvevex.jiqimall.ui.adapter.ViewHolder;
import com.obvevex.jiqimall.ui.view.MyGridView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 司机详细信息
 */
public class DriverDetailFragment extends CommonFragment {
	private MemberDetailActivity mActivity;
	private String mId;
	private TextView mIdentityText, mRealNameText, mPhoneText, mExpenrienceText, mShanchangText, mClaimText,
			mExplainText;
	private MyGridView mMachinesGrid;
	private CommonAdapter<String> mGridAdapter;
	private ArrayList<String> mMachineList = new ArrayList<String>();
	private DriverDetail mdata;
	private ImageLoader mloader;
	private ImageView mImage;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MemberDetailActivity, or this cast throws. It serves as the Context
		// for the grid adapter and the network request.
		mActivity = (MemberDetailActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set and carry "service_id". Without arguments this line throws, and
		// without the key the id is null.
		mId = getArguments().getString("service_id");
		mloader = ImageLoader.getInstance();
		startReqTask(this);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_driver_detail, container, false);
		return view;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.driver);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mIdentityText = (TextView) view.findViewById(R.id.driver_detail_my_identity);
		mRealNameText = (TextView) view.findViewById(R.id.driver_detail_real_name);
		mPhoneText = (TextView) view.findViewById(R.id.driver_detail_phone);
		mMachinesGrid = (MyGridView) view.findViewById(R.id.driver_detail_huikai_jixie);
		mExpenrienceText = (TextView) view.findViewById(R.id.driver_detail_congye_years);
		mShanchangText = (TextView) view.findViewById(R.id.driver_detail_shanchang_jixie);
		mClaimText = (TextView) view.findViewById(R.id.driver_detail_geren_yaoqiu);
		mExplainText = (TextView) view.findViewById(R.id.driver_detail_qita_shuoming);
		mImage = (ImageView) view.findViewById(R.id.driver_detail_imageView);
		// The adapter wraps mMachineList itself, so adding to that list and calling
		// notifyDataSetChanged is enough to refresh the grid.
		mGridAdapter = new CommonAdapter<String>(mActivity, mMachineList, R.layout.item_grid_machine) {

			@Override
			public void convert(ViewHolder holder, String item, int position) {
				holder.setText(R.id.machine_text, item);
			}
		};
		mMachinesGrid.setAdapter(mGridAdapter);
	}

	@Override
	public void requestData() {
		HttpURL url = new HttpURL();
		// The id is appended unencoded as the member_extend_id query parameter.
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Service&a=getIdentity&member_extend_id=" + mId);
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		// The parser is named by class name. Whatever object it produces reaches onResponse and is
		// cast to DriverDetail there.
		param.setmParserClassName(DriverDetailParser.class.getName());

		RequestManager.getRequestData(mActivity, creatSuccessListener(), creatErrorListener(), param);

	}

	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// A response can arrive after the fragment has left its activity, so views are
				// only touched while it is still attached.
				if (getActivity() != null && !isDetached()) {
					// Removing any queued NET_SUCCESS before sending keeps at most one pending in
					// the handler.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					mdata = (DriverDetail) obj;
					// The identity label is fixed text, not a value from the response.
					mIdentityText.setText("驾驶员");
					mRealNameText.setText(mdata.getmTrueName());
					mPhoneText.setText(mdata.getmPhone());
					mExpenrienceText.setText(mdata.getmExperience());
					mShanchangText.setText(mdata.getmAdept());
					mClaimText.setText(mdata.getmClaim());
					mExplainText.setText(mdata.getmExplain());
					// Machines are appended, not replacing what the list already holds.
					mMachineList.addAll(mdata.getmMachines());
					mGridAdapter.notifyDataSetChanged();
					// The licence field is used as an image URI and loaded into the detail image
					// view.
					mloader.displayImage(mdata.getmLicence(),mImage,ImageLoaderUtil.mHallIconLoaderOptions);
					
				}
			}

		};
	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Failures are logged in every case, but the loading handler is only notified
				// while a host activity is known and the fragment is attached.
				if (mActivity != null && !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}
		};
	}
}

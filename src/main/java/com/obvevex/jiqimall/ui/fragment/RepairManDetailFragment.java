/*
 * Shows one repair worker's profile, loaded from the server by the id passed in the fragment's
 * arguments. onAttach keeps the host activity and onCreate reads the id. onViewCreated sets up the
 * header and looks up all views, then calls startReqTask; requestData is this fragment's override
 * that sends the POST request. On success, setDetail copies the parsed RepairMan into the text
 * views, the proof image and the two grids. The two grid adapters read the lists mCanData and
 * mSpecialtyData, which setDetail refills in place.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.RepairMan;
import com.obvevex.jiqimall.bizz.parser.RepairManDetailParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.MemberDetailActivity;
import com.obvevex.jiqimall.ui.adapter.CommonAdapter;
import com.obvevex.jiqimall.ui.adapter.ViewHolder;
import com.obvevex.jiqimall.ui.view.MyGridView;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SmartToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 修理工详情
 */
public class RepairManDetailFragment extends CommonFragment {
	/**
	 * Set in onAttach; used as the context for toasts, for the request and for the specialty grid
	 * adapter.
	 */
	private MemberDetailActivity mActivity;
	/**
	 * The profile key sent to the server; null or empty makes requestData give up without a
	 * request.
	 */
	private String id;
	private TextView mJob;
	private TextView mName;
	private TextView mPhone;
	private TextView mYears;
	private TextView mSpecialtyType;
	private TextView mSkillDesc;
	private TextView mElseDesc;	
	private ImageView mProve;
	/**
	 * Both lists are handed to their adapters in initViews, so they are cleared and refilled
	 * rather than replaced, or the grids would keep showing the old lists.
	 */
	private ArrayList<String> mCanData = new ArrayList<String>();
	private ArrayList<String> mSpecialtyData = new ArrayList<String>();

	private MyGridView mCan;
	private CommonAdapter<String> mCanAdapter;
	private MyGridView mSpecialty;
	private CommonAdapter<String> mSpecialtyAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Hosting this fragment in any activity other than MemberDetailActivity throws
		// ClassCastException here.
		mActivity = (MemberDetailActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must return a bundle, so the fragment has to be created with arguments; a
		// missing "service_id" key leaves id null.
		id = this.getArguments().getString("service_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_repair_man_detail, container,
				false);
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
		// Views are looked up before the request starts, so the fields used by setDetail are set
		// by the time a response arrives.
		startReqTask(this);
	}

	private void initHeader() {
		setTitleText(R.string.repair_man_detail);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private void initViews(View view) {
		mJob = (TextView) view.findViewById(R.id.repair_man_detail_job);
		mName = (TextView) view.findViewById(R.id.repair_man_detail_name);
		mPhone = (TextView) view.findViewById(R.id.repair_man_detail_phone);

		mCan = (MyGridView) view.findViewById(R.id.repair_man_detail_can);
		mCanAdapter = new CommonAdapter<String>(getActivity(), mCanData,
				R.layout.item_grid_machine) {
			@Override
			public void convert(ViewHolder holder, String item,int position) {
				holder.setText(R.id.machine_text, item);
			}
		};
		mCan.setAdapter(mCanAdapter);

		mSpecialty = (MyGridView) view.findViewById(R.id.repair_man_detail_specialty);
		mSpecialtyAdapter = new CommonAdapter<String>(mActivity, mSpecialtyData,
				R.layout.item_grid_machine) {
			@Override
			public void convert(ViewHolder holder, String item,int position) {
				holder.setText(R.id.machine_text, item);
			}
		};
		mSpecialty.setAdapter(mSpecialtyAdapter);

		mYears = (TextView) view.findViewById(R.id.repair_man_detail_years);
		mSpecialtyType = (TextView) view.findViewById(R.id.repair_man_detail_specialty_type);
		mSkillDesc = (TextView) view.findViewById(R.id.repair_man_detail_skill_desc);
		mElseDesc = (TextView) view.findViewById(R.id.repair_man_detail_else_desc);
		mProve = (ImageView) view.findViewById(R.id.repair_man_detail_prove);
	}

	@Override
	public void requestData() {
		// TextUtils.isEmpty treats null and "" alike, so a missing argument also ends in the
		// no-data state.
		if(TextUtils.isEmpty(id)) {
			SmartToast.makeText_2(mActivity, "获取用户信息失败了", 0).show();
			// Removing before sending leaves at most one pending NET_STATUS_NODATA message in the
			// load handler's queue.
			mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
			mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
		} else {
			RequestParam param = new RequestParam();
			HttpURL url = new HttpURL();
			url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Service&a=getIdentity");
			url.setmGetParamPrefix("member_extend_id").setmGetParamValus(id);
			param.setmHttpURL(url);
			param.setPostRequestMethod();
			// The parser class is passed by name, and the success listener then receives the
			// parsed object, expected to be a RepairMan.
			param.setmParserClassName(RepairManDetailParser.class.getName());
			RequestManager.getRequestData(mActivity, createReqSuccessListener(), createReqErrorListener(), param);
		}
	}

	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// A response that arrives after the fragment is detached is dropped, so no views
				// are touched.
				if (!RepairManDetailFragment.this.isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					// The load state goes to success first; any other result type leaves the views
					// empty.
					if (object instanceof RepairMan) {
						RepairMan rm = (RepairMan) object;
						setDetail(rm);
					}
				}
			}
		};
	}

	protected void setDetail(RepairMan rm) {
		mJob.setText("修理工");
		mName.setText(rm.getmName());
		mPhone.setText(rm.getmPhone());
		mYears.setText(rm.getmYears());
		mSpecialtyType.setText(rm.getmSpecialtyType());
		mSkillDesc.setText(rm.getmSkillDesc());
		mElseDesc.setText(rm.getmElseDesc());
		ImageLoader.getInstance().displayImage(rm.getmProveImgUrl(), mProve,ImageLoaderUtil.mHallIconLoaderOptions);

		// Only a non-empty list replaces the grid's contents; a null or empty list keeps whatever
		// the grid already shows.
		if(rm.getmCanList()!= null && rm.getmCanList().size()!=0) {
			ArrayList<String> list = rm.getmCanList();
			mCanData.clear();
			mCanData.addAll(list);
			mCanAdapter.notifyDataSetChanged();
		}

		if(rm.getmSpecialtyList() !=null && rm.getmSpecialtyList().size() !=0) {
			ArrayList<String> list = rm.getmSpecialtyList();
			mSpecialtyData.clear();
			mSpecialtyData.addAll(list);
			mSpecialtyAdapter.notifyDataSetChanged();
		}
	}

	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(!RepairManDetailFragment.this.isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_STATUS_NODATA);
					mLoadHandler.sendEmptyMessage(Constant.NET_STATUS_NODATA);
				}
				// The toast is shown whether or not the fragment is still attached, using the
				// activity saved in onAttach.
				SmartToast.makeText_2(mActivity, "保存失败", 0).show();
			}
		};
	}
}

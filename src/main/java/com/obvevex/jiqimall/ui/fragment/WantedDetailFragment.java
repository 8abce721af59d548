/*
 * Shows one wanted or rental posting. onCreate reads member_need_id from the host activity's
 * intent and starts the request task, and onViewCreated sets the title and back icon and binds the
 * text views and WebView. requestData asks the needInfo endpoint for that id, with
 * WantedDetailParser named as the parser. The success listener casts the result to WantedDetail
 * and fills the views. The error listener logs and signals NET_FAILURE.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.WantedDetail;
import com.obvevex.jiqimall.bizz.parser.WantedDetailParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;

public class WantedDetailFragment extends CommonFragment {

	private Intent mIntent;
	private String mNeedId;
	/**
	 * This starts as an empty WantedDetail and is replaced by the parsed object on success.
	 */
	private WantedDetail mdata = new WantedDetail();
	private TextView nameText;
	private TextView addTimeText;
	private TextView contactText;
	private TextView phoneText;
	private WebView contentText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = getActivity().getIntent();
		// This is the same key WantedFragment puts on its intent when a list row is tapped.
		mNeedId = mIntent.getStringExtra("member_need_id");
		// startReqTask is called in onCreate, before onViewCreated has assigned the views that the
		// success listener writes to.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wanted_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.detail);
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		nameText = (TextView) view.findViewById(R.id.name_wanted_detail);
		addTimeText = (TextView) view.findViewById(R.id.add_time_wanted_detail);
		contactText = (TextView) view.findViewById(R.id.contact_wanted_detail);
		phoneText = (TextView) view.findViewById(R.id.phone_wanted_detail);
		contentText = (WebView) view.findViewById(R.id.detail_wanted_detail);
	}

	@Override
	public void requestData() {
		HttpURL hu = new HttpURL();
		hu.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=MemberNeed&a=needInfo");
		hu.setmGetParamPrefix("need_id")
				.setmGetParamValus(mNeedId);
		RequestParam mParam = new RequestParam();
		mParam.setmHttpURL(hu);
		// Naming WantedDetailParser here is what makes the success listener's cast to WantedDetail
		// hold.
		mParam.setmParserClassName(WantedDetailParser.class.getName());
		RequestManager.getRequestData(getActivity(), 
				creatSuccessListener(), creatErrorListener(), mParam);
	}
	
	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The response is ignored once the fragment has no activity or is detached,
				// because getResources and the views need a live host.
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					
					mdata = (WantedDetail) response;
					nameText.setText(mdata.getmTitle());
					// Each line is the label string resource with the value appended directly,
					// with no separator added.
					addTimeText.setText(getResources().getString(R.string.add_time) + mdata.getmAddtime());
					contactText.setText(getResources().getString(R.string.contact_people) + mdata.getmContactName());
					phoneText.setText(getResources().getString(R.string.contact_phone) + mdata.getmContactPhone());
					// The content is HTML rendered with a null base URL, so relative links and
					// images in it have no base to resolve against.
					contentText.loadDataWithBaseURL(null, mdata.getmContent(),"text/html",  "utf-8", null);
				}
			}
		};
	}
	
	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (!isDetached()) {
					// Unlike the success path, failure sends NET_FAILURE to the load handler.
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}
		};
	}
}

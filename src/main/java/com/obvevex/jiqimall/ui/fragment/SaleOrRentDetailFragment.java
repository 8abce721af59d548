/*
 * Shows the detail of one listing, read either as a second-hand item or as a service. onCreate
 * reads the ids and a flag from the host activity's intent, then hands the fragment to
 * startReqTask. requestData uses the flag to choose the endpoint and parser. The success listener
 * branches on the parsed type and writes the fields into the views that onViewCreated binds, which
 * is why those views are kept as fields.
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
import com.obvevex.jiqimall.bean.FindNeedsDetail;
import com.obvevex.jiqimall.bean.SaleOrRentDetail;
import com.obvevex.jiqimall.bizz.parser.FindNeedsDetailParser;
import com.obvevex.jiqimall.bizz.parser.SaleOrRentDetailParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;

public class SaleOrRentDetailFragment extends CommonFragment {

	/**
	 * Flag value that selects the service-info endpoint. Any other value, including the default
	 * -1, selects the second-hand endpoint.
	 */
	public static final int FLAG_SALE_OR_RENT_OTHER = 0x222;

	private Intent mIntent;
	private String mSecondHandId;
	/**
	 * Stays -1 when the intent has no "flag" extra, which routes requestData to the second-hand
	 * branch.
	 */
	private int mFlag = -1;
	private String mServiceId;
	private TextView nameText;
	private TextView addTimeText;
	private TextView clickText;
	private TextView priceText;
	private TextView contactText;
	private TextView phoneText;
	private TextView addressText;
	private WebView contentText;
	private SaleOrRentDetail mdata;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras come from the hosting activity's intent, not from fragment arguments, so the
		// launching intent must carry them.
		mIntent = getActivity().getIntent();
		mSecondHandId = mIntent.getStringExtra("second_hand_id");
		mFlag = mIntent.getIntExtra("flag", -1);
		mServiceId = mIntent.getStringExtra("service_id");
		// The ids and flag are stored before startReqTask is called, so they are set by the time
		// the request is built.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sale_or_rent_detail,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.detail);
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});

		nameText = (TextView) view.findViewById(R.id.name_sale_or_rent_detail);
		addTimeText = (TextView) view
				.findViewById(R.id.add_time_sale_or_rent_detail);
		clickText = (TextView) view
				.findViewById(R.id.click_sale_or_rent_detail);
		priceText = (TextView) view.findViewById(R.id.price_sale_or_rent_detail);
		contactText = (TextView) view
				.findViewById(R.id.contact_sale_or_rent_detail);
		phoneText = (TextView) view.findViewById(R.id.phone_sale_or_rent_detail);
		addressText = (TextView) view
				.findViewById(R.id.address_sale_or_rent_detail);
		contentText = (WebView) view
				.findViewById(R.id.detail_sale_or_rent_detail);
	}

	@Override
	public void requestData() {
		// Only this exact flag requests a service. That branch uses service_id and a parser whose
		// result the listener handles as FindNeedsDetail.
		if (mFlag == FLAG_SALE_OR_RENT_OTHER) {
			HttpURL url = new HttpURL();
			url.setmBaseUrl(
					"http://api.example/jqm/index.php?m=Home&c=Service&a=serviceInfo");
			url.setmGetParamPrefix("service_id")
					.setmGetParamValus(mServiceId);
			RequestParam param = new RequestParam();
			param.setmHttpURL(url);
			param.setmParserClassName(FindNeedsDetailParser.class.getName());
			RequestManager.getRequestData(getActivity(),
					creatSuccessListener(), creatErrorListener(), param);
		} else {
			HttpURL url = new HttpURL();
			url.setmBaseUrl(
					"http://api.example/jqm/index.php?m=Home&c=SecondHand&a=sellInfo");
			url.setmGetParamPrefix("second_hand_id")
					.setmGetParamValus(mSecondHandId);
			RequestParam param = new RequestParam();
			param.setmHttpURL(url);
			param.setmParserClassName(SaleOrRentDetailParser.class.getName());
			RequestManager.getRequestData(getActivity(),
					creatSuccessListener(), creatErrorListener(), param);
		}
	}

	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Drops responses that arrive after the fragment has left its activity.
				// getResources() below needs an attached fragment.
				if (getActivity() == null || isDetached()) {
					return;
				}
				// Clearing any queued NET_SUCCESS first leaves at most one pending success message
				// on the loader handler.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

				// The runtime type of the parsed result decides the field mapping. A result of
				// neither type still signals success but leaves the views untouched.
				if (response instanceof SaleOrRentDetail) {
					mdata = (SaleOrRentDetail) response;
					nameText.setText(mdata.getmGoodsName());
					addTimeText.setText(getResources().getString(
							R.string.add_time)
							+ mdata.getmGoodsAddtime());
					// R.string.click is used as a format pattern with the click count as its
					// argument, unlike the other labels, which are simply concatenated.
					clickText.setText(String.format(getResources().getString(
							R.string.click), mdata.getmGoodsClick()));
					priceText.setText(getResources().getString(R.string.price)
							+ mdata.getmGoodsPrice());
					addressText.setText(getResources().getString(
							R.string.region)
							+ mdata.getmSellerAddress());
					contactText.setText(getResources().getString(
							R.string.contact_people)
							+ mdata.getmSellerName());
					phoneText.setText(getResources().getString(
							R.string.contact_phone)
							+ mdata.getmSellerPhone());
					// The body is HTML markup, so it goes to the WebView as text/html in UTF-8
					// with no base URL.
					contentText.loadDataWithBaseURL(null,
							mdata.getmGoodsbody(), "text/html", "utf-8", null);
				} else if (response instanceof FindNeedsDetail) {
					FindNeedsDetail mData = (FindNeedsDetail) response;
					nameText.setText(mData.getmTitle());
					addTimeText.setText(getResources().getString(
							R.string.add_time)
							+ mData.getmAddTime());
					clickText.setText(String.format(getResources().getString(
							R.string.click), mData.getmClickNum()));
					priceText.setText(getResources().getString(R.string.price)
							+ mData.getmServicePrice());
					addressText.setText(getResources().getString(
							R.string.region)
							+ mData.getmAddress());
					contactText.setText(getResources().getString(
							R.string.contact_people)
							+ mData.getmContactName());
					phoneText.setText(getResources().getString(
							R.string.contact_phone)
							+ mData.getmContactDel());
					contentText.loadDataWithBaseURL(null,
							mData.getmContent(), "text/html", "utf-8", null);
				}
			}
		};

	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Logging happens before the attachment check, so failures are recorded even after
				// the fragment is detached.
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}
		};
	}

}

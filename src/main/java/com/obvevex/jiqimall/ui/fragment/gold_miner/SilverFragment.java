/*
 * Loads one ad record from a URL passed in through the fragment's arguments, shows its pictures,
 * and opens a screen chosen by the record's ad_state when the image is tapped. A load starts from
 * onCreateView via startReqTask, and onResume calls requestData again. The success listener parses
 * the JSON and stores the "data" object in silver_data, which onClick then reads. Load outcome is
 * reported to mLoadHandler as NET_SUCCESS or NET_FAILURE messages.
 */
package com.obvevex.jiqimall.ui.fragment.gold_miner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.CommonwealActivity;
import com.obvevex.jiqimall.ui.activity.gold_miner.GoldMinerSilveringActivity;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SilverFragment extends CommonFragment implements View.OnClickListener {
	private ImageView silver_iv;
	private TextView silver_tv;
	private JSONObject result;
	/**
	 * Null until a response with code 0 and a "data" object arrives; taps are ignored while it is
	 * null.
	 */
	private JSONObject silver_data;
	/**
	 * Restored from the arguments in onCreate, so it survives the system recreating the fragment
	 * through the empty constructor.
	 */
	private String requstURL;
	private JSONArray ja_pic;


	// for the system, which recreates the fragment with this constructor and its arguments
	public SilverFragment() {
	}

	/**
	 * The URL also goes into the arguments, which is what onCreate reads back.
	 */
	public SilverFragment(String requstURL) {
		super();

		this.requstURL = requstURL;
		Bundle bundle = new Bundle();
		bundle.putString("url", requstURL);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments holding "url"; the empty constructor by itself sets none.
		requstURL = getArguments().getString("url");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gold_silver, container,
				false);
		silver_iv = (ImageView) view.findViewById(R.id.silver_iv);
		silver_tv = (TextView) view.findViewById(R.id.silver_tv);
		// onResume also calls requestData, so a load is requested from both points.
		startReqTask(this);
		silver_iv.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.silver_iv:
			// 数据尚未加载
			if (silver_data == null) {
				break;
			}
			Intent intent = new Intent();
			if (silver_data.toString().equals("")) {
				// The whole record travels to the next screen as its JSON text under "SilverData".
				intent.putExtra("SilverData", silver_data.toString());
			} else {
				intent.putExtra("SilverData", silver_data.toString());
			}
			// ad_state "1" and "2" both open GoldMinerSilveringActivity, with type 0 and type 1
			// respectively; "3" opens CommonwealActivity.
			if (silver_data.optString("ad_state").equals("1")) {
				intent.setClass(getActivity(), GoldMinerSilveringActivity.class);
				intent.putExtra("type", 0);
			} else if (silver_data.optString("ad_state").equals("3")) {
				intent.setClass(getActivity(), CommonwealActivity.class);
			} else if(silver_data.optString("ad_state").equals("2")){
				intent.setClass(getActivity(), GoldMinerSilveringActivity.class);
				intent.putExtra("type", 1);
			}

			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// The stored URL is the complete request address; no parameters are added.
		url.setmBaseUrl(requstURL);

		param.setmHttpURL(url);

		RequestManager.getRequestData(getActivity(), CreatReqSuccessListener(),
				CreateErrorListener(), param);

	}

	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				if (!isDetached()) {
					// 加载失败
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}

			}
		};
	}

	private Response.Listener<Object> CreatReqSuccessListener() {

		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object obj) {
				// 加载成功
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);

				try {
					result = new JSONObject(obj.toString());

					// A missing code reads as -1. Only code 0 is processed; any other code leaves
					// silver_data and the views as they were.
					int code = result.optInt("code", -1);
					if (code == 0) {
						silver_data = result.optJSONObject("data");
						// No data object hides the image and shows silver_tv in its place.
						if (silver_data == null) {
							silver_iv.setVisibility(View.GONE);
							silver_tv.setVisibility(View.VISIBLE);

						} else {
							silver_tv.setVisibility(View.GONE);
							
							ja_pic=	silver_data.optJSONArray("ad_pic");
							
							if (ja_pic!=null) {
								
								if (ja_pic.length()>0) {
									// Every entry is sent in order to the same ImageView.
									for (int i = 0; i < ja_pic.length(); i++) {
										if (ja_pic.get(i).toString()
												.equals("")) {

											ImageLoader.getInstance()
													.displayImage(
															ja_pic.get(i)
																	.toString(),
															silver_iv,
															ImageLoaderUtil.mUsershop);

										} else {

											silver_iv.setVisibility(View.VISIBLE);
											ImageLoader.getInstance()
													.displayImage(
															ja_pic.get(i)
																	.toString(),
															silver_iv,
															ImageLoaderUtil.mUsershop);

											
										}

									}

										
								}
								
							}
						}

					}
				} catch (JSONException e) {
					// A parse failure is only printed; the views keep their earlier state.
					e.printStackTrace();
				}

				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}

			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume refetches, so returning from the opened screen reloads the record.
		requestData();
	}

}

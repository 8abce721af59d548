/*
 * Shows the message center home screen: three rows for deal, exchange and system messages, each
 * with a count label, and each row opens its own detail activity. The member id is read from
 * shared preferences when the view is built. requestData uses it to POST a countMessage call, and
 * the response fills the three labels. startReqTask(this) is called both after view creation and
 * on every resume, so the counts are asked for again whenever the screen comes back into view.
 * Load state is reported through mLoadHandler, which CommonFragment owns.
 */
package com.obvevex.jiqimall.ui.fragment.Message_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.message_center.ExchangeInfomationActivity;
import com.obvevex.jiqimall.ui.activity.message_center.Message_center_mainActivity;
import com.obvevex.jiqimall.ui.activity.message_center.SystemInfomationActivity;
import com.obvevex.jiqimall.ui.activity.message_center.TradingInfomationActivity;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Message_center_mainFragment extends CommonFragment implements View.OnClickListener {

	/**
	 * Set in onAttach and used as the Context for preferences and for the three navigation
	 * intents.
	 */
	private Message_center_mainActivity mActivity;
	private RelativeLayout deal_rl, exchange_rl, system_rl;
	private TextView deal_num, exchange_num, system_num;

	private String userid;

	@Override
	public void onAttach(Activity activity) {
		// The cast means this fragment can only attach to Message_center_mainActivity; any other
		// host activity throws ClassCastException here.
		mActivity = (Message_center_mainActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The numeric user id is turned into a string once per view creation, because the query
		// builder takes string values.
		userid = SharePreferenceUtils.getInstance(mActivity).getUser().getId() + "";
		View view = inflater.inflate(R.layout.message_center_main, container,
				false);
		deal_rl = (RelativeLayout) view.findViewById(R.id.rl_deal_sms);
		exchange_rl = (RelativeLayout) view.findViewById(R.id.rl_exchange_sms);
		system_rl = (RelativeLayout) view.findViewById(R.id.rl_system_sms);
		deal_num = (TextView) view.findViewById(R.id.deal_sms_num);
		exchange_num = (TextView) view.findViewById(R.id.exchange_sms_num);
		system_num = (TextView) view.findViewById(R.id.system_sms_num);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.smscenter);
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		deal_rl.setOnClickListener(this);
		exchange_rl.setOnClickListener(this);
		system_rl.setOnClickListener(this);
		// Runs once here and again in onResume, which also fires on first display, so a fresh
		// screen can ask for the counts twice.
		startReqTask(this);
	}

	@Override
	public void onClick(View v) {
		// One intent serves all three rows, and only its target class changes; a click on any
		// other view id starts nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_deal_sms:
			intent.setClass(mActivity, TradingInfomationActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_exchange_sms:
			intent.setClass(mActivity, ExchangeInfomationActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_system_sms:
			intent.setClass(mActivity, SystemInfomationActivity.class);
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
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=MessageCenter&a=countMessage");
		// memberid is added as a URL query parameter, even though the request method is switched
		// to POST just below.
		url.setmGetParamPrefix("memberid").setmGetParamValus(userid);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(getActivity(),
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object response) {
						// Removing any pending NET_SUCCESS before sending keeps at most one such
						// message queued on the handler.
						mLoadHandler.removeMessages(Constant.NET_SUCCESS);
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						try {
							JSONObject jobj = new JSONObject(response.toString());
							int code = jobj.optInt("code");
							// Only code 0 updates the labels, each with the raw string from
							// "data"; any other code leaves the previous counts on screen.
							if(code==0)
							{
								deal_num.setText(jobj.optJSONObject("data").optString("dealcount"));
								exchange_num.setText(jobj.optJSONObject("data").optString("exchangecount"));
								system_num.setText(jobj.optJSONObject("data").optString("systemcount"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// The handler is only signalled while the fragment is still attached to
						// its activity.
						if(!isDetached())
						{
							mLoadHandler.removeMessages(Constant.NET_SUCCESS);
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						}

					}
				}, createAreaReqErrorListener(), param);
	}

	/**
	 * On a network error this listener posts the same NET_SUCCESS message as a good response, so
	 * loading ends the same way and the counts are left unchanged.
	 */
	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(!isDetached())
				{
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				}
			}
		};
	}
	
	@Override
	public void onResume() {
		super.onResume();
		startReqTask(this);
	}

}

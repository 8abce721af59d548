/*
 * Shows the current user's business code fetched from the server and lets the user share it. After
 * the views are bound in onViewCreated, requestData sends a GET with the stored user's id as
 * member_id. The success listener parses the JSON and, only when code is 0, writes adBusinessCode
 * into the code TextView. The share button opens invite_share with TYPE 4 and whatever text that
 * view holds.
 */
package com.obvevex.jiqimall.ui.fragment.myAgency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.invite.invite_share;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeFragment extends CommonFragment{
	private TextView code;
	private Button share;
	private JSONObject result;
	private String userId;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.make_code, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// The request is sent after initView because the success listener writes into the code
		// view.
		requestData();
	}

	private void initView(View view){
		code=(TextView) view.findViewById(R.id.code);
		share=(Button) view.findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), invite_share.class);
				intent.putExtra("TYPE", 4);
				// The view keeps its layout text until a response with code 0 arrives, so tapping
				// earlier shares that text.
				intent.putExtra("CODE", code.getText().toString());
				startActivity(intent);
			}
		});
	}
	@Override
	public void requestData() {
		// A stored user is required; if getUser() returns null, getId() throws a
		// NullPointerException. Concatenating with "" turns the id into text.
		userId=""+ SharePreferenceUtils.getInstance(getActivity()).getUser().getId();
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=AdAgent&a=getAdBusinessCode");
		param.setmHttpURL(url);
		url.setmGetParamPrefix("member_id").setmGetParamValus(userId);
		RequestManager.getRequestData(getActivity(), createAreaReqSuccessListener(), createAreaReqErrorListener(), param);
		
	}

	private Response.Listener<Object> createAreaReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// Logs the raw response before parsing.
				AppLog.Logd(object.toString());
				try {
					result=new JSONObject(object.toString());
					// A missing or non-numeric code becomes -1 and falls to default, leaving the
					// view unchanged.
					int i=result.optInt("code",-1);
					switch (i) {
					case 0:
						// Concatenating with "" turns any JSON value into text. A missing key
						// yields opt's null, which shows as "null".
						code.setText(""+result.opt("adBusinessCode"));
						break;

					default:
						break;
					}
				} catch (JSONException e) {
					// A malformed body is only printed, and the view keeps its previous text.
					e.printStackTrace();
				}
				
			}
		};
	}
	
	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Every Volley failure shows the same network-error toast, and the code text stays
				// as it was.
				SmartToast.showText(getActivity(), R.string.error_network);
			}
		};
	}
}

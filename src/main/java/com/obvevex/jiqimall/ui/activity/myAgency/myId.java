/*
 * Shows the signed-in member's agent number on a screen whose title bar has a left button that
 * closes it. onCreate runs setdata before getID, because the response handler writes into the
 * my_id view that setdata binds.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class myId extends Activity {
	private JSONObject result;
	private TextView txtTitle, imgRight, my_id;
	private ImageView imgLeft;
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_myid);
		setdata();
		getID();
	}
	
	private void setdata() {
		txtTitle = (TextView) findViewById(R.id.txt_title_top);
		imgRight = (TextView) findViewById(R.id.txt_btn_right);
		imgLeft = (ImageView) findViewById(R.id.img_btn_left);
		my_id = (TextView) findViewById(R.id.my_id);
		txtTitle.setText("我的ID");
		imgRight.setVisibility(View.INVISIBLE);
		imgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void getID() {
		// The member id comes from stored user data, joined with "" so it can be sent as the
		// member_id query value.
		userId = SharePreferenceUtils.getInstance(this).getUser().getId()
				+ "";
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=AdAgent&a=getAdAgentId");
		param.setmHttpURL(url);
		url.setmGetParamPrefix("member_id").setmGetParamValus(userId);
		RequestManager.getRequestData(this, createAreaReqSuccessListener(),
				createAreaReqErrorListener(), param);
	}
	private Response.Listener<Object> createAreaReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				try {
					result = new JSONObject(object.toString());
					int code = result.optInt("code", -1);
					// Only code 0 fills the label; a missing code defaults to -1 and leaves the
					// label as the layout set it.
					if (code == 0) {
						my_id.setText(result.optString("agent_no"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		};
	}
	
	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {

			// Network errors are ignored, so the label keeps its layout text and nothing tells the
			// user the request failed.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
	}

	
}

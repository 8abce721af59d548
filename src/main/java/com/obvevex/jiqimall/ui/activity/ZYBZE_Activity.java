/*
 * Summary screen of silver coins earned. On creation it sets up the title bar, then requests the
 * current user's totals and fills one total view and four breakdown views from the reply. Each of
 * four rows opens its own detail activity, and the left header button closes the screen. The
 * intent field is reused for whichever row was tapped last.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class ZYBZE_Activity extends Activity implements View.OnClickListener{


	private Intent intent;
    @ViewInject(R.id.txt_title_top)
    private TextView txtTitle;
    @ViewInject(R.id.txt_btn_right)
    private TextView imgRight;
    @ViewInject(R.id.txt_zybzonge)
    private TextView tv_zybzonge;
    @ViewInject(R.id.txt_kggzdyb)
    private TextView tv_kggzdyb;
    @ViewInject(R.id.txt_hbbzdyb)
    private TextView tv_hbbzdyb;
    @ViewInject(R.id.txt_jbdhdyb)
    private TextView tv_jbdhdyb;
    @ViewInject(R.id.txt_hzdyb)
    private TextView tv_hzdyb;
    private User mUser;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zybze);
		ViewUtils.inject(this);
		context = this;
		// The stored user supplies the memberid for the totals request.
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
		// Runs after ViewUtils.inject, so the views written by the reply are already bound.
		requestdata();
	}

	private void initView() {
        txtTitle.setText("赚银币总额");
        imgRight.setVisibility(View.INVISIBLE);
        
        
	}


	@Override
	@OnClick({R.id.img_btn_left,R.id.rl_yqhbsd,R.id.rl_zjgmd,R.id.rl_hbgwzd,R.id.rl_hzdjb})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_yqhbsd:
			intent = new Intent(context, KGGZD_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_zjgmd:
			intent = new Intent(context, HBBZD_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_hbgwzd:
			intent = new Intent(context, JBDHD_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_hzdjb:
			intent = new Intent(context, HZDYB_Activity.class);
			startActivity(intent);
			break;
		}
	}
	
	private void requestdata(){
	   	 RequestParam params = new RequestParam();
	         HttpURL url = new HttpURL();
	         url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=Bank&a=getBankBuyPriceCount");  //数据地址
	         url.setmGetParamPrefix("memberid").setmGetParamValus(String.valueOf(mUser.getId()));
	         // The type1 and type2 values are sent exactly as written, with type2 as one
	         // comma-separated string.
	         url.setmGetParamPrefix("type1").setmGetParamValus("4");
	         url.setmGetParamPrefix("type2").setmGetParamValus("13,14,15,16");
	         
	         // No request method is set, so RequestParam's default is used, unlike the POST calls
	         // of the gift screens.
	         params.setmHttpURL(url);
	        
	         RequestManager.getRequestData(this, CreatReqSuccessListener(), CreateErrorListener(), params);
	    }
	 private Response.Listener<Object> CreatReqSuccessListener() {
	   		
	   		return new Response.Listener<Object>() {

	   			@Override
	   			public void onResponse(Object obj) {
	   				
	   				try {
	   					JSONObject result = new JSONObject(obj.toString());
	   					// Only code 1 updates the views. Other codes leave the layout values
	   					// unchanged and show no message.
	   					if (result.optInt("code")==1) {
	   					 JSONObject JBInfo = result.optJSONObject("info");
	   					 tv_zybzonge.setText(JBInfo.optString("count"));//赚银币总额
	   					 // Keys "0" to "3" of the info object fill the four breakdown views in
	   					 // order. optString gives empty text for a missing key.
	   					 tv_kggzdyb.setText(JBInfo.optString("0"));
	   					 tv_hbbzdyb.setText(JBInfo.optString("1"));
	   					 tv_jbdhdyb.setText(JBInfo.optString("2"));
	   					 tv_hzdyb.setText(JBInfo.optString("3"));
	   									   					 
	   					}
	   				} catch (JSONException e) {
	   					// A reply that does not parse is only logged, and the views keep their
	   					// layout values.
	   					e.printStackTrace();
	   				}
	   				
	   			}
	   		};
	   	}
	 private Response.ErrorListener CreateErrorListener() {
	   		
	   		return new Response.ErrorListener() {

	   			@Override
	   			public void onErrorResponse(VolleyError error) {
	   				Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
	   				
	   				
	   			}
	   		};  
	     }
	
}

/*
 * Shows the member's total earned gold coins split into six sources, each row opening its own
 * detail screen. onCreate injects the views, loads the user, sets the title through initView and
 * then calls requestdata. requestdata asks the server for the counts with type1 1 and the type2
 * list 1 to 6. The success listener reads the "info" object: "count" fills the total and the
 * string keys "0" to "5" fill the six rows in order. A failure shows a short toast and leaves
 * every label untouched.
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

public class ZJBZE_Activity extends Activity implements View.OnClickListener{
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;	
	
	@ViewInject(R.id.txt_zjbzong_e)
	private TextView tv_zjbzong_e;
	@ViewInject(R.id.txt_yqhbsd)
	private TextView tv_yqhbsd;
	@ViewInject(R.id.txt_zjgmd)
	private TextView tv_zjgmd;
	@ViewInject(R.id.txt_hbgwzd)
	private TextView tv_hbgwzd;
	@ViewInject(R.id.txt_gmdjb)
	private TextView tv_gmdjb;
	@ViewInject(R.id.txt_hzdjb)
	private TextView tv_hzdjb;
	@ViewInject(R.id.txt_xtzsd)
	private TextView tv_xtzsd;
	
	
	private Context context;
	private Intent intent;
	private User mUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zjbze);
		
		// Injection must come before initView and the response handlers, since both write to the
		// annotated fields.
		ViewUtils.inject(this);
		context=ZJBZE_Activity.this;
		// The user is loaded before requestdata because the request needs mUser's id.
		mUser=SharePreferenceUtils.getInstance(context).getUser();
		initView();
		requestdata();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		txtTitle.setText("赚金币总额");
		imgRight.setVisibility(View.INVISIBLE);
	}

	
	/**
	 * One handler serves the back button and the six source rows. Each row case builds a new
	 * Intent into the shared intent field and starts a different activity.
	 */
	@OnClick({R.id.img_btn_left,R.id.rl_yqhbsd,R.id.rl_zjgmd,R.id.rl_hbgwzd,
		       R.id.rl_gmdjb,R.id.rl_hzdjb,R.id.rl_xtzsd})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			
			break;
		case R.id.rl_yqhbsd:
			intent=new Intent(context, YQHBSD_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_zjgmd:
			intent=new Intent(context, ZJGWZD_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_hbgwzd:
			intent=new Intent(context, HBGWZD_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_gmdjb:
			intent=new Intent(context, GMD_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_hzdjb:
			intent=new Intent(context, HBZSD_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_xtzsd:
			intent=new Intent(context, XTZSD_Activity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	//获取数据
	private void requestdata(){
		RequestParam requestParam=new RequestParam();
		HttpURL httpURL=new HttpURL();
		httpURL.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=Bank&a=getBankBuyPriceCount");
		httpURL.setmGetParamPrefix("memberid").setmGetParamValus(String.valueOf(mUser.getId()));
		httpURL.setmGetParamPrefix("type1").setmGetParamValus("1");
        // The six types travel as one comma-separated value, so one request returns every source
        // at once.
        httpURL.setmGetParamPrefix("type2").setmGetParamValus("1,2,3,4,5,6");
		requestParam.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, CreatReqSuccessListener(), CreateErrorListener(), requestParam);
	}
	//结果成功回调
	private Response.Listener<Object> CreatReqSuccessListener(){
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                try {
                    JSONObject result = new JSONObject(obj.toString());
                    // Only code 1 updates the labels; any other code, or a missing one (optInt
                    // gives 0), leaves them as laid out.
                    int code=result.optInt("code");
                    if (code==1) {
                    	JSONObject JBInfo=result.optJSONObject("info");
                    	// optString returns an empty string for a missing key, so an absent
                    	// "count" blanks the total rather than throwing.
                    	tv_zjbzong_e.setText(JBInfo.optString("count"));
                    	// The keys are digit strings in an object, not array indices: "0" fills
                    	// tv_yqhbsd and so on through "5" for tv_xtzsd. Adding a source means a
                    	// new key and a new view.
                    	tv_yqhbsd.setText(JBInfo.optString("0"));
                    	tv_zjgmd.setText(JBInfo.optString("1"));
                    	tv_hbgwzd.setText(JBInfo.optString("2"));
                    	tv_gmdjb.setText(JBInfo.optString("3"));
                    	tv_hzdjb.setText(JBInfo.optString("4"));
                    	tv_xtzsd.setText(JBInfo.optString("5"));
                    	
                 }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }
	//结果错误回调
	private Response.ErrorListener CreateErrorListener(){
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The toast uses the context set in onCreate; the labels keep whatever the layout
				// gave them.
				Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		};
	}
}

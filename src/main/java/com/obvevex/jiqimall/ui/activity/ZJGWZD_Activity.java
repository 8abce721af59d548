/*
 * Lists the coins the member earned by their own shopping. onCreate injects the views, loads the
 * stored user and calls initView, which sets the labels and fires requestdata. requestdata queries
 * the same list endpoint as the silver-coin screen, but with type1 1 and type2 2. The success
 * listener maps each element of "info" into an LZ_Infor and binds ZJGWZD_Adapter. A missing array
 * or a network error hides the list and shows the no_shuju1 image. No total amount is written
 * anywhere in this class.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.LZ_Infor;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.ZJGWZD_Adapter;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZJGWZD_Activity extends Activity implements View.OnClickListener{
	private Context context;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.my_list)
	private ListView listView;
	@ViewInject(R.id.no_shuju1)
	private ImageView iv_no_shuju;
	@ViewInject(R.id.txt_zi)
	private TextView zi;
	private User mUser;
	
	private ZJGWZD_Adapter adapter;
	/**
	 * Parsed rows are appended here and never cleared in this class.
	 */
	private List<LZ_Infor> infors = new ArrayList<LZ_Infor>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zjgwzd_);
        context=this;
		ViewUtils.inject(this);
		// mUser must be non-null: requestdata reads its id without a check.
		mUser=SharePreferenceUtils.getInstance(context).getUser();
		initView();
	}
	/**
	 * 初始化
	 */
	private void initView() {
		txtTitle.setText("自己购物赚的");
		zi.setText("自己购物赚的总额");
		imgRight.setVisibility(View.INVISIBLE);
		// A divider height of 0 removes the separator lines between rows.
		listView.setDividerHeight(0);
		requestdata();
	}
	
	@OnClick({R.id.img_btn_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	//获取数据
	private void requestdata(){
		RequestParam mRequestParam=new RequestParam();
		HttpURL mHttpURL=new HttpURL();
		
		mHttpURL.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=Bank&a=getBankListAll");
		mHttpURL.setmGetParamPrefix("memberid").setmGetParamValus(String.valueOf(mUser.getId()));
		// This type1/type2 pair is what separates these records from the other lists served by the
		// same endpoint.
		mHttpURL.setmGetParamPrefix("type1").setmGetParamValus("1");
		mHttpURL.setmGetParamPrefix("type2").setmGetParamValus("2");
		
		
		mRequestParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(context, CreatReqSuccessListener(), CreateErrorListener(), mRequestParam);
	}
	//结果成功回调
	private Response.Listener<Object> CreatReqSuccessListener(){
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object obj) {
                try {
                    // The body is parsed from its toString text; bad JSON is caught below and
                    // changes nothing on screen.
                    JSONObject result = new JSONObject(obj.toString());
                    int code=result.optInt("code");
                    
                    // Only code 1 is processed; optInt returns 0 for a missing code, which skips
                    // everything.
                    if (code==1) {
                    	
                    	JSONArray JBInfo=result.optJSONArray("info");
                    // A null array, meaning "info" is missing or not an array, switches to the
                    // empty image.
                    if(JBInfo!=null){	
                    	
                        		for (int i=0;i<JBInfo.length();i++) {
                        			
                        			
                        			LZ_Infor infor=new LZ_Infor();
    								// Missing keys become empty strings through optString. Unlike
    								// the silver-coin screen, member_name is not read here, and
    								// status is always 1.
    								infor.num=JBInfo.optJSONObject(i).optString("t_price");
    								infor.statusName=JBInfo.optJSONObject(i).optString("t_text");
    								infor.status=1;
    								infor.time=JBInfo.optJSONObject(i).optString("t_adddate");
    								infor.img_head=JBInfo.optJSONObject(i).optString("t_img");
    								infors.add(infor);
        		                    // A fresh adapter over the shared list is bound after each
        		                    // append, so the final binding shows all rows.
        		                    adapter=new ZJGWZD_Adapter(infors, context);
        		                    listView.setAdapter(adapter);
								}
                    }else {
                    	listView.setVisibility(View.GONE);
                    	iv_no_shuju.setVisibility(View.VISIBLE);
                    }
                    	
                    	}
                 }catch (JSONException e) {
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
				// A network failure hides the list in favour of the empty image.
				listView.setVisibility(View.GONE);
				iv_no_shuju.setVisibility(View.VISIBLE);
			}
		};
	}
}

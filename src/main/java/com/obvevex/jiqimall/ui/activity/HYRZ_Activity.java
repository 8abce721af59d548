/*
 * Member verification menu. The phone row opens PhoneRZ_Activity directly. The real-name row shows
 * a loading dialog and asks the server for the identity binding state. The success listener then
 * routes by state: it opens the blank form, shows the pending message, opens the verified-details
 * screen with name and number, or offers a resubmit that reopens the form prefilled with the
 * rejected data. Both listeners close the loading dialog.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class HYRZ_Activity extends Activity implements View.OnClickListener {
	/** 控件块 */
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	/** 当前登录用户 */
	private User mUser;
	/** Conetext上下文对象 */
	private Context context;
	/**
	 * Created once in onCreate, shown on each real-name tap and dismissed by whichever listener
	 * runs.
	 */
	private LoadingDialog dialog;
	
	/** Intent */
	private Intent intent;
	/**
	 * Set only when the state is verified, and then passed on as extras.
	 */
	private String truename;
	private String Id_num =null;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hyrz);
		ViewUtils.inject(this);
		context = this;
		dialog = new LoadingDialog(context);
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		initView();
	}

	/* 初始化标题栏 */
	private void initView() {
		// 设置标题栏文本
		txtTitle.setText("会员认证");
		// 设置标题栏右侧按钮不可见
		imgRight.setVisibility(View.INVISIBLE);
	}

	// 控件点击事件
	@OnClick({R.id.img_btn_left,R.id.rl_smrz,R.id.rl_sjrz})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_smrz://实名认证
			// The dialog is shown before the request is sent; each tap sends a new request.
			dialog.createLoadingDialog(context, "正在加载...", null, null);
			requestdata();
			break;
		case R.id.rl_sjrz://手机认证
			intent = new Intent(context, PhoneRZ_Activity.class);
			startActivity(intent);
			break;
		}
	}
	
	//请求数据
		private void requestdata() {
			RequestParam param = new RequestParam();
			HttpURL url = new HttpURL();
			// The only parameter is member_id, taken from the stored user.
			url.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=MemberBank&a=boundBankSet1");
			url.setmGetParamPrefix("member_id")
					.setmGetParamValus(String.valueOf(mUser.getId()));
			
			param.setmHttpURL(url);
			
			// context is this activity, assigned in onCreate.
			RequestManager.getRequestData(context,
					CreatReqSuccessListener(), CreateErrorListener(), param);

		}
		// *********************************请求成功*********************
		private Response.Listener<Object> CreatReqSuccessListener() {
			return new Response.Listener<Object>() {

				@Override
				public void onResponse(Object response) {
					try {
						JSONObject result = new JSONObject(response.toString());
						int code = result.optInt("code");
						// Success here is code 0, while the coin screens test for 1; any other
						// code shows the top-level message instead.
						if (code == 0) {
							JSONObject info = result.optJSONObject("data");
							// A state outside 0 to 3 matches no case, so only the loading dialog
							// is closed.
							int id_binding_state = info.optInt("id_binding_state");
							switch (id_binding_state) {
							case 0://身份认证审核状态 1待审核, 2通过, 3拒绝, 0未认证
								intent = new Intent(context, SMRZ_Activity.class);
								startActivity(intent);
								break;
							case 1:
								// Pending review shows the message from the data object, and the
								// button has no added action.
								new MyAlertDialog(HYRZ_Activity.this).builder().setTitle("提示").setMsg(info.optString("message")).setPositiveButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}).show();
								break;
							case 2://身份认证审核状态 1待审核, 2通过, 3拒绝, 0未认证
								truename = info.optString("id_name");
								Id_num = info.optString("id_number");
								// Passes the verified name and number as the NAME and NUM extras.
								intent = new Intent(context, truenameRZ_Activity.class);
								intent.putExtra("NAME", truename);
								intent.putExtra("NUM", Id_num);
								startActivity(intent);
								break;
							case 3://身份认证审核状态 1待审核, 2通过, 3拒绝, 0未认证
								 // Rejection details come from the nested id_binding object, while
								 // the dialog text still comes from data's message.
								 JSONObject infos = info.optJSONObject("id_binding");
								// These are final locals so the resubmit listener can read them
								// after onResponse has returned.
								final String name = infos.optString("id_name");
								final String Id_card = infos.optString("id_number");
								final String pic = infos.optString("id_number_pic");
								final String error_sms = infos.optString("id_error_message");
								
								
								
								
								new MyAlertDialog(HYRZ_Activity.this).builder().setTitle("提示").setMsg(info.optString("message")).setPositiveButton("重新提交", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Reopens the form with NAME, ID_CARD, PIC and ERROR,
										// whereas state 0 opens it with no extras.
										intent = new Intent(context,SMRZ_Activity.class);
										intent.putExtra("NAME", name);
										intent.putExtra("ID_CARD", Id_card);
										intent.putExtra("PIC", pic);
										intent.putExtra("ERROR", error_sms);
										startActivity(intent);
									}
								}).setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										
									}
								}).show();
								break;
							}
						}else{
							// Uses the top-level message, because the data object may be absent on
							// this path.
							new MyAlertDialog(HYRZ_Activity.this).builder().setTitle("提示").setMsg(result.optString("message")).setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
								}
							}).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					 // Placed after the try/catch so the dialog also closes when the body fails to
					 // parse.
					 dialog.dismiss(true);
				}
			};
		}

		// *********************************请求失败*******************************
		private Response.ErrorListener CreateErrorListener() {
			return new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					SmartToast
					.showText(context, "链接失败，请重试");
					 // The error path closes the same dialog, so it never stays open after a
					 // failed request.
					 dialog.dismiss(true);
				}
			};
		}
  
}

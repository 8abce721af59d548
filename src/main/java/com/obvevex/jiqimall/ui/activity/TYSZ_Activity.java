/*
 * Shows the general settings screen for the logged-in user: back, opening the password change
 * screen, a sound toggle stored in preferences, a toast reporting the cache as cleared, and
 * logout. The user id is read from preferences when the screen is created and reused by the logout
 * request. Logout runs in a fixed order: clear the second-login record, send the exit request,
 * finish the person-centre screen, start the exit_login service with the current id, clear the
 * stored user, then open the main screen.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.fragment.PersonCenterFragment1;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用设置
 * 
 */
public class TYSZ_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.img_btn_left)
	private ImageView imgLeft;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.ck_yinx)
	private CheckBox ck_yinx;
	private JSONObject mObject;
	private String userId;

	/**
	 * Set to the live instance in onCreate so other code can reach this screen; the clear-cache
	 * toast below also uses it as its context.
	 */
	public static Activity tysz_mActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Captured once here and kept as a string because it is later sent as the memberid query
		// value of the exit request.
		userId = String.valueOf(SharePreferenceUtils.getInstance(this)
				.getUser().getId());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tysz_);
		ViewUtils.inject(this);
		tysz_mActivity = this;
		initView();
	}

	private void initView() {
		txtTitle.setText("通用设置");
		imgRight.setVisibility(View.INVISIBLE);

	}

	@OnClick({ R.id.img_btn_left, R.id.rl_xgmm, R.id.ck_yinx, R.id.rl_qchc,
			R.id.btn_out })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_xgmm:
			Intent intent = new Intent(this, XGMM_Activity.class);
			startActivity(intent);
			break;
		case R.id.ck_yinx:
			// A CheckBox toggles itself before click listeners run, so isChecked already holds the
			// new state, and that state is what gets saved.
			if (ck_yinx.isChecked()) {
				SharePreferenceUtils.getInstance(this).saveMusic(true);
			} else {
				SharePreferenceUtils.getInstance(this).saveMusic(false);
			}

			break;
		case R.id.rl_qchc:
			SmartToast.showText(tysz_mActivity, "清除成功");

			break;

		case R.id.btn_out:
			SharePreferenceUtils.getInstance(this).clearSecondLogin();
			requsetExit();
			PersonCenterFragment1.mActivity.finish();
			Intent logoutIntent = new Intent("exit_login");
			// The id is read here, before clearUser below removes the stored user it comes from,
			// so these two steps must keep this order.
			logoutIntent.putExtra("id", SharePreferenceUtils.getInstance(this)
					.getUser().getId());
			logoutIntent.setPackage(getPackageName());
			startService(logoutIntent);
			SharePreferenceUtils.getInstance(this).clearUser();
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			finish();
			break;

		}

	}

	private void requsetExit() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=member&a=memberExit");
		url.setmGetParamPrefix("memberid").setmGetParamValus(userId);
		param.setmHttpURL(url);
		RequestManager.getRequestData(TYSZ_Activity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object object) {
						try {
							mObject = new JSONObject(object.toString());
							// A missing code becomes -1, so only an explicit 0 stays silent; any
							// other value shows the server's message, and network errors go to the
							// empty listener below.
							final int code = mObject.optInt("code", -1);
							switch (code) {
							case 0:

								break;
							default:
								SmartToast.showText(TYSZ_Activity.this,
										mObject.optString("message"));
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, createAreaReqErrorListener(), param);

	}

	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
	}
}

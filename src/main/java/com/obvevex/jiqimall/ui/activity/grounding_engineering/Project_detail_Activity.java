/*
 * Shows one project's details, which are loaded from projectView using the id passed in by the
 * list screen. It also lets the user toggle a favourite and go to PaymentActivity to pay for the
 * contact details. The contact section stays hidden until either the detail response reports ispay
 * 1, or a "android.intent.action.Details" broadcast arrives after an Alipay payment. That
 * broadcast triggers projectPayView, which returns the contact HTML. project_id is taken from the
 * detail response and then used by the collect and payment actions.
 */
package com.obvevex.jiqimall.ui.activity.grounding_engineering;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.LoadingDialog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import org.json.JSONException;
import org.json.JSONObject;

public class Project_detail_Activity extends Activity implements View.OnClickListener {

	private ImageView imgLeft;// 左边按钮
	private TextView txtTitle;// 标题
	private TextView imgRight;
	private TextView project_title;// 标题
	private TextView project_addtime;// 时间和地区
	private WebView project_detail;// 详细
	private WebView contact;// 联系方式
	private TextView project_nums;// 次数
	private Button query;// 查阅
	private CheckBox collect;// 收藏
	private LoadingDialog mDialog;
	/**
	 * The project id passed in by the list screen; it is used only to request the details.
	 */
	private String str_id;
	private User user;
	/**
	 * The id returned by the detail response; it stays null until that response arrives and is
	 * what the collect and payment actions send.
	 */
	private String project_id;
	private LinearLayout ll_1;
	private LinearLayout hide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_detail);
		user = SharePreferenceUtils.getInstance(this).getUser();
		// Registered here and unregistered in onDestroy, so the receiver listens for the whole
		// life of the activity.
		registerBoradcastReceiver();
		str_id = getIntent().getStringExtra("ID");// 获得列表传递过来的ID
		mDialog = new LoadingDialog(this);
		initview();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();	
		myIntentFilter.addAction("android.intent.action.Details");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	// 定义内部类
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent it) {
			if (it.getAction().equals("android.intent.action.Details")) {
				// Reads the paysn extra that PaymentActivity puts on the broadcast after the
				// server accepts the payment update.
				String str = it.getExtras().getString("paysn");
				requestDetails(str);
			}
		}
	};
	private void initview() {
		hide = (LinearLayout) findViewById(R.id.hide);
		// The initial state is unpaid: the query area is shown and the contact area is hidden
		// until a response says otherwise.
		hide.setVisibility(View.GONE);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_1.setVisibility(View.VISIBLE);
		project_title = (TextView) findViewById(R.id.project_title);
		project_addtime = (TextView) findViewById(R.id.project_addtime);
		project_detail = (WebView) findViewById(R.id.project_detail);
		project_nums = (TextView) findViewById(R.id.project_nums);
		query = (Button) findViewById(R.id.query);
		collect = (CheckBox) findViewById(R.id.collect);
		txtTitle = (TextView) findViewById(R.id.txt_title_top);
		imgRight = (TextView) findViewById(R.id.txt_btn_right);
		imgLeft = (ImageView) findViewById(R.id.img_btn_left);
		contact = (WebView) findViewById(R.id.contact);

		txtTitle.setText("项目详情");
		imgRight.setText("");

		// The loading dialog is shown before the request, and both the success and error listeners
		// dismiss it.
		mDialog.createLoadingDialog(this, "正在加载...", null, null);
		requestData();
		query.setOnClickListener(this);
		collect.setOnClickListener(this);
		imgLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.img_btn_left:// 返回
			finish();
			break;
		case R.id.collect:// 收藏
			toCollect();
			break;
		case R.id.query:// 查询
			intent = new Intent(getApplicationContext(),
					PaymentActivity.class);
			// project_id is still null if the user taps before the detail response has arrived.
			intent.putExtra("project_id", project_id);
			startActivity(intent);
			break;

		default:
			break;

		}

	}

	// 收藏
	private void toCollect() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// By the time onClick runs, the CheckBox has already toggled, so a checked box means the
		// user wants to add the favourite and an unchecked box means remove it.
		if (collect.isChecked()) {
			url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=collect&a=addProjectCollect");
		} else {
			url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=collect&a=delProjectCollect");
		}
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				 new StringBuilder().append(user.getId()).toString());
		url.setmGetParamPrefix("project_id").setmGetParamValus(
				project_id);
		param.setmHttpURL(url);
		RequestManager.getRequestData(this,
				productCollectReqSuccessListener(),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Undoes the toggle when the request fails, so the box matches the server
						// again.
						collect.setChecked(!collect.isChecked());
						createMyReqErrorListener().onErrorResponse(error);
					}
				}, param);
	}
	/**
	 * On code 0 the server message is shown whichever way the box is set.
	 */
	private Response.Listener<Object> productCollectReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					JSONObject data = new JSONObject(object.toString());
					if (data.optInt("code") == 0) {
						if (collect.isChecked()) {
							SmartToast.showText(getApplicationContext(),
									data.optString("message"));
						} else {
							SmartToast.showText(getApplicationContext(),
									data.optString("message"));
						}
					} else {
						// A non-zero code also undoes the toggle before the message is shown.
						collect.setChecked(!collect.isChecked());
						SmartToast.makeText_2(Project_detail_Activity.this,
								data.optString("message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=project&a=projectView");
		url.setmGetParamPrefix("id").setmGetParamValus(str_id);
		// The member id is read again from preferences instead of from the user field, though both
		// come from the same store.
		url
				.setmGetParamPrefix("member_id")
				.setmGetParamValus(
						SharePreferenceUtils.getInstance(
								Project_detail_Activity.this).getUser().getId()
								+ "");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {

				// The dialog is dismissed before parsing, so it closes even when the code is
				// non-zero or the JSON is invalid.
				mDialog.dismiss(true);

				try {
					JSONObject info = new JSONObject(object.toString());
					if (info.optInt("code") == 0) {
						JSONObject details = info.optJSONObject("data");
						
						project_id = details.optString("id");
						String title = details.optString("name");
						String sort = details.optString("sort");
						String addtime = details.optString("add_time");
						String belong = details.optString("areainfo");
						String time = addtime + "    " + belong;
						String view_count = details.optString("view_count");// 浏览次数
						String refer_count = details.optString("refer_count");// 查阅次数
						String info2 = details.optString("info");

						// Values other than 0 or 1 leave the box as it is.
						switch (details.optInt("collect")) {
						case 0:// 未收藏
							collect.setChecked(false);
							break;
						case 1:// 收藏
							collect.setChecked(true);
							break;
						}
						// Values other than 0 or 1 keep the unpaid layout set in initview.
						switch (details.optInt("ispay")) {
						case 0:// 未付款
							ll_1.setVisibility(View.VISIBLE);
							hide.setVisibility(View.GONE);
							break;
						case 1:// 付款
							ll_1.setVisibility(View.GONE);
							hide.setVisibility(View.VISIBLE);
							if(!TextUtils.isEmpty(details.optString("contact"))){
								contact.loadDataWithBaseURL(null, details.optString("contact"), "text/html", "utf-8", null);
							}
							break;
						}
						SpannableString spanText = new SpannableString("[" + sort
								+ "]" + title);
						// 分类标签为红色，标题为黑色
						int sortEnd = sort.length() + 2;
						// The red span covers the brackets as well as the sort, so its end is sort
						// length plus 2: for a 2-character sort "[xx]Title", indexes 0 to 4 are
						// red and the rest are black.
						spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, sortEnd,
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						spanText.setSpan(new ForegroundColorSpan(Color.BLACK), sortEnd,
								spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						project_title.setText(spanText);
						project_addtime.setText(time);
						// Detail HTML is loaded only when it is non-empty, so an empty value
						// leaves the WebView as it was.
						if (!TextUtils.isEmpty(info2)) {
							project_detail.loadDataWithBaseURL(null, info2, "text/html", "utf-8", null);
						}

						project_nums.setText("浏览次数：" + view_count + "      查阅次数："
								+ refer_count);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Only a response that is not valid JSON reaches here, and it is reported as a
					// network error.
					SmartToast.showText(getApplicationContext(),
							R.string.error_network);
				}

			}
		};
	}
	/**
	 * Asks projectPayView for the contact information tied to a paid serial number. It is called
	 * only from the broadcast receiver.
	 */
	private void requestDetails(String paysn) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=project&a=projectPayView");
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				new StringBuilder().append(user.getId()).toString());
		url.setmGetParamPrefix("paysn").setmGetParamValus(
				paysn);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		RequestManager.getRequestData(Project_detail_Activity.this, CreatReqSuccessListener(),
				createMyReqErrorListener(), param);
	}
	private Response.Listener<Object> CreatReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				try {
					JSONObject data = new JSONObject(obj.toString());
					if (data.optInt("code") == 0) {
						// A successful response switches to the paid layout, and fills the contact
						// view when the server sends non-empty HTML.
						ll_1.setVisibility(View.GONE);
						hide.setVisibility(View.VISIBLE);
						if(!TextUtils.isEmpty(data.optJSONObject("data").optString("contact"))){
							contact.loadDataWithBaseURL(null, data.optJSONObject("data").optString("contact"), "text/html", "utf-8", null);
						}
					} else {
						SmartToast.showText(getApplicationContext(),
								data.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Closes the loading dialog and shows the generic network error. It is used by the detail
	 * request, the paid-details request and, through the wrapper in toCollect, by the collect
	 * request.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mDialog.dismiss(true);
				SmartToast.showText(getApplicationContext(),
						R.string.error_network);
			}
		};
	}
}

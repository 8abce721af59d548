/*
 * Lets the user pick a birthday from a date dialog and submits it to the member-info endpoint.
 * onCreate reads the signed-in User from SharePreferenceUtils and the label and current value from
 * the launching Intent, then records today's date in year, month and day. Tapping the text field
 * opens a DatePickerDialog seeded with that date, and its confirm button writes a past date into
 * the field as year-month-day text. Saving posts that text with type 2 and returns it to the
 * caller at once. The success listener later copies it into the stored User.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;

/**
 * 编辑生日类
 * 
 */
public class EditBrithdayActivity extends Activity implements View.OnClickListener {

	private Context context;
	private User mUser;
	private String content = "";
	private DatePickerDialog datePicker;
	/**
	 * Today's date, captured once in onCreate. It both seeds the picker and is the bound a chosen
	 * date must stay below. month is zero-based, as Calendar returns it.
	 */
	private int year ;
	private int month ;
	private int day ;
	private String name;
	private Calendar c = Calendar.getInstance();
	@ViewInject(R.id.ed_content)
	private TextView editText;// 内容

	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;

	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because a window feature can only be requested
		// before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_brithday);
		ViewUtils.inject(this);
		context = this;
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		name = getIntent().getStringExtra("name");
		content = getIntent().getStringExtra("CONTENT");
		initView();
		// These are set after initView, which works because the click listener reads them only
		// when the field is tapped.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	private void initView() {
		txtTitle.setText(name);
		imgRight.setVisibility(View.INVISIBLE);
		if (content != null) {
			editText.setText(content);
		} else {
			editText.setHint("请输入" + name);
		}
		editText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// A null OnDateSetListener is passed because both buttons are replaced below, so
				// the chosen date is read from the dialog's DatePicker instead. The dialog is
				// rebuilt on every tap, so it always opens on today rather than on the last pick.
				datePicker = new DatePickerDialog(EditBrithdayActivity.this, 
		                 null,year
		                , month, day);
				datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
			                 @SuppressLint("SimpleDateFormat")
							@Override
			                 public void onClick(DialogInterface dialog, int which) {
			                	 DatePicker datePicker1 = datePicker.getDatePicker();
			                	 int year1 =  datePicker1.getYear();
			                	 int month1 = datePicker1.getMonth();
			                	 int day1 = datePicker1.getDayOfMonth();
			                	 // Both dates are built with the same Date constructor, so the
			                	 // comparison stays consistent. Only dates strictly before today
			                	 // pass: picking today makes after() false, which shows the toast
			                	 // and clears the field.
			                	 Date time1 = new Date(year1, month1, day1);
			                	 Date time = new Date(year, month, day);
			                	if(time.after(time1)){
									// The month is held zero-based, so 1 is added for display,
									// with no zero padding: 2 March 1990 becomes "1990-3-2".
									editText.setText(new StringBuilder().append(year1)
											  .append("-").append(month1+1).append("-").append(day1));
			                	}else{
			                		SmartToast.showText(context,"请选择正确的日期");
			                		editText.setText("");
			                	}
			                 }
			                 });
				datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			                 @Override
			                 public void onClick(DialogInterface dialog, int which) {
			                 }
			                 });
				datePicker.show();
		
			}
			
		});
		
		
	}

	@OnClick({ R.id.img_btn_left, R.id.btn_save })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_save:
			// An empty field blocks saving, and that includes a field cleared by a rejected date.
			if (("").equals(editText.getText().toString())) {
				ToolsUtils.showMsg(context, "请输入" + name + "!");
				break;
			} else {
				Intent intent = new Intent();
				 // The caller gets the text under the key "name", the same key used for the title
				 // on the way in.
				 intent.putExtra("name", editText.getText().toString());
				save();
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	}

	private void save() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=upMemberInfo");
		// Each prefix/value pair becomes a request parameter. Type 2 selects the birthday field,
		// and mamberid carries the signed-in user's id.
		url.setmGetParamPrefix("type").setmGetParamValus("2");
		url.setmGetParamPrefix("content").setmGetParamValus(
				editText.getText().toString());
		url.setmGetParamPrefix("mamberid")
				.setmGetParamValus(mUser.getId() + "");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(context, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo info = (ResultInfo) object;
				// Only result code 1 updates and persists the cached User. Any other code is
				// ignored silently, and only transport errors reach the toast below.
				if (info.getmCode() == 1) {
					mUser.setBrithday(editText.getText().toString());
					SharePreferenceUtils.getInstance(context).saveUser(mUser);
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(context.getApplicationContext(), "保存失败，请检查网络后重试");
			}
		};
	}
}

/*
 * Edits one text profile field, chosen by the "name" extra, with a 20-character limit shown as a
 * live countdown. The email label is checked for format and then handed back to the caller without
 * a request. The labels 姓名, 职业 and 技能特长 are sent to the server by save(). For these, the activity
 * stays open until the success listener updates the stored User, sets the result and finishes. Any
 * other label is returned to the caller directly.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.obvevex.jiqimall.utility.invite.checkNum;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 编辑姓名类
 * 
 */
public class EditNameActivity extends Activity implements View.OnClickListener {

	private Context context;
	private User mUser;
	private String name;
	private String content = "";
	/**
	 * Maximum input length; the counter shows num minus the current length.
	 */
	private int num = 20;
	@ViewInject(R.id.ed_content)
	private EditText editText;// 内容

	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;

	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;

	@ViewInject(R.id.num)
	private TextView txtNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_name);
		ViewUtils.inject(this);
		context = this;
		mUser = SharePreferenceUtils.getInstance(context).getUser();
		name = getIntent().getStringExtra("name");
		content = getIntent().getStringExtra("CONTENT");
		initView();
	}

	private void initView() {
		txtTitle.setText(name);
		imgRight.setVisibility(View.INVISIBLE);
		if (content != null) {
			editText.setText(content);
		} else {
			editText.setHint("请输入" + name);
		}
		// If the preset content is already longer than num, the counter keeps its layout text
		// until the first edit trims the input.
		int length = editText.getText().toString().length();
		if( num - length >= 0){
			txtNum.setText((num - length)+"");
		}
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// When input exceeds num, the text is cut to its first num characters and the
				// cursor is moved to the end. setText fires this watcher again, now with length
				// equal to num, and that second pass sets the counter to 0. For example, pasting
				// 25 characters leaves 20 and shows 0.
				int length = editText.getText().toString().length();
				int nowNum = num - length;
				if( nowNum >= 0){
					txtNum.setText((nowNum)+"");
				}else{
					String myContent = (String) editText.getText().toString().subSequence(0, num);
					editText.setText(myContent);
					editText.setSelection(num);
				}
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
			Intent intent = new Intent();
			if (("").equals(editText.getText().toString())) {
				ToolsUtils.showMsg(context, "请输入" + name + "!");
				break;
			} else {
				// name must come from the launching Intent, since equals is called on it directly.
				if (name.equals("邮箱")) {
					if (!checkNum.isEmail(editText.getText().toString())) {
						SmartToast.showText(context, "邮箱地址格式不正确");
						break;
					}
				} else if (name.equals("姓名") || name.equals("职业")
						|| name.equals("技能特长")) {
					// The break skips the result code below. For these labels, the result and
					// finish happen only in the success listener, so a failed request leaves the
					// screen open for a retry.
					save();
					break;
				}
				intent.putExtra("name", editText.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	}

	private void save() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// 姓名 uses its own endpoint with a truename parameter. 职业 and 技能特长 share the member-info
		// endpoint with type 5 and 6. Every branch then adds mamberid.
		if (name.equals("姓名")) {
			url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=upTruename");
			url.setmGetParamPrefix("truename").setmGetParamValus(
					editText.getText().toString());
		} else if (name.equals("职业")) {
			url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=upMemberInfo");
			url.setmGetParamPrefix("type").setmGetParamValus("5");
			url.setmGetParamPrefix("content").setmGetParamValus(
					editText.getText().toString());
		} else if (name.equals("技能特长")) {
			url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Member&a=upMemberInfo");
			url.setmGetParamPrefix("type").setmGetParamValus("6");
			url.setmGetParamPrefix("content").setmGetParamValus(
					editText.getText().toString());
		}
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
				// On code 1, the matching User field is updated and persisted, with 姓名 stored
				// through setAccount. The edited text is then returned under "name".
				if (info.getmCode() == 1) {
					SmartToast.showText(context, "修改成功");
					if (name.equals("姓名")) {
						mUser.setAccount(editText.getText().toString());
						SharePreferenceUtils.getInstance(context).saveUser(
								mUser);
					} else if (name.equals("职业")) {
						mUser.setOccupation(editText.getText().toString());
						SharePreferenceUtils.getInstance(context).saveUser(
								mUser);
					} else if (name.equals("技能特长")) {
						mUser.setSkill(editText.getText().toString());
						SharePreferenceUtils.getInstance(context).saveUser(
								mUser);
					}
					Intent intent = new Intent();
					intent.putExtra("name", editText.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// Any other code shows the same failure toast as a transport error and keeps
					// the activity open.
					SmartToast.showText(context, "修改失败");
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(context, "修改失败");
			}
		};
	}
}

/*
 * Edits an administrator's name and phone number, prefilled from the "name" and "phone" extras.
 * When saved, it returns both under the same keys with RESULT_OK. Saving first requires both
 * fields to be non-empty, then passes the phone text to ToolsUtils.judgePhoneNums; only when that
 * returns true is the result set and the page closed.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 录入或编辑管理员的页面
 * @ClassName: AdminActivity
 * 
 */
public class AdminActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.ed_name)
	private EditText edName;
	@ViewInject(R.id.ed_phone)
	private EditText edPhone;

	private Intent intent;
	private String name;
	private String phone;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		// Either extra may be absent, giving null; a TextView given null text shows an empty
		// field.
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		initView();
	}

	private void initView() {
		// Forces the phone keypad for this field whatever the layout declares.
		edPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		txtTitle.setText("管理员");
		imgRight.setVisibility(View.INVISIBLE);
		edName.setText(name);
		edPhone.setText(phone);
	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.btn_save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_save:
			// 保存并把这两个值带回去
			if ("".equals(edName.getText().toString())) {
				ToolsUtils.showMsg(context, "请输入管理员姓名");
				return;
			}
			if ("".equals(edPhone.getText().toString())) {
				ToolsUtils.showMsg(context, "请输入管理员联系电话");
				return;
			}

			// When judgePhoneNums returns false the page stays open and no result is set; because
			// the empty checks run first, an empty phone never reaches it.
			if (ToolsUtils.judgePhoneNums(edPhone.getText().toString(), this)) {
				// Replaces the launch intent held in the field with a fresh result intent.
				this.intent = new Intent();
				intent.putExtra("name", edName.getText().toString());
				intent.putExtra("phone", edPhone.getText().toString());
				setResult(RESULT_OK, this.intent);
				finish();
			}

			break;

		default:
			break;
		}

	}
}

/*
 * Lets the user type the courier company name, up to 100 characters, with a counter showing how
 * many remain. When launched with the "add" extra set true, it restores the last saved name from
 * the "jqm_xml" preferences under "kd_name"; otherwise it starts empty. Saving an empty field only
 * shows a prompt. A non-empty name is written back to that preference and returned to the caller
 * as the "kd" extra with RESULT_OK.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 输入快递公司的页面
 * @ClassName: AddKD_Activity
 * 
 */
public class AddKD_Activity extends Activity implements View.OnClickListener {

	private Context context;
	private Intent intent;
	private boolean isAdd;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Limit that drives both the remaining-count display and the trimming in the text watcher.
	 */
	private int num = 100;// 最多输入字数
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.num)
	private TextView txtNum;
	@ViewInject(R.id.ed_content)
	private EditText editText;
	// 右按钮
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_kd);
		context = this;
		ViewUtils.inject(this);
		intent = getIntent();
		isAdd = intent.getBooleanExtra("add", false);
		preferences = getSharedPreferences("jqm_xml", MODE_PRIVATE);
		editor = preferences.edit();
		initView();
	}

	private void initView() {
		txtTitle.setText("添加快递");
		imgRight.setVisibility(View.INVISIBLE);
		if (isAdd) {
			// Counter starts at the limit minus the restored length, e.g. a saved 12-character
			// name shows 88.
			editText.setText(preferences.getString("kd_name", ""));
			int n = editText.getText().toString().length();
			txtNum.setText(String.valueOf(num - n));
		} else {
			editText.setText("");
			txtNum.setText(String.valueOf(num));
		}
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int l = editText.getText().toString().length();
				int nowNum = num - l;
				// Over the limit, the text is cut to its first 100 characters. setText fires this
				// watcher again, and that second pass sees exactly 100 characters and sets the
				// counter to 0, so this branch never has to update the counter itself.
				if (nowNum >= 0) {
					txtNum.setText(String.valueOf(nowNum));
				} else {
					String myContent = editText.getText().toString()
							.subSequence(0, num).toString();
					editText.setText(myContent);
					editText.setSelection(num);
				}
			}
		});
	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.btn_save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_save:
			if("".equals(editText.getText().toString())){
				ToolsUtils.showMsg(context, "请输入邮寄的快递公司！");
				return;
			}
			Intent kd_intent = new Intent();
			kd_intent.putExtra("kd", editText.getText().toString());
			// commit writes synchronously, so the name is stored before the page finishes and a
			// later launch with "add" true can restore it.
			editor.putString("kd_name", editText.getText().toString());
			editor.commit();
			setResult(RESULT_OK, kd_intent);
			finish();
			break;
		default:
			break;
		}
	}
}

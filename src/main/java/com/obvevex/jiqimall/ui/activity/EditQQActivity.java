/*
 * Edits a short free-text value, limited to 20 characters with a live countdown, and hands it back
 * to the caller without any network request. The label and starting value come from the launching
 * Intent. Saving returns the text under "name" with RESULT_OK.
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

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 编辑QQ/微信..类
 * 
 */
public class EditQQActivity extends Activity implements View.OnClickListener {

	private Context context;
	private String name;
	private String content = "";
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
		setContentView(R.layout.activity_edit_qq);
		ViewUtils.inject(this);
		context = this;
		name = getIntent().getStringExtra("name");
		content = getIntent().getStringExtra("CONTENT");
		initView();
	}

	private void initView() {
		// Starts the counter at the full limit, then recomputes it below if initial content was
		// passed.
		txtNum.setText(num + "");
		txtTitle.setText(name);
		imgRight.setVisibility(View.INVISIBLE);
		if (content != null) {
			editText.setText(content);
			txtNum.setText((num - editText.getText().length()) + "");
		} else {
			editText.setHint("请输入" + name);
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
				// Input past num is trimmed to its first num characters. The resulting setText
				// reruns this watcher, which then shows 0. setSelection(num) keeps the cursor at
				// the end of the trimmed text.
				int length = editText.getText().toString().length();
				int nowNum = num - length;
				if (nowNum >= 0) {
					txtNum.setText((nowNum) + "");
				} else {
					String myContent = (String) editText.getText().toString()
							.subSequence(0, num);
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
			// Empty text shows a prompt and keeps the screen open, so the caller never receives an
			// empty value.
			if (("").equals(editText.getText().toString())) {
				ToolsUtils.showMsg(context, "请输入" + name + "！");
				break;
			} else {
				Intent intent = new Intent();
				intent.putExtra("name", editText.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	}
}

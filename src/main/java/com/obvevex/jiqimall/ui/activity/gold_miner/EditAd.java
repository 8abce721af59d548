/*
 * Edits one text value for a caller and returns it under the "name" extra. The character limit
 * comes from the "name" label passed in, and "content" pre-fills the field. A counter shows how
 * many characters remain, and text typed past the limit is cut back. Save rejects empty input, and
 * for the web-address label it also rejects text that fails ToolsUtils.ishttp.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class EditAd extends Activity implements View.OnClickListener {

	private Context context;
	@ViewInject(R.id.ed_content)
	private EditText editText;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.num)
	private TextView txtNum;
	private String name;
	private String content = null;
	private int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_name);
		ViewUtils.inject(this);
		context = this;
		name = getIntent().getStringExtra("name");
		content = getIntent().getStringExtra("content");
		
		// A non-empty name that matches none of these labels leaves num at its initial 0, while a
		// missing or empty name gives 50.
		if(!TextUtils.isEmpty(name)){
			if(name.equals("广告语")){
				num = 100;
			}else if(name.equals("关键词")){
				num = 7;
			}else if(name.equals("内容简介")){
				num = 150;
			}else if(name.equals("链接网址")){
				num = 50;
			}else if(name.equals("联系地址")){
				num = 50;
			}
		}else{
			num = 50;
		}
		
		initView();
	}

	private void initView() {
		txtTitle.setText(name);
		imgRight.setVisibility(View.INVISIBLE);
		if (!TextUtils.isEmpty(content)) {
			editText.setText(content);
		} else {
			editText.setHint("请输入" + name);
		}
		int len = editText.getText().toString().length();
		// If the pre-filled content is already longer than num, the counter is left as the layout
		// set it.
		if(num - len>=0){				
			txtNum.setText((num - len)+"");
		}
		// Puts the caret at the end of any pre-filled text.
		editText.setSelection(editText.getText().toString().length());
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
				
				
				

				// Measures the length from the editor after each edit rather than from the change
				// arguments.
				int len = editText.getText().toString().length();
				int nowNum = num - len;
				if(nowNum>=0){				
					txtNum.setText(nowNum+"");
				}else{
					// When over the limit, keeps the first num characters. For example, with num
					// 7, typing an 8th character gives nowNum -1, and the text is cut to 7.
					// setText then fires this callback again with length 7, which shows 0.
					String myContent = (String) editText.getText().toString()
							.subSequence(0, num);
					editText.setText(myContent);
					// Moves the caret back to the end, since setText would otherwise reset it.
					editText.setSelection(num);
				}
			}
		});
	}

	@Override
	@SuppressLint("DefaultLocale")
	@OnClick({ R.id.img_btn_left, R.id.btn_save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_save:
			Intent intent = new Intent();
			// Only an exactly empty string is rejected here, so whitespace-only text passes this
			// check.
			if ("".equals(editText.getText().toString())) {
				ToolsUtils.showMsg(context, "请输入" + name + "!");
				return;
			}else if("链接网址".equals(name)){
				// The trimmed, lower-cased copy is used only for the check. The untrimmed text is
				// what gets returned.
				String string=editText.getText().toString().trim().toLowerCase();
				if(!ToolsUtils.ishttp(string))
				{
					SmartToast.showText(context, "请输入正确的网址");
					return ;
				}
				
				
			}
			
			intent.putExtra("name", editText.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			// Runs after finish() has been requested, while the activity and editText still exist,
			// so the window token is still available.
			closeInputMethod();
			
			break;
		}
	}

	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if (isOpen) {
			// 关闭软键盘
			imm.hideSoftInputFromWindow(editText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}

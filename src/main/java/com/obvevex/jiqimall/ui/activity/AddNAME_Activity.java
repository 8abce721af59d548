/*
 * Collects a product name of at most 30 characters, with a live count of characters left. If the
 * "add" extra is true, the name last saved under "sp_name" in the "jqm_xml" preferences is
 * restored and the count starts reduced by its length; otherwise the field starts blank. On save,
 * an empty name only triggers a prompt. Otherwise the name is stored under "sp_name" and handed
 * back in the "mz" extra with RESULT_OK before the page closes.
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
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 输入商品名称页面
 * @ClassName: AddNAME_Activity
 * 
 */
public class AddNAME_Activity extends Activity implements View.OnClickListener {

	private Context context;
	private Intent intent;
	private boolean isAdd;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Maximum name length, shared by the counter and the trimming below.
	 */
	private int num = 30;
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
		// Has to precede setContentView; Android throws if a window feature is requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_name);
		context = this;
		ViewUtils.inject(this);
		intent = getIntent();
		isAdd = intent.getBooleanExtra("add", false);
		preferences = getSharedPreferences("jqm_xml", MODE_PRIVATE);
		editor = preferences.edit();
		initView();
	}

	private void initView() {
		txtTitle.setText("商品名称");
		imgRight.setVisibility(View.INVISIBLE);
		if (isAdd) {
			// With a restored 10-character name the counter reads 20.
			editText.setText(preferences.getString("sp_name", ""));
			int n = editText.getText().toString().length();
			txtNum.setText(String.valueOf(num - n));
		} else {
			editText.setText("");
			txtNum.setText(String.valueOf(num));
		}
		editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						int l = editText.getText().toString().length();
						int nowNum = num - l;
						// A 34-character paste is cut to its first 30. The setText call re-enters
						// this watcher with exactly 30 characters, which takes the first branch
						// and shows 0.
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
			if(editText.getText().toString().equals("")){
				ToolsUtils.showMsg(context, "请输入商品名称！");
				return;
			}
			Intent sp_intent = new Intent();
			sp_intent.putExtra("mz", editText.getText().toString());
			// Stored synchronously so the next launch with "add" true finds this name.
			editor.putString("sp_name", editText.getText().toString());
			editor.commit();
			setResult(RESULT_OK, sp_intent);
			finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Gender picker that reads the current value from the "name" extra, pre-checks the matching radio
 * button and tracks later changes in sex. Save returns the value under the same key with
 * RESULT_OK, and back finishes without a result.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SelSexActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.my_rb)
	private RadioGroup group;
	@ViewInject(R.id.rb_nan)
	private RadioButton groupNan;
	@ViewInject(R.id.rb_nv)
	private RadioButton groupNv;
	@ViewInject(R.id.rb_baomi)
	private RadioButton groupBM;
	private String sex = "";
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sel_sex);
		
		ViewUtils.inject(this);
        intent = getIntent();
        // getStringExtra gives null when the extra is absent; null fails both comparisons below
        // and checks 保密.
        sex = intent.getStringExtra("name");
		initView();
	}

	private void initView() {
		txtTitle.setText("性别");
		imgRight.setVisibility(View.INVISIBLE);
		if("男".equals(sex)){
			groupNan.setChecked(true);
			groupBM.setChecked(false);
			groupNv.setChecked(false);
		}else if("女".equals(sex)){
			groupNan.setChecked(false);
			groupBM.setChecked(false);
			groupNv.setChecked(true);
		}else{
			groupNan.setChecked(false);
			groupBM.setChecked(true);
			groupNv.setChecked(false);
		}
		
		// The listener is attached after the initial setChecked calls, so those calls do not
		// change sex; it keeps the incoming value until the user picks another button.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An unknown checked id leaves sex unchanged.
				switch (checkedId) {
				case R.id.rb_nan:
					sex = "男";
					break;
				case R.id.rb_nv:
					sex = "女";
					break;
				case R.id.rb_baomi:
					sex = "保密";
					break;
				}
			}
		});
	}

	@OnClick({ R.id.img_btn_left, R.id.btn_save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_save:
			intent = new Intent();
			// Any value other than 男 or 女 becomes 保密, and the result goes back under the same
			// "name" key it came in on.
			if(!"男".equals(sex) && !"女".equals(sex)){
				sex = "保密";
			}
			intent.putExtra("name", sex);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}

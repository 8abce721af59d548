/*
 * Edits two exchange limits: a per-day count (upper field) and a total count (lower field). Each
 * field steps by one with a floor of 1. Saving requires the per-day count to be no larger than the
 * total. It stores both in the "jqm_xml" preferences under day_l and zf_l and returns them to the
 * caller as "day,total" in the "dhxz" extra with RESULT_OK. When started with add=true the fields
 * start from the stored values (default 1); otherwise both start at 1.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DHXZ_Activity extends Activity implements View.OnClickListener {
	private Intent intent;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_num)
	private TextView txtNumUp;

	@ViewInject(R.id.txt_num_zg)
	private TextView txtNumDowm;
	private boolean isAdd;
	/**
	 * Scratch value shared by the four step buttons; each click reads it again from the field's
	 * text.
	 */
	private int num;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dhxz_);
		ViewUtils.inject(this);
		intent = getIntent();
		isAdd = intent.getBooleanExtra("add", false);

		preferences = getSharedPreferences("jqm_xml", MODE_PRIVATE);
		editor = preferences.edit();

		initView();
	}

	private void initView() {
		txtTitle.setText("兑换限制");
		imgRight.setVisibility(View.INVISIBLE);
		if (isAdd) {
			txtNumUp.setText(preferences.getInt("day_l", 1) + "");
			txtNumDowm.setText(preferences.getInt("zf_l", 1) + "");
		} else {
			txtNumUp.setText("1");
			txtNumDowm.setText("1");
		}

	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.btn_save, R.id.btn_jia, R.id.btn_jian,
			R.id.btn_jia_zg, R.id.btn_jian_zg })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_save:
			// Example: per-day 3 and total 2 shows the toast and returns with nothing saved; equal
			// values pass.
			if (Integer.parseInt(txtNumUp.getText().toString()) > Integer
					.parseInt(txtNumDowm.getText().toString())) {
				SmartToast.showText(getApplicationContext(), "每天最多兑换数量不可超过总兑换数");
				return;
			}

			Intent intent = new Intent();
			// The result is sent as, for example, "3,5" for per-day 3 and total 5.
			intent.putExtra("dhxz", txtNumUp.getText().toString() + ","
					+ txtNumDowm.getText().toString());
			editor.putInt("day_l", Integer.parseInt(txtNumUp.getText()
					.toString()));
			editor.putInt("zf_l", Integer.parseInt(txtNumDowm.getText()
					.toString()));
			// commit writes to storage before the result is set and the screen closes.
			editor.commit();
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_jian:
			num = Integer.parseInt(txtNumUp.getText().toString());
			// Floor of 1: at 1, 1-1=0 is not above 0, so the value stays 1; at 2 it becomes 1.
			if (num - 1 > 0) {
				num--;
			}
			txtNumUp.setText(num + "");
			break;
		case R.id.btn_jia:
			num = Integer.parseInt(txtNumUp.getText().toString());
			// Increments have no upper bound.
			num++;
			txtNumUp.setText(num + "");
			break;
		case R.id.btn_jian_zg:
			num = Integer.parseInt(txtNumDowm.getText().toString());
			if (num - 1 > 0) {
				num--;
			}
			txtNumDowm.setText(num + "");
			break;
		case R.id.btn_jia_zg:
			num = Integer.parseInt(txtNumDowm.getText().toString());
			num++;
			txtNumDowm.setText(num + "");
			break;
		default:
			break;
		}

	}
}

/*
 * Bank picker: it lists a fixed set of bank names, returns the tapped row's index as BANKNUM, and
 * closes.
 */
package com.obvevex.jiqimall.ui.activity.mybank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvevex.jiqimall.R;

/**
 * 选择银行: the bank picker of Bind_bankcardsFragment; returns BANKNUM, the 0-based index into its bank lists.
 */
public class Select_bank extends Activity {

	/**
	 * The returned value is the array index, 0 to 21 for these 22 names, so reordering or
	 * inserting names changes what each index means to the caller.
	 */
	private static final String[] bank_name = { "中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
			"中国邮政储蓄", "招商银行", "中国名生银行", "中信银行", "华夏银行", "中国光大银行", "北京银行", "兴业银行",
			"浦发银行", "深圳发展银行", "平安银行", "上海银行", "广发银行", "浙商银行", "恒丰银行", "渤海银行", "徽商银行" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort);
		ListView list = (ListView) findViewById(R.id.sort);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bank_name));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Leaving with back and no tap sets no result, so the caller sees RESULT_CANCELED.
				setResult(RESULT_OK, new Intent().putExtra("BANKNUM", position));
				finish();
			}
		});
	}
}

/*
 * Shows a delivery address form, titled for adding when no "obj" extra is passed and for editing
 * when an AddressDemo arrives in that extra, in which case its name, phone and detail fields are
 * prefilled. A text watcher caps the phone field at 11 characters. Tapping the region row opens
 * SelDQActivity for a result under request code 1, and the returned "address" string fills the
 * region text.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 新增或编辑地址页面
 * @ClassName: AddAddressActivity
 * 
 */
public class AddAddressActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.img_btn_left)
	private ImageView imgLeft;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	private Intent intent;
	private Context context;
	private AddressDemo address;
	@ViewInject(R.id.ed_name)
	private EditText edName;
	@ViewInject(R.id.ed_phone)
	private EditText edNum;
	@ViewInject(R.id.txt_s_s_x)
	private TextView txtSSX;
	@ViewInject(R.id.ed_detail_address)
	private EditText edDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		
		// Null when the launcher passed no "obj" extra; initView uses that null to choose add mode
		// and leave the fields empty.
		address = (AddressDemo) intent.getSerializableExtra("obj");
		initView();
	}


	private void initView() {

		if(address == null){
			txtTitle.setText("新增收货地址");
		}else{
			txtTitle.setText("编辑收货地址");
			
			//现在在这里编辑收货地址。
			edName.setText(address.getName());
			edNum.setText(address.getPhone());
			edDetail.setText(address.getAddress());
			
			
		}
		imgRight.setVisibility(View.INVISIBLE);
		edNum.addTextChangedListener(new TextWatcher() {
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
				// Text past 11 characters is cut, e.g. a pasted 13-digit string keeps its first
				// 11. The setText below fires this watcher again, but that pass sees exactly 11
				// characters, so nowNum is 0 and the branch is skipped: the re-entry stops after
				// one pass and the notice shows once.
				int num = 11;
				int l = edNum.getText().toString().length();
				int nowNum = num - l;
				if (nowNum < 0) {
					String myContent = edNum.getText().toString()
							.subSequence(0, num).toString();
					edNum.setText(myContent);
					edNum.setSelection(num);
					ToolsUtils.showMsg(context, "您最多只可输入" + num + "字！");
				}
			}
		});
	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.btn_add, R.id.rl_sel_sf })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.rl_sel_sf:
			// Overwrites the launch intent held in the field; request code 1 is what
			// onActivityResult matches on.
			intent = new Intent(context, SelDQActivity.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return for request code 1 is read, so a cancelled region pick leaves
		// the current region text as it was.
		if (resultCode == RESULT_OK && requestCode == 1) {
			String address = data.getStringExtra("address");
			txtSSX.setText(address);
		}
	}

}

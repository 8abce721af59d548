/*
 * Shows a fixed, in-memory list of four UserDemo entries and returns the tapped entry to the
 * caller under the serializable extra "obj" with RESULT_OK, then finishes. The back button closes
 * the screen without setting a result.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.UserDemo;
import com.obvevex.jiqimall.ui.adapter.UserAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class SelPoepleActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.list)
	private ListView listView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sel_poeple);
		
		context = this;
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		// The list is built from scratch on every onCreate; nothing is loaded from storage or the
		// network.
		List<UserDemo> users = new ArrayList<UserDemo>();
		UserDemo user = new UserDemo();
		user.id = 0;
		user.name = "奥巴马";
		user.phone = "13000000001";
		users.add(user);
		UserDemo user1 = new UserDemo();
		user1.id = 1;
		user1.name = "梅西";
		user1.phone = "13000000002";
		users.add(user1);
		UserDemo user2 = new UserDemo();
		user2.id = 2;
		user2.name = "科比";
		user2.phone = "13000000003";
		users.add(user2);
		UserDemo user3 = new UserDemo();
		user3.id = 3;
		user3.name = "尼古拉斯凯奇";
		user3.phone = "13000000004";
		users.add(user3);
		// A divider height of 0 removes the lines between rows.
		listView.setDividerHeight(0);
		UserAdapter adapter = new UserAdapter(context, users);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item comes from the adapter at the tapped position, so it is one of the four
				// entries built above.
				UserDemo user = (UserDemo) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				// 将最新的信息发送到界面上
				Bundle bundle = new Bundle();
				bundle.putSerializable("obj", user);
				intent.putExtras(bundle);

				// The result must be set before finish() for the caller to receive it.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * img_btn_right is bound but falls to default and does nothing.
	 */
	@OnClick({ R.id.img_btn_left, R.id.img_btn_right })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		default:
			break;
		}
	}
}

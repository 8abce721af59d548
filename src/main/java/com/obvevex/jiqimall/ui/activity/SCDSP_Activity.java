/*
 * Shows the favourited-goods screen as a list that cannot be pulled, filled with five empty
 * SP_Infor placeholders; tapping a row opens the goods detail screen with that item, and the
 * top-left button closes the screen.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.ui.adapter.SCD_SP_Adapter;
import com.obvevex.jiqimall.ui.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的商品
 */
public class SCDSP_Activity extends Activity implements View.OnClickListener,SCD_SP_Adapter.SCD_SP_ListAdpaterCoutroul{
	@ViewInject(R.id.list)
	private XListView listView;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;

	private Context context;

	private SCD_SP_Adapter.SCD_SP_ListAdpaterCoutroul coutroul;
	private List<SP_Infor> infors;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scdsp_);
		ViewUtils.inject(this);// 注入view和事件
		context = this;
		// Both context and coutroul must be set before initView, because initView hands them to
		// the adapter, which receives this activity as its SCD_SP_ListAdpaterCoutroul.
		coutroul = this;
		initView();
		
	}
	private void initView() {
		txtTitle.setText("收藏的商品");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		// With both pull gestures turned off, the five placeholders built below are the whole list
		// and nothing is ever fetched here.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		infors = new ArrayList<SP_Infor>();
		// 填充空的占位商品
		for (int i = 0; i < 5; i++) {
			SP_Infor info = new SP_Infor();
			infors.add(info);
		}
		SCD_SP_Adapter adapter=new SCD_SP_Adapter(infors,context,coutroul);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read back through the adapter rather than from infors, and a null
				// result from getItem skips the move to the detail screen.
				SP_Infor infor = (SP_Infor) ((Adapter) parent.getAdapter())
						.getItem(position);
				if (infor != null) {
					Bundle bundle=new Bundle();
					// The detail screen receives the item as a Serializable extra under the key
					// obj, so SP_Infor has to stay Serializable for this call to compile.
					bundle.putSerializable("obj", infor);
					Intent intent = new Intent(context,
							YBSP_DetailsInfoActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}
	@Override
	@OnClick({ R.id.img_btn_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;		
		}
	}
	@Override
	public void del(SP_Infor infor) {
		
		
	}
}

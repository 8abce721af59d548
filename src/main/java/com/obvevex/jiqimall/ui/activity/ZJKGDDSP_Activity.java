/*
 * Shows a recently viewed products list and opens a product's detail screen when a row is tapped.
 * initView fills infors with five newly constructed SP_Infor objects, binds SCD_SP_Adapter, and
 * hands this activity to the adapter as its callback through coutroul. A row click reads the
 * SP_Infor at that position and passes it as the serializable extra "obj" to
 * YBSP_DetailsInfoActivity. del, the adapter's callback, rebinds a new adapter over the same list.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.ui.adapter.SCD_SP_Adapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ZJKGDDSP_Activity extends Activity implements View.OnClickListener,SCD_SP_Adapter.SCD_SP_ListAdpaterCoutroul{
	private Context context;
	private List<SP_Infor> infors ;
	private  SCD_SP_Adapter.SCD_SP_ListAdpaterCoutroul coutroul;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.list)
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scdsp_);
		ViewUtils.inject(this);
		context=this;
		// coutroul is assigned before initView because initView passes it to the adapter; if the
		// order were swapped, the adapter would get null.
		coutroul=this;
		initView();
	}
	/**
	 * 初始化
	 */
	private void initView() {
		txtTitle.setText("最近看过的商品");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
	    infors = new ArrayList<SP_Infor>();
	    for (int i = 0; i < 5; i++) {
	    	SP_Infor infor=new SP_Infor();
	    	infors.add(infor);
		}
		SCD_SP_Adapter adapter=new SCD_SP_Adapter(infors, context, coutroul);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is taken from the adapter that produced the clicked row, so the
				// position always matches what that adapter reports.
				Adapter adapter=(Adapter) parent.getAdapter();
				SP_Infor infor=(SP_Infor) adapter.getItem(position);
				  if(infor!=null){
					
	                    Bundle bundle=new Bundle();
	                    // The detail activity must read the extra under the key "obj".
	                    bundle.putSerializable("obj", infor);
	                    Intent intent=new Intent(context, YBSP_DetailsInfoActivity.class);
	                    intent.putExtras(bundle);
	                    startActivity(intent);
	                }
				
			}
		});
	}
	@OnClick({R.id.img_btn_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void del(SP_Infor infor) {
		// The infor argument is ignored and infors is not changed here. The list only looks
		// different after this call if the list was already altered before it.
		SCD_SP_Adapter adapter=new SCD_SP_Adapter(infors, context, coutroul);
		listView.setAdapter(adapter);
		
	}
}

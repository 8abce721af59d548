/*
 * Search page: an empty query shows a prompt, and any other text binds a JBSP_Adapter over a newly
 * created list to the result ListView. Tapping a result sends its SP_Infor to
 * YBSP_DetailsInfoActivity as a serializable extra.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SP_Infor;
import com.obvevex.jiqimall.ui.adapter.JBSP_Adapter;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/*
 * 搜索结果页面
 */
public class SearchActivity extends Activity implements View.OnClickListener {
	
	@ViewInject(R.id.ed_search)
	private EditText editText;

	@ViewInject(R.id.list)
	private ListView listView;

    private Context context;
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search);
		
		context = this;
		// Injection must follow setContentView so the annotated views can be found in the inflated
		// layout.
		ViewUtils.inject(this);
		initView();
	}
	
	private void initView() {
		
		listView.setDividerHeight(0);
	}

	/**
	 * img_btn_right is bound here but has no case, so a tap on it does nothing.
	 */
	@OnClick({R.id.img_btn_left,R.id.img_btn_right,R.id.btn_search})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_search:
			// Only an exactly empty string is rejected; a query of spaces passes.
			if("".equals(editText.getText().toString())){
				ToolsUtils.showMsg(context, "请输入您要搜索的商品名称！");
			}else {
				List<SP_Infor> infors = new ArrayList<SP_Infor>();
				
				JBSP_Adapter adapter = new JBSP_Adapter(infors, context);
				listView.setAdapter(adapter);
				// A new adapter and a new item listener replace the old ones on every search.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 商品详情信息
						SP_Infor detailsInfor = (SP_Infor) parent.getAdapter()
								.getItem(position);

						// A null item is skipped, so no detail page opens.
						if (detailsInfor != null) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("obj", detailsInfor);

							Intent intent = new Intent(context, YBSP_DetailsInfoActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);

						}

					}
				});
			}
			
			break;
		default:
			break;
		}
	}
}

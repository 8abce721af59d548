/*
 * Shows a single-choice list of five fixed category labels and returns the tapped one to the
 * calling activity as a result before closing. The label goes under "SORT" and its 1-based
 * position under "SORTNUM". A touch that reaches the activity's own onTouchEvent closes it without
 * setting a result.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvevex.jiqimall.R;

public class Ad_sort extends Activity {

	private ListView list_sort;
	private static final String[] sort = new String[] { "配件", "整车", "服务","用品","其他"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort);
		list_sort=(ListView) findViewById(R.id.sort);
		list_sort.setAdapter(new ArrayAdapter<String>(Ad_sort.this,android.R.layout.simple_list_item_1, sort));
		list_sort.setChoiceMode(ListView.CHOICE_MODE_SINGLE); 
		
		list_sort.setOnItemClickListener(item_click);
		
		
		
	}
	
	
	
	
	private AdapterView.OnItemClickListener item_click=new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Bundle bundle = new Bundle();
			Intent data = new Intent();
			bundle.putString("SORT",sort[arg2]);  
			// The position is shifted to start at 1, so the first label gives SORTNUM 1 and the
			// fifth gives 5.
			bundle.putInt("SORTNUM", arg2+1);
			data.putExtras(bundle);  
			setResult(RESULT_OK, data);
			finish();	
		}
		
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		// Closes on any touch event passed to the activity, including touches outside the list.
		finish();
		return super.onTouchEvent(event);
	}

}

/*
 * Shows a list of area names passed in by the caller and returns the one the user taps. The
 * "PROVINCELIST" extra fills the list, and the "TYPE" extra, "1", "2" or "3", picks the header
 * text. A tap returns the name under "AREA". The back icon and the back key both return RESULT_OK
 * with an "A" extra set to "" instead, so callers have to check whether "AREA" is present.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;

import java.util.ArrayList;

/*
 * 发布广告的时候所需要的区域列表
 */
public class fabu_playset_area extends FragmentActivity implements
		OnClickListener {

	private ListView listView;
	private ArrayList<String> list;
	private ImageView back;
	private ArrayAdapter<String> adapter;
	private TextView tablename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before the content view is set, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_playset_area);
		listView = (ListView) findViewById(R.id.Area_list);
		back = (ImageView) findViewById(R.id.gd_fa_back);
		tablename = (TextView) findViewById(R.id.tv_gd_faheader);
		back.setOnClickListener(this);
		list = getIntent().getStringArrayListExtra("PROVINCELIST");
		String areatype = getIntent().getStringExtra("TYPE");
		// A missing or unknown type leaves the header text from the layout.
		if (areatype!=null) {
			if (areatype.equals("1")) {
				tablename.setText("省级区域投放");
			}else if (areatype.equals("2")) {
				tablename.setText("市级区域投放");
			} else if (areatype.equals("3")) {
				tablename.setText("区级区域投放");
			}
		}
		// Without the extra, no adapter or item listener is set and the list stays empty.
		if (list!=null) {
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
										long arg3) {
					Bundle bundle = new Bundle();
					bundle.putString("AREA", list.get(position));
					setResult(RESULT_OK, new Intent().putExtras(bundle));
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.gd_fa_back:
			bundle.putString("A", "");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Returns the same result as the back icon; the key event is then still passed to the
			// superclass.
			bundle.putString("A", "");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}

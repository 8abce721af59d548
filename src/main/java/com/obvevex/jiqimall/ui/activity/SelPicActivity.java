package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.PicInfo;
import com.obvevex.jiqimall.ui.adapter.SelPicAdapter;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelPicActivity extends Activity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
	@ViewInject(R.id.my_grid)
	private GridView gridView;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	private List<PicInfo> myInfos;
	private List<PicInfo> infos;
	private SelPicAdapter adapter;
	private Context context;
	private Intent intent;
	/**
	 * 1 targets myUpInfos and any other value targets myDownInfos when confirming.
	 */
	private int sel;
	private String img_path = null;
	/**
	 * Projection for the loader; of these columns only DATA is read in onLoadFinished.
	 */
	private static final String[] STORE_IMAGES = {
			MediaStore.Images.Media.DISPLAY_NAME, // 显示的名称
			MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE,
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA // 图片的真实路径,一般得到的是SDCard上的路径
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_sel_pic);
		
		context = this;
		ViewUtils.inject(this);
		infos = new ArrayList<PicInfo>();
		myInfos = new ArrayList<PicInfo>();
		// 从系统表中查询指定Uri对应的照片
		intent = getIntent();
		// The default of 1 means a caller that passes no "sel" fills the up list.
		sel = intent.getIntExtra("sel", 1);
		initView();
		getLoaderManager().initLoader(0, null, this);
		
	}

	private void initView() {
		txtTitle.setText("选择照片");
		gridView.setNumColumns(4);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				PicInfo info = (PicInfo) parent.getAdapter().getItem(position);
				// A tap on an already selected picture deselects it without the limit check; only
				// new selections go through the one-picture limit below.
				if (info.status != 0) {
					for (int i = 0; i < infos.size(); i++) {
						PicInfo user = infos.get(i);
						// Entries are matched by path string, so the first entry in infos with the
						// same path is the one toggled.
						if (user.getPicPath().equals(info.getPicPath())) {
							if (user.status != 0) {
								user.status = 0;
								for (PicInfo userMy : myInfos) {
									if (user.getPicPath().equals(
											userMy.getPicPath())) {
										// Breaking right after the removal keeps the for-each from
										// going on over a list it has just changed, which would
										// throw ConcurrentModificationException.
										myInfos.remove(userMy);
										break;
									}
								}
							} else {
								user.status = 1;
								myInfos.add(user);
							}
							infos.set(i, user);
							break;
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					// With the limit at fewer than 1, a second pick while one is already selected
					// shows the message and changes nothing.
					if (myInfos.size() < 1) {
						for (int i = 0; i < infos.size(); i++) {
							PicInfo user = infos.get(i);
							if (user.getPicPath().equals(info.getPicPath())) {
								if (user.status != 0) {
									user.status = 0;
									for (PicInfo userMy : myInfos) {
										if (user.getPicPath().equals(
												userMy.getPicPath())) {
											myInfos.remove(userMy);
											break;
										}
									}
								} else {
									user.status = 1;
									myInfos.add(user);
								}
								infos.set(i, user);
								break;
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						ToolsUtils.showMsg(context, "您最多只可选择1张图片！");
					}

				}
			}
		});
		

	}

	@OnClick({ R.id.img_btn_left, R.id.img_btn_right })
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.img_btn_right:
			
			if(sel == 1){
				// The last element is removed before the selection is appended; on an empty list
				// size()-1 is -1 and remove throws IndexOutOfBoundsException.
				AddDHSP_Activity.myUpInfos.remove(AddDHSP_Activity.myUpInfos.size()-1);
				for (int i = 0; i < myInfos.size(); i++) {
					AddDHSP_Activity.myUpInfos.add(myInfos.get(i));
					
					intent.putExtra("image", myInfos.get(i).getPicPath().substring("file:///".length()));
					setResult(RESULT_OK, intent);
				}
			}else{
				AddDHSP_Activity.myDownInfos.remove(AddDHSP_Activity.myDownInfos.size()-1);
				for (int i = 0; i < myInfos.size(); i++) {
					AddDHSP_Activity.myDownInfos.add(myInfos.get(i));
					
					intent.putExtra("image", myInfos.get(i).getPicPath().substring("file:///".length()));
					setResult(RESULT_OK, intent);
				}
			}
			
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Null selection and sort order query every image row in the provider's default order.
		CursorLoader cursorLoader = new CursorLoader(this,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
				null, null, null);
		return cursorLoader;
		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Both lists are cleared, so a reload of the cursor drops any current selection.
		infos.clear();
		myInfos.clear();
		while (cursor.moveToNext()) {
			// 获取图片的路径
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			String path = cursor.getString(column_index);
			PicInfo info = new PicInfo();
			img_path = new File(path).getPath();
			info.setPicPath("file:///" + new File(path).getPath());

			infos.add(info);
		}
		// A new adapter is created on each load instead of notifying the old one.
		adapter = new SelPicAdapter(context, infos);
		gridView.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

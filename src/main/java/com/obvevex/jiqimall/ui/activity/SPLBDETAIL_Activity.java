/*
 * Shows the children of the category passed in the product_category extra: its direct children in
 * the left list and the children of the selected left item in the right grid. Tapping a grid item
 * broadcasts that item's name and the comma-joined ids of all three levels, then closes this
 * screen. The header back icon and the back key both open SPLB_Activity and finish this one
 * instead of simply returning.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.ui.adapter.CategoryDetailLeftListAdapter;
import com.obvevex.jiqimall.ui.adapter.CategoryDetailRightListAdapter;
import com.obvevex.jiqimall.utility.SmartToast;

/**
 * 三级分类选择
 */
public class SPLBDETAIL_Activity extends Activity
{
	
	private ProductCategory mCategory;
	
	private ListView mLeftListView;
	
	private CategoryDetailLeftListAdapter mLeftAdapter;
	
	private GridView mRightListView;
	
	private CategoryDetailRightListAdapter mRightAdapter;
	
	private ImageView header_left_icon;
	
	/**
	 * Position of the selected left item, starting at the first one; the grid click handler uses
	 * it to find which child list the tapped position belongs to.
	 */
	protected int mIndex = 0;
	
	protected boolean mIsSendMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_category_detail_list);
		onInitView();
	}
	
	private void onInitView()
	{
		mCategory = (ProductCategory) getIntent().getSerializableExtra(
				"product_category");
		mLeftListView = (ListView) findViewById(R.id.category_left_listview);
		mRightListView = (GridView) findViewById(R.id.category_right_listview);
		header_left_icon = (ImageView) findViewById(R.id.header_left_icon);
		header_left_icon.setVisibility(View.VISIBLE);
		header_left_icon.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				Intent i = new Intent(SPLBDETAIL_Activity.this,
						SPLB_Activity.class);
				startActivity(i);
				finish();
			}
		});
		
		mLeftAdapter = new CategoryDetailLeftListAdapter(
				mCategory.getmChildCategory(), SPLBDETAIL_Activity.this);
		
		mLeftListView.setAdapter(mLeftAdapter);
		
		// When the first left item has no children a message is shown, but the grid adapter is
		// still built with that list.
		if (mCategory.getmChildCategory().get(mIndex).getmChildCategory() == null)
		{
			SmartToast.showText(SPLBDETAIL_Activity.this, "没有二级分类");
		}
		mRightAdapter = new CategoryDetailRightListAdapter(mCategory
				.getmChildCategory().get(mIndex).getmChildCategory(),
				SPLBDETAIL_Activity.this);
		mRightListView.setAdapter(mRightAdapter);
		
		mLeftListView.setOnItemClickListener(new OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				
				// Updated before changeSelect so that later grid taps resolve against the newly
				// selected left item.
				mIndex = position;
				// The left adapter receives the new child list together with the grid adapter.
				mLeftAdapter.changeSelect(position, mCategory
						.getmChildCategory().get(position).getmChildCategory(),
						mRightAdapter);
			}
		});
		
		mRightListView.setOnItemClickListener(new OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				
				// splbstr carries the tapped item's name; splb carries the ids of the top
				// category, the selected child and the tapped grandchild, e.g. 3,12,57.
				Intent mIntent = new Intent("android.intent.action.SPLB");
				mIntent.putExtra(
						"splbstr",
						mCategory.getmChildCategory().get(mIndex)
								.getmChildCategory().get(position).getName());
				mIntent.putExtra(
						"splb",
						mCategory.getId()
								+ ","
								+ mCategory.getmChildCategory().get(mIndex)
										.getId()
								+ ","
								+ mCategory.getmChildCategory().get(mIndex)
										.getmChildCategory().get(position)
										.getId());
				SPLBDETAIL_Activity.this.sendBroadcast(mIntent);
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first key-down event of a back press is handled, so holding the key does not
		// start SPLB_Activity repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Intent i = new Intent(this, SPLB_Activity.class);
			startActivity(i);
			finish();
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
		
	}
	
}

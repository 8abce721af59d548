/*
 * Reads a ProductCategory from the "product_category" extra and shows its children in a left list,
 * with the children of the selected child in a right grid. The grid starts with the first child's
 * sub-categories. A tap on the left stores the position in mIndex and hands the new sub-list and
 * the right adapter to the left adapter's changeSelect. A tap in the grid opens the product list
 * for that sub-category of the child mIndex points at.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.ui.adapter.CategoryDetailLeftListAdapter;
import com.obvevex.jiqimall.ui.adapter.CategoryDetailRightListAdapter;
import com.obvevex.jiqimall.utility.RedirectHelper;

import java.util.List;

/**
 * 分类详情: a category's sub-categories on the left, the picked one's own on the right; a tap on
 * the right opens that category's products.
 */
public class CategoryDetailListActivity extends Activity {
	private List<ProductCategory> mChildren;
	private CategoryDetailRightListAdapter mRightAdapter;
	/**
	 * Position of the selected left item. It starts at 0 to match the first child's sub-categories
	 * shown on the right.
	 */
	private int mIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_category_detail_list);
		ProductCategory category = (ProductCategory) getIntent().getSerializableExtra("product_category");
		// The extra must be present and its category must have at least one child, since child 0
		// is read below.
		mChildren = category.getmChildCategory();
		((TextView) findViewById(R.id.header_title)).setText(category.getName());
		findViewById(R.id.header_left_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.header_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final CategoryDetailLeftListAdapter left = new CategoryDetailLeftListAdapter(mChildren, this);
		mRightAdapter = new CategoryDetailRightListAdapter(mChildren.get(0).getmChildCategory(), this);
		ListView leftList = (ListView) findViewById(R.id.category_left_listview);
		GridView rightGrid = (GridView) findViewById(R.id.category_right_listview);
		leftList.setAdapter(left);
		rightGrid.setAdapter(mRightAdapter);
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mIndex = position;
				// Receives the shared right adapter along with the picked child's sub-list, so the
				// grid can change what it shows.
				left.changeSelect(position, mChildren.get(position).getmChildCategory(), mRightAdapter);
			}
		});
		rightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position is looked up in the list for mIndex, so mIndex must be updated
				// on every left tap. For example, after a tap on left item 2, grid item 0 opens
				// the first sub-category of child 2.
				RedirectHelper.showProductList(CategoryDetailListActivity.this,
						mChildren.get(mIndex).getmChildCategory().get(position));
			}
		});
	}
}

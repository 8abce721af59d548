/*
 * Reuses RetrieveActivity's list to show the sub-categories of the category passed in the intent,
 * and opens the product search list for the tapped one.
 */
package com.obvevex.jiqimall.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.utility.RedirectHelper;

import java.util.Collections;

/**
 * 零件检索的子分类 (extra product_category); a tap opens the parts manuals of that class.
 */
public class RetrieveDetailListActivity extends RetrieveActivity {

	@Override
	protected void initData() {
		// No request is made here, because all the data comes from the product_category extra.
		ProductCategory category = (ProductCategory) getIntent().getSerializableExtra("product_category");
		((TextView) findViewById(R.id.header_title)).setText(category.getName());
		// A null child list makes the category itself the only entry.
		show(category.getmChildCategory() != null ? category.getmChildCategory() : Collections.singletonList(category));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RedirectHelper.showProductSearchList(this, mCategorys.get(position));
	}
}

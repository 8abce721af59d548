/*
 * Loads the category tree from GoodsClass/index through ProductCategoryParser and flattens it
 * depth-first into two parallel lists. mCategorys holds the category objects, and mAdapter holds
 * their names indented four spaces per level. Both get one entry per category in the same order,
 * so a tapped row's position indexes the category it shows, which goes to
 * RedirectHelper.showProductList. onViewCreated wires the list and then starts the request through
 * the base class's startReqTask.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductCategory;
import com.obvevex.jiqimall.bizz.parser.ProductCategoryParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.RedirectHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类: the category tree (GoodsClass/index), sub-categories indented under their parent; a tap opens the
 * category's product list.
 */
public class CategoryListFragment extends CommonFragment {
	private ListView mListView;
	private ArrayAdapter<String> mAdapter;
	private List<ProductCategory> mCategorys = new ArrayList<ProductCategory>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_category_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("分类");
		mListView = (ListView) view.findViewById(R.id.category_listview);
		// The empty view shows whenever the adapter has no rows.
		mListView.setEmptyView(view.findViewById(R.id.category_empty));
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RedirectHelper.showProductList(getActivity(), mCategorys.get(position));
			}
		});
		startReqTask(this);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=GoodsClass&a=index");
		param.setmHttpURL(url);
		param.setmParserClassName(ProductCategoryParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object object) {
				// Success goes to the base class's loading handler before the list is refilled.
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// Clearing both lists before refilling keeps them aligned and stops a repeated
				// load from appending duplicates.
				mCategorys.clear();
				mAdapter.clear();
				addCategorys((List<ProductCategory>) object, "");
				mAdapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
			}
		}, param);
	}

	/**
	 * Recursion order: a parent A with children B and C adds the rows "A", "    B" and "    C", so
	 * position 2 is C. A null child list ends that branch.
	 */
	private void addCategorys(List<ProductCategory> list, String indent) {
		if (list == null) {
			return;
		}
		for (ProductCategory category : list) {
			mCategorys.add(category);
			mAdapter.add(indent + category.getName());
			addCategorys(category.getmChildCategory(), indent + "    ");
		}
	}
}

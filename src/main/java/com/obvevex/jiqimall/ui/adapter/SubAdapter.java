package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * 区域筛选的二级列表: the cities of the picked province.
 */
public class SubAdapter extends MyAdapter {

	public SubAdapter(Context context, String[] cities) {
		super(context, Arrays.asList(cities));
	}
}

/*
 * Base for list adapters whose rows swipe open; getView builds, binds and fills each row in a
 * fixed order.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvevex.jiqimall.ui.view.SwipeAdapterInterface;
import com.obvevex.jiqimall.ui.view.SwipeItemMangerImpl;

/**
 * 侧滑行列表的适配器：子类用 generateView 建行、fillValues 填值，打开/关闭状态由
 * SwipeItemMangerImpl 按位置记住，行被复用时恢复。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface {

	protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A row is built only when no recycled view is offered.
		if (convertView == null) {
			convertView = generateView(position, parent);
		}
		// Binding runs on both new and recycled rows, so a reused row takes the state stored for
		// its new position; getView is final, so subclasses cannot skip this step.
		mItemManger.bind(convertView, position);
		fillValues(position, convertView);
		return convertView;
	}
}

package com.obvevex.jiqimall.ui.view.area.adapter;

import android.content.Context;

/**
 * 滚轮文字适配器: the kankan one, for the area pickers.
 */
public abstract class AbstractWheelTextAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter {

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		super(context, itemResource, itemTextResource);
	}
}

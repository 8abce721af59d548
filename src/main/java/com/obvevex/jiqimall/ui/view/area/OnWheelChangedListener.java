/*
 * Bridges the library's wheel callback to this package's WheelView by casting, so it only works on
 * wheels of that class.
 */
package com.obvevex.jiqimall.ui.view.area;

/**
 * 滚轮选择变化监听
 */
public interface OnWheelChangedListener extends kankan.wheel.widget.OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);

	@Override
	default void onChanged(kankan.wheel.widget.WheelView wheel, int oldValue, int newValue) {
		onChanged((WheelView) wheel, oldValue, newValue);
	}
}

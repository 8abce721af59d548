/*
 * Toggles on click through CompoundButton and keeps its text as "开" or "关" to match the state.
 */
package com.obvevex.jiqimall.ui.view.gold_miner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点一下切换开/关，并通知 OnCheckedChangeListener。
 */
public class SwitchButton extends CompoundButton {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Re-applies the inflated state so the label is set from the start.
		setChecked(isChecked());
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		setText(checked ? "开" : "关");
	}
}

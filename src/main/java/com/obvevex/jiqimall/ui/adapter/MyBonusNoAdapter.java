/*
 * Lists unsettled bonus rows like MyBonusYesAdapter and adds a checkbox to each row. The checked
 * state lives in isCheckMap, keyed by the integer business id, so it survives row recycling.
 * configCheckMap fills the map for the current rows, and convert reads and writes it.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待结算的提成，每行可勾选；勾选状态按 business_id 记在 checkMap 里（同 BussinessManageNoUsedAdapter）。
 */
public class MyBonusNoAdapter extends MyBonusYesAdapter {
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	public MyBonusNoAdapter(Context context, List<Agent> ag_List) {
		super(context, ag_List);
		configCheckMap(false);
	}

	public Map<Integer, Boolean> getCheckMap() {
		return isCheckMap;
	}

	/**
	 * Sets every key to bool, so true checks all rows and false clears them. Keys come from the
	 * current rows, and rows with the same business id share one entry.
	 */
	public void configCheckMap(boolean bool) {
		isCheckMap.clear();
		for (int i = 0; i < mDatas.size(); i++) {
			isCheckMap.put(ToolsUtils.intNum(mDatas.get(i).getBusiness_id()), bool);
		}
	}

	@Override
	public void convert(ViewHolder holder, Agent agent, int position) {
		super.convert(holder, agent, position);
		final Integer id = ToolsUtils.intNum(agent.getBusiness_id());
		CheckBox ck = holder.getView(R.id.bm_ck);
		ck.setVisibility(View.VISIBLE);
		// Detach the old listener first, because this view may be recycled from another row and
		// setChecked would otherwise write this state under that row's id.
		ck.setOnCheckedChangeListener(null);
		// A missing key gives null, which shows as unchecked.
		ck.setChecked(Boolean.TRUE.equals(isCheckMap.get(id)));
		ck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckMap.put(id, isChecked);
			}
		});
	}

	public interface OnCheckListener {
		public void quanxuan(boolean bool);
	}
}

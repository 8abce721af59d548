/*
 * Backs a list of agents, each row showing a business code with its add time, a share button, a
 * delete button and a check box. Share and delete clicks go straight to the ShareCoutroul and
 * DelCoutroul callbacks given to the constructor. Check states live in a map keyed by each agent's
 * business id passed through ToolsUtils.intNum. getView reads that map to restore each box and
 * writes to it from the box's listener. After each toggle the listener counts the checked entries
 * and tells the OnCheckListener whether every row is checked, and refreshView swaps in a new list
 * and prunes the map.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BussinessManageNoUsedAdapter extends BaseAdapter {
	private List<Agent> ag_List;
	private Context context;
	private OnCheckListener callBack;
	@SuppressLint("UseSparseArrays")
	private static Map<Integer, Boolean> isCheckMap;
	private DelCoutroul dc;
	private ShareCoutroul sc;

	public Map<Integer, Boolean> getCheckMap() {
		return isCheckMap;
	}

	public BussinessManageNoUsedAdapter(Context context, List<Agent> ag_List,
			DelCoutroul dc, ShareCoutroul sc) {
		this.context = context;
		this.ag_List = ag_List;
		this.dc = dc;
		this.sc = sc;
		isCheckMap = new HashMap<Integer, Boolean>();
		configCheckMap(false);
	}

	/**
	 * Rebuilds the map so every agent now in ag_List maps to the given value, e.g. true checks all
	 * rows and false clears them; ag_List must be non-null here, and the constructor calls it with
	 * false.
	 */
	public void configCheckMap(boolean bool) {
		isCheckMap.clear();
		for (int i = 0; i < ag_List.size(); i++) {
			isCheckMap.put(ToolsUtils.intNum(ag_List.get(i).getBusiness_id()),
					bool);
		}
	}

	@Override
	public int getCount() {
		return ag_List == null ? 0 : ag_List.size();
	}

	@Override
	public Agent getItem(int position) {
		return ag_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.business_manage_noused_item, null);
			mHolder = new ViewHolder();
			mHolder.code = (TextView) convertView.findViewById(R.id.code);
			mHolder.time = (TextView) convertView.findViewById(R.id.time);
			mHolder.bm_ck = (CheckBox) convertView.findViewById(R.id.bm_ck);
			mHolder.ll_share = (LinearLayout) convertView
					.findViewById(R.id.ll_share);
			mHolder.ll_delet = (LinearLayout) convertView
					.findViewById(R.id.ll_delet);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.code.setText(ag_List.get(position).getBusiness_code());
		mHolder.time.setText("(" + ag_List.get(position).getAdd_time() + ")");
		mHolder.ll_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sc.share(ag_List.get(position));
			}
		});
		mHolder.ll_delet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dc.del(ag_List.get(position));
			}
		});
		final Agent m = ag_List.get(position);
		mHolder.bm_ck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isCheckMap.put(
									ToolsUtils.intNum(m.getBusiness_id()),
									true);
						} else {
							isCheckMap.put(
									ToolsUtils.intNum(m.getBusiness_id()),
									false);
						}
						// Counts true entries across the whole map. With three agents listed and
						// all three mapped true, num is 3 and quanxuan(true) fires; unchecking one
						// gives 2 and quanxuan(false).
						int num = 0;
						for (Integer i : isCheckMap.keySet()) {
							if (isCheckMap.get(i)) {
								num++;
							}
						}
						if (num == ag_List.size()) {
							if (callBack != null) {
								callBack.quanxuan(true);
							}
						} else {
							if (callBack != null) {
								callBack.quanxuan(false);
							}
						}
					}
				});
		// The new listener is attached before this, so when setChecked flips a recycled box the
		// write goes to this agent's id, not the previous row's; an agent with no map entry shows
		// unchecked.
		if (isCheckMap.containsKey(ToolsUtils.intNum(m.getBusiness_id()))
				&& isCheckMap.get(ToolsUtils.intNum(m.getBusiness_id()))) {
			mHolder.bm_ck.setChecked(true);
		} else {
			mHolder.bm_ck.setChecked(false);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView code;
		TextView time;
		CheckBox bm_ck;
		LinearLayout ll_share;
		LinearLayout ll_delet;
	}

	public void refreshView(List<Agent> mDatas) {
		if (null != mDatas) {
			this.ag_List = mDatas;
			// A refresh first passes the emptied list; checks are pruned only against a filled
			// one, so agents still listed keep theirs.
			if (!mDatas.isEmpty()) {
				// Only ids still present in the new list carry their value over; newly added
				// agents get no entry and so appear unchecked.
				Map<Integer, Boolean> kept = new HashMap<Integer, Boolean>();
				for (Agent a : mDatas) {
					Integer key = ToolsUtils.intNum(a.getBusiness_id());
					if (isCheckMap.containsKey(key)) {
						kept.put(key, isCheckMap.get(key));
					}
				}
				isCheckMap.clear();
				isCheckMap.putAll(kept);
			}
			notifyDataSetChanged();
		}
	}

	public interface OnCheckListener {
		public void quanxuan(boolean bool);
	}

	/**
	 * Stores the listener that receives the all-checked result; with none set, toggles still
	 * update the map.
	 */
	OnCheckListener setOnClickListener(OnCheckListener l) {
		callBack = l;
		return callBack;
	}

	public interface ShareCoutroul {
		public void share(Agent m);
	}

	public interface DelCoutroul {
		public void del(Agent m);
	}
}

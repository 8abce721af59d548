/*
 * Lists balance movements from Cash_money records in gm_item rows, caching child views in a
 * ViewHolder. Each row shows the record's income title and add_time as given. The
 * income_predeposit amount gets a sign and colour chosen by income_type. refreshView swaps in a
 * new list and redraws.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Cash_money;

import java.util.List;

public class cash_Money_Adapter extends BaseAdapter {
	private List<Cash_money> arrayList;
	private Context context;

	public cash_Money_Adapter(Context context, List<Cash_money> banklist) {
		super();
		this.context = context;
		this.arrayList = banklist;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Cash_money getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gm_item, parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.txt_status);
			holder.time = (TextView) convertView
					.findViewById(R.id.txt_time);
			holder.num = (TextView) convertView
					.findViewById(R.id.txt_num);
			// Keeps the layout's original text colours, so a recycled row painted red for income
			// type 1 can be restored for type 2.
			holder.numColors = holder.num.getTextColors();
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(arrayList.get(position).getIncome_title());
		// add_time is shown exactly as stored, with no date formatting.
		holder.time.setText(arrayList.get(position).getAdd_time());
		int type=arrayList.get(position).getIncome_type();
		// Type 1 shows "+amount" in RED_PRESS and type 2 shows "-amount" in the saved layout
		// colours; other types leave num as it was.
		switch (type) {
		case 1:
			holder.num.setText("+"+arrayList.get(position).getIncome_predeposit());
			holder.num.setTextColor(context.getResources().getColor(R.color.RED_PRESS));
			break;
		case 2:
			holder.num.setText("-"+arrayList.get(position).getIncome_predeposit());
			holder.num.setTextColor(holder.numColors);
			break;
		}
	
		return convertView;
	}

	/**
	 * A null list keeps the current data; any other list replaces the reference and notifies the
	 * view.
	 */
	public void refreshView(List<Cash_money> mDatas) {
		if (mDatas == null) {
			return;
		}
		arrayList = mDatas;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView title;// 标题
		private TextView time;// 时间
		private TextView num;// 金额
		private ColorStateList numColors;
	}

}

/*
 * Lists ad goods, each with a picture, a name, a count, a price scaled by 100 and a check box.
 * Which positions are checked is recorded in a static map shared by every instance. The
 * constructor replaces that map and fills it with false for each position of the list it receives,
 * so the adapter built last owns the selection state. getView reuses views through ViewHolder and
 * keeps the map in step with each check box. It also wires the plus and minus buttons to edit the
 * count text and call LocalCoutroul.refresh so the host can react.
 */
package com.obvevex.jiqimall.ui.adapter.gold_miner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.gold_miner.goldMiner_adInfo;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 绑定货正选择适配器.
 */
public class mYadapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	private ArrayList<goldMiner_adInfo> arrayList;
	/**
	 * Scratch value shared by the buttons of every row; each click re-reads it from that row's
	 * count text before changing it.
	 */
	private int num;
	private LocalCoutroul local;
	/**
	 * Keyed by list position. getView unboxes the entry for each row, so a position with no entry
	 * throws NullPointerException. setIsSelected swaps in a map supplied from outside.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	
	/**
	 * Callback run after each count change made by the plus or minus button.
	 */
	public interface LocalCoutroul{
		void refresh();
	}
	
	public mYadapter(Context context,ArrayList<goldMiner_adInfo> arrayLists,LocalCoutroul local) {
		arrayList = arrayLists;
		inflater = LayoutInflater.from(context);
		this.local=local;
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		for (int i = 0; i < arrayLists.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int id) {
		return arrayList.get(id);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With no root passed, the item's root layout_ attributes are not turned into layout
			// params at inflation.
			convertView = inflater.inflate(R.layout.bindlinggoods_adapter, null,
					false);
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goods_pic = (RoundedCornerImageView) convertView.findViewById(R.id.goods_pic);
			holder.goods_num=(TextView) convertView.findViewById(R.id.txt_num);
			holder.jia =(Button) convertView.findViewById(R.id.btn_jia);
			holder.jian=(Button) convertView.findViewById(R.id.btn_jian);
			holder.goods_ybnum=(TextView) convertView.findViewById(R.id.goods_price);
			holder.cb= (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.goods_num.setText(arrayList.get(position).getGoods_num());
		holder.goods_name.setText(arrayList.get(position).getAd_name());
		ImageLoader.getInstance().displayImage(arrayList.get(position).getAd_pic(),holder.goods_pic,ImageLoaderUtil.mUsershop);
		if(!TextUtils.isEmpty(arrayList.get(position).getAd_yb())){
			// The value is multiplied by 100 and shown with two decimals. For
			// example, "1.5" becomes 150.0 and shows "150.00". Non-numeric text throws.
			double price = Double.parseDouble(arrayList.get(position).getAd_yb())*100;
			holder.goods_ybnum.setText(String.format(Locale.US, "%.2f", price));
		}else{
			holder.goods_ybnum.setText("0");
		}
		// The listener is replaced before the setChecked call below. Setting the state of a
		// recycled box therefore fires this position's listener, which writes back the same value.
		// Otherwise the previous row's listener would change the wrong entry.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					getIsSelected().put(position, true);
				} else {
					getIsSelected().put(position, false);
				}
			}
		});

		holder.cb.setChecked(getIsSelected().get(position));
		
		holder.jia.setEnabled(false);
		holder.jian.setEnabled(false);
		// Held in a final local so the click listeners change this row's count view.
		final TextView goods_num=holder.goods_num;
		holder.jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num= Integer.parseInt(goods_num.getText().toString());
				num= num+1;
				goods_num.setText(num+"");
				local.refresh();
			}
		});
		holder.jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Minus stops at zero: "0" stays 0 and "3" becomes 2. Text that is not an integer
				// makes parseInt throw.
				num= Integer.parseInt(goods_num.getText().toString());
				if(num>0){
					num= num-1;
				}
				goods_num.setText(num+"");
				local.refresh();
			}
		});	
		
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView goods_name;
		public RoundedCornerImageView goods_pic;
		public TextView goods_num;
		public Button jia,jian;
		public TextView goods_ybnum;
		public CheckBox cb;
	}
	
	

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		mYadapter.isSelected = isSelected;
	}
	
}

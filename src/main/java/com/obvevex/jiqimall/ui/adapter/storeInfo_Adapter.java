/*
 * Shows store products as rows with a square image, a name, a sold count and a price. Each
 * ProductList is read from the list by position, and child views are looked up with
 * ToolsUtils.getAdapterView. The image side is one fifth of the first entry from
 * ToolsUtils.getScreenSize, which is taken once in the constructor.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.ProductList;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class storeInfo_Adapter extends BaseAdapter{
		private List<ProductList> infors;
		private LayoutInflater inflater;
		private int[] scross;
		private Context context; 
		public storeInfo_Adapter(List<ProductList> infors,Context context) {
			this.infors=infors;
			this.context=context;
			inflater = LayoutInflater.from(context);
			scross = ToolsUtils.getScreenSize(context);
		}
		@Override
		public int getCount() {
			return infors.size();
		}

		@Override
		public ProductList getItem(int position) {
			return infors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is. Only a null convertView is inflated, with the list
			// as parent so its layout params apply.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.storeinfo_item,
						parent, false);
			}
			RoundedCornerImageView imageView = (RoundedCornerImageView) ToolsUtils.getAdapterView(convertView, R.id.img_sp);
			TextView txtTitle=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_sp_name);
			TextView txtNum=(TextView) ToolsUtils.getAdapterView(convertView, R.id.sdsf);
			TextView txtprice=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_yb_num);
			imageView.getLayoutParams().width = scross[0] / 5;
			imageView.getLayoutParams().height = scross[0] / 5;
			ImageLoader.getInstance().displayImage(infors.get(position).getmImage(),imageView, ImageLoaderUtil.mUsershop);
			txtTitle.setText(infors.get(position).getmName());
			// A null or empty count shows 已售0件. Otherwise the value is wrapped as 已售N件, so "12"
			// gives 已售12件.
			if(!TextUtils.isEmpty(infors.get(position).getGoods_num())){
				txtNum.setText("已售"+infors.get(position).getGoods_num()+"件");
			}else{
				txtNum.setText("已售0件");
			}
			// The price text is shown as given after the ¥ sign, with no number formatting.
			txtprice.setText("¥ "+infors.get(position).getmPrice());
			return convertView;
		}
}

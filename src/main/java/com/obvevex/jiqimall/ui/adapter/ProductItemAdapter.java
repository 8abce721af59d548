/*
 * Lists products grouped by the store they belong to. A header is shown on the first row and on
 * each row whose store differs from the row above. getItem prefers the cart's own copy of a
 * product when the shared ShopCar holds an equal one, so callers see cart state such as quantity.
 * Each row binds a ShopCartChangeView to its product and loads the product icon with Universal
 * Image Loader.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.ui.view.ShopCartChangeView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductItemAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<Product> mList = null;
	/**
	 * The header text last computed in getView, shared across calls. It is only correct for a row
	 * whose header is being shown.
	 */
	private String mproductCategory;

	public ProductItemAdapter(Context mContext, ArrayList<Product> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Found by contains/indexOf, so matching depends on Product.equals; without a match, the
		// list's own object is returned.
		List<Product> shopProducts = ShopCar.getShopCar().getShopproductList();
		return (mList != null && shopProducts != null && shopProducts.contains(mList.get(position))) 
				? shopProducts.get(shopProducts.indexOf(mList.get(position))) 
				: (mList != null ? mList.get(position) : new Product());
	}

	@Override
	public long getItemId(int position) {
		if(mList == null) {
			return 0;
		}
		String id = mList.get(position).getmId();
		// Ids must be numeric; empty gives 0, and other non-integer text throws
		// NumberFormatException.
		return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder  = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product, null);
			holder.productCategory = (TextView) convertView.findViewById(R.id.product_category);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.productPrice = (TextView) convertView.findViewById(R.id.product_market_price);
			holder.productUpdateView = (ShopCartChangeView) convertView.findViewById(R.id.product_update_view);
			holder.productIcon = (ImageView) convertView.findViewById(R.id.product_icon);
			holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.item_product);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Header rule: with stores A, A, B, a header appears at positions 0 and 2 only. It needs
		// the list ordered by store.
		if(position == 0) {
			AppLog.Logd("Fly", "");
			mproductCategory = mList.get(position).getmBelongStore();
			holder.productCategory.setVisibility(View.VISIBLE);
		} else {
			holder.productCategory.setVisibility(View.GONE);
			// Compares with the row above; a null store on the current row makes equals throw.
			String mpp = mList.get(position-1).getmBelongStore();
			String mp = mList.get(position).getmBelongStore();
			if(mp.equals(mpp)) {
				holder.productCategory.setVisibility(View.GONE);
			} else {
				mproductCategory = mp;
				holder.productCategory.setVisibility(View.VISIBLE);
			}
		}
		// Rows with hidden headers get stale text, which does not matter because the header is not
		// shown.
		holder.productCategory.setText(mproductCategory);
		holder.productName.setText(mList.get(position).getmName());
		holder.productPrice.setText(mContext.getString(R.string.product_price, mList.get(position).getmPrice()));
		// Binds the cart control to this row's product, so the recycled control reflects the new
		// item.
		holder.productUpdateView.onAttachView(mList.get(position));
		// The background is reset on every bind so recycled rows look the same.
		holder.mLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dish_item_background));
		ImageLoader.getInstance().displayImage(mList.get(position).getmImgUrl(), holder.productIcon, ImageLoaderUtil.mShopIconLoaderOptions);
		return convertView;
	}
	
	class ViewHolder {
		private TextView productCategory;
		private TextView productName;
		private TextView productPrice;
		private ShopCartChangeView productUpdateView;
		private ImageView productIcon;
		private RelativeLayout mLayout;
	}
	
	/**
	 * Replaces the list and redraws; the cart lookup in getItem runs again on the next call.
	 */
	public void updateListView(ArrayList<Product> listItems) {
		mList = listItems;
		this.notifyDataSetChanged();
	}
}

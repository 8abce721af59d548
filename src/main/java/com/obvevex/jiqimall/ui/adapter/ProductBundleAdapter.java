/*
 * Lists product bundles. Each row shows the bundle name and price, an add-to-cart button, and the
 * bundle's products built as child views inside a LinearLayout. The add button passes the bundle
 * to AddShopCar and reports the outcome with toasts, or opens the login screen when the callback
 * asks for it. Tapping a child product opens its detail page through RedirectHelper. The child
 * views are rebuilt on every bind.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddManage;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductBundleBean;
import com.obvevex.jiqimall.bizz.logic.AddShopCar;
import com.obvevex.jiqimall.bizz.logic.CallBackNullException;
import com.obvevex.jiqimall.bizz.logic.ProductCountException;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.view.ProductUpdateView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.RedirectHelper;
import com.obvevex.jiqimall.utility.SmartToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductBundleAdapter extends BaseAdapter{
	private Context mContext = null;
	private List<ProductBundleBean> mList = null;

	public ProductBundleAdapter(Context mContext, List<ProductBundleBean> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}
	
	public void updateList(List<ProductBundleBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();;
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The fallback object is an AddManage, not a ProductBundleBean.
		return mList != null ? mList.get(position) : new AddManage();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bundle_list, null);
			holder.mName = (TextView) convertView.findViewById(R.id.bundle_name);
			holder.mPrice = (TextView) convertView.findViewById(R.id.bundle_price);
			holder.addShopCart = (Button) convertView.findViewById(R.id.bundle_add_shopcart);
			holder.mProductsLayout = (LinearLayout) convertView.findViewById(R.id.bundle_product_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mName.setText(mList.get(position).getmName());
		holder.mPrice.setText(mContext.getString(R.string.product_price2, mList.get(position).getmPrice()));
		// The listener is replaced on each bind. The bundle is looked up in mList when clicked, so
		// it reflects the list held at that moment.
		holder.addShopCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the whole bundle as the item to add.
				AddShopCar shopCar = new AddShopCar(mContext, mList.get(position));
				
				try {
					// Result is delivered asynchronously through the callback. Both declared
					// exceptions are thrown before any result and end in the same failure toast.
					shopCar.onReqPullToShopCart(new ProductUpdateView.ShopCarCallBack() {

						@Override
						public void onSuccess() {
							SmartToast.makeText_2(mContext, "加入购物车成功", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onFail(String msg) {
							// Shows the failure message as given by AddShopCar.
							SmartToast.makeText_2(mContext, msg, Toast.LENGTH_LONG).show();
						}

						@Override
						public void login() {
							// Login opens for a result with request code 0. The cast requires the
							// adapter's context to be an Activity, otherwise a ClassCastException
							// is thrown.
							Intent intent = new Intent(mContext, LoginActivity.class);
							((Activity)mContext).startActivityForResult(intent, 0);
						}
					});
				} catch (CallBackNullException e) {
					SmartToast.makeText_2(mContext, "加入购物车失败", Toast.LENGTH_LONG).show();
				} catch (ProductCountException e) {
					SmartToast.makeText_2(mContext, "加入购物车失败", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Clears the child views left by the previous bind of a recycled row; without it, products
		// would pile up.
		holder.mProductsLayout.removeAllViews();
		// A null or empty product list leaves the area blank.
		if(mList.get(position).getmProducts() != null && mList.get(position).getmProducts().size() > 0) {
			for(Product mProduct : mList.get(position).getmProducts()) {
				// Captured as final so each child's click opens its own product.
				final String mProductId = mProduct.getmId();
				// Each bind inflates a fresh view per product, so cost grows with bundle size.
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_bundle_product, null);
				ImageView icon = (ImageView) view.findViewById(R.id.bundle_product_icon);
				TextView name = (TextView) view.findViewById(R.id.bundle_product_name);
				TextView price = (TextView) view.findViewById(R.id.bundle_product_price);
				TextView amount = (TextView) view.findViewById(R.id.bundle_product_amount);
				ImageLoader.getInstance().displayImage(mProduct.getmImgUrl(), icon, ImageLoaderUtil.mShopIconLoaderOptions);
				name.setText(mProduct.getmName());
				price.setText(mContext.getString(R.string.product_price2, mProduct.getmPrice()));
				// The quantity is shown with a Latin "x" prefix.
				amount.setText("x" + mProduct.getmAmount());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RedirectHelper.showProductInfo(mContext, mProductId);
					}
				});
				holder.mProductsLayout.addView(view);
			}
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView mName,mPrice;
		Button addShopCart;
		LinearLayout mProductsLayout;
	}
}

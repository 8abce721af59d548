/*
 * Shows the shopping cart as one flat list of products grouped by store. A row shows its store's
 * header when it starts a run of same-store products, and the store subtotal footer when it ends
 * one. Check states, per-store checked counts and money totals are read from the ShopCar
 * singleton, and taps on a row or a store header are passed back to it. Because rows are recycled,
 * visibilities, texts and listeners are set again on each bind, while the ViewHolder limits child
 * view lookups to the first inflation.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductDiscount;
import com.obvevex.jiqimall.bean.ProductStore;
import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.ui.view.ShopCartChangeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopCarAdapter extends BaseAdapter {
    private Context mContext;

    private ArrayList<Product> mList;
    /**
     * Set on each bind: true when the bound product's next neighbour belongs to a different store,
     * so this row ends that store's group and shows its footer. It is reset at the start of every
     * getView.
     */
    private boolean mIsPreviewStoreLast;
    /**
     * Store name of the row being bound, used for the header text and for looking up the store's
     * check state.
     */
    private String mProductStore;

    public ShopCarAdapter(Context context, ArrayList<Product> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Replaces the list and redraws; getCount returns 0 for a null list.
     */
    public void updateList(ArrayList<Product> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // When the list is null, a new empty Product is returned instead of reading the list.
        return (mList != null) ? mList.get(position) : new Product();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mIsPreviewStoreLast = false;
        // An empty list returns the given convertView unchanged without binding anything.
        if (mList.size() == 0) {
            return convertView;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_car, null);
            /**
             * 商家名字
             */
            holder.productStore = (TextView) convertView.findViewById(R.id.store_name);
            /**
             * 商品数量总计
             */
            holder.productCount = (TextView) convertView.findViewById(R.id.product_count);
            /**
             * 商品名字
             */
            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            /**
             * 商品市场价
             */
            holder.productMarketPrice = (TextView) convertView.findViewById(R.id.product_market_price);
            // The strike-through is set once when the row is created, since the market price view
            // only appears beside a discounted price.
            holder.productMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            /**
             * 商品价格
             */
            holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
            /**
             * 商品小计
             */
            holder.productTotalPrice = (TextView) convertView.findViewById(R.id.product_money);
            /**
             * 商品加减
             */
            holder.productUpdateView = (ShopCartChangeView) convertView.findViewById(R.id.product_update_view);
            /**
             * 商品单选框
             */
            holder.productCheckBox = (CheckBox) convertView.findViewById(R.id.pruduct_checkbox);
            /**
             * 商家全选框
             */
            holder.storeCheckBox = (CheckBox) convertView.findViewById(R.id.store_checkbox);
            /**
             * 商家
             */
            holder.storeLayout = (LinearLayout) convertView.findViewById(R.id.store);
            /**
             * 商品图标
             */
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_img);
            /**
             * 商品店铺小计
             */
            holder.storeShopInfoLayout = (LinearLayout) convertView.findViewById(R.id.store_shop_info);
            /* 虚线 */
            holder.lineView = convertView.findViewById(R.id.view_line);

            holder.productStorage = (TextView) convertView.findViewById(R.id.product_storage);

            holder.lineView2 = convertView.findViewById(R.id.view_line2);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * 商品项监听
         */
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ShopCar.getShopCar().setProductCheck(mList.get(position), position);
            }
        });
        /**
         * 商家项监听
         */
        holder.storeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                ShopCar.getShopCar().setStoreChecked(mList.get(position).getmBelongStore(), true);
            }
        });
        /* 如果是商家的第一项，显示商家 */
        if (position == 0) {
            mProductStore = mList.get(position).getmBelongStore();
            holder.storeLayout.setVisibility(View.VISIBLE);
            holder.storeShopInfoLayout.setVisibility(View.VISIBLE);
            holder.lineView2.setVisibility(View.GONE);
            // With a single product there is no next row to compare, so the footer is shown later
            // by the last-row check.
            if (mList.size() == 1) {
                holder.storeLayout.setVisibility(View.VISIBLE);
                holder.storeShopInfoLayout.setVisibility(View.VISIBLE);
            } else {
                String afterStore = mList.get(position + 1).getmBelongStore();
                String store = mList.get(position).getmBelongStore();
                if (store.equals(afterStore)) {
                    mIsPreviewStoreLast = false;
                } else {
                    /* 下一项商家不同，说明是该商家的最后一项，所以也要显示虚线 */
                    mIsPreviewStoreLast = true;
                }
            }
        } else {
            // Header and footer start hidden. Comparing with the previous row then decides whether
            // this row opens a new store group, with the header and the lineView2 divider.
            holder.storeLayout.setVisibility(View.GONE);
            holder.storeShopInfoLayout.setVisibility(View.GONE);
            String previewStore = mList.get(position - 1).getmBelongStore();
            String store = mList.get(position).getmBelongStore();
            mProductStore = store;

            if (store.equals(previewStore)) {
                holder.storeLayout.setVisibility(View.GONE);
                holder.lineView2.setVisibility(View.GONE);
            } else {
                holder.lineView2.setVisibility(View.VISIBLE);
                holder.storeLayout.setVisibility(View.VISIBLE);
            }
            // The next row is compared only when it exists. For the last row mIsPreviewStoreLast
            // stays false, and the last-row branch below shows the footer instead.
            if (position + 1 < mList.size()) {
                String afterStore = mList.get(position + 1).getmBelongStore();
                if (store.equals(afterStore)) {
                    mIsPreviewStoreLast = false;
                } else {
                    mIsPreviewStoreLast = true;
                }
            }
        }

        /* 如果是最后一项，显示商家虚线 */
        if (mList.size() == position + 1) {
            holder.storeShopInfoLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            if (mIsPreviewStoreLast) {
                holder.lineView.setVisibility(View.VISIBLE);
                holder.storeShopInfoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.lineView.setVisibility(View.GONE);
                holder.storeShopInfoLayout.setVisibility(View.GONE);
            }
        }

        holder.productStore.setText(mProductStore);
        // The store's check state comes from ShopCar's store list, located by indexOf with a probe
        // ProductStore that has only its name set. When indexOf gives -1, the probe itself is used
        // and its default check state is shown.
        ArrayList<ProductStore> productCategory = (ArrayList<ProductStore>) ShopCar.getShopCar().getShopproductStore();
        ProductStore pStore = new ProductStore();
        pStore.setmName(mProductStore);
        int index = productCategory.indexOf(pStore);
        if (index != -1) {
            pStore = productCategory.get(index);
        }
        holder.productCheckBox.setChecked(mList.get(position).ismIsCheck());
        holder.storeCheckBox.setChecked(pStore.ismIsCheck());
        holder.productName.setText(mList.get(position).getmName());

        // The store's checked count comes from ShopCar.getCheckSum and is formatted into the
        // store_total_shop_count string.
        holder.productCount.setText(mContext.getString(R.string.store_total_shop_count, ShopCar.getShopCar().getCheckSum(mList.get(position).getmBelongStore()) + ""));

        // The sum is shown with two decimals, so a sum of 12.5 shows as ￥12.50.
        holder.productTotalPrice.setText(mContext.getString(
                R.string.order_total_money
                ,
                new StringBuilder("￥").append(String.format("%.2f", ShopCar.getShopCar().getCheckMoneySum(mList.get(position).getmBelongStore()))).toString()));


        /* 先判断参与活动没有 */
        ProductDiscount discount = mList.get(position).getmProductDiscount();
        // The limited-time price replaces the regular price only when a discount exists, is
        // flagged active and the amount reaches its lower limit. In that case the regular price
        // moves to the struck-through market price view. With a lower limit of 2 and an amount of
        // 1, only the regular price shows.
        if (discount != null && discount.ismIfXianshi() && mList.get(position).getmAmount() >= discount.getmLowerLimit()) {
            holder.productMarketPrice.setVisibility(View.VISIBLE);
            holder.productPrice.setText(mContext.getString(R.string.product_price2, discount.getmXianShiPrice()));
            holder.productMarketPrice.setText(mContext.getString(R.string.product_price2, mList.get(position).getmPrice()));
        } else {
            holder.productMarketPrice.setVisibility(View.GONE);
            holder.productPrice.setText(mContext.getString(R.string.product_price2, mList.get(position).getmPrice()));
        }

        // With no product status and zero storage, the row shows the no-stock label. When a status
        // is present it supplies the stock count; otherwise the product's own storage is shown.
        if (mList.get(position).getmProductStatus() == null
                && mList.get(position).getmProductStorage() == 0) {
            holder.productStorage.setText("无库存");
        } else if (mList.get(position).getmProductStatus() != null) {
            holder.productStorage.setText("库存：" + mList.get(position).getmProductStatus().getmGoodsStorage());
        } else {
            holder.productStorage.setText("库存：" + mList.get(position).getmProductStorage());
        }
        // The quantity control is bound to the current product on every bind, so a recycled row
        // adjusts the right item.
        holder.productUpdateView.onAttachView(mList.get(position));
        ImageLoader.getInstance().displayImage(mList.get(position).getmImgUrl(), holder.imageView);
        return convertView;
    }

    /**
     * Same effect as updateList: replaces the list and redraws.
     */
    public void updateListView(ArrayList<Product> listItems) {
        mList = listItems;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views of one cart row, created once per inflated row and stored as its tag.
     */
    class ViewHolder {
        /** 商品数量总计 */
        private TextView productCount;
        /** 商品名称 */
        private TextView productName;
        /** 商品市场价，划线 */
        private TextView productMarketPrice;
        /** 商品现价 */
        private TextView productPrice;
        /** 商品小计 */
        private TextView productTotalPrice;
        /** 商品加减 */
        private ShopCartChangeView productUpdateView;
        /** 商品图标 */
        private ImageView imageView;
        /** 商家全选框 */
        private CheckBox storeCheckBox;
        /** 商品店铺 */
        private TextView productStore;
        /** 商品单选框 */
        private CheckBox productCheckBox;
        /** 商家 */
        private LinearLayout storeLayout;
        /** 商家小计 */
        private LinearLayout storeShopInfoLayout;

        /**
         * Dashed line shown with the store footer when a row ends its store group.
         */
        private View lineView;
        /** 库存 */
        private TextView productStorage;
        /**
         * Divider shown above a store header on rows other than the first that start a new store
         * group.
         */
        private View lineView2;

    }
}

/*
 * Fills each item_order row from an Order: the tappable store name, its state text, one line per
 * product with its amount, a total line, the first product's image and up to two action buttons.
 * labels maps the numeric state and rating flag to two string ids. bind then shows, labels and
 * wires each button, and a 0 id hides it.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Order;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.ArrayList;

/**
 * 我的订单: store, state, goods and total of each order, with the buttons its state allows
 * (their labels pick the action in OrderClick).
 */
public class OrderAdapter extends CommonAdapter<Order> {

	public OrderAdapter(Context context, ArrayList<Order> list) {
		super(context, list, R.layout.item_order);
	}

	@Override
	public void convert(ViewHolder holder, Order order, int position) {
		TextView shop = holder.getView(R.id.order_shop);
		shop.setText(order.getmShop());
		shop.setOnClickListener(new OrderClick(mContext, order.getmShopId()));
		holder.setText(R.id.order_state_desc, order.getmState());
		StringBuilder names = new StringBuilder();
		// Amounts add up across products: items with amounts 2 and 3 give the lines "name ×2" and
		// "name ×3" and an amount of 5.
		int amount = 0;
		for (Product product : order.getmList()) {
			names.append(product.getmName()).append(" ×").append(product.getmAmount()).append("\n");
			amount += product.getmAmount();
		}
		holder.setText(R.id.order_goods, names.toString().trim());
		holder.setText(R.id.order_total, mContext.getString(R.string.order_text2, amount)
				+ " " + mContext.getString(R.string.order_text1, order.getmTotal()));
		// Only orders with at least one product load an image, and the first product's picture
		// stands for the whole order.
		if (order.getmList().size() > 0) {
			ImageLoader.getInstance().displayImage(order.getmList().get(0).getmImgUrl(),
					(ImageView) holder.getView(R.id.order_img));
		}
		Button button = holder.getView(R.id.order_btn1);
		Button button2 = holder.getView(R.id.order_btn2);
		int[] labels = labels(ToolsUtils.intNum(order.getmStateId()), order.getmRate());
		bind(button, labels[0], order);
		bind(button2, labels[1], order);
	}

	/** The labels of the two buttons for an order state (0 = hidden), as on the order details. */
	private static int[] labels(int state, int rated) {
		switch (state) {
		case 0:
		case 20:
			return new int[] { R.string.order_state, 0 };
		case 10:
			return new int[] { R.string.order_state1, R.string.order_state2 };
		case 30:
			return new int[] { R.string.order_state3, 0 };
		case 40:
			// In state 40 the first button appears only while rate is 0, so rate 1 gives {0,
			// order_state} and hides the first button.
			return new int[] { rated == 0 ? R.string.order_state4 : 0, R.string.order_state };
		default:
			return new int[] { 0, 0 };
		}
	}

	/**
	 * A shown button gets a fresh OrderClick bound to this order and its label, so it acts on the
	 * row's current order.
	 */
	private void bind(Button button, int label, Order order) {
		button.setVisibility(label == 0 ? View.GONE : View.VISIBLE);
		if (label != 0) {
			button.setText(label);
			button.setOnClickListener(new OrderClick(mContext, button, order));
		}
	}
}

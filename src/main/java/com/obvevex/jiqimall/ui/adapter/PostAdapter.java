/*
 * Shows exchange orders as list rows with store, goods, count, price, total and a state label.
 * Each row has a delete button that hands its order back through the PostCoutroul callback
 * supplied at construction. Prices are shown scaled by 100 with a gold or silver coin unit chosen
 * by order type. The state codes "20" and "30" hide the button row, and "40" keeps it.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.OrderExchnageBean;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PostAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<OrderExchnageBean> infors;
	/**
	 * Read once in the constructor; index 0 is the screen width used to size thumbnails.
	 */
	private int[] scross;
	/**
	 * Receives the delete clicks; the hosting screen decides what deleting means.
	 */
	private PostCoutroul post;

	public PostAdapter(List<OrderExchnageBean> infors, Context context, PostCoutroul post) {
		this.infors = infors;
		this.context = context;
		this.post = post;
		inflater = LayoutInflater.from(context);
		scross = ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {
		return infors.size();
	}

	@Override
	public OrderExchnageBean getItem(int position) {
		return infors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder: every bind looks its views up again through
		// ToolsUtils.getAdapterView.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.orderexchange_post_list, parent, false);
		}
		LinearLayout ll_bt = ToolsUtils.getAdapterView(convertView, R.id.ll_bt);
		RoundedCornerImageView imageView = ToolsUtils.getAdapterView(convertView, R.id.img_sp);
		TextView txtStorename = ToolsUtils.getAdapterView(convertView, R.id.txt_com_name);
		TextView txtGoodName = ToolsUtils.getAdapterView(convertView, R.id.txt_sp_name);
		TextView txtGoodMenoy = ToolsUtils.getAdapterView(convertView, R.id.txt_monery);
		TextView txtGoodNum = ToolsUtils.getAdapterView(convertView, R.id.txt_num);
		TextView txtOrderNum = ToolsUtils.getAdapterView(convertView, R.id.order_num);
		TextView txtOrderMenoy = ToolsUtils.getAdapterView(convertView, R.id.order_money);
		TextView txtOrderState = ToolsUtils.getAdapterView(convertView, R.id.post_state);
		Button btDel = ToolsUtils.getAdapterView(convertView, R.id.post_del);
		// The thumbnail is square at a fifth of the screen width and is re-applied on every bind.
		imageView.getLayoutParams().width = scross[0] / 5;
		imageView.getLayoutParams().height = scross[0] / 5;
		final OrderExchnageBean orderBean = getItem(position);
		ImageLoader.getInstance().displayImage(orderBean.getGoodImage(), imageView, ImageLoaderUtil.mUsershop);
		txtStorename.setText(orderBean.getStroeName());
		txtGoodName.setText(orderBean.getGoodName());
		txtGoodNum.setText("×" + orderBean.getNumber());
		// The total count line reuses the same number as the per-item count.
		txtOrderNum.setText("共计" + orderBean.getNumber() + "件商品");
		// Type "20" shows the gold coin unit and any other type the silver unit. A null type would
		// throw on equals.
		if (orderBean.getOrder_type().equals("20")) {
			// The value is doubleNum(price) × 100.0, and the literal "0" plus the unit are
			// appended as text. For example, if doubleNum yields 1.5, the text reads "150.00"
			// followed by the coin unit.
			txtGoodMenoy.setText(ToolsUtils.doubleNum(orderBean.getPrice()) * 100.0 + "0金币");
			txtOrderMenoy.setText(ToolsUtils.doubleNum(orderBean.getPayprice()) * 100.0 + "0金币");
		} else {
			txtGoodMenoy.setText(ToolsUtils.doubleNum(orderBean.getPrice()) * 100.0 + "0银币");
			txtOrderMenoy.setText(ToolsUtils.doubleNum(orderBean.getPayprice()) * 100.0 + "0银币");
		}
		// Made visible first, because a recycled row may have been hidden by an earlier bind.
		ll_bt.setVisibility(View.VISIBLE);
		// State "30" (awaiting receipt) hides the buttons. "40" only changes the label, and "20"
		// hides the buttons too.
		if (orderBean.getState().equals("30")) {
			txtOrderState.setText("待收货");
			ll_bt.setVisibility(View.GONE);
		}
		if (orderBean.getState().equals("40")) {
			txtOrderState.setText("交易成功");
		}
		if (orderBean.getState().equals("20")) {
			txtOrderState.setText("待发货");
			ll_bt.setVisibility(View.GONE);
		}
		// A new listener is set on every bind; the final orderBean ties the click to the order
		// shown now, not the one the recycled view showed before.
		btDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				post.del(orderBean);
			}
		});
		return convertView;
	}

	/**
	 * Implemented by the caller to handle a delete request for one order.
	 */
	public interface PostCoutroul {
		void del(OrderExchnageBean order);
	}
}

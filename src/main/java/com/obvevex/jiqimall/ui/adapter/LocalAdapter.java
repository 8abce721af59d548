/*
 * Order list adapter for on-site silver-coin exchanges: each row shows store, goods, quantity and
 * prices in silver coins, plus a state that decides whether a delete button appears. Deleting is
 * handed to the host through LocalCoutroul.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.View;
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

/**
 * Lists the on-site (现场兑换) silver-coin orders, like PostAdapter; only a finished order (40) can be deleted,
 * through the LocalCoutroul given by the host.
 */
public class LocalAdapter extends CommonAdapter<OrderExchnageBean> {
	/**
	 * The screen size is read once in the constructor; only its first entry is used, to size the
	 * goods image.
	 */
	private int[] scross;
	private LocalCoutroul local;

	public LocalAdapter(List<OrderExchnageBean> infors, Context context, LocalCoutroul local) {
		super(context, infors, R.layout.orderexchange_post_list);
		this.local = local;
		scross = ToolsUtils.getScreenSize(context);
	}

	@Override
	public void convert(ViewHolder holder, final OrderExchnageBean orderBean, int position) {
		LinearLayout ll_bt = holder.getView(R.id.ll_bt);
		RoundedCornerImageView imageView = holder.getView(R.id.img_sp);
		TextView txtStorename = holder.getView(R.id.txt_com_name);
		TextView txtGoodName = holder.getView(R.id.txt_sp_name);
		TextView txtGoodMenoy = holder.getView(R.id.txt_monery);
		TextView txtGoodNum = holder.getView(R.id.txt_num);
		TextView txtOrderNum = holder.getView(R.id.order_num);
		TextView txtOrderMenoy = holder.getView(R.id.order_money);
		TextView txtOrderState = holder.getView(R.id.post_state);
		Button btDel = holder.getView(R.id.post_del);
		// The image is made square with a side of one fifth of scross[0], for example 216 when
		// that value is 1080.
		imageView.getLayoutParams().width = scross[0] / 5;
		imageView.getLayoutParams().height = scross[0] / 5;
		ImageLoader.getInstance().displayImage(orderBean.getGoodImage(), imageView, ImageLoaderUtil.mUsershop);
		txtStorename.setText(orderBean.getStroeName());
		txtGoodName.setText(orderBean.getGoodName());
		txtGoodNum.setText("×" + orderBean.getNumber());
		txtOrderNum.setText("共计" + orderBean.getNumber() + "件商品");
		// The value from ToolsUtils.doubleNum is multiplied by 100 before formatting, so a price
		// of "1.5" becomes 150.0 silver coins.
		txtGoodMenoy.setText(ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(orderBean.getPrice()) * 100) + "银币");
		txtOrderMenoy.setText(ToolsUtils.formatFloatNumber(ToolsUtils.doubleNum(orderBean.getPayprice()) * 100) + "银币");
		// Only the state string "40" counts as finished; any other value, including null, shows as
		// waiting and hides the delete row.
		boolean done = "40".equals(orderBean.getState());
		txtOrderState.setText(done ? "兑换成功" : "等待兑换");
		ll_bt.setVisibility(done ? View.VISIBLE : View.GONE);
		// The listener is set on every bind, so a recycled row deletes the order it now shows and
		// not the earlier one.
		btDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				local.del(orderBean);
			}
		});
	}

	/**
	 * Implemented by the host to handle a delete request for one order.
	 */
	public interface LocalCoutroul {
		void del(OrderExchnageBean order);
	}
}

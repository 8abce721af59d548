/*
 * Exercises the shopping flow against the server's store. It covers adding goods and bundles to
 * the cart, editing and deleting cart rows, confirming orders with freight and a voucher, and
 * moving orders through the order tabs. It also covers rating, the voucher list, and stock and
 * price edge cases. Before each test a catalogue reset runs and a member logs in, and the helpers
 * use that member's id to seed cart, order and voucher rows. Tests drive the UI, wait for
 * asynchronous loads, then check both what the screens show and what the store holds.
 */
package com.obvevex.jiqimall;

import static com.obvevex.jiqimall.CatalogueTest.clickItem;
import static com.obvevex.jiqimall.CatalogueTest.product;
import static com.obvevex.jiqimall.CatalogueTest.rows;
import static com.obvevex.jiqimall.server.Reply.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.ui.activity.CashListActivity;
import com.obvevex.jiqimall.ui.activity.CommentListActivity;
import com.obvevex.jiqimall.ui.activity.HotParts;
import com.obvevex.jiqimall.ui.activity.MyOrdersActivity;
import com.obvevex.jiqimall.ui.activity.OrderInfoActivity;
import com.obvevex.jiqimall.ui.activity.ProductBundleActivity;
import com.obvevex.jiqimall.ui.activity.ProductInfoActivity;
import com.obvevex.jiqimall.ui.activity.RateActivity;
import com.obvevex.jiqimall.ui.activity.ShopCarActivity;
import com.obvevex.jiqimall.ui.activity.TakingOrderActivity;
import com.obvevex.jiqimall.ui.activity.myOrders.myOrders;
import com.obvevex.jiqimall.ui.fragment.myorder.MyOrderConfimFragment;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add to cart, the cart, confirm and pay, my orders, rating, vouchers. */
public class ShopTest extends AppTestBase {
	/**
	 * Toast text shown when a pay step cannot run. Tests wait for it as the sign that checkout or
	 * a pay button has finished.
	 */
	private static final String UNPAID = "支付服务不可用，订单未支付";
	/**
	 * Logged-in member, set before each test. Its member_id keys the cart, order and voucher rows
	 * seeded here.
	 */
	private Map<String, Object> mMember;

	/**
	 * CatalogueTest.fresh runs before the login, and the member map it leads to is kept for id().
	 */
	@Before
	public void member() {
		CatalogueTest.fresh();
		mMember = loggedInAs("13800000017");
	}

	private Object id() {
		return mMember.get("member_id");
	}

	/**
	 * Inserts a cart row straight into the store, using the next cart_id the store hands out, so
	 * repeated calls add separate rows.
	 */
	private void inCart(int goodsId, int num) {
		server.store.insert("cart", map("cart_id", server.store.nextId("cart", "cart_id"), "member_id", id(), "goods_id", goodsId,
				"goods_num", num));
	}

	/**
	 * Seeds a one-item order for the member at the given state. The goods price is copied into
	 * both order_amount and goods_amount with zero shipping, so the order totals equal the single
	 * line.
	 */
	private Map<String, Object> order(int orderId, int state, int goodsId) {
		Map<String, Object> g = server.store.find("goods", "goods_id", goodsId);
		return server.store.insert("order", map("order_id", orderId, "order_sn", "SO" + orderId, "pay_sn", "P" + orderId, "buyer_id",
				id(), "store_id", 1, "store_name", "徐工配件旗舰店", "order_state", state, "order_amount", g.get("goods_price"),
				"goods_amount", g.get("goods_price"), "shipping_fee", "0.00", "evaluation_state", 0, "add_time", "2016-03-10 10:00",
				"extend_order_goods", List.of(map("goods_id", goodsId, "goods_name", g.get("goods_name"), "goods_image", "",
						"goods_num", 1, "goods_pay_price", g.get("goods_price"))), "extend_order_common",
				map("reciver_name", "张三", "reciver_info", map("phone", "13800000017", "address", "北京 建国路1号"))));
	}

	/** The row of a list as its adapter draws it. */
	private static View row(ListView list, int position) {
		// If the adapter holds more items than rows(list) reports, one leading item is skipped, so
		// position 0 is the first data row. getView builds a new view, so this works for rows that
		// are not laid out on screen.
		ListAdapter a = list.getAdapter();
		int first = a.getCount() - rows(list) > 0 ? 1 : 0;
		return a.getView(first + position, null, list);
	}

	/**
	 * Plus is pressed once before adding, so the cart row for goods 102 ends with quantity 2.
	 */
	@Test
	public void addToCart() {
		ProductInfoActivity info = start(product("102"));
		idleUntil(() -> "柴油滤清器".equals(text(info, R.id.product_name)));
		click(info, R.id.update_add);
		click(info, R.id.add_shopcar);
		idleUntil(() -> "加入成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, server.store.find("cart", "goods_id", "102").get("goods_num"));
		// The badge shows 1 while the quantity is 2, so it counts cart lines rather than units.
		assertEquals("1", text(info, R.id.shop_car_num));

		HotParts hot = start(HotParts.class);
		// A bundle is added from its own screen, and its cart row is keyed by bl_id instead of
		// goods_id.
		click(hot, R.id.bundle);
		ListView bundles = (ListView) next(hot, ProductBundleActivity.class).findViewById(R.id.bundle_list);
		idleUntil(() -> rows(bundles) == 1);
		row(bundles, 0).findViewById(R.id.bundle_add_shopcart).performClick();
		idleUntil(() -> server.store.find("cart", "bl_id", "1") != null);
	}

	@Test
	public void theCart() {
		inCart(101, 1);
		inCart(102, 1);
		ProductInfoActivity info = start(product("101"));
		click(info, R.id.shop_car_icon);
		ShopCarActivity car = next(info, ShopCarActivity.class);
		ListView list = (ListView) car.findViewById(R.id.shop_listview);
		idleUntil(() -> rows(list) == 2);
		// The settle button counts the two cart lines.
		assertEquals("结算(2)", text(car, R.id.confirm_btn));

		// The other tests' totals show goods 101 at 3200.00 and goods 102 at 45.00. Raising 102 to
		// two gives 3200 + 2 × 45 = 3290.00, and the stored row follows with goods_num 2.
		row(list, 1).findViewById(R.id.update_add).performClick();
		TextView total = (TextView) car.findViewById(R.id.info_layout).findViewById(R.id.product_count);
		idleUntil(() -> total.getText().toString().equals("合计：￥3290.00"));
		assertEquals(2, server.store.find("cart", "goods_id", 102).get("goods_num"));

		// Delete asks for confirmation first. Only after the dialog's positive button is pressed
		// do both rows leave the store.
		click(car, R.id.delete_btn);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil(() -> server.store.where("cart", "member_id", id()).isEmpty());
	}

	@Test
	public void confirmAndPay() {
		// The address is seeded on the server and also saved as the local pick with the same id 7.
		// This gives the order screen a chosen address that matches a stored row.
		server.store.insert("address", map("address_id", 7, "member_id", String.valueOf(id()), "true_name", "张三", "mob_phone",
				"13800000017", "area_info", "北京-北京市-朝阳区", "address", "建国路1号", "is_default", 1));
		AddressDemo picked = new AddressDemo();
		picked.setId(7);
		picked.setName("张三");
		picked.setPhone("13800000017");
		picked.setAddress("建国路1号");
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveAddress(picked);
		// The voucher belongs to store 2 and takes 20 off once the amount reaches 300.
		server.store.insert("voucher", map("voucher_id", 1, "voucher_t_id", 11, "voucher_title", "满300减20", "voucher_price", "20",
				"voucher_limit", "300", "voucher_store_id", 2, "voucher_state", 1, "voucher_end_date", "2030-12-31",
				"voucher_owner_id", id()));
		// The 8.00 freight belongs to store 2, where both bundles come from.
		server.store.find("store", "store_id", 2).put("store_freight", "8.00");
		inCart(101, 1);
		// two bundles of one store: its freight and voucher count once
		server.store.insert("bundle", map("bl_id", 2, "bl_name", "装载机随车套餐", "bl_price", "1000.00", "store_id", 2, "bl_goods",
				List.of(map("goods_id", 202, "bl_goods_price", "1000.00", "bl_goods_num", 1))));
		server.store.insert("bundle", map("bl_id", 3, "bl_name", "挖掘机套餐", "bl_price", "500.00", "store_id", 2, "bl_goods",
				List.of(map("goods_id", 201, "bl_goods_price", "500.00", "bl_goods_num", 1))));
		for (int bundle = 2; bundle <= 3; bundle++)
			server.store.insert("cart", map("cart_id", server.store.nextId("cart", "cart_id"), "member_id", id(), "bl_id", bundle, "goods_num", 1));
		ShopCarActivity car = start(ShopCarActivity.class);
		idleUntil(() -> rows((ListView) car.findViewById(R.id.shop_listview)) == 3);
		click(car, R.id.confirm_btn);
		TakingOrderActivity order = next(car, TakingOrderActivity.class);
		// The goods total is 3200 for goods 101 plus 1000 and 500 for the two bundles, which makes
		// 4700.00. Store 2's freight is shown apart, at 8.0.
		idleUntil(() -> text(order, R.id.total_money).equals("合计：￥4700.00"));
		assertEquals("￥8.0", text(order, R.id.deliver_money));

		// Row 1 is the store 2 group, and its voucher link opens the voucher list. The intent is
		// peeked before next consumes it, so the picked result can be passed back to the order
		// screen through receiveResult.
		row((ListView) order.findViewById(R.id.productlist), 1).findViewById(R.id.cash_info).performClick();
		Intent pick = shadowOf(order).peekNextStartedActivity();
		CashListActivity vouchers = next(order, CashListActivity.class);
		clickItem((ListView) vouchers.findViewById(R.id.cash_listview), 0);
		shadowOf(order).receiveResult(pick, shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
		// The bottom total adds the freight and takes off the voucher: 4700 + 8 − 20 = 4688.00.
		assertEquals("合计：￥4688.00", text(order, R.id.total_money_bottom));

		// The order is split by store: store 1 gets 3200.00, and store 2 gets 1500 + 8 − 20 =
		// 1488.00. Payment cannot run, so the order stays at state 10, the voucher moves to state
		// 2 and the cart is emptied.
		click(order, R.id.take_order);
		idleUntil(() -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> made = server.store.find("order", "buyer_id", id());
		assertEquals(10, made.get("order_state"));
		assertEquals("3200.00", made.get("order_amount"));
		assertEquals("1488.00", server.store.find("order", "store_id", 2).get("order_amount"));
		assertEquals(2, server.store.find("voucher", "voucher_id", 1).get("voucher_state"));
		assertTrue(server.store.where("cart", "member_id", id()).isEmpty());
	}

	@Test
	public void myOrders() {
		order(1001, 10, 101);
		order(1002, 30, 102);
		ActivityController<MyOrdersActivity> left = Robolectric.buildActivity(MyOrdersActivity.class).setup(); // opened and left once
		idleUntil(() -> rows((ListView) left.get().findViewById(R.id.list_all)) == 2);
		// The first instance is fully destroyed before the order hub opens a second one, so the
		// checks below run after an earlier instance has come and gone.
		left.pause().stop().destroy();
		myOrders hub = start(myOrders.class);
		click(hub, R.id.rl_wdjborder);
		MyOrdersActivity orders = next(hub, MyOrdersActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.list_all);
		idleUntil(() -> rows(list) == 2);

		// Orders are listed with 1002 first, so row 1 is the unpaid order 1001. Its first button
		// tries to pay and gets the unpaid toast. Its second button cancels it, and the row stays
		// in the all list with a cancelled label.
		View unpaid = row(list, 1);
		assertEquals("去付款", ((TextView) unpaid.findViewById(R.id.order_btn1)).getText().toString());
		unpaid.findViewById(R.id.order_btn1).performClick();
		idleUntil(() -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
		unpaid.findViewById(R.id.order_btn2).performClick();
		idleUntil(() -> rows(list) == 2 && "已取消".equals(((TextView) row(list, 1).findViewById(R.id.order_state_desc)).getText()));
		// Row 0 is order 1002 at state 30. Its first button confirms receipt, and the server moves
		// it to 40, which the list then shows as completed.
		row(list, 0).findViewById(R.id.order_btn1).performClick();
		idleUntil(() -> Integer.valueOf(40).equals(server.store.find("order", "order_id", 1002).get("order_state")));

		idleUntil(() -> rows(list) == 2 && "已完成".equals(((TextView) row(list, 0).findViewById(R.id.order_state_desc)).getText()));
		clickItem(list, 1);
		OrderInfoActivity detail = next(orders, OrderInfoActivity.class);
		idleUntil(() -> text(detail, R.id.order_no).contains("SO1002"));
		// A completed order that has not been rated offers rating from its detail screen, and that
		// button opens the rate screen.
		assertEquals("去评价", text(detail, R.id.order_detail_btn1));
		click(detail, R.id.order_detail_btn1);
		next(detail, RateActivity.class);

		// a cancel from the 待付款 tab is sent once, by the tab shown, and the order leaves its list
		order(1003, 10, 102);
		click(orders, R.id.order_nopay);
		ListView paying = (ListView) orders.findViewById(R.id.list_paying);
		idleUntil(() -> rows(paying) == 1);
		// Counts the logged requests that start with a prefix. The count taken before each action
		// lets the test show that the action added exactly one request.
		ToLongFunction<String> requests = prefix -> server.log().stream().filter(l -> l.startsWith(prefix)).count();
		long sent = requests.applyAsLong("order/changestate");
		row(paying, 0).findViewById(R.id.order_btn2).performClick();
		idleUntil(() -> rows(paying) == 0 && "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent + 1, requests.applyAsLong("order/changestate"));

		// so are 确认收货 from 待收货 and 删除订单 from 待评价; 去评价 there opens one rate screen
		order(1004, 30, 101);
		click(orders, R.id.order_nohave);
		ListView receiving = (ListView) orders.findViewById(R.id.list_confim);
		idleUntil(() -> rows(receiving) == 1);
		row(receiving, 0).findViewById(R.id.order_btn1).performClick();
		idleUntil(() -> rows(receiving) == 0 && "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent + 2, requests.applyAsLong("order/changestate"));
		click(orders, R.id.order_nopingjia);
		ListView rating = (ListView) orders.findViewById(R.id.list_rate);
		// Orders 1002 and 1004 both reached state 40 by confirming receipt, so the rate tab lists
		// two.
		idleUntil(() -> rows(rating) == 2);
		row(rating, 0).findViewById(R.id.order_btn1).performClick();
		next(orders, RateActivity.class);
		// After next has taken the rate screen, no other start is left, so a single click opened
		// only one rate screen.
		assertNull(shadowOf(orders).getNextStartedActivity());
		row(rating, 0).findViewById(R.id.order_btn2).performClick();
		idleUntil(() -> rows(rating) == 1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The delete is the only orderdel request in the whole log.
		assertEquals(1, requests.applyAsLong("order/orderdel"));

		// back on the screen, the tab loads its list afresh: a new order to rate shows once beside the other
		ActivityController<MyOrdersActivity> back = Robolectric.buildActivity(MyOrdersActivity.class).setup();
		click(back.get(), R.id.order_nopingjia);
		ListView rated = back.get().findViewById(R.id.list_rate);
		idleUntil(() -> rows(rated) == 1);
		order(1005, 40, 102);
		// Pausing and resuming reloads the tab that is shown, so order 1005, added while the
		// screen was open, now appears.
		back.pause().resume();
		idleUntil(() -> rows(rated) == 2);
		// a tab left is removed, not kept hidden beside the one shown
		assertEquals(1, ((ViewGroup) back.get().findViewById(R.id.fragment_order)).getChildCount());

		// 待收货 with more than a page of orders: loading more brings the next page
		for (int i = 0; i < 21; i++)
			order(1100 + i, 30, 101);
		click(back.get(), R.id.order_nohave);
		ListView receive = back.get().findViewById(R.id.list_confim);
		idleUntil(() -> rows(receive) == 20);
		((MyOrderConfimFragment) back.get().getSupportFragmentManager().findFragmentById(R.id.fragment_order)).onLoadMore();
		// Two seconds of idle time let any delayed load run before the wait for the 21st row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		idleUntil(() -> rows(receive) == 21);
	}

	@Test
	public void rateOrder() {
		// Twenty-four comments on goods 101 are seeded. With the new rating there are 25, and the
		// first page shows 20.
		for (int i = 1; i <= 24; i++)
			server.store.insert("comment", map("geval_id", 100 + i, "geval_goodsid", 101, "geval_frommembername", "老王", "geval_content",
					"评价" + i, "geval_scores", 5, "geval_addtime", "2016-03-01"));
		order(1003, 40, 101);
		MyOrdersActivity orders = start(MyOrdersActivity.class);
		click(orders, R.id.order_nopingjia);
		ListView list = (ListView) orders.findViewById(R.id.list_rate);
		idleUntil(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.order_btn1).performClick();
		RateActivity rate = next(orders, RateActivity.class);
		ListView goods = (ListView) rate.findViewById(R.id.rate_list);
		((TextView) goods.getChildAt(0).findViewById(R.id.irate_et)).setText("压力很稳");
		click(rate, R.id.rate_btn);
		idleUntil(rate::isFinishing);
		assertEquals(1, server.store.find("order", "order_id", 1003).get("evaluation_state"));

		CommentListActivity comments = start(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
				.putExtra("id", "101"));
		ListView all = (ListView) comments.findViewById(R.id.comment_list);
		idleUntil(() -> rows(all) == 20);
		// The newest comment, the one just written, is listed first.
		assertEquals("压力很稳", ((TextView) row(all, 0).findViewById(R.id.review_content)).getText().toString());
		((ViewGroup) all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all)).getChildAt(0).performClick();
		idleUntil(() -> rows(all) == 25);
		assertEquals("评价1", ((TextView) row(all, 24).findViewById(R.id.review_content)).getText().toString());
	}

	@Test
	public void vouchers() {
		server.store.insert("voucher", map("voucher_id", 2, "voucher_t_id", 12, "voucher_title", "满1000减50", "voucher_price", "50",
				"voucher_limit", "1000", "voucher_store_id", 2, "voucher_state", 1, "voucher_end_date", "2030-12-31",
				"voucher_owner_id", id()));
		CashListActivity cash = start(CashListActivity.class);
		ListView list = (ListView) cash.findViewById(R.id.cash_listview);
		idleUntil(() -> list.getCount() == 1);
		// The voucher row shows the name of store 2 and its 1000 limit as the amount it can be
		// used from.
		assertEquals("三一机械专营店", ((TextView) row(list, 0).findViewById(R.id.icash_shop)).getText().toString());
		assertEquals("满1000元可用", ((TextView) row(list, 0).findViewById(R.id.icash_content)).getText().toString());
	}

	@Test
	public void moreThanTheStockIsNotAdded() {
		// Five units of goods 201 are already in the cart, so adding more is refused with the
		// failure toast, and the stored quantity stays 5.
		inCart(201, 5);
		ProductInfoActivity info = start(product("201"));
		idleUntil(() -> "三一SY75C履带挖掘机".equals(text(info, R.id.product_name)));
		click(info, R.id.add_shopcar);
		idleUntil(() -> "加入失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, server.store.find("cart", "goods_id", 201).get("goods_num"));
	}

	@Test
	public void anOrderBeyondTheStockIsRefused() {
		server.store.insert("address", map("address_id", 8, "member_id", String.valueOf(id()), "true_name", "张三", "mob_phone", "1",
				"area_info", "", "address", "路1号", "is_default", 1));
		AddressDemo picked = new AddressDemo();
		picked.setId(8);
		picked.setName("张三");
		picked.setAddress("路1号");
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveAddress(picked);
		inCart(101, 1);
		ShopCarActivity car = start(ShopCarActivity.class);
		idleUntil(() -> rows((ListView) car.findViewById(R.id.shop_listview)) == 1);
		click(car, R.id.confirm_btn);
		TakingOrderActivity order = next(car, TakingOrderActivity.class);
		idleUntil(() -> text(order, R.id.total_money).equals("合计：￥3200.00"));
		// Stock drops to zero only after the order screen has shown its total, so the refusal
		// comes from the order request itself, and no order row is created.
		server.store.find("goods", "goods_id", 101).put("goods_storage", 0);
		click(order, R.id.take_order);
		idleUntil(() -> "库存不足，无法完成下单".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.store.where("order", "buyer_id", id()).isEmpty());
	}

	@Test
	public void pricesWithCentsAreShownAsIs() {
		// Goods 102 is priced at 45.35 to check that cents are kept: 3200 + 45.35 = 3245.35 in the
		// row, the cart total and the order screen.
		server.store.find("goods", "goods_id", 102).put("goods_price", "45.35");
		inCart(101, 1);
		inCart(102, 1);
		ShopCarActivity car = start(ShopCarActivity.class);
		ListView list = (ListView) car.findViewById(R.id.shop_listview);
		idleUntil(() -> rows(list) == 2);
		assertEquals("合计：￥3245.35", ((TextView) row(list, 1).findViewById(R.id.product_money)).getText().toString());
		assertEquals("合计：￥3245.35", ((TextView) car.findViewById(R.id.info_layout).findViewById(R.id.product_count)).getText().toString());
		click(car, R.id.confirm_btn);
		TakingOrderActivity order = next(car, TakingOrderActivity.class);
		// startsWith waits for the total to load. The exact check that follows makes sure nothing
		// comes after the amount.
		idleUntil(() -> text(order, R.id.total_money).startsWith("合计：￥3245.35"));
		assertEquals("合计：￥3245.35", text(order, R.id.total_money));
	}
}

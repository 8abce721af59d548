/* Backend stand-in (test scope): cart, checkout and shop orders. Cart rows: cart_id, member_id, goods_id or bl_id (a
 * bundle), goods_num. Orders (table order): one per store of a checkout, sharing its pay_sn; order_state 10 unpaid,
 * 20 paid, 30 shipped, 40 done, 0 cancelled. Totals are computed from the stored goods, bundles, stores (store_freight,
 * store_free_price) and the member's vouchers (voucher_state 1 unused, 2 used). The payment service never pays. */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.CoinActions.fmt2;
import static com.obvevex.jiqimall.server.CoinActions.num;
import static com.obvevex.jiqimall.server.CoinActions.now;
import static com.obvevex.jiqimall.server.CoinActions.same;
import static com.obvevex.jiqimall.server.Reply.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopActions {
	private ShopActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("Cart", "add", r -> {
			if (s.find("member", "member_id", r.p("member_id")) == null)
				return Reply.fail0("请先登录");
			String key = r.p("bl_id") != null ? "bl_id" : "goods_id";
			if (key.equals("bl_id") ? s.find("bundle", "bl_id", r.p("bl_id")) == null : s.find("goods", "goods_id", r.p("goods_id")) == null)
				return Reply.fail0("商品不存在");
			Map<String, Object> c = map("cart_id", s.nextId("cart", "cart_id"), "member_id", r.p("member_id"), key, r.p(key), "goods_num", 0);
			for (Map<String, Object> o : s.where("cart", "member_id", r.p("member_id")))
				if (same(o.get(key), r.p(key)))
					c = o;
			int n = (int) num(c.get("goods_num")) + Math.max(1, r.i("num"));
			if (!inStock(line(s, c), n))
				return Reply.fail0("库存不足");
			if (!s.table("cart").contains(c))
				s.insert("cart", c);
			c.put("goods_num", n);
			return map("code", 0, "message", "加入购物车成功");
		});
		b.on("Cart", "getCartList", r -> {
			Map<Object, Map<String, Object>> stores = new LinkedHashMap<>();
			for (Map<String, Object> c : s.where("cart", "member_id", r.p("member_id")))
				group(stores, line(s, c), (int) num(c.get("goods_num")));
			return Reply.ok0(new ArrayList<>(stores.values()));
		});
		b.on("Cart", "changeNum", r -> {
			Map<String, Object> c = s.find("cart", "cart_id", r.p("cart_id"));
			if (c == null || !same(c.get("member_id"), r.p("member_id")))
				return Reply.fail0("购物车中没有该商品");
			if (r.i("num") < 1 || !inStock(line(s, c), r.i("num")))
				return Reply.fail0("库存不足");
			c.put("goods_num", r.i("num"));
			return map("code", 0, "message", "Success");
		});
		b.on("Cart", "delAll", r -> {
			List<String> ids = List.of(String.valueOf(r.p("goods_ids")).split(","));
			for (Map<String, Object> c : s.where("cart", "member_id", r.p("member_id")))
				for (Map<String, Object> g : goodsOf(s, line(s, c)))
					if (ids.contains(String.valueOf(g.get("goods_id"))))
						s.table("cart").remove(c);
			return map("code", 0, "message", "Success");
		});
		b.on("act:buy_app", "settlement", r -> {
			JsonObject cart = JsonParser.parseString(r.p("cart_list")).getAsJsonObject();
			Map<Object, Map<String, Object>> stores = checkout(s, cart);
			String member = cart.get("member_id").getAsString();
			for (Map<String, Object> st : stores.values()) {
				List<Object> vouchers = new ArrayList<>();
				for (Map<String, Object> v : s.where("voucher", "voucher_owner_id", member))
					if (same(v.get("voucher_state"), 1) && same(v.get("voucher_store_id"), st.get("store_id"))
							&& num(v.get("voucher_limit")) <= num(st.get("total_price")))
						vouchers.add(map("voucher_id", v.get("voucher_id"), "voucher_t_id", v.get("voucher_t_id"), "voucher_title",
								v.get("voucher_title"), "voucher_price", v.get("voucher_price"), "voucher_limit", v.get("voucher_limit"),
								"end_time", v.get("voucher_end_date")));
				st.put("voucher_list", vouchers);
			}
			Map<String, Object> a = address(s, member, cart.get("address_id").getAsString());
			return map("code", 0, "address", a, "data", new ArrayList<>(stores.values()));
		});
		b.on("act:buy_app", "generate", r -> {
			JsonObject cart = JsonParser.parseString(r.p("cart_list")).getAsJsonObject();
			String member = cart.get("member_id").getAsString();
			Map<String, Object> a = address(s, member, cart.get("address_id").getAsString());
			Map<Object, Map<String, Object>> stores = checkout(s, cart);
			if (a == null || stores.isEmpty())
				return map("code", 2, "message", a == null ? "请选择收货地址" : "没有商品");
			for (Map<String, Object> st : stores.values())
				for (Object o : (List<?>) st.get("goods"))
					if (!inStock((Map<?, ?>) o, (int) num(((Map<?, ?>) o).get("goods_num"))))
						return map("code", 2, "message", "库存不足");
			String paySn = String.valueOf(System.currentTimeMillis()) + s.nextId("order", "order_id");
			double pay = 0;
			for (Map<String, Object> st : stores.values()) {
				double amount = num(st.get("total_price")) + num(st.get("store_freight")) - useVoucher(s, member, st, cart);
				List<Object> goods = new ArrayList<>();
				for (Object o : (List<?>) st.get("goods")) {
					Map<?, ?> line = (Map<?, ?>) o;
					int n = (int) num(line.get("goods_num"));
					for (Map<String, Object> g : goodsOf(s, line)) {
						boolean plain = line.get("bundle_goods") == null;
						int count = n * (plain ? 1 : (int) num(bundleItem(line, g).get("bl_goods_num")));
						g.put("goods_storage", (int) num(g.get("goods_storage")) - count);
						g.put("goods_salenum", (int) num(g.get("goods_salenum")) + count);
						goods.add(map("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_image", g.get("goods_image"),
								"goods_num", count, "goods_pay_price", plain ? line.get("goods_price") : bundleItem(line, g).get("bl_goods_price")));
					}
					if (cart.get("ifcart").getAsInt() == 1)
						s.table("cart").remove(s.find("cart", "cart_id", line.get("cart_id")));
				}
				int id = Math.max(1001, s.nextId("order", "order_id"));
				Map<String, Object> shop = s.find("store", "store_id", st.get("store_id"));
				s.insert("order", map("order_id", id, "order_sn", "SO" + id, "pay_sn", paySn, "buyer_id", member, "store_id",
						st.get("store_id"), "store_name", st.get("store_name"), "store_lable", shop.get("store_label"), "order_state", 10,
						"order_amount", fmt2(amount), "goods_amount", st.get("total_price"), "shipping_fee", st.get("store_freight"),
						"evaluation_state", 0, "add_time", now(), "extend_order_goods", goods, "extend_order_common",
						map("reciver_name", a.get("true_name"), "reciver_info", map("phone", a.get("mob_phone"), "address",
								a.get("area_info") + " " + a.get("address")))));
				pay += amount;
			}
			return Reply.ok0(map("pay_sn", paySn, "pay_amount", fmt2(pay)));
		});
		// pays again an unpaid order: pay_sn is the checkout's pay number or one order's number
		b.on("act:buy_app", "pay", r -> {
			double pay = 0;
			for (Map<String, Object> o : s.where("order", "buyer_id", r.p("member_id")))
				if (same(o.get("order_state"), 10) && (same(o.get("pay_sn"), r.p("pay_sn")) || same(o.get("order_sn"), r.p("pay_sn"))))
					pay += num(o.get("order_amount"));
			return pay == 0 ? map("code", 2, "message", "订单不存在或已支付") : Reply.ok0(map("pay_sn", r.p("pay_sn"), "pay_amount", fmt2(pay)));
		});
		b.on("Order", "orderList", r -> {
			Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
			List<Map<String, Object>> orders = new ArrayList<>(s.where("order", "buyer_id", r.p("member_id")));
			java.util.Collections.reverse(orders);
			String want = r.p("order_state");
			for (Map<String, Object> o : orders) {
				int state = (int) num(o.get("order_state"));
				if (want == null || want.equals("state_no_pay") && state == 10 || want.equals("state_send") && state == 30
						|| want.equals("state_noeval") && state == 40 && same(o.get("evaluation_state"), 0))
					cast(groups.computeIfAbsent(o.get("pay_sn"), sn -> map("pay_sn", sn, "order_list", new ArrayList<>()))
							.get("order_list")).add(described(o));
			}
			return Reply.ok0(CoinActions.page(new ArrayList<>(groups.values()), r.i("page"), 20)); // the order tabs page by 20
		});
		b.on("Order", "getOrderInfo", r -> {
			Map<String, Object> o = order(s, r);
			return o == null ? Reply.fail0("订单不存在") : Reply.ok0(described(o));
		});
		b.on("Order", "changeState", r -> {
			Map<String, Object> o = order(s, r);
			boolean cancel = "buyer_cancel".equals(r.p("state_type"));
			if (o == null || !same(o.get("order_state"), cancel ? 10 : 30) || !cancel && !"order_receive".equals(r.p("state_type")))
				return Reply.fail0("订单状态错误");
			o.put("order_state", cancel ? 0 : 40);
			if (cancel)
				for (Object line : (List<?>) o.get("extend_order_goods")) {
					Map<String, Object> g = s.find("goods", "goods_id", ((Map<?, ?>) line).get("goods_id"));
					g.put("goods_storage", (int) num(g.get("goods_storage")) + (int) num(((Map<?, ?>) line).get("goods_num")));
				}
			return map("code", 0, "message", "Success");
		});
		b.on("Order", "orderDel", r -> {
			Map<String, Object> o = order(s, r);
			if (o == null || !same(o.get("order_state"), 0) && !same(o.get("order_state"), 40))
				return Reply.fail0("该订单不能删除");
			s.table("order").remove(o);
			return map("code", 0, "message", "Success");
		});
		b.on("Goods", "comment", r -> {
			JsonObject c = JsonParser.parseString(r.p("comments")).getAsJsonObject();
			Map<String, Object> m = s.find("member", "member_id", r.p("member_id"));
			Map<String, Object> o = s.find("order", "order_id", c.get("order_id").getAsString());
			if (m == null || o == null || !same(o.get("buyer_id"), r.p("member_id")) || !same(o.get("order_state"), 40)
					|| !same(o.get("evaluation_state"), 0))
				return Reply.fail0("该订单不能评价");
			for (JsonElement e : c.getAsJsonArray("goods")) {
				JsonObject g = e.getAsJsonObject();
				s.insert("comment", map("geval_id", s.nextId("comment", "geval_id"), "geval_goodsid", g.get("goods_id").getAsString(),
						"geval_orderid", o.get("order_id"), "geval_frommembername", m.get("member_name"), "geval_content",
						g.get("comment").getAsString(), "geval_scores", g.get("score").getAsString(), "geval_addtime", now()));
			}
			o.put("evaluation_state", 1);
			return map("code", 0, "message", "评价成功");
		});
		b.on("Member", "voucher", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> v : s.where("voucher", "voucher_owner_id", r.p("member_id"))) {
				Map<String, Object> st = s.find("store", "store_id", v.get("voucher_store_id"));
				l.add(map("voucher_title", v.get("voucher_title"), "store_name", st == null ? "" : st.get("store_name"),
						"voucher_price", v.get("voucher_price"), "voucher_limit", v.get("voucher_limit"), "voucher_state",
						v.get("voucher_state"), "voucher_end_date", v.get("voucher_end_date")));
			}
			return Reply.ok0(l);
		});
	}

	/** A cart row (or "id|num" checkout entry) as a goods line of the cart / checkout replies. */
	private static Map<String, Object> line(Store s, Map<String, Object> c) {
		if (num(c.get("bl_id")) > 0) {
			Map<String, Object> bl = CatalogueActions.bundle(s, s.find("bundle", "bl_id", c.get("bl_id")));
			List<?> items = (List<?>) bl.get("bl_goods");
			int storage = Integer.MAX_VALUE;
			for (Object o : items)
				storage = Math.min(storage, (int) num(((Map<?, ?>) o).get("goods_storage")) / Math.max(1, (int) num(((Map<?, ?>) o).get("bl_goods_num"))));
			return map("cart_id", c.get("cart_id"), "bl_id", bl.get("id"), "store_id", bl.get("store_id"), "store_name",
					bl.get("store_name"), "goods_id", bl.get("id"),
					"goods_name", bl.get("name"), "goods_price", bl.get("price"), "goods_image", ((Map<?, ?>) items.get(0)).get("goods_image"),
					"goods_storage", storage, "bundle", true, "bundle_goods", items);
		}
		Map<String, Object> g = s.find("goods", "goods_id", c.get("goods_id"));
		return map("cart_id", c.get("cart_id"), "store_id", g.get("store_id"), "store_name", g.get("store_name"), "goods_id",
				g.get("goods_id"), "goods_name",
				g.get("goods_name"), "goods_price", g.get("promotion_price") != null ? g.get("promotion_price") : g.get("goods_price"),
				"goods_marketprice", g.get("goods_marketprice"), "goods_image", g.get("goods_image"), "goods_storage",
				g.get("goods_storage"), "bundle", false);
	}

	/** Adds the line (with its amount) to its store's group, counting the store's total and freight. */
	private static void group(Map<Object, Map<String, Object>> stores, Map<String, Object> line, int n) {
		line.put("goods_num", n);
		line.put("state", true);
		line.put("storage_state", n <= num(line.get("goods_storage")));
		line.put("have_promotion", false);
		Map<String, Object> st = stores.computeIfAbsent(line.get("store_id"), id -> map("store_id", id, "store_name",
				line.get("store_name"), "goods", new ArrayList<>(), "total_price", "0.00"));
		cast(st.get("goods")).add(line);
		st.put("total_price", fmt2(num(st.get("total_price")) + num(line.get("goods_price")) * n));
	}

	/** The checkout's lines by store, with name, goods, total and freight. */
	private static Map<Object, Map<String, Object>> checkout(Store s, JsonObject cart) {
		Map<Object, Map<String, Object>> stores = new LinkedHashMap<>();
		String member = cart.get("member_id").getAsString();
		for (JsonElement e : cart.getAsJsonArray("cart_ids")) {
			String[] idNum = e.getAsString().split("\\|");
			Map<String, Object> c = cart.get("ifcart").getAsInt() == 1 ? s.find("cart", "cart_id", idNum[0])
					: map("goods_id", idNum[0]);
			if (c != null && (c.get("member_id") == null || same(c.get("member_id"), member)))
				group(stores, line(s, c), (int) num(idNum[1]));
		}
		for (Map<String, Object> st : stores.values()) {
			Map<String, Object> shop = s.find("store", "store_id", st.get("store_id"));
			double free = num(shop.get("store_free_price")), total = num(st.get("total_price"));
			st.put("store_freight", fmt2(free > 0 && total >= free ? 0 : num(shop.get("store_freight"))));
			st.put("have_free_freight", free > 0);
			st.put("free_freight", map("desc", "满" + fmt2(free) + "元免运费", "free_price", free));
			st.put("have_mansong_rule", false);
		}
		return stores;
	}

	/** The vouchers ("voucherTId|storeId|value") the checkout uses in this store, marked used; their value. */
	private static double useVoucher(Store s, String member, Map<String, Object> st, JsonObject cart) {
		double off = 0;
		if (cart.get("voucher_ids") != null)
			for (JsonElement e : cart.getAsJsonArray("voucher_ids")) {
				String[] v = e.getAsString().split("\\|");
				for (Map<String, Object> row : s.where("voucher", "voucher_owner_id", member))
					if (same(row.get("voucher_t_id"), v[0]) && same(v[1], st.get("store_id")) && same(row.get("voucher_store_id"), v[1])
							&& same(row.get("voucher_state"), 1) && num(row.get("voucher_limit")) <= num(st.get("total_price"))) {
						row.put("voucher_state", 2);
						off += num(row.get("voucher_price"));
					}
			}
		return off;
	}

	/** The goods rows of a line: the goods, or the goods of the bundle. */
	private static List<Map<String, Object>> goodsOf(Store s, Map<?, ?> line) {
		List<Map<String, Object>> l = new ArrayList<>();
		if (line.get("bundle_goods") == null)
			l.add(s.find("goods", "goods_id", line.get("goods_id")));
		else
			for (Object o : (List<?>) line.get("bundle_goods"))
				l.add(s.find("goods", "goods_id", ((Map<?, ?>) o).get("goods_id")));
		return l;
	}

	private static Map<?, ?> bundleItem(Map<?, ?> line, Map<String, Object> g) {
		for (Object o : (List<?>) line.get("bundle_goods"))
			if (same(((Map<?, ?>) o).get("goods_id"), g.get("goods_id")))
				return (Map<?, ?>) o;
		throw new IllegalStateException("not in the bundle");
	}

	private static boolean inStock(Map<?, ?> line, int n) {
		return n <= num(line.get("goods_storage"));
	}

	/** The member's address of that id, else the default one (or the first). */
	private static Map<String, Object> address(Store s, String member, String id) {
		Map<String, Object> a = null;
		for (Map<String, Object> o : s.where("address", "member_id", member)) {
			if (same(o.get("address_id"), id))
				return o;
			if (a == null || same(o.get("is_default"), 1))
				a = o;
		}
		return a;
	}

	private static Map<String, Object> order(Store s, Req r) {
		Map<String, Object> o = s.find("order", "order_id", r.p("order_id"));
		return o != null && same(o.get("buyer_id"), r.p("member_id")) ? o : null;
	}

	private static Map<String, Object> described(Map<String, Object> o) {
		String[] desc = { "已取消", "待付款", "待发货", "待收货", "已完成" };
		o.put("state_desc", desc[(int) num(o.get("order_state")) / 10]);
		return o;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> cast(Object o) {
		return (List<Object>) o;
	}
}

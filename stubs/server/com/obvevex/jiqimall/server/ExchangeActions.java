/* Backend stand-in (test scope): the coin-exchange mall. Silver goods and the merchants' applications are one table,
 * exchange_goods (state 1 in the mall, 2 approved, 3 under review, 4 rejected); gold goods are rows of table goods
 * with goods_jb 1 (their details: CatalogueActions goodsInfo); exchange points are table exchange_point, coin orders
 * table exchange_order. An exchange moves the coins from the buyer to the member owning the store (CoinActions). */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.CoinActions.fmt;
import static com.obvevex.jiqimall.server.CoinActions.num;
import static com.obvevex.jiqimall.server.CoinActions.now;
import static com.obvevex.jiqimall.server.CoinActions.same;
import static com.obvevex.jiqimall.server.Reply.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ExchangeActions {
	private static final String[] FORM = { "g_name", "g_class", "gc_name", "g_attr", "g_img", "g_img2", "g_count", "g_price", "g_xz",
			"g_dd", "g_type", "g_type1", "g_post" };

	private ExchangeActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("goodsExchange", "goodsYbList", r -> Reply.ok0(list(s, r, s.where("exchange_goods", "state", 1), false)));
		b.on("goodsExchange", "goodsJbList", r -> Reply.ok0(list(s, r, s.where("goods", "goods_jb", 1), true)));
		b.on("Goods", "getGoodsInfo", r -> {
			Map<String, Object> g = s.find("exchange_goods", "goods_id", r.p("goods_id"));
			if (g == null)
				return Reply.fail1("商品不存在");
			Map<String, Object> st = store(s, g.get("store_id"));
			String[] xz = String.valueOf(g.get("g_xz")).split(",");
			return Reply.ok1(map("goods_id", g.get("goods_id"), "goods_name", g.get("g_name"), "goods_image", urls(g.get("g_img")),
					"goods_price", g.get("g_price"), "goods_marketprice", g.get("g_marketprice"), "goods_type", g.get("g_type"),
					"goods_type1", g.get("g_type1"), "goods_post", g.get("g_post"), "goods_kcount", g.get("kcount"), "goods_ycount",
					g.get("ycount"), "goods_dcount", g.get("dcount"), "store_id", g.get("store_id"), "store_label",
					st.get("store_label"), "store_company_name", st.get("store_company_name"), "goods_body", g.get("g_count"),
					"exchange_daycount", xz[0], "exchange_count", xz.length > 1 ? xz[1] : "", "goods_excimg", urls(g.get("g_img2")),
					"excadd_info", s.find("exchange_point", "exchange_adid", g.get("g_dd"))));
		});
		// silver goods are favourites like any goods (CatalogueActions keeps them in table favorites)
		Handler goodsCollect = b.handler("Collect", "addGoodsCollect");
		b.on("Collect", "addGoodsCollect", r -> {
			if (goodsCollect != null && (s.find("goods", "goods_id", r.p("goods_id")) != null || s.find("exchange_goods", "goods_id",
					r.p("goods_id")) == null))
				return goodsCollect.handle(r);
			if (CoinActions.member(s, r.p("member_id")) == null)
				return Reply.fail0("请先登录");
			for (Map<String, Object> f : s.where("favorites", "member_id", r.p("member_id")))
				if (same(f.get("fav_id"), r.p("goods_id")) && "goods".equals(f.get("fav_type")))
					return Reply.fail0("您已经收藏过了");
			s.insert("favorites", map("id", s.nextId("favorites"), "member_id", r.p("member_id"), "fav_id", r.p("goods_id"), "fav_type",
					"goods", "fav_time", now()));
			return map("code", 0, "message", "收藏成功");
		});
		// the coin order; signed with the buyer's password like the app signs it (QR_Bill's key or JBQR_Bill's)
		b.on("action", "ordergenerate", r -> {
			Map<String, Object> m = CoinActions.member(s, r.p("member_id"));
			if (m == null || !CoinActions.signed(r, CoinActions.md5(String.valueOf(m.get("member_passwd"))), "APP_SECRET_PLACEHOLDER",
					"YOUR_DES_KEY"))
				return map("code", 0, "message", "签名错误");
			int type = r.i("order_type"), n = r.i("goods_num");
			boolean gold = type == 20;
			Map<String, Object> g = gold ? s.find("goods", "goods_id", r.p("goods_id")) : s.find("exchange_goods", "goods_id", r.p("goods_id"));
			String stock = gold ? "goods_storage" : "kcount";
			if (g == null || !"1".equals(String.valueOf(g.get(gold ? "goods_jb" : "state"))) || (type != 20 && type != 30 && type != 31))
				return map("code", 0, "message", "商品不存在");
			if (n < 1 || n > num(g.get(stock)))
				return map("code", 0, "message", "库存不足");
			double price = num(g.get(gold ? "goods_price" : "g_price")), freight = gold ? num(g.get("goods_freight")) : 0;
			double cost = (price * n + freight) * 100;
			String field = gold ? "member_jb" : "member_yb";
			if (num(m.get(field)) < cost)
				return map("code", 0, "message", gold ? "金币余额不足" : "银币余额不足");
			Map<String, Object> seller = s.find("member", "store_id", g.get("store_id")), st = store(s, g.get("store_id"));
			String name = String.valueOf(g.get(gold ? "goods_name" : "g_name"));
			CoinActions.add(s, m, field, -cost, gold ? 2 : 5, gold ? 7 : 18, "兑换商品", name, seller);
			if (seller != null)
				seller.put(field, fmt(num(seller.get(field)) + cost));
			g.put(stock, (int) num(g.get(stock)) - n);
			if (!gold)
				g.put("ycount", (int) num(g.get("ycount")) + n);
			int id = s.nextId("exchange_order", "order_id");
			Map<String, Object> o = map("order_id", id, "order_sn", "EX" + (100000 + id), "buyer_id", m.get("member_id"), "store_id",
					g.get("store_id"), "store_name", st.get("store_name"), "order_type", type, "order_state", type == 31 ? 30 : 20,
					"add_time", now(), "payment_time", now(), "finnshed_time", "", "shipping_fee", fmt(freight), "extend_order_goods",
					List.of(map("goods_id", g.get("goods_id"), "goods_name", name, "goods_image", urls(g.get(gold ? "goods_image" : "g_img")).get(0),
							"goods_num", n, "goods_price", fmt(price), "goods_pay_price", fmt(price * n + freight))));
			Map<String, Object> where = type == 31 ? s.find("exchange_point", "exchange_adid", r.p("address_id"))
					: s.find("address", "address_id", r.p("address_id"));
			for (String k : new String[] { "exchange_adphone", "exchange_addatatime", "exchange_adxy", "mob_phone", "true_name",
					"area_info", "address" })
				o.put(k, where == null ? "" : where.get(k));
			s.insert("exchange_order", o);
			return map("code", 1, "message", "兑换成功");
		});
		b.on("orderEx", "orderList", r -> {
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> o : s.where("exchange_order", "buyer_id", r.p("member_id")))
				if (same(o.get("order_type"), r.p("order_type")) && (r.p("order_state") == null || r.p("order_state").isEmpty()
						|| same(o.get("order_state"), r.p("order_state")))) {
					o.put("state_desc", state(o));
					rows.add(0, o);
				}
			return Reply.ok0(CoinActions.page(rows, r.i("page")));
		});
		b.on("orderEx", "getOrderInfo", r -> {
			Map<String, Object> o = order(s, r);
			return o == null ? Reply.fail0("订单不存在") : Reply.ok0(o);
		});
		// 确认兑换 / 确认收货
		b.on("orderEx", "changeState", r -> {
			Map<String, Object> o = order(s, r);
			if (o == null || !same(o.get("order_state"), 30))
				return Reply.fail0("订单状态错误");
			o.put("order_state", 40);
			o.put("finnshed_time", now());
			return Reply.ok0(null);
		});
		Handler shopOrderDel = b.handler("Order", "orderDel");
		b.on("Order", "orderDel", r -> {
			Map<String, Object> o = order(s, r);
			if (o == null)
				return shopOrderDel != null ? shopOrderDel.handle(r) : Reply.fail0("订单不存在");
			if (!same(o.get("order_state"), 40))
				return Reply.fail0("订单未完成，不能删除");
			s.table("exchange_order").remove(o);
			return Reply.ok0(null);
		});

		// the merchant's goods by state; type 1 (in the mall) also counts them
		b.on("GoodsExchange", "getGoodsList", r -> {
			List<Object> rows = new ArrayList<>();
			int k = 0, y = 0, d = 0;
			for (Map<String, Object> g : s.where("exchange_goods", "store_id", r.p("storeid")))
				if (same(g.get("state"), r.p("type"))) {
					rows.add(0, map("goods_id", g.get("goods_id"), "exchange_id", g.get("exchange_id"), "goods_name", g.get("g_name"),
							"goods_price", g.get("g_price"), "goods_image", urls(g.get("g_img")).get(0), "goods_addtime",
							g.get("add_time"), "exchange_kcount", g.get("kcount"), "exchange_ycount", g.get("ycount"),
							"exchange_dcount", g.get("dcount")));
					k += num(g.get("kcount"));
					y += num(g.get("ycount"));
					d += num(g.get("dcount"));
				}
			rows = CoinActions.page(rows, r.i("page"));
			return rows.isEmpty() ? Reply.ok1("暂无数据")
					: map("code", 1, "info", rows, "excCount", map("kcount", k, "scount", k + y + d, "ycount", y, "dcount", d));
		});
		b.on("Goods", "svgoods", r -> {
			if (!merchant(s, r.p("store_id")))
				return Reply.fail1("请先入驻成为商家");
			int id = s.nextId("exchange_goods", "exchange_id");
			Map<String, Object> g = map("exchange_id", id, "goods_id", id, "store_id", r.i("store_id"), "state", 3, "add_time", now());
			form(g, r);
			String[] xz = String.valueOf(r.p("g_xz")).split(",");
			g.put("kcount", (int) num(xz[xz.length - 1]));
			g.put("ycount", 0);
			g.put("dcount", 0);
			s.insert("exchange_goods", g);
			return Reply.ok1("提交成功");
		});
		b.on("goods", "exchangeGoodsView", r -> {
			Map<String, Object> g = s.find("exchange_goods", "exchange_id", r.p("exchange_id"));
			if (g == null || !same(g.get("store_id"), r.p("store_id")))
				return Reply.fail0("商品不存在");
			Map<String, Object> v = map("exchange_id", g.get("exchange_id"), "g_type2", g.get("g_type1"), "g_img", names(g.get("g_img")),
					"g_img2", names(g.get("g_img2")), "g_img_url", urls(g.get("g_img")), "g_img2_url", urls(g.get("g_img2")));
			for (String k : FORM)
				v.putIfAbsent(k, g.get(k));
			for (String k : new String[] { "g_name_err", "g_count_err", "g_price_err", "g_img_err", "g_img2_err", "g_post_err" })
				v.put(k, g.get(k) == null ? "" : g.get(k));
			return Reply.ok0(v);
		});
		// a changed application goes back to review
		b.on("goods", "udgoods", r -> {
			Map<String, Object> g = s.find("exchange_goods", "exchange_id", r.p("exchange_id"));
			if (g == null || !same(g.get("store_id"), r.p("store_id")))
				return Reply.fail1("商品不存在");
			form(g, r);
			g.put("state", 3);
			g.keySet().removeIf(k -> k.endsWith("_err"));
			return Reply.ok1("提交成功");
		});

		b.on("Goods", "getexclist", r -> {
			List<Object> rows = new ArrayList<>(s.where("exchange_point", "exchange_uid", r.p("storeid")));
			return Reply.ok1(CoinActions.page(rows, r.i("page")));
		});
		b.on("Goods", "addexc", r -> {
			if (!merchant(s, r.p("storeid")))
				return Reply.fail1("请先入驻成为商家");
			s.insert("exchange_point", point(map("exchange_adid", String.valueOf(s.nextId("exchange_point", "exchange_adid")),
					"exchange_uid", r.p("storeid")), r));
			return Reply.ok1("新增成功");
		});
		b.on("Goods", "editexc", r -> {
			Map<String, Object> p = s.find("exchange_point", "exchange_adid", r.p("excid"));
			if (p == null || !same(p.get("exchange_uid"), r.p("storeid")))
				return Reply.fail1("兑换点不存在");
			point(p, r);
			return Reply.ok1("更新成功");
		});
		b.on("Goods", "delExchangeByid", r -> {
			Map<String, Object> p = s.find("exchange_point", "exchange_adid", r.p("excid"));
			if (p == null || !same(p.get("exchange_uid"), r.p("storeid")))
				return Reply.fail1("兑换点不存在");
			s.table("exchange_point").remove(p);
			return Reply.ok1("删除成功");
		});
	}

	/**
	 * A page of the exchange mall: sort1 category (g_attr / goods_attr 1-5), sort2 region (part of the address),
	 * sort3 0 newest, 1 nearest to lng/lat, 2 cheapest, 3 most exchanged; sort4 1 on site, 2 by post, 3 in stock.
	 */
	private static List<Object> list(Store s, Req r, List<Map<String, Object>> all, boolean gold) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> g : all) {
			Map<String, Object> at = gold ? store(s, g.get("store_id")) : s.find("exchange_point", "exchange_adid", g.get("g_dd"));
			String region = at == null ? "" : String.valueOf(at.get(gold ? "area_info" : "address"));
			int sx = r.i("sort4");
			if ((r.i("sort1") == 0 || same(g.get(gold ? "goods_attr" : "g_attr"), r.i("sort1")))
					&& ("0".equals(r.p("sort2")) || r.p("sort2") == null || region.contains(r.p("sort2")))
					&& (sx != 1 || !gold && same(g.get("g_type"), 1)) && (sx != 2 || gold || same(g.get("g_type1"), 1))
					&& (sx != 3 || num(g.get(gold ? "goods_storage" : "kcount")) > 0))
				rows.add(0, g);
		}
		double lng = num(r.p("lng")), lat = num(r.p("lat"));
		switch (r.i("sort3")) {
		case 1:
			rows.sort(Comparator.comparingDouble(g -> {
				Map<String, Object> at = gold ? store(s, g.get("store_id")) : s.find("exchange_point", "exchange_adid", g.get("g_dd"));
				return at == null ? Double.MAX_VALUE : Math.hypot(num(at.get(gold ? "store_x" : "address_x")) - lng,
						num(at.get(gold ? "store_y" : "address_y")) - lat);
			}));
			break;
		case 2:
			rows.sort(Comparator.comparingDouble(g -> num(g.get(gold ? "goods_price" : "g_price"))));
			break;
		case 3:
			rows.sort(Comparator.comparingDouble(g -> -num(g.get(gold ? "goods_salenum" : "ycount"))));
			break;
		default:
		}
		List<Object> page = new ArrayList<>();
		for (Object o : CoinActions.page(new ArrayList<>(rows), r.i("page"))) {
			Map<?, ?> g = (Map<?, ?>) o;
			page.add(map("goods_id", g.get("goods_id"), "goods_name", g.get(gold ? "goods_name" : "g_name"), "goods_price",
					g.get(gold ? "goods_price" : "g_price"), "goods_image", urls(g.get(gold ? "goods_image" : "g_img")).get(0)));
		}
		return page;
	}

	private static void form(Map<String, Object> g, Req r) {
		for (String k : FORM)
			g.put(k, r.p(k) == null ? "" : r.p(k));
	}

	private static Map<String, Object> point(Map<String, Object> p, Req r) {
		String[] contacts = String.valueOf(r.p("contacts")).split(";");
		p.putAll(map("exchange_adname", r.p("title"), "exchange_adxy", r.p("xy"), "exchange_adphone", r.p("phone"),
				"exchange_addatatime", r.p("time"), "exchange_contacts", r.p("contacts"), "province", r.p("province"), "city",
				r.p("city"), "area", r.p("area"), "address", r.p("address"), "address_x", r.p("x"), "address_y", r.p("y"),
				"contacts_name", contacts[0]));
		return p;
	}

	private static boolean merchant(Store s, String storeId) {
		return storeId != null && !"0".equals(storeId) && s.find("member", "store_id", storeId) != null;
	}

	/** The store row (table store) or, when there is none, an empty one. */
	private static Map<String, Object> store(Store s, Object id) {
		Map<String, Object> st = s.find("store", "store_id", id);
		return st != null ? st : map();
	}

	private static Map<String, Object> order(Store s, Req r) {
		Map<String, Object> o = s.find("exchange_order", "order_id", r.p("order_id"));
		return o != null && same(o.get("buyer_id"), r.p("member_id")) ? o : null;
	}

	private static String state(Map<String, Object> o) {
		switch (num(o.get("order_state")) == 40 ? 40 : num(o.get("order_state")) == 30 ? 30 : 20) {
		case 40:
			return same(o.get("order_type"), 31) ? "兑换成功" : "交易成功";
		case 30:
			return same(o.get("order_type"), 31) ? "等待兑换" : "待收货";
		default:
			return "待发货";
		}
	}

	/** Picture names (comma list) as the URLs this server serves them at; one "" when there is none. */
	private static List<String> urls(Object names) {
		List<String> l = new ArrayList<>();
		for (String n : names(names))
			l.add(n.startsWith("http") ? n : "http://upload.example/uploads/" + n);
		if (l.isEmpty())
			l.add("");
		return l;
	}

	private static List<String> names(Object names) {
		List<String> l = new ArrayList<>();
		if (names instanceof List)
			for (Object o : (List<?>) names)
				l.add(String.valueOf(o));
		else if (names != null && !String.valueOf(names).isEmpty())
			l.addAll(Arrays.asList(String.valueOf(names).split(",")));
		return l;
	}
}

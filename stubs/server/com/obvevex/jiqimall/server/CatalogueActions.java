/* Backend stand-in (test scope): the catalogue. Shop goods are rows of table goods (goods_jb 1 are the gold-coin goods of
 * ExchangeActions); goods of one goods_commonid are the specs of one product (spec_name / goods_spec); goods_images, when
 * a product has several pictures, lists them all (goods_image is the first). Also the home banner (adv) and its page
 * (advInfo), bundles, comments, stores, favourites (favorites: member_id, fav_id, fav_type goods|store) and the search.
 * Categories (GoodsClass/index) are StartActions'. */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.CoinActions.num;
import static com.obvevex.jiqimall.server.CoinActions.page;
import static com.obvevex.jiqimall.server.CoinActions.same;
import static com.obvevex.jiqimall.server.Reply.map;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CatalogueActions {
	private CatalogueActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("Index", "", r -> Reply.ok0(s.where("adv", "type", 0)));
		// the page a home banner links to (shown in a web view): its name, picture and content
		b.on("Index", "advInfo", r -> {
			Map<String, Object> a = s.find("adv", "id", r.p("adv_id"));
			if (a == null)
				return "<html><body><p>该广告不存在</p></body></html>";
			return "<html><head><title>" + a.get("name") + "</title></head><body><h3>" + a.get("name") + "</h3><img src=\""
					+ a.get("pic") + "\" width=\"100%\"/>" + AdActions.str(a.get("content")) + "</body></html>";
		});
		b.on("Goods", "index", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> g : shopGoods(s))
				if (r.p("cat_id") == null || inClass(s, g.get("gc_id"), r.p("cat_id")))
					l.add(g);
			String[] order = { null, "goods_salenum", "goods_click" };
			if (r.i("order") == 3)
				l.sort(Comparator.comparingDouble(g -> num(g.get("goods_price"))));
			else if (r.i("order") > 0)
				l.sort(Comparator.comparingDouble(g -> -num(g.get(order[r.i("order")]))));
			return list(l, r, null);
		});
		b.on("Goods", "recommend_goods", r -> list(flagged(s, "goods_commend", "1"), r, null));
		b.on("Goods", "hot_goods", r -> list(flagged(s, "goods_hot", "1"), r, null));
		b.on("XianShi", "getXianShiList", r -> list(flagged(s, "xianshi_type", r.p("type")), r, "promotion_price"));
		b.on("Groupbuy", "getGroupbuyList", r -> list(flagged(s, "groupbuy_type", r.p("type")), r, "promotion_price"));
		b.on("Bundle", "getBundleList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> bl : s.table("bundle"))
				l.add(bundle(s, bl));
			return Reply.ok0(page(l, r.i("page")));
		});
		b.on("Goods", "goodsInfo", r -> goodsInfo(s, s.find("goods", "goods_id", r.p("goods_id")), r.p("member_id")));
		b.on("Goods", "checkSpec", r -> {
			for (Map<String, Object> g : s.where("goods", "goods_commonid", r.p("goods_commonid")))
				if (String.join(" ", strings(g.get("goods_spec"))).equals(String.valueOf(r.p("spec")).trim()))
					return goodsInfo(s, g, r.p("member_id"));
			return map("code", 1, "info", "该规格的商品不存在");
		});
		b.on("Goods", "more_comment", r -> {
			List<Object> l = comments(s, r.p("goods_id"));
			int from = Math.max(0, r.i("page")) * 20; // CommentListFragment counts pages from 0
			return Reply.ok0(from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + 20)));
		});
		b.on("Brand", "storeInfo", r -> {
			Map<String, Object> st = s.find("store", "store_id", r.p("store_id"));
			if (st == null)
				return Reply.fail0("店铺不存在");
			List<Object> goods = new ArrayList<>();
			for (Map<String, Object> g : shopGoods(s))
				if (same(g.get("store_id"), st.get("store_id")))
					goods.add(map("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_image",
							g.get("goods_image"), "goods_price", g.get("goods_price"), "goods_salenum", g.get("goods_salenum")));
			Map<String, Object> d = store(st, fav(s, r.p("member_id"), st.get("store_id"), "store") != null);
			d.put("goods_count", goods.size());
			d.put("goods", page(goods, r.i("page")));
			return Reply.ok0(d);
		});
		b.on("Collect", "addGoodsCollect", r -> collect(s, r, r.p("goods_id"), "goods"));
		b.on("Collect", "addStoreCollect", r -> collect(s, r, r.p("store_id"), "store"));
		b.on("Collect", "delCollect", r -> {
			Map<String, Object> f = fav(s, r.p("member_id"), r.p("collect_id"), r.p("fav_type"));
			if (f == null)
				return Reply.fail0("没有收藏");
			s.table("favorites").remove(f);
			return map("code", 0, "message", "取消收藏成功");
		});
		b.on("Collect", "goodsCollectList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> f : favs(s, r.p("member_id"), "goods")) {
				Map<String, Object> g = s.find("goods", "goods_id", f.get("fav_id"));
				if (g != null)
					l.add(map("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_price", g.get("goods_price"),
							"goods_image", g.get("goods_image"), "store_id", g.get("store_id"), "store_name", g.get("store_name")));
			}
			return Reply.ok0(page(l, r.i("page")));
		});
		b.on("Collect", "storeCollectList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> f : favs(s, r.p("member_id"), "store")) {
				Map<String, Object> st = s.find("store", "store_id", f.get("fav_id"));
				if (st != null)
					l.add(store(st, true));
			}
			return Reply.ok0(page(l, r.i("page")));
		});
		// SearchProductCusDialog: goods whose name holds the keyword
		b.on("product", "search", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> g : shopGoods(s))
				if (String.valueOf(g.get("goods_name")).contains(String.valueOf(r.p("keyword")).trim())) {
					Map<String, Object> c = s.find("goods_class", "id", g.get("gc_id"));
					l.add(map("id", g.get("goods_id"), "name", g.get("goods_name"), "price", g.get("goods_price"), "categoryName",
							c == null ? "" : c.get("name"), "image", g.get("goods_image"), "sold", g.get("goods_salenum")));
				}
			return Reply.ok0(l);
		});
	}

	/** The goods of the mall (not the gold-coin ones). */
	static List<Map<String, Object>> shopGoods(Store s) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> g : s.table("goods"))
			if (!same(g.get("goods_jb"), 1))
				l.add(g);
		return l;
	}

	private static List<Map<String, Object>> flagged(Store s, String key, String value) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> g : shopGoods(s))
			if (g.get(key) != null && same(g.get(key), value))
				l.add(g);
		return l;
	}

	/** Whether the class is cls or one of its sub-classes. */
	private static boolean inClass(Store s, Object gcId, String cls) {
		for (Object id = gcId; id != null && !same(id, 0);) {
			if (same(id, cls))
				return true;
			Map<String, Object> c = s.find("goods_class", "id", id);
			id = c == null ? null : c.get("parent_id");
		}
		return false;
	}

	/** A page of goods rows in the lists' shape; price is the promotion price when priceKey is given. */
	private static Object list(List<Map<String, Object>> goods, Req r, String priceKey) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> g : goods)
			l.add(map("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_image", g.get("goods_image"),
					"goods_price", g.get(priceKey == null ? "goods_price" : priceKey), "goods_type", "1"));
		return Reply.ok0(page(l, r.i("page")));
	}

	static Map<String, Object> bundle(Store s, Map<String, Object> bl) {
		Map<String, Object> st = s.find("store", "store_id", bl.get("store_id"));
		List<Object> goods = new ArrayList<>();
		for (Object o : (List<?>) bl.get("bl_goods")) {
			Map<?, ?> item = (Map<?, ?>) o;
			Map<String, Object> g = s.find("goods", "goods_id", item.get("goods_id"));
			goods.add(map("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_image", g.get("goods_image"),
					"goods_price", item.get("bl_goods_price"), "bl_goods_price", item.get("bl_goods_price"), "bl_goods_num",
					item.get("bl_goods_num"), "goods_storage", g.get("goods_storage")));
		}
		return map("id", bl.get("bl_id"), "name", bl.get("bl_name"), "price", bl.get("bl_price"), "store_id", bl.get("store_id"),
				"store_name", st.get("store_name"), "bl_goods", goods);
	}

	private static Object goodsInfo(Store s, Map<String, Object> g, String member) {
		if (g == null)
			return map("code", 1, "info", "商品不存在");
		List<String> spec = strings(g.get("goods_spec")), names = strings(g.get("spec_name"));
		List<Object> specs = new ArrayList<>();
		for (int i = 0; i < names.size(); i++) {
			List<String> values = new ArrayList<>();
			for (Map<String, Object> o : s.where("goods", "goods_commonid", g.get("goods_commonid")))
				if (!values.contains(strings(o.get("goods_spec")).get(i)))
					values.add(strings(o.get("goods_spec")).get(i));
			specs.add(map("name", names.get(i), "value", values));
		}
		String promotion = g.get("groupbuy_type") != null ? "团购" : g.get("xianshi_type") != null ? "限时折扣" : "";
		List<Object> comments = comments(s, g.get("goods_id"));
		Map<String, Object> detail = map("goods_id", g.get("goods_id"), "goods_commonid", g.get("goods_commonid"), "goods_name",
				g.get("goods_name"), "goods_image", g.get("goods_images") != null ? g.get("goods_images")
						: java.util.Collections.singletonList(g.get("goods_image")), "goods_price", g.get("goods_price"),
				"goods_marketprice", g.get("goods_marketprice"), "goods_storage", g.get("goods_storage"), "goods_freight",
				g.get("goods_freight") == null ? "0" : g.get("goods_freight"), "have_spec", !names.isEmpty(), "specs", specs,
				"goods_spec", spec, "have_promotion", !promotion.isEmpty(), "promotion_type", promotion, "promotion_price",
				g.get("promotion_price"), "comments", comments.subList(0, Math.min(3, comments.size())), "is_collect",
				fav(s, member, g.get("goods_id"), "goods") != null);
		Map<String, Object> st = s.find("store", "store_id", g.get("store_id"));
		return Reply.ok0(map("goods_detail", detail, "store_detail", store(st, fav(s, member, g.get("store_id"), "store") != null),
				"goods_body", g.get("goods_body")));
	}

	private static Map<String, Object> store(Map<String, Object> st, boolean collected) {
		return map("store_id", st.get("store_id"), "store_name", st.get("store_name"), "store_label", st.get("store_label"),
				"praise_rate", st.get("praise_rate"), "store_desccredit", st.get("store_desccredit"), "store_deliverycredit",
				st.get("store_deliverycredit"), "store_servicecredit", st.get("store_servicecredit"), "is_collect", collected);
	}

	/** The goods' comments, newest first. */
	private static List<Object> comments(Store s, Object goodsId) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> c : s.where("comment", "geval_goodsid", goodsId))
			l.add(0, map("member_name", c.get("geval_frommembername"), "geval_addtime", c.get("geval_addtime"), "geval_content",
					c.get("geval_content"), "geval_scores", c.get("geval_scores")));
		return l;
	}

	private static Object collect(Store s, Req r, String id, String type) {
		if (s.find("member", "member_id", r.p("member_id")) == null)
			return Reply.fail0("请先登录");
		if (s.find(type, type + "_id", id) == null)
			return Reply.fail0(type.equals("goods") ? "商品不存在" : "店铺不存在");
		if (fav(s, r.p("member_id"), id, type) != null)
			return Reply.fail0("您已经收藏过了");
		s.insert("favorites", map("id", s.nextId("favorites"), "member_id", r.p("member_id"), "fav_id", id, "fav_type", type,
				"fav_time", CoinActions.now()));
		return map("code", 0, "message", "收藏成功");
	}

	private static List<Map<String, Object>> favs(Store s, String member, String type) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> f : s.where("favorites", "member_id", member))
			if (same(f.get("fav_type"), type))
				l.add(0, f);
		return l;
	}

	private static Map<String, Object> fav(Store s, String member, Object id, String type) {
		for (Map<String, Object> f : favs(s, member, type))
			if (same(f.get("fav_id"), id))
				return f;
		return null;
	}

	static List<String> strings(Object list) {
		List<String> l = new ArrayList<>();
		if (list instanceof List)
			for (Object o : (List<?>) list)
				l.add(String.valueOf(o));
		return l;
	}
}

/* Backend stand-in (test scope): services near me (Service: members with a member_extend identity, located by
 * member_x/member_y), parts shops (Store partshop: stores with partshop 1), self-help trading (MemberNeed, SecondHand)
 * and parts retrieval (GoodsClass getComponentsClass: the classes under "配件"; Partlist: parts manuals). Distances
 * ("juli") are metres from the lng/lat sent. */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.CoinActions.num;
import static com.obvevex.jiqimall.server.CoinActions.page;
import static com.obvevex.jiqimall.server.Reply.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ServiceActions {
	private ServiceActions() {
	}

	private static final Map<String, String> IDENTITY = Map.of("mender", "修理工", "driver", "司机", "transport", "车主");

	static void register(Backend b) {
		Store s = b.store;
		b.on("Service", "getMemberByIdentity", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> e : s.table("member_extend")) {
				Map<String, Object> m = s.find("member", "member_id", e.get("member_id"));
				if (m == null || e.get("identity") == null || r.p("identity") != null && !r.p("identity").equals(e.get("identity")))
					continue;
				Object x = m.get("member_x"), y = m.get("member_y");
				boolean located = x != null && y != null && num(x) != 0;
				rows.add(map("member_extend_id", String.valueOf(e.get("member_extend_id")), "member_truename", m.get("member_truename"),
						"member_phone", m.get("member_phone"), "mechines", e.get("machines"), "juli", located ? metres(r, x, y) : null,
						"member_avatar", m.get("member_avatar"), "workyear", e.get("experience"), "member_sex", (int) num(m.get("member_sex")),
						"member_x", located ? x : "", "member_y", located ? y : "", "member_areainfo", m.get("member_areainfo")));
			}
			return Reply.ok0(page(nearest(rows), r.i("page")));
		});
		b.on("Service", "getIdentity", r -> {
			Map<String, Object> e = s.find("member_extend", "member_extend_id", r.p("member_extend_id"));
			Map<String, Object> m = e == null ? null : s.find("member", "member_id", e.get("member_id"));
			if (m == null)
				return Reply.fail0("该用户不存在");
			Map<String, Object> d = map("true_name", m.get("member_truename"), "member_phone", m.get("member_phone"), "member_identity",
					IDENTITY.get(String.valueOf(e.get("identity"))), "mechines", list(e.get("machines")), "skill", list(e.get("skill")));
			for (String k : new String[] { "experience", "adept", "claim", "explain", "licence", "brand", "mlength", "mwidth", "length", "load",
					"ladder" })
				d.put(k, e.get(k) == null ? "" : e.get(k));
			return Reply.ok0(d);
		});
		b.on("Service", "serviceInfo", r -> {
			Map<String, Object> v = s.find("service", "service_id", r.p("service_id"));
			if (v == null)
				return Reply.fail0("该服务不存在");
			v.put("service_click", (int) num(v.get("service_click")) + 1);
			return Reply.ok0(v);
		});
		b.on("Store", "partshop", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> st : s.where("store", "partshop", 1))
				rows.add(map("store_id", String.valueOf(st.get("store_id")), "store_name", st.get("store_name"), "store_label",
						st.get("store_label"), "store_x", st.get("store_x"), "store_y", st.get("store_y"), "juli",
						metres(r, st.get("store_x"), st.get("store_y"))));
			return Reply.ok0(page(nearest(rows), r.i("page")));
		});

		b.on("MemberNeed", "getNeedList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> n : s.where("member_need", "need_type", r.p("need_type")))
				l.add(0, map("member_need_id", String.valueOf(n.get("member_need_id")), "title", n.get("title"), "addtime", n.get("addtime")));
			return Reply.ok0(page(l, r.i("page")));
		});
		b.on("MemberNeed", "needInfo", r -> {
			Map<String, Object> n = s.find("member_need", "member_need_id", r.p("need_id"));
			return n == null ? Reply.fail0("该信息不存在") : Reply.ok0(n);
		});
		b.on("SecondHand", "getSellList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> g : s.table("second_hand"))
				l.add(0, map("second_hand_id", String.valueOf(g.get("second_hand_id")), "member_id", String.valueOf(g.get("member_id")),
						"goods_name", g.get("goods_name"), "goods_price", g.get("goods_price"), "goods_album", g.get("goods_album"),
						"goods_addtime", g.get("goods_addtime")));
			return Reply.ok0(page(l, r.i("page")));
		});
		b.on("SecondHand", "sellInfo", r -> {
			Map<String, Object> g = s.find("second_hand", "second_hand_id", r.p("second_hand_id"));
			if (g == null)
				return Reply.fail0("该信息不存在");
			g.put("goods_click", (int) num(g.get("goods_click")) + 1);
			return Reply.ok0(g);
		});

		b.on("GoodsClass", "getComponentsClass", r -> {
			Map<String, Object> parts = s.find("goods_class", "name", "配件");
			return map("code", 0, "goods_class", parts == null ? List.of() : classes(s, parts.get("id")));
		});
		// a top-level array, as ProductSearchListFragment reads it
		b.on("Partlist", "getsearch", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> p : s.where("partlist", "cate_id", r.p("cate_id")))
				l.add(map("partlist_id", String.valueOf(p.get("partlist_id")), "pl_title", p.get("pl_title"), "pl_pdf_file", p.get("pl_pdf_file")));
			return page(l, r.i("page"));
		});
	}

	/** Metres (whole, as text) from the request's lng/lat to x/y; null when either point is unknown. */
	private static String metres(Req r, Object x, Object y) {
		if (r.p("lng") == null || r.p("lat") == null || x == null || y == null || "null".equals(r.p("lng")))
			return null;
		double x1 = Math.toRadians(num(r.p("lng"))), y1 = Math.toRadians(num(r.p("lat"))), x2 = Math.toRadians(num(x)), y2 = Math.toRadians(num(y));
		double c = Math.sin(y1) * Math.sin(y2) + Math.cos(y1) * Math.cos(y2) * Math.cos(x1 - x2);
		return String.valueOf(Math.round(6371000 * Math.acos(Math.min(1, c))));
	}

	/** Nearest first; rows of unknown distance last. */
	private static List<Object> nearest(List<Map<String, Object>> rows) {
		rows.sort(Comparator.comparingDouble(m -> m.get("juli") == null ? Double.MAX_VALUE : num(m.get("juli"))));
		return new ArrayList<>(rows);
	}

	private static List<String> list(Object csv) {
		return csv == null || String.valueOf(csv).isEmpty() ? List.of() : Arrays.asList(String.valueOf(csv).split("[,，|]"));
	}

	private static List<Object> classes(Store s, Object parent) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> c : s.where("goods_class", "parent_id", parent)) {
			List<Object> sub = classes(s, c.get("id"));
			Map<String, Object> m = map("id", c.get("id"), "name", c.get("name"), "parent_id", parent);
			if (!sub.isEmpty())
				m.put("sub", sub);
			l.add(m);
		}
		return l;
	}
}

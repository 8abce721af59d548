/* Backend stand-in (test scope): projects, tenders and bid results (table project: type 1 项目 / 2 招标 / 3 中标,
 * category 1 工程 / 2 设备 / 3 其他, sort by name, areainfo, x/y, counts, info and contact as HTML). Seeing a contact costs
 * ¥1.00 of the cash wallet, 100 gold or 100 silver coins (paytype 1/2/3), paid with the MD5 of the login password; the
 * payments (and Alipay serial numbers, unpaid until Alipay confirms) are rows of project_pay; favourites of project_collect. */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.CoinActions.fmt;
import static com.obvevex.jiqimall.server.CoinActions.fmt2;
import static com.obvevex.jiqimall.server.CoinActions.md5;
import static com.obvevex.jiqimall.server.CoinActions.member;
import static com.obvevex.jiqimall.server.CoinActions.num;
import static com.obvevex.jiqimall.server.CoinActions.page;
import static com.obvevex.jiqimall.server.CoinActions.same;
import static com.obvevex.jiqimall.server.Reply.map;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ProjectActions {
	private static final String[] SORTS = { "建筑工程", "道路桥梁", "水利水电", "市政园林", "其他" };
	/** By paytype 1..3: the balance field and the price. */
	private static final String[] FIELD = { "available_predeposit", "member_jb", "member_yb" };
	private static final double[] PRICE = { 1, 100, 100 };

	private ProjectActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		// filters: type, category, sort 1..5, area (a province or city name); order 1 nearest to lng/lat, 2 newest,
		// 3/4 most/least viewed, 5/6 most/least consulted
		b.on("project", "projectList", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> p : s.where("project", "type", r.p("type")))
				if (same(p.get("category"), r.p("category")) && (r.i("sort") < 1 || r.i("sort") > 5 || same(p.get("sort"), SORTS[r.i("sort") - 1]))
						&& (r.p("area") == null || AdActions.str(p.get("areainfo")).contains(r.p("area"))))
					l.add(p);
			double x = num(r.p("lng")), y = num(r.p("lat"));
			Comparator<Map<String, Object>> c = r.i("order") == 1 ? Comparator.comparingDouble(p -> Math.hypot(num(p.get("x")) - x, num(p.get("y")) - y))
					: r.i("order") == 3 || r.i("order") == 4 ? Comparator.comparingDouble(p -> num(p.get("view_count")))
							: r.i("order") == 5 || r.i("order") == 6 ? Comparator.comparingDouble(p -> num(p.get("refer_count")))
									: Comparator.comparing(p -> String.valueOf(p.get("add_time")));
			l.sort(r.i("order") == 1 || r.i("order") == 4 || r.i("order") == 6 ? c : c.reversed());
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> p : l)
				rows.add(row(p));
			return Reply.ok0(page(rows, r.i("page")));
		});
		b.on("project", "projectView", r -> {
			Map<String, Object> p = s.find("project", "id", r.p("id"));
			if (p == null)
				return Reply.fail0("项目不存在");
			p.put("view_count", (int) num(p.get("view_count")) + 1);
			boolean paid = paid(s, r.p("member_id"), p.get("id")) != null;
			Map<String, Object> d = row(p);
			d.putAll(map("areainfo", p.get("areainfo"), "view_count", String.valueOf(p.get("view_count")), "refer_count",
					String.valueOf(p.get("refer_count")), "info", p.get("info"), "collect", collect(s, r.p("member_id"), p.get("id")) == null ? 0 : 1,
					"ispay", paid ? 1 : 0, "contact", paid ? p.get("contact") : ""));
			return Reply.ok0(d);
		});
		// whether the balance of paytype covers the price (state 1), with the balance
		b.on("project", "projectIsPay", r -> {
			Map<String, Object> m = checked(s, r);
			int t = r.i("paytype");
			if (m == null || t < 1 || t > 3)
				return Reply.fail0(m == null ? "密码错误" : "支付方式不正确");
			double have = num(m.get(FIELD[t - 1]));
			return Reply.ok0(map("state", have >= PRICE[t - 1] ? 1 : 0, "money", t == 1 ? fmt2(have) : fmt(have)));
		});
		b.on("project", "projectPay", r -> {
			Map<String, Object> m = checked(s, r), p = s.find("project", "id", r.p("projectid"));
			int t = r.i("paytype");
			if (m == null || p == null || t < 1 || t > 3)
				return Reply.fail0(m == null ? "密码错误" : "支付失败");
			Map<String, Object> pay = paid(s, m.get("member_id"), p.get("id"));
			if (pay == null) {
				if (num(m.get(FIELD[t - 1])) < PRICE[t - 1])
					return Reply.ok0(map("state", 0, "paysn", ""));
				if (t == 1) {
					m.put(FIELD[0], fmt2(num(m.get(FIELD[0])) - PRICE[0]));
					s.insert("cash_bill", map("member_id", m.get("member_id"), "income_title", "1元看项目", "income_predeposit", fmt2(PRICE[0]),
							"add_time", CoinActions.now(), "income_type", 2));
				} else
					CoinActions.add(s, m, FIELD[t - 1], -PRICE[t - 1], t == 2 ? 2 : 5, t == 2 ? 8 : 18, "1元看项目", String.valueOf(p.get("name")), null);
				pay = s.insert("project_pay", map("paysn", sn(s), "member_id", m.get("member_id"), "project_id", p.get("id"), "paytype", t,
						"state", 1));
				p.put("refer_count", (int) num(p.get("refer_count")) + 1);
			}
			return Reply.ok0(map("state", 1, "paysn", pay.get("paysn")));
		});
		// Alipay: a serial number to pay, unpaid until Alipay has confirmed the payment
		b.on("project", "projectMakeSn", r -> {
			if (member(s, r.p("memberid")) == null || s.find("project", "id", r.p("projectid")) == null)
				return Reply.fail0("项目不存在");
			return Reply.ok0(map("paysn", s.insert("project_pay", map("paysn", sn(s), "member_id", r.p("memberid"), "project_id",
					r.p("projectid"), "paytype", 4, "state", 0)).get("paysn")));
		});
		// Alipay confirmed the payment of that serial number: the row is paid
		b.on("project", "projectUpdateSn", r -> {
			Map<String, Object> pay = s.find("project_pay", "paysn", r.p("paysn"));
			if (pay == null || !same(pay.get("member_id"), r.p("memberid")))
				return Reply.fail0("支付单不存在");
			if (!same(pay.get("state"), 1)) {
				pay.put("state", 1);
				Map<String, Object> p = s.find("project", "id", pay.get("project_id"));
				p.put("refer_count", (int) num(p.get("refer_count")) + 1);
			}
			return map("code", 0, "message", "Success");
		});
		b.on("project", "projectPayView", r -> {
			Map<String, Object> pay = s.find("project_pay", "paysn", r.p("paysn"));
			if (pay == null || !same(pay.get("member_id"), r.p("memberid")) || !same(pay.get("state"), 1))
				return Reply.fail0("尚未支付");
			return Reply.ok0(map("contact", s.find("project", "id", pay.get("project_id")).get("contact")));
		});

		b.on("collect", "listProjectCollect", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : s.where("project_collect", "member_id", r.p("member_id"))) {
				Map<String, Object> p = s.find("project", "id", c.get("project_id"));
				if (p != null)
					l.add(0, row(p));
			}
			return map("code", 0, "info", page(l, r.i("page")));
		});
		b.on("collect", "addProjectCollect", r -> {
			if (member(s, r.p("member_id")) == null || s.find("project", "id", r.p("project_id")) == null)
				return Reply.fail0("收藏失败");
			if (collect(s, r.p("member_id"), r.p("project_id")) == null)
				s.insert("project_collect", map("member_id", r.p("member_id"), "project_id", r.p("project_id")));
			return map("code", 0, "message", "收藏成功");
		});
		b.on("collect", "delProjectCollect", r -> {
			s.table("project_collect").remove(collect(s, r.p("member_id"), r.p("project_id")));
			return map("code", 0, "message", "已取消收藏");
		});
	}

	private static Map<String, Object> row(Map<String, Object> p) {
		return map("id", String.valueOf(p.get("id")), "name", p.get("name"), "sort", p.get("sort"), "add_time", p.get("add_time"));
	}

	/** The member of memberid when password is the MD5 of his login password, else null. */
	private static Map<String, Object> checked(Store s, Req r) {
		Map<String, Object> m = member(s, r.p("memberid"));
		return m != null && md5(String.valueOf(m.get("member_passwd"))).equalsIgnoreCase(String.valueOf(r.p("password"))) ? m : null;
	}

	private static Map<String, Object> paid(Store s, Object memberId, Object projectId) {
		for (Map<String, Object> p : s.where("project_pay", "member_id", memberId))
			if (same(p.get("project_id"), projectId) && same(p.get("state"), 1))
				return p;
		return null;
	}

	private static Map<String, Object> collect(Store s, Object memberId, Object projectId) {
		for (Map<String, Object> c : s.where("project_collect", "member_id", memberId))
			if (same(c.get("project_id"), projectId))
				return c;
		return null;
	}

	private static String sn(Store s) {
		return "XM" + System.currentTimeMillis() + s.nextId("project_pay");
	}
}

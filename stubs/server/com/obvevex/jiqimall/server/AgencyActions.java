/* Backend stand-in (test scope): the agency (AdAgent), the partner network (Hierarchy, member/thank) and the message
 * centre (MessageCenter). Agents are rows of ad_agent; their ad business codes rows of business_code; a code is used
 * once an ad (table ad, key businesscode) names it, and its commission is 10% of that ad's price; settled commissions
 * are rows of settlement and go to the agent's cash wallet. Partners: member.inviter_id. Messages: table message
 * (message_kind "deal" / "exchange", none = system). */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.CoinActions.fmt2;
import static com.obvevex.jiqimall.server.CoinActions.member;
import static com.obvevex.jiqimall.server.CoinActions.now;
import static com.obvevex.jiqimall.server.CoinActions.num;
import static com.obvevex.jiqimall.server.CoinActions.page;
import static com.obvevex.jiqimall.server.CoinActions.same;
import static com.obvevex.jiqimall.server.Reply.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AgencyActions {
	private AgencyActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("AdAgent", "isAdAgent", r -> map("code", 0, "ad_agent_state", s.find("ad_agent", "member_id", r.p("member_id")) == null ? 0 : 1));
		b.on("AdAgent", "getAdAgentId", r -> {
			Map<String, Object> a = s.find("ad_agent", "member_id", r.p("member_id"));
			return a == null ? Reply.fail0("您还不是代理人") : map("code", 0, "agent_no", a.get("agent_no"));
		});
		// every call makes a new unused code of the agent
		b.on("AdAgent", "getAdBusinessCode", r -> {
			Map<String, Object> a = s.find("ad_agent", "member_id", r.p("member_id"));
			if (a == null)
				return Reply.fail0("您还不是代理人");
			int id = s.nextId("business_code", "business_id");
			String code = a.get("agent_no") + String.format("%04d", id);
			s.insert("business_code", map("business_id", id, "member_id", a.get("member_id"), "business_code", code, "add_time", now()));
			return map("code", 0, "adBusinessCode", code, "message", "Success");
		});
		b.on("AdAgent", "AdBusiness", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : codes(s, r.p("member_id")))
				if ((ad(s, c) != null) == (r.i("type") == 2))
					l.add(0, agent(s, c));
			return Reply.ok0(page(l, r.i("page")));
		});
		b.on("AdAgent", "deleteAdBusinessCode", r -> {
			List<Map<String, Object>> del = new ArrayList<>();
			for (String id : r.all("id[]")) {
				Map<String, Object> c = s.find("business_code", "business_id", id);
				if (c == null || !same(c.get("member_id"), r.p("member_id")) || ad(s, c) != null)
					return Reply.fail0("只能删除自己未使用的业务代码");
				del.add(c);
			}
			if (del.isEmpty())
				return Reply.fail0("请选择要删除的业务代码");
			s.table("business_code").removeAll(del);
			return map("code", 0, "message", "Success");
		});
		// merchants whose ads carry my codes
		b.on("AdAgent", "myStore", r -> {
			Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
			for (Map<String, Object> c : codes(s, r.p("member_id")))
				if (ad(s, c) != null)
					stores.computeIfAbsent(String.valueOf(ad(s, c).get("store_id")), id -> merchant(s, id, r.p("member_id")));
			return Reply.ok0(page(new ArrayList<Object>(stores.values()), r.i("page")));
		});
		// merchants whose owner I invited
		b.on("AdAgent", "recommendStore", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> m : s.where("member", "inviter_id", r.p("member_id")))
				if (num(m.get("store_id")) > 0 && s.find("store", "store_id", m.get("store_id")) != null)
					l.add(merchant(s, String.valueOf(m.get("store_id")), r.p("member_id")));
			return Reply.ok0(page(l, r.i("page")));
		});
		b.on("AdAgent", "myAd", r -> {
			String name = r.p("name") == null ? "" : r.p("name");
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : codes(s, r.p("member_id")))
				if (ad(s, c) != null) {
					Map<String, Object> a = agent(s, c);
					if (String.valueOf(a.get("store_name")).contains(name) || String.valueOf(a.get("ad_name")).contains(name))
						l.add(0, a);
				}
			int from = Math.max(0, r.i("page") - 1) * 20;
			return Reply.ok0(from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + 20)));
		});
		b.on("AdAgent", "myAdOne", r -> {
			Map<String, Object> c = s.find("business_code", "business_id", r.p("business_id"));
			return c == null || ad(s, c) == null || !same(c.get("member_id"), r.p("member_id")) ? Reply.fail0("没有该广告") : Reply.ok0(agent(s, c));
		});
		b.on("AdAgent", "settlementAmount", r -> {
			double settled = 0, unsettled = 0;
			for (Map<String, Object> c : codes(s, r.p("member_id")))
				if (ad(s, c) != null) {
					double v = num(agent(s, c).get("settlement"));
					if (s.find("settlement", "business_id", c.get("business_id")) != null)
						settled += v;
					else
						unsettled += v;
				}
			return Reply.ok0(map("total", settled + unsettled, "settled", settled, "unsettled", unsettled));
		});
		// type 1 settled, 2 unsettled
		b.on("AdAgent", "settlementList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : codes(s, r.p("member_id")))
				if (ad(s, c) != null && (s.find("settlement", "business_id", c.get("business_id")) != null) == (r.i("type") == 1))
					l.add(0, agent(s, c));
			return Reply.ok0(r.p("page") == null ? l : page(l, r.i("page")));
		});
		// settles my unsettled commissions (tax 1 with tax, 2 without) into my cash wallet
		b.on("AdAgent", "settlement", r -> {
			Map<String, Object> me = member(s, r.p("member_id"));
			if (me == null || !("1".equals(r.p("tax")) || "2".equals(r.p("tax"))))
				return Reply.fail0("请选择结算方式");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (String id : r.all("id[]")) {
				Map<String, Object> c = s.find("business_code", "business_id", id);
				if (c == null || !same(c.get("member_id"), me.get("member_id")) || ad(s, c) == null
						|| s.find("settlement", "business_id", id) != null)
					return Reply.fail0("该提成不能结算");
				rows.add(c);
			}
			if (rows.isEmpty())
				return Reply.fail0("请选择要结算的广告");
			for (Map<String, Object> c : rows) {
				double v = num(agent(s, c).get("settlement"));
				s.insert("settlement", map("business_id", c.get("business_id"), "member_id", me.get("member_id"), "tax", r.p("tax"),
						"settlement", fmt2(v), "add_time", now()));
				me.put("available_predeposit", fmt2(num(me.get("available_predeposit")) + v));
				s.insert("cash_bill", map("member_id", me.get("member_id"), "income_title", "代理提成 " + c.get("business_code"),
						"income_predeposit", fmt2(v), "add_time", now(), "income_type", 1));
			}
			return map("code", 0, "message", "Success");
		});

		// my partners by level (1 = invited by me): "level,invited,qualified,gold,silver" each
		b.on("Hierarchy", "getHierarchyList", r -> {
			List<Object> info = new ArrayList<>();
			List<Map<String, Object>> level = List.of(map("member_id", r.p("memberid")));
			int count = 0;
			for (int n = 1; n <= 6; n++) {
				List<Map<String, Object>> next = new ArrayList<>();
				for (Map<String, Object> m : level)
					next.addAll(s.where("member", "inviter_id", m.get("member_id")));
				int qualified = 0;
				double gold = 0, silver = 0;
				for (Map<String, Object> p : next) {
					if (qualified(s, p))
						qualified++;
					for (Map<String, Object> l : s.where("bank_log", "member_id", r.p("memberid")))
						if (same(l.get("member_name"), p.get("member_truename")) || same(l.get("member_name"), p.get("member_name")))
							if (same(l.get("type1"), 1))
								gold += num(l.get("t_price"));
							else if (same(l.get("type1"), 4))
								silver += num(l.get("t_price"));
				}
				count += next.size();
				info.add(n + "," + next.size() + "," + qualified + "," + fmt2(gold) + "," + fmt2(silver));
				level = next;
			}
			return map("code", 1, "count", String.valueOf(count), "info", info);
		});
		b.on("Hierarchy", "getHierarchyDirect", r -> {
			List<Object> info = new ArrayList<>();
			for (Map<String, Object> p : s.where("member", "inviter_id", r.p("memberid"))) {
				int yes = 0, no = 0;
				for (Map<String, Object> q : s.where("member", "inviter_id", p.get("member_id")))
					if (qualified(s, q))
						yes++;
					else
						no++;
				info.add(map("member_avatar", p.get("member_avatar"), "member_name", p.get("member_name"), "member_phone",
						p.get("member_phone"), "member_yrzcount", yes, "memeber_nrzcount", no, "member_phonebind",
						p.get("member_phone") == null || "".equals(p.get("member_phone")) ? 0 : 1, "vip", (int) num(p.get("ad_vip"))));
			}
			return info.isEmpty() ? map("code", 1) : Reply.ok1(page(info, r.i("page")));
		});
		// thanks the member (by phone) who referred me; he becomes my inviter if I had none
		b.on("member", "thank", r -> {
			Map<String, Object> me = member(s, r.p("member_id")), ref = s.find("member", "member_phone", r.p("member_phone"));
			if (me == null || ref == null || ref == me)
				return Reply.fail0("该推荐人不存在");
			if (me.get("refereetel") != null && !"".equals(me.get("refereetel")))
				return Reply.fail0("您已经答谢过推荐人");
			if (me.get("inviter_id") != null && !same(me.get("inviter_id"), ref.get("member_id")))
				return Reply.fail0("该号码不是您的推荐人");
			me.put("refereetel", r.p("member_phone"));
			me.put("inviter_id", ref.get("member_id"));
			return map("code", 0, "message", "答谢成功");
		});

		b.on("MessageCenter", "countMessage", r -> Reply.ok0(map("dealcount", messages(s, r, "deal").size(), "exchangecount",
				messages(s, r, "exchange").size(), "systemcount", messages(s, r, null).size())));
		b.on("MessageCenter", "dealMessageList", r -> Reply.ok0(page(messages(s, r, "deal"), r.i("page"))));
		b.on("MessageCenter", "exchangeMessageList", r -> Reply.ok0(page(messages(s, r, "exchange"), r.i("page"))));
		b.on("MessageCenter", "systemMessageList", r -> Reply.ok0(page(messages(s, r, null), r.i("page"))));
		b.on("MessageCenter", "delSystemMessage", r -> {
			Map<String, Object> m = s.find("message", "message_id", r.p("messageid"));
			if (m == null || !same(m.get("member_id"), r.p("memberid")))
				return Reply.fail0("消息不存在");
			s.table("message").remove(m);
			return map("code", 0, "message", "Success");
		});
		// a coin request (type 14 gold / 15 silver, state 10): 1 gives the coins (state 20), 2 refuses (state 30)
		b.on("MessageCenter", "donateState", r -> {
			Map<String, Object> m = s.find("message", "message_id", r.p("messageid"));
			if (m == null || !same(m.get("member_id"), r.p("memberid")) || !same(m.get("message_donate_state"), "10"))
				return Reply.fail0("该求赠已处理");
			if (r.i("type") == 1) {
				String err = CoinActions.give(s, member(s, m.get("member_id")), member(s, m.get("from_member_id")),
						same(m.get("message_type"), "14"), num(m.get("message_price")), "求赠", String.valueOf(m.get("message_title")));
				if (err != null)
					return Reply.fail0(err);
			} else if (r.i("type") != 2)
				return Reply.fail0("参数错误");
			m.put("message_donate_state", r.i("type") == 1 ? "20" : "30");
			return map("code", 0, "message", "Success");
		});
	}

	private static List<Map<String, Object>> codes(Store s, String memberId) {
		return s.where("business_code", "member_id", memberId);
	}

	/** The ad that was placed with the code, or null while the code is unused. */
	private static Map<String, Object> ad(Store s, Map<String, Object> code) {
		return s.find("ad", "businesscode", code.get("business_code"));
	}

	/** A code (and its ad, its store and its commission) as the app's Agent bean reads it. */
	private static Map<String, Object> agent(Store s, Map<String, Object> c) {
		Map<String, Object> a = map("business_id", String.valueOf(c.get("business_id")), "business_code", c.get("business_code"),
				"add_time", c.get("add_time"), "business_state", "1");
		Map<String, Object> ad = ad(s, c);
		if (ad == null)
			return a;
		a.putAll(store(s, ad.get("store_id")));
		double price = price(ad);
		a.putAll(map("ad_id", String.valueOf(ad.get("ad_id")), "ad_name", ad.get("ad_name"), "ad_state", String.valueOf(ad.get("ad_state")),
				"ad_type", same(ad.get("ad_state"), 2) ? "1" : "2", "ad_price", fmt2(price), "ad_yb", str(ad.get("ad_yb")), "ad_useyb",
				str(ad.get("ad_useyb")), "addtime", ad.get("ad_addtime") == null ? c.get("add_time") : ad.get("ad_addtime"),
				"goods", goods(s, ad), "settlement", fmt2(price / 10), "business_state",
				s.find("settlement", "business_id", c.get("business_id")) != null ? "3" : "2"));
		return a;
	}

	/** What the merchant paid for the ad: its ad_price, else its silver coins at 100 a yuan. */
	private static double price(Map<String, Object> ad) {
		return ad.get("ad_price") != null ? num(ad.get("ad_price")) : num(ad.get("ad_yb")) / 100;
	}

	private static List<Object> goods(Store s, Map<String, Object> ad) {
		List<Object> l = new ArrayList<>();
		for (int i = 1; ad.get("goods_id" + i) != null; i++) {
			Map<String, Object> g = s.find("exchange_goods", "goods_id", ad.get("goods_id" + i));
			l.add((g == null ? "商品" + ad.get("goods_id" + i) : g.get("g_name")) + " ×" + ad.get("goods_count" + i));
		}
		return l;
	}

	private static Map<String, Object> store(Store s, Object id) {
		Map<String, Object> st = s.find("store", "store_id", id), owner = s.find("member", "store_id", id);
		Map<String, Object> m = map("store_id", String.valueOf(id), "store_name", "", "store_label", "", "store_tel", "", "store_address", "");
		if (st != null)
			m.putAll(map("store_name", st.get("store_name"), "store_label", str(st.get("store_label")), "store_address",
					str(st.get("area_info")) + " " + str(st.get("store_address"))));
		m.put("store_tel", st != null && st.get("store_tel") != null ? st.get("store_tel") : owner == null ? "" : owner.get("member_phone"));
		if (owner != null)
			m.putAll(map("contacts_name", owner.get("member_truename"), "contacts_phone", owner.get("member_phone"), "contacts_email",
					str(owner.get("member_email")), "area_info", st == null ? "" : str(st.get("area_info")), "business_sphere",
					st == null ? "" : str(st.get("store_company_name"))));
		return m;
	}

	/** The store with the count, amounts and dates of the ads it placed with the agent's codes. */
	private static Map<String, Object> merchant(Store s, String storeId, String agentId) {
		Map<String, Object> m = store(s, storeId);
		int count = 0;
		double goods = 0, cash = 0;
		String first = "", last = "";
		for (Map<String, Object> c : codes(s, agentId)) {
			Map<String, Object> ad = ad(s, c);
			if (ad == null || !same(ad.get("store_id"), storeId))
				continue;
			count++;
			if (same(ad.get("ad_state"), 1))
				goods += price(ad);
			else
				cash += price(ad);
			String t = String.valueOf(ad.get("ad_addtime") == null ? c.get("add_time") : ad.get("ad_addtime"));
			first = first.isEmpty() || t.compareTo(first) < 0 ? t : first;
			last = t.compareTo(last) > 0 ? t : last;
		}
		m.putAll(map("ad_count", String.valueOf(count), "ad_goods_amount", fmt2(goods), "ad_cash_amount", fmt2(cash), "ad_first_release",
				first, "ad_last_release", last));
		return m;
	}

	/** A partner is qualified once his real-name certification passed. */
	private static boolean qualified(Store s, Map<String, Object> m) {
		Map<String, Object> c = s.find("member_binding", "member_id", m.get("member_id"));
		return c != null && same(c.get("state"), 2);
	}

	/** The member's messages of one kind (null = system), newest first, as the lists read them. */
	private static List<Object> messages(Store s, Req r, String kind) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> m : s.where("message", "member_id", r.p("memberid")))
			if (kind == null ? m.get("message_kind") == null : same(m.get("message_kind"), kind)) {
				Map<String, Object> x = new LinkedHashMap<>(m);
				x.put("addtime", m.get("message_time"));
				l.add(0, x);
			}
		return l;
	}

	private static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}
}

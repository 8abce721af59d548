/* Backend stand-in (test scope): gold and silver coins (Bank), the cash wallet (memberCash), bank cards (MemberBank)
 * and the signed withdrawal. Balances are member fields member_jb, member_yb, available_predeposit; every coin move
 * adds rows to table bank_log (type1/type2 as the ledgers read them), every cash move to cash_bill. */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.Reply.map;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class CoinActions {
	private CoinActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("Bank", "getBankBuyPriceCount", r -> {
			Map<String, Object> m = member(s, r.p("memberid"));
			if (m == null)
				return Reply.fail1("用户不存在");
			Map<String, Object> info = map("member_jb", fmt(num(m.get("member_jb"))), "member_yb", fmt(num(m.get("member_yb"))));
			String[] t1 = r.p("type1").split(","), t2 = r.p("type2") == null ? null : r.p("type2").split(",");
			double count = 0;
			for (int i = 0; i < (t2 == null ? t1.length : t2.length); i++) {
				double sum = 0;
				for (Map<String, Object> l : s.where("bank_log", "member_id", m.get("member_id")))
					if (l.get("type1").toString().equals(t2 == null ? t1[i] : t1[0]) && (t2 == null || l.get("type2").toString().equals(t2[i])))
						sum += num(l.get("t_price"));
				info.put(String.valueOf(i), fmt(sum));
				count += sum;
			}
			info.put("count", fmt(count));
			return Reply.ok1(info);
		});
		b.on("Bank", "getBankListAll", r -> {
			List<Object> rows = new ArrayList<>();
			double sum = 0;
			for (Map<String, Object> l : s.where("bank_log", "member_id", r.p("memberid")))
				if (l.get("type1").toString().equals(r.p("type1")) && l.get("type2").toString().equals(r.p("type2"))) {
					rows.add(0, l);
					sum += num(l.get("t_price"));
				}
			return rows.isEmpty() ? map("code", 1, "info", "暂无数据") : map("code", 1, "info", rows, "sum", List.of(map("proce", fmt(sum))));
		});
		b.on("Bank", "exchangeyb", r -> {
			Map<String, Object> m = member(s, r.p("memberid"));
			double p = num(r.p("price"));
			if (m == null || p <= 0 || num(m.get("member_jb")) < p)
				return Reply.fail1("金币余额不足");
			add(s, m, "member_jb", -p, 2, 10, "兑换银币", "", null);
			add(s, m, "member_yb", p, 4, 15, "金币兑换", "", null);
			return Reply.ok1("兑换成功");
		});
		b.on("Bank", "GiveBuyjb", r -> give(s, r, true, r.p("text")));
		b.on("Bank", "giveBuyyb", r -> give(s, r, false, r.all("title").size() > 1 ? r.all("title").get(1) : ""));
		// a request for coins: a message (type 14 gold / 15 silver, state 10 open) to the member asked
		b.on("bank", "begMoney", r -> {
			Map<String, Object> from = member(s, r.p("memberid")), to = byName(s, r.p("membername"));
			if (to == null || to == from)
				return Reply.fail0(to == null ? "该用户不存在" : "不能向自己求赠");
			if (num(r.p("price")) <= 0)
				return Reply.fail0("请输入正确的金额");
			s.insert("message", map("message_id", s.nextId("message", "message_id"), "member_id", to.get("member_id"),
					"from_member_id", from.get("member_id"), "message_type", "1".equals(r.p("type")) ? "14" : "15",
					"message_title", r.p("title"), "message_content", name(from) + "向您求赠" + fmt(num(r.p("price")))
							+ ("1".equals(r.p("type")) ? "金币" : "银币") + "：" + r.p("text"), "message_price", r.p("price"),
					"message_donate_state", "10", "message_time", now()));
			return map("code", 0, "info", "求赠信息已发送", "message", "Success");
		});
		// credit of bought gold; the app calls it only after the payment service reported paid
		b.on("Bank", "shopjb", r -> {
			Map<String, Object> m = member(s, r.p("memberid"));
			if (m == null || num(r.p("price")) <= 0)
				return Reply.fail1("购买失败");
			add(s, m, "member_jb", num(r.p("price")), 1, 4, "购买金币", "", null);
			return Reply.ok1("购买成功");
		});

		b.on("memberCash", "myCash", r -> {
			Map<String, Object> m = checked(s, r);
			if (m == null)
				return Reply.fail0("密码错误");
			double in = 0, out = 0;
			for (Map<String, Object> c : s.where("cash_bill", "member_id", m.get("member_id")))
				if ("1".equals(c.get("income_type").toString()))
					in += num(c.get("income_predeposit"));
				else
					out += num(c.get("income_predeposit"));
			return Reply.ok0(map("memberbank", s.where("member_bank", "member_id", m.get("member_id")).size(), "income_predeposit",
					fmt2(in), "expenditure_predeposit", fmt2(out), "available_predeposit", fmt2(num(m.get("available_predeposit")))));
		});
		b.on("memberCash", "myCashBill", r -> {
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> c : s.where("cash_bill", "member_id", r.p("member_id")))
				if (r.i("type") == 0 || c.get("income_type").toString().equals(r.p("type")))
					rows.add(0, c);
			return Reply.ok0(page(rows, r.i("page")));
		});
		b.on("memberCash", "cashView", r -> {
			Map<String, Object> m = checked(s, r), card = null;
			if (m == null)
				return Reply.fail0("密码错误");
			for (Map<String, Object> c : s.where("member_bank", "member_id", m.get("member_id")))
				if (card == null || "1".equals(c.get("bank_sort").toString()))
					card = c;
			return Reply.ok0(map("available_predeposit", fmt2(num(m.get("available_predeposit"))), "member_bank", card));
		});
		b.on("memberCash", "cashLog", r -> {
			if (checked(s, r) == null)
				return Reply.fail0("密码错误");
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> c : s.where("cash_log", "member_id", r.p("member_id")))
				rows.add(0, c);
			return Reply.ok0(page(rows, r.i("page")));
		});
		// withdrawal: signed like the app signs it, SMS code of the member's phone, card of the member
		b.on("action", "cashtransfer", r -> {
			Map<String, Object> m = member(s, r.p("member_id"));
			Map<String, Object> card = s.find("member_bank", "bank_id", r.p("bank_id"));
			double p = num(r.p("member_cash"));
			String err = m == null || !signed(r, md5(String.valueOf(m.get("member_passwd"))), "DES_KEY_PLACEHOLDER") ? "签名错误"
					: r.p("code") == null || !r.p("code").equals(r.backend().smsCode(String.valueOf(m.get("member_phone")))) ? "验证码错误"
							: card == null || !same(card.get("member_id"), m.get("member_id")) ? "请选择银行卡"
									: p <= 0 || p > num(m.get("available_predeposit")) ? "当前账户余额不足" : null;
			if (err != null)
				return map("code", 0, "message", err);
			m.put("available_predeposit", fmt2(num(m.get("available_predeposit")) - p));
			s.insert("cash_bill", map("member_id", m.get("member_id"), "income_title", "提现", "income_predeposit", fmt2(p),
					"add_time", now(), "income_type", 2));
			s.insert("cash_log", map("member_id", m.get("member_id"), "pdc_bank_no", card.get("bank_no"), "pdc_bank_name",
					card.get("bank_type"), "pdc_amount", fmt2(p), "pdc_payment_state", 0, "pdc_bank_user", card.get("bank_name"),
					"pdc_add_time", String.valueOf(System.currentTimeMillis() / 1000), "pdc_payment_time", ""));
			return map("code", 1, "message", "转账申请已提交");
		});

		// the login password asked again before the bank cards and the withdrawal (password = MD5 of it)
		b.on("MemberBank", "boundBankSet2", r -> checked(s, r) != null ? map("code", 0, "bound_bank_state", 1, "message", "验证成功")
				: map("code", 0, "bound_bank_state", 0, "message", "密码错误，请重新输入"));
		b.on("memberBank", "memberBank", r -> {
			Map<String, Object> m = checked(s, r);
			if (m == null)
				return Reply.fail0("密码错误");
			List<Map<String, Object>> cards = s.where("member_bank", "member_id", m.get("member_id"));
			return Reply.ok0(cards.isEmpty() ? null : cards);
		});
		b.on("MemberBank", "boundBankSet3", r -> {
			Map<String, Object> m = checked(s, r);
			if (m == null)
				return Reply.fail0("密码错误");
			List<Map<String, Object>> cards = s.where("member_bank", "member_id", m.get("member_id"));
			if (cards.size() >= 3 || r.i("bank_type") < 1 || r.i("bank_type") > 22 || r.p("bank_no") == null)
				return Reply.fail0(cards.size() >= 3 ? "每个账号最多只能绑定3张银行卡" : "银行卡信息有误");
			s.insert("member_bank", map("bank_id", String.valueOf(s.nextId("member_bank", "bank_id")), "member_id", m.get("member_id"),
					"bank_type", r.i("bank_type"), "bank_no", r.p("bank_no"), "bank_name", m.get("member_truename"), "bank_sort",
					cards.isEmpty() ? 1 : 0));
			return Reply.ok0(null);
		});
		b.on("memberBank", "delmemberBank", r -> {
			Map<String, Object> m = checked(s, r), card = s.find("member_bank", "bank_id", r.p("bank_id"));
			if (m == null || card == null || !same(card.get("member_id"), m.get("member_id")))
				return Reply.fail0("删除失败");
			s.table("member_bank").remove(card);
			List<Map<String, Object>> rest = s.where("member_bank", "member_id", m.get("member_id"));
			if ("1".equals(card.get("bank_sort").toString()) && !rest.isEmpty())
				rest.get(0).put("bank_sort", 1);
			return Reply.ok0(null);
		});
		b.on("memberBank", "setDefaultBank", r -> {
			Map<String, Object> m = checked(s, r), card = s.find("member_bank", "bank_id", r.p("bank_id"));
			if (m == null || card == null || !same(card.get("member_id"), m.get("member_id")))
				return Reply.fail0("设置失败");
			for (Map<String, Object> c : s.where("member_bank", "member_id", m.get("member_id")))
				c.put("bank_sort", c == card ? 1 : 0);
			return Reply.ok0(null);
		});
	}

	/** GiveBuyjb / giveBuyyb: memberid gives price coins to membername (name or phone). */
	private static Object give(Store s, Req r, boolean gold, String text) {
		Map<String, Object> from = member(s, r.p("memberid")), to = byName(s, r.p("membername"));
		String err = give(s, from, to, gold, num(r.p("price")), gold ? "赠送金币" : "赠送银币", text);
		return err == null ? Reply.ok1("成功") : Reply.fail1(err);
	}

	/**
	 * Moves price gold (or silver) coins from one member to another with their ledger rows (gold: 2/9 and 3/11 out,
	 * 1/5 in; silver: 5/17 and 6/19 out, 4/16 in); null when done, else why not. Also for accepted coin requests.
	 */
	static String give(Store s, Map<String, Object> from, Map<String, Object> to, boolean gold, double price, String title, String text) {
		String f = gold ? "member_jb" : "member_yb";
		if (from == null || to == null)
			return "该用户不存在";
		if (from == to)
			return "不能赠送给自己";
		if (price <= 0)
			return "请输入正确的金额";
		if (num(from.get(f)) < price)
			return gold ? "金币余额不足" : "银币余额不足";
		add(s, from, f, -price, gold ? 2 : 5, gold ? 9 : 17, title, text, to);
		log(s, from, gold ? 3 : 6, gold ? 11 : 19, price, title, text, to);
		add(s, to, f, price, gold ? 1 : 4, gold ? 5 : 16, title, text, from);
		return null;
	}

	/** Changes a member's balance field by delta and writes the ledger row (its t_price is the amount moved). */
	static void add(Store s, Map<String, Object> m, String field, double delta, int type1, int type2, String title, String text,
			Map<String, Object> other) {
		m.put(field, fmt(num(m.get(field)) + delta));
		log(s, m, type1, type2, Math.abs(delta), title, text, other);
	}

	private static void log(Store s, Map<String, Object> m, int type1, int type2, double price, String title, String text,
			Map<String, Object> other) {
		s.insert("bank_log", map("member_id", m.get("member_id"), "type1", type1, "type2", type2, "t_price", fmt(price), "t_title",
				title, "t_text", text == null ? "" : text, "t_img", other == null ? "" : other.get("member_avatar"), "member_name",
				other == null ? "" : name(other), "t_adddate", String.valueOf(System.currentTimeMillis() / 1000)));
	}

	static Map<String, Object> member(Store s, Object id) {
		return s.find("member", "member_id", id);
	}

	private static Map<String, Object> byName(Store s, String name) {
		for (String k : new String[] { "member_name", "member_phone", "member_truename" }) {
			Map<String, Object> m = s.find("member", k, name);
			if (m != null)
				return m;
		}
		return null;
	}

	private static String name(Map<String, Object> m) {
		return String.valueOf(m.get(m.get("member_truename") != null ? "member_truename" : "member_name"));
	}

	/** The member of member_id when password is the MD5 of its login password, else null. */
	private static Map<String, Object> checked(Store s, Req r) {
		Map<String, Object> m = member(s, r.p("member_id"));
		return m != null && md5(String.valueOf(m.get("member_passwd"))).equalsIgnoreCase(String.valueOf(r.p("password"))) ? m : null;
	}

	/**
	 * The app's signature of the .action calls: randomid = DES(random, key) in Base64, digest = MD5(timestamp + secret +
	 * random), secret being MD5 of the login password; true when one of the keys gives a matching digest.
	 */
	static boolean signed(Req r, String secret, String... keys) {
		for (String key : keys)
			try {
				Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
				c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
				String random = new String(c.doFinal(Base64.getMimeDecoder().decode(r.p("randomid"))), "UTF-8");
				if (md5(r.p("timestamp") + secret + random).equalsIgnoreCase(String.valueOf(r.p("digest"))))
					return true;
			} catch (Exception e) {
				// not this key
			}
		return false;
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				sb.append(String.format("%02x", x & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static double num(Object o) {
		try {
			return Double.parseDouble(String.valueOf(o).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Coin amounts: whole numbers without decimals, else two decimals. */
	static String fmt(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : fmt2(d);
	}

	static String fmt2(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static boolean same(Object a, Object b) {
		return String.valueOf(a).equals(String.valueOf(b));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
	}

	/** Page (1-based) of 10 rows. */
	static List<Object> page(List<Object> rows, int page) {
		return page(rows, page, 10);
	}

	/** Page (1-based) of size rows. */
	static List<Object> page(List<Object> rows, int page, int size) {
		int from = Math.max(0, page - 1) * size;
		return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
	}
}

/* Backend stand-in (test scope): what the start needs (categories, member location; the cart list is in ShopActions) and the SMS codes. */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.Reply.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StartActions {
	private StartActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("GoodsClass", "index", r -> map("code", 0, "goods_class", children(s, "0")));
		// stores the member's position (member_x = lng, member_y = lat); answers the other located members
		b.on("Member", "setMap", r -> {
			Map<String, Object> m = s.find("member", "member_id", r.p("member_id"));
			if (m == null)
				return Reply.fail0("用户不存在");
			m.put("member_x", r.p("lng"));
			m.put("member_y", r.p("lat"));
			List<Object> near = new ArrayList<>();
			for (Map<String, Object> o : s.table("member"))
				if (o != m && o.get("member_x") != null && !"0".equals(o.get("member_x")))
					near.add(map("member_truename", o.get("member_truename"), "member_phone", o.get("member_phone"),
							"member_avatar", o.get("member_avatar"), "member_sex", o.get("member_sex"),
							"member_areainfo", o.get("member_areainfo"), "member_x", o.get("member_x"), "member_y", o.get("member_y"),
							"juli", String.format(java.util.Locale.ROOT, "%.1f", km(r.p("lng"), r.p("lat"), o.get("member_x"), o.get("member_y")))));
			return Reply.ok0(near);
		});
		// SMS: the code goes to the phone (Backend.smsCode); checks compare with the last code sent
		b.on("sms", "getSmsCode", r -> {
			b.newSmsCode(r.p("mobile"));
			return map("code", 0, "message", "Success");
		});
		b.on("sms", "smsCodeVerify", r -> map("message", codeOk(b, r) ? "Success" : "验证码错误"));
		b.on("sms", "getPassWordCode", r -> {
			if (s.find("member", "member_phone", r.p("mobile")) == null)
				return Reply.fail0("该手机号未注册");
			b.newSmsCode(r.p("mobile"));
			return map("code", 0, "message", "Success");
		});
		b.on("sms", "verificationCode", r -> codeOk(b, r) ? map("code", 0, "message", "Success") : Reply.fail0("验证码错误"));
	}

	private static boolean codeOk(Backend b, Req r) {
		return r.p("code") != null && r.p("code").equals(b.smsCode(r.p("mobile")));
	}

	private static List<Object> children(Store s, String parent) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> c : s.where("goods_class", "parent_id", parent)) {
			List<Object> sub = children(s, String.valueOf(c.get("id")));
			l.add(sub.isEmpty() ? map("id", c.get("id"), "name", c.get("name"), "parent_id", parent)
					: map("id", c.get("id"), "name", c.get("name"), "parent_id", parent, "sub", sub));
		}
		return l;
	}

	private static double km(Object lng1, Object lat1, Object lng2, Object lat2) {
		double x1 = Math.toRadians(Double.parseDouble(String.valueOf(lng1))), y1 = Math.toRadians(Double.parseDouble(String.valueOf(lat1)));
		double x2 = Math.toRadians(Double.parseDouble(String.valueOf(lng2))), y2 = Math.toRadians(Double.parseDouble(String.valueOf(lat2)));
		return 6371 * Math.acos(Math.min(1, Math.sin(y1) * Math.sin(y2) + Math.cos(y1) * Math.cos(y2) * Math.cos(x1 - x2)));
	}
}

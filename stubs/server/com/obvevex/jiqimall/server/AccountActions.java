/* Backend stand-in (test scope): account actions (log in, register, skill profile, password, log out, update check, feedback). */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.Reply.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountActions {
	private AccountActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		// log in by member name or phone; the app reads data{member_*}, a reply without data is a failure
		b.on("Member", "login", r -> {
			Map<String, Object> m = byNameOrPhone(s, r.p("username"));
			if (m == null || !String.valueOf(m.get("member_passwd")).equals(r.p("password")))
				return Reply.fail0("用户名或密码错误");
			m.put("registrationid", r.p("registrationid"));
			m.put("login_time", now());
			return Reply.ok0(memberData(m));
		});
		b.on("member", "isPhone", r -> map("code", 0, "info", s.find("member", "member_phone", r.p("member_phone")) == null ? "否" : "是"));
		b.on("Member", "regist", r -> {
			if (empty(r.p("username")) || empty(r.p("password")))
				return map("code", 1, "message", "请填写用户名和密码");
			if (byNameOrPhone(s, r.p("username")) != null || s.find("member", "member_phone", r.p("phone")) != null)
				return map("code", 1, "message", "该用户已注册");
			Map<String, Object> m = map("member_id", s.nextId("member", "member_id"), "member_name", r.p("username"),
					"member_phone", r.p("phone"), "member_passwd", r.p("password"), "member_truename", "", "member_avatar", "",
					"member_identity", "false", "available_predeposit", "0.00", "member_points", "0", "member_email", "",
					"member_sex", 0, "ad_vip", "1", "member_occupation", "", "member_skill", "", "member_weixin", "",
					"member_weibo", "", "member_age", "", "member_qq", "", "store_company_name", "", "store_label", "",
					"member_areainfo", "", "store_id", 0, "member_birthday", "", "refereetel", "", "registrationid",
					r.p("registrationid"), "inviter_id", r.p("refid"));
			s.insert("member", m);
			return map("code", 0, "message", "注册成功", "member", memberData(m));
		});
		b.on("Member", "regist_extend", r -> {
			Map<String, Object> m = s.find("member", "member_id", r.p("member_id"));
			if (m == null)
				return Reply.fail0("用户不存在");
			m.put("member_truename", r.p("true_name"));
			m.put("member_identity", r.p("identity"));
			m.put("member_idcard", r.p("IDCard"));
			return map("code", 0, "message", "保存成功");
		});
		// skill profile of a driver / repairman / truck owner: one row of member_extend per member
		for (String identity : new String[] { "driver", "mender", "transport" })
			b.on("Member", identity, r -> {
				Map<String, Object> e = extend(s, r.p("member_id"));
				if (e == null)
					return Reply.fail0("用户不存在");
				e.put("identity", identity);
				for (String k : new String[] { "machines", "skill", "experience", "adept", "claim", "explain", "brand", "mlength",
						"mwidth", "length", "load", "ladder" })
					if (r.p(k) != null)
						e.put(k, r.p(k));
				return map("code", 0, "message", "保存成功");
			});
		b.on("Member", "licence", r -> {
			Map<String, Object> e = extend(s, r.p("member_id"));
			byte[] file = r.files().get("file");
			if (e == null || file == null)
				return Reply.fail0("上传失败");
			e.put("licence", b.saveUpload("licence_" + r.p("member_id") + "_" + r.fileName("file"), file));
			return Reply.ok0(e.get("licence"));
		});
		b.on("member", "getPhone", r -> {
			Map<String, Object> m = s.find("member", "member_name", r.p("member_name"));
			return m == null ? Reply.fail0("用户不存在") : map("code", 0, "phone", m.get("member_phone"), "message", "Success");
		});
		// the last step of recovery by phone: the code must be the last one sent to that phone
		b.on("sms", "initializePassWord", r -> {
			Map<String, Object> m = s.find("member", "member_phone", r.p("mobile"));
			if (m == null || r.p("code") == null || !r.p("code").equals(b.smsCode(r.p("mobile"))))
				return Reply.fail0("验证码错误");
			if (empty(r.p("password")))
				return Reply.fail0("请输入新密码");
			m.put("member_passwd", r.p("password"));
			return map("code", 0, "message", "Success");
		});
		// recovery by e-mail: the mail with the reset link goes to the outbox table "mail"
		b.on("act:login", "find_passwordApp", r -> {
			Map<String, Object> m = s.find("member", "member_name", r.p("username"));
			if (m == null || empty(r.p("email")) || !r.p("email").equals(m.get("member_email")))
				return Reply.fail1("用户名和邮箱不匹配");
			s.insert("mail", map("to", r.p("email"), "member_id", m.get("member_id"), "subject", "找回密码", "time", now()));
			return Reply.ok1("邮件已发送");
		});
		b.on("Member", "memberPwd", r -> {
			Map<String, Object> m = s.find("member", "member_id", r.p("mamberid"));
			if (m == null || !String.valueOf(m.get("member_passwd")).equals(r.p("org_pwd")))
				return Reply.fail1("原密码错误");
			if (empty(r.p("new_pwd")))
				return Reply.fail1("请输入新密码");
			m.put("member_passwd", r.p("new_pwd"));
			return Reply.ok1("修改成功");
		});
		b.on("member", "memberExit", r -> {
			Map<String, Object> m = s.find("member", "member_id", r.p("memberid"));
			if (m == null)
				return Reply.fail0("用户不存在");
			m.put("registrationid", "");
			return map("code", 0, "message", "Success");
		});
		// the newest row of app_version against the version sent; code 0 with data when newer
		b.on("Index", "checkUpdate", r -> {
			Map<String, Object> latest = null;
			for (Map<String, Object> v : s.table("app_version"))
				if (latest == null || newer(String.valueOf(v.get("version")), String.valueOf(latest.get("version"))))
					latest = v;
			if (latest == null || !newer(String.valueOf(latest.get("version")), r.p("version")))
				return map("code", 1, "message", "已是最新版本");
			return Reply.ok0(latest);
		});
		// feedback: content adds one; the member's list comes back in "list" (keys of JsonKey.SuggestKey)
		b.on("Member", "suggest", r -> {
			if (s.find("member", "member_id", r.p("member_id")) == null)
				return Reply.fail0("请先登录");
			Map<String, Object> added = null;
			if (!empty(r.p("content")))
				added = s.insert("suggest", map("id", s.nextId("suggest"), "member_id", r.p("member_id"), "content", r.p("content"),
						"createTime", now(), "replyContent", "", "replyTime", ""));
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> x : s.where("suggest", "member_id", r.p("member_id")))
				list.add(0, x);
			return map("code", 0, "message", "Success", "data", added, "list", list);
		});
	}

	/** The member as the app's LoginParser/RegisterParser read it (no password). */
	static Map<String, Object> memberData(Map<String, Object> m) {
		Map<String, Object> d = new LinkedHashMap<>(m);
		d.remove("member_passwd");
		return d;
	}

	private static Map<String, Object> byNameOrPhone(Store s, String name) {
		Map<String, Object> m = s.find("member", "member_name", name);
		return m != null ? m : s.find("member", "member_phone", name);
	}

	private static Map<String, Object> extend(Store s, String memberId) {
		Map<String, Object> m = s.find("member", "member_id", memberId);
		if (m == null)
			return null;
		Map<String, Object> e = s.find("member_extend", "member_id", memberId);
		return e != null ? e : s.insert("member_extend", map("member_extend_id", s.nextId("member_extend", "member_extend_id"),
				"member_id", m.get("member_id")));
	}

	/** a > b comparing dotted version numbers. */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q)
				return p > q;
		}
		return false;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

/* Backend stand-in (test scope): profile actions (member info, avatar, profile fields, certification, VIP, addresses, areas). */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.Reply.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ProfileActions {
	/** upMemberInfo type → member column (3 region, 4 age: the two types no screen of the first commit sends). */
	private static final String[] FIELDS = { null, "member_sex", "member_birthday", "member_areainfo", "member_age",
			"member_occupation", "member_skill", "member_qq", "member_weixin", "member_email", "member_weibo" };

	private ProfileActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("Member", "getMemberInfo", r -> {
			Map<String, Object> m = s.find("member", "member_id", r.p("member_id"));
			return m == null ? Reply.fail0("用户不存在") : Reply.ok0(AccountActions.memberData(m));
		});
		Handler avatar = r -> {
			Map<String, Object> m = s.find("member", "member_id", r.p("member_id"));
			byte[] file = r.files().get("member_avatar");
			if (m == null || file == null)
				return Reply.fail0("上传失败");
			m.put("member_avatar", b.saveUpload("avatar_" + m.get("member_id") + "_" + r.fileName("member_avatar"), file));
			return map("code", 0, "message", "Success", "data", m.get("member_avatar"));
		};
		b.on("Member", "uploadAvatar", avatar);
		b.on("Member", "svuploadAvatar", avatar);
		b.on("Member", "upTruename", r -> {
			Map<String, Object> m = s.find("member", "member_id", r.p("mamberid"));
			if (m == null || AccountActions.empty(r.p("truename")))
				return Reply.fail1("修改失败");
			m.put("member_truename", r.p("truename"));
			return Reply.ok1("修改成功");
		});
		b.on("Member", "upMemberInfo", r -> {
			Map<String, Object> m = s.find("member", "member_id", r.p("mamberid"));
			int type = r.i("type");
			if (m == null || type < 1 || type >= FIELDS.length || FIELDS[type] == null || r.p("content") == null)
				return Reply.fail1("修改失败");
			m.put(FIELDS[type], type == 1 ? (Object) r.i("content") : r.p("content"));
			return Reply.ok1("修改成功");
		});
		// real-name certification: member_binding.state 0 none, 1 waiting, 2 passed, 3 refused
		b.on("MemberBank", "boundBankSet1", r -> {
			if (s.find("member", "member_id", r.p("member_id")) == null)
				return Reply.fail0("用户不存在");
			Map<String, Object> c = s.find("member_binding", "member_id", r.p("member_id"));
			int state = c == null ? 0 : (Integer) c.get("state");
			String[] msg = { "您还未进行实名认证", "您的实名认证正在审核中", "实名认证已通过", "您的实名认证未通过，请重新提交" };
			return Reply.ok0(c == null ? map("id_binding_state", 0, "message", msg[0])
					: map("id_binding_state", state, "message", msg[state], "id_name", c.get("id_name"), "id_number",
							c.get("id_number"), "id_binding", map("id_name", c.get("id_name"), "id_number", c.get("id_number"),
									"id_number_pic", c.get("id_number_pic"), "id_error_message", c.get("id_error_message"))));
		});
		Handler binding = r -> {
			if (s.find("member", "member_id", r.p("member_id")) == null || AccountActions.empty(r.p("id_name"))
					|| AccountActions.empty(r.p("id_number")))
				return Reply.fail0("请填写完整的认证信息");
			Map<String, Object> c = s.find("member_binding", "member_id", r.p("member_id"));
			if (c == null)
				c = s.insert("member_binding", map("member_id", r.p("member_id")));
			c.put("id_name", r.p("id_name"));
			c.put("id_number", r.p("id_number"));
			c.put("id_number_pic", r.p("id_number_pic"));
			c.put("id_error_message", "");
			c.put("state", 1);
			return map("code", 0, "message", "Success");
		};
		b.on("memberBinding", "addMemberBinding", binding);
		b.on("memberBinding", "updateMemberBinding", binding);
		// image upload (ID photos, goods, ads): info is the URL this server serves the file back at
		b.on("Upload", "uploadImage", r -> {
			byte[] file = r.files().get("goods_image");
			if (file == null)
				return map("code", 0, "message", "请选择图片");
			String owner = r.p("member_id") != null ? r.p("member_id") : r.p("storeid");
			return map("code", 1, "info", b.saveUpload("img_" + r.p("type") + "_" + owner + "_" + s.insert("upload", map("owner", owner))
					.get("id") + "_" + r.fileName("goods_image"), file), "message", "Success");
		});
		// VIP levels 2..8 are VIP1..VIP7; the app pays first, then asks for the upgrade
		b.on("ad", "vipupgrade", r -> {
			Map<String, Object> m = s.find("member", "member_id", r.p("userid"));
			int vip = r.i("vipid");
			if (m == null || vip < 2 || vip > 8 || vip <= Integer.parseInt(String.valueOf(m.get("ad_vip"))))
				return Reply.fail0("升级失败");
			m.put("ad_vip", String.valueOf(vip));
			s.insert("vip_log", map("member_id", m.get("member_id"), "vip_name", "VIP" + (vip - 1), "vip_log_time", AccountActions.now()));
			return map("code", 0, "message", "Success");
		});
		b.on("ad", "bugVipLog", r -> {
			List<Map<String, Object>> l = s.where("vip_log", "member_id", r.p("userid"));
			return map("code", 0, "message", "Success", "data", l.isEmpty() ? null : l);
		});
		b.on("Address", "recieverAddress", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : s.where("address", "member_id", r.p("member_id")))
				l.add(a);
			return Reply.ok0(l);
		});
		b.on("Address", "addReciverAddress", r -> {
			if (s.find("member", "member_id", r.p("member_id")) == null)
				return Reply.fail0("请先登录");
			if (areaInfo(s, r) == null)
				return Reply.fail0("请选择收货地址");
			return saveAddress(s, r, s.insert("address", map("address_id", s.nextId("address", "address_id"), "member_id",
					r.p("member_id"), "is_default", 0)));
		});
		b.on("Address", "editReciverAddress", r -> {
			Map<String, Object> a = s.find("address", "address_id", r.p("address_id"));
			if (a == null || r.p("member_id") != null && !r.p("member_id").equals(String.valueOf(a.get("member_id"))))
				return Reply.fail0("地址不存在");
			if (areaInfo(s, r) == null)
				return Reply.fail0("请选择收货地址");
			return saveAddress(s, r, a);
		});
		b.on("Address", "deleteAddress", r -> {
			Map<String, Object> a = s.find("address", "address_id", r.p("address_id"));
			if (a == null || r.p("member_id") != null && !r.p("member_id").equals(String.valueOf(a.get("member_id"))))
				return Reply.fail0("地址不存在");
			s.table("address").remove(a);
			return map("code", 0, "message", "Success");
		});
		b.on("Address", "setDefaultAddress", r -> {
			Map<String, Object> a = s.find("address", "address_id", r.p("address_id"));
			if (a == null || !String.valueOf(a.get("member_id")).equals(r.p("member_id")))
				return Reply.fail0("地址不存在");
			for (Map<String, Object> o : s.where("address", "member_id", r.p("member_id")))
				o.put("is_default", o == a ? 1 : 0);
			return map("code", 0, "message", "Success");
		});
		b.on("Area", "areaList", r -> Reply.ok0(areas(s, "0")));
	}

	/** "省-市-区" of pro_id, city_id, area_id from the area table; null when one is unknown. */
	private static String areaInfo(Store s, Req r) {
		String info = "";
		for (String k : new String[] { "pro_id", "city_id", "area_id" }) {
			Map<String, Object> area = s.find("area", "area_id", r.p(k));
			if (area == null)
				return null;
			info += (info.isEmpty() ? "" : "-") + area.get("area_name");
		}
		return info;
	}

	private static Object saveAddress(Store s, Req r, Map<String, Object> a) {
		a.put("area_info", areaInfo(s, r));
		for (String k : new String[] { "pro_id", "city_id", "area_id", "true_name", "mob_phone", "address" })
			a.put(k, r.p(k));
		return map("code", 0, "message", "Success");
	}

	private static List<Object> areas(Store s, String parent) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> a : s.where("area", "area_parent_id", parent)) {
			List<Object> sub = areas(s, String.valueOf(a.get("area_id")));
			l.add(sub.isEmpty() ? a : map("area_id", a.get("area_id"), "area_name", a.get("area_name"), "area_parent_id",
					a.get("area_parent_id"), "sub_area", sub));
		}
		return l;
	}
}

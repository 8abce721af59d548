/* Backend stand-in (test scope): the gold mine. Ads are rows of table ad (as the app posts them: ad_state 1 goods ad,
 * 2 cash ad, 3 public welfare; ad_status 1 under review, 2 rejected, 4 playing, 5 finished; ad_yb the silver coins it
 * pays out, ad_useyb those grabbed; goods_idN/goods_countN the bound exchange_goods); grabs are rows of ad_grab, ad
 * favourites of ad_collect. Also the gold-mine banners (table banner, by type), random goods and stores, "earn gold". */
package com.obvevex.jiqimall.server;

import static com.obvevex.jiqimall.server.CoinActions.fmt2;
import static com.obvevex.jiqimall.server.CoinActions.member;
import static com.obvevex.jiqimall.server.CoinActions.num;
import static com.obvevex.jiqimall.server.CoinActions.page;
import static com.obvevex.jiqimall.server.CoinActions.same;
import static com.obvevex.jiqimall.server.Reply.map;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AdActions {
	/** The form fields of adadd2 / adUpdate, stored as sent. */
	private static final String[] FORM = { "ad_name", "ad_pic", "ad_slogan", "ad_sdjyc", "ad_content", "ad_website", "ad_phone",
			"ad_address", "ad_address_x", "ad_address_y", "ad_most", "ad_daymost", "ad_provinceid", "ad_cityid", "ad_areaid",
			"ad_start_age", "ad_end_age", "ad_user_start_salary", "ad_user_end_salary", "ad_attr_flag", "ad_user_sex" };
	private static final String[] ERR = { "ad_name_err", "ad_pic_err", "ad_slogan_err", "ad_sdjyc_err", "ad_content_err", "ad_website_err" };
	/** Tabs 4..8 of the silver-coin screen (配件 服务 整车 用品 其他) as ad_attr_flag (1 配件 2 整车 3 服务 4 用品 5 其他). */
	private static final int[] TAB_FLAG = { 1, 3, 2, 4, 5 };
	/** Grabs a member may make a day, over all ads. */
	private static final int DAY_LIMIT = 10;
	private static final Random RANDOM = new Random();

	private AdActions() {
	}

	static void register(Backend b) {
		Store s = b.store;
		b.on("banner", "getBannerList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : s.where("adv", "type", r.p("type"))) // the banners of one place (home: 0); advInfo shows each
				l.add(map("id", x.get("id"), "image", x.get("pic"), "url", x.get("url"), "name", x.get("name")));
			return Reply.ok0(l);
		});
		// 猜你喜欢: shop goods; 即将上架: silver goods approved but not yet in the mall
		b.on("goods", "randomExGoods", r -> {
			List<Object> l = new ArrayList<>();
			if (r.i("type") == 1)
				for (Map<String, Object> g : CatalogueActions.shopGoods(s))
					l.add(map("goods_id", g.get("goods_id"), "goods_image", g.get("goods_image"), "goods_name", g.get("goods_name"),
							"goods_price", g.get("goods_price"), "goods_type", "1"));
			else
				for (Map<String, Object> g : s.where("exchange_goods", "state", 2))
					l.add(map("goods_id", g.get("goods_id"), "goods_image", g.get("g_img"), "goods_name", g.get("g_name"),
							"goods_price", g.get("g_price"), "goods_type", "3"));
			return map("message", "Success", "data", l.isEmpty() ? "暂无数据" : pick(l, 4));
		});
		b.on("store", "randomStore", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> st : s.table("store"))
				l.add(map("store_id", String.valueOf(st.get("store_id")), "store_label", str(st.get("store_label")), "store_name",
						st.get("store_name"), "credit", str(st.get("store_desccredit"))));
			return map("message", "Success", "data", l.isEmpty() ? "暂无数据" : pick(l, 4));
		});
		// 赚金币: shop goods (buying earns gold); 1 猜你喜欢 = all, 2 推荐商品 = recommended
		b.on("goods", "getJbGoodsList", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> g : CatalogueActions.shopGoods(s))
				if (r.i("type") != 2 || same(g.get("goods_commend"), 1))
					l.add(map("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_price", g.get("goods_price"),
							"goods_image", g.get("goods_image")));
			l = page(l, r.i("page"));
			return l.isEmpty() ? Reply.fail1("暂无数据") : Reply.ok1(l);
		});

		// one playing ad for a tab: 1 推荐 (random), 2 附近 (nearest to lng/lat), 3 最新, 4..8 by kind (random)
		b.on("ad", "randomAd", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			int type = r.i("type");
			for (Map<String, Object> a : s.where("ad", "ad_status", 4))
				if ((same(a.get("ad_state"), 3) || left(a) > 0) && (type < 4 || type > 8 || same(a.get("ad_attr_flag"), TAB_FLAG[type - 4])))
					l.add(a);
			if (l.isEmpty())
				return Reply.ok0(null);
			if (type == 2) {
				double x = num(r.p("lng")), y = num(r.p("lat"));
				l.sort(Comparator.comparingDouble(a -> Math.hypot(num(a.get("ad_address_x")) - x, num(a.get("ad_address_y")) - y)));
			} else if (type == 3)
				l.sort(Comparator.comparingDouble(a -> -num(a.get("ad_id"))));
			else
				Collections.shuffle(l, RANDOM);
			return Reply.ok0(silverData(s, l.get(0)));
		});
		// status 1: the keyword dialog may open; -1: this ad's limits for the member; 0: the member's daily limit
		b.on("ad", "isTask", r -> {
			Map<String, Object> a = s.find("ad", "ad_id", r.p("ad_id"));
			if (a == null || !same(a.get("ad_status"), 4) || member(s, r.p("userid")) == null)
				return Reply.fail0("该广告已结束");
			return map("code", 0, "status", String.valueOf(status(s, a, r.p("userid"))), "message", "Success");
		});
		// a grab: 10 silver coins (type 1, keyword skipped) or 30 (type 2, keyword typed), paid out of the ad's coins
		b.on("ad", "opyb", r -> {
			Map<String, Object> a = s.find("ad", "ad_id", r.p("adid")), m = member(s, r.p("userid"));
			if (a == null || m == null || !same(a.get("ad_status"), 4))
				return Reply.fail0("该广告已结束");
			int st = status(s, a, r.p("userid"));
			if (st != 1)
				return Reply.fail0(st < 0 ? "您已达到本单广告设定次数" : "您已达到今日银币限额");
			int yb = r.i("type") == 2 ? 30 : 10;
			if (left(a) < yb)
				return Reply.fail0("本广告银币已抢完");
			a.put("ad_useyb", fmt2(num(a.get("ad_useyb")) + yb));
			if (left(a) < 10)
				a.put("ad_status", 5);
			s.insert("ad_grab", map("ad_id", a.get("ad_id"), "member_id", m.get("member_id"), "yb", yb, "day", LocalDate.now().toString()));
			CoinActions.add(s, m, "member_yb", yb, 4, 13, "看广告", String.valueOf(a.get("ad_name")), null);
			return map("code", 0, "message", "Success");
		});

		// a merchant's new ad, under review until approved
		b.on("ad", "adadd2", r -> {
			Map<String, Object> m = member(s, r.p("ad_member_id"));
			if (m == null || num(m.get("store_id")) == 0 || !same(m.get("store_id"), r.p("store_id")))
				return Reply.fail0("请先入驻成为商家");
			Map<String, Object> code = s.find("business_code", "business_code", r.p("businesscode"));
			if (r.p("businesscode") != null && !r.p("businesscode").isEmpty()
					&& (code == null || s.find("ad", "businesscode", r.p("businesscode")) != null))
				return Reply.fail0("业务代码无效");
			Map<String, Object> a = map("ad_id", s.nextId("ad", "ad_id"), "ad_member_id", m.get("member_id"), "store_id", m.get("store_id"),
					"ad_state", r.i("ad_state"), "ad_status", 1, "businesscode", r.p("businesscode"), "ad_useyb", "0.00", "ad_addtime",
					CoinActions.now());
			String err = form(s, r, a);
			if (err != null)
				return Reply.fail0(err);
			s.insert("ad", a);
			return map("code", 0, "message", "发布成功");
		});
		// the member's ads by ad_status
		b.on("ad", "adlist", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : s.where("ad", "ad_member_id", r.p("userid")))
				if (same(a.get("ad_status"), r.p("type")))
					l.add(0, map("ad_id", String.valueOf(a.get("ad_id")), "ad_name", a.get("ad_name"), "ad_yb", fmt2(num(a.get("ad_yb"))),
							"ad_pic", pics(a).isEmpty() ? "" : pics(a).get(0)));
			return Reply.ok0(page(l, r.i("page")));
		});
		// the ad to edit (Edit_adInfo_1): its pictures as file names, which the app looks up in the store's goods folder
		b.on("ad", "adView", r -> {
			Map<String, Object> a = s.find("ad", "ad_id", r.p("ad_id"));
			if (a == null || !same(a.get("ad_member_id"), r.p("memberid")))
				return Reply.fail0("没有该广告");
			List<String> names = pics(a).stream().map(p -> p.substring(p.lastIndexOf('/') + 1)).toList();
			Map<String, Object> d = map("ad_id", String.valueOf(a.get("ad_id")), "store_id", String.valueOf(a.get("store_id")), "ad_member_id",
					String.valueOf(a.get("ad_member_id")), "ad_state", a.get("ad_state"), "ad_pic", names, "ad_yb", fmt2(num(a.get("ad_yb"))),
					"ad_goods", goods(s, a), "businesscode", str(a.get("businesscode")));
			for (String f : FORM)
				d.putIfAbsent(f, str(a.get(f)));
			for (String f : ERR)
				d.put(f, str(a.get(f)));
			return Reply.ok0(d);
		});
		// 广告详情 of an ad placed under an agent's code: the ad as the ad screens read it ("SilverData", as randomAd sends it)
		b.on("Ad", "getAdById", r -> {
			Map<String, Object> a = s.find("ad", "ad_id", r.p("ad_id"));
			return a == null ? Reply.fail0("没有该广告") : Reply.ok0(silverData(s, a));
		});
		// edit of an ad under review or rejected: back under review; a cash ad's amount comes as its silver coins (ad_yb)
		b.on("ad", "adUpdate", r -> {
			Map<String, Object> a = s.find("ad", "ad_id", r.p("ad_id"));
			if (a == null || !same(a.get("ad_member_id"), r.p("ad_member_id")) || !(same(a.get("ad_status"), 1) || same(a.get("ad_status"), 2)))
				return Reply.fail0("该广告不能修改");
			Map<String, Object> edited = new LinkedHashMap<>(a);
			if (r.p("ad_yb") != null)
				edited.put("ad_price", fmt2(num(r.p("ad_yb")) / 100));
			String err = form(s, r, edited);
			if (err != null)
				return Reply.fail0(err);
			// pictures kept from adView come back as file names; store them as the URLs they are served at
			edited.put("ad_pic", String.join("|", pics(edited).stream().map(p -> p.startsWith("http") ? p : "http://upload.example/uploads/" + p).toList()));
			a.putAll(edited);
			for (String f : ERR)
				a.remove(f);
			a.put("ad_status", 1);
			return map("code", 0, "message", "提交成功");
		});

		b.on("Collect", "addAdvCollect", r -> {
			if (s.find("ad", "ad_id", r.p("adv_id")) == null || member(s, r.p("member_id")) == null)
				return Reply.fail0("收藏失败");
			if (collected(s, r) == null)
				s.insert("ad_collect", map("member_id", r.p("member_id"), "ad_id", r.p("adv_id"), "add_time", CoinActions.now()));
			return map("code", 0, "message", "收藏成功");
		});
		b.on("collect", "delAdvCollect", r -> {
			s.table("ad_collect").remove(collected(s, r));
			return map("code", 0, "message", "取消收藏成功");
		});
	}

	/**
	 * Copies the form into the ad and works out its silver coins: goods ad from its bound goods (count × price × 100),
	 * cash ad from ad_price (× 100); the reason when the form is incomplete, else null.
	 */
	private static String form(Store s, Req r, Map<String, Object> a) {
		for (String f : FORM)
			if (r.p(f) != null)
				a.put(f, r.p(f));
		for (String f : new String[] { "ad_name", "ad_pic", "ad_sdjyc", "ad_phone" })
			if (str(a.get(f)).isEmpty())
				return "请填写完整";
		if (num(a.get("ad_daymost")) < 1 || num(a.get("ad_most")) < num(a.get("ad_daymost")))
			return "投放次数不正确";
		if (same(a.get("ad_state"), 1)) {
			if (r.p("goods_id1") != null)
				for (int i = 1; i <= 5; i++) {
					a.put("goods_id" + i, r.p("goods_id" + i));
					a.put("goods_count" + i, r.p("goods_count" + i));
				}
			double yb = 0;
			for (int i = 1; a.get("goods_id" + i) != null; i++) {
				Map<String, Object> g = s.find("exchange_goods", "goods_id", a.get("goods_id" + i));
				if (g == null || !same(g.get("store_id"), a.get("store_id")) || num(a.get("goods_count" + i)) < 1)
					return "请选择绑定商品";
				yb += num(a.get("goods_count" + i)) * num(g.get("g_price")) * 100;
			}
			if (yb <= 0)
				return "请选择绑定商品";
			a.put("ad_yb", fmt2(yb));
		} else {
			if (r.p("ad_price") != null)
				a.put("ad_price", r.p("ad_price"));
			if (num(a.get("ad_price")) <= 0)
				return "请输入广告金额";
			a.put("ad_yb", fmt2(num(a.get("ad_price")) * 100));
		}
		return null;
	}

	/** 1 when the member may grab the ad now, -1 when the ad's own limits (ad_most, ad_daymost) are used up, 0 when his day's. */
	private static int status(Store s, Map<String, Object> a, String memberId) {
		String today = LocalDate.now().toString();
		int all = 0, day = 0, mine = 0;
		for (Map<String, Object> g : s.where("ad_grab", "member_id", memberId)) {
			boolean now = today.equals(g.get("day"));
			if (same(g.get("ad_id"), a.get("ad_id"))) {
				all++;
				day += now ? 1 : 0;
			}
			mine += now ? 1 : 0;
		}
		return all >= num(a.get("ad_most")) || day >= num(a.get("ad_daymost")) ? -1 : mine >= DAY_LIMIT ? 0 : 1;
	}

	private static double left(Map<String, Object> a) {
		return num(a.get("ad_yb")) - num(a.get("ad_useyb"));
	}

	/** The ad as the ad screens read it (extra "SilverData"). */
	private static Map<String, Object> silverData(Store s, Map<String, Object> a) {
		Map<String, Object> st = s.find("store", "store_id", a.get("store_id")), owner = member(s, a.get("ad_member_id"));
		List<Object> goods = goods(s, a);
		Map<String, Object> first = goods.isEmpty() ? map() : cast(goods.get(0));
		Map<String, Object> d = map("ad_id", String.valueOf(a.get("ad_id")), "ad_state", String.valueOf(a.get("ad_state")), "ad_pic", pics(a),
				"ad_goods", goods, "ad_goods_count", String.valueOf(goods.size()), "ad_yb", fmt2(left(a)), "store_id",
				String.valueOf(a.get("store_id")), "store_name", st == null ? "" : str(st.get("store_name")), "store_label",
				st == null ? "" : str(st.get("store_label")), "member_phone", owner == null ? "" : str(owner.get("member_phone")),
				"member_areainfo", st == null ? "" : str(st.get("area_info")), "goods_id", str(first.get("goods_id")), "goods_name",
				str(first.get("goods_name")), "goods_image", str(first.get("goods_image")), "goods_price", str(first.get("goods_price")));
		for (String f : FORM)
			d.putIfAbsent(f, str(a.get(f)));
		return d;
	}

	/** The bound goods: goods_id, goods_name, goods_yb, goods_price, goods_image, goods_count. */
	private static List<Object> goods(Store s, Map<String, Object> a) {
		List<Object> l = new ArrayList<>();
		for (int i = 1; a.get("goods_id" + i) != null; i++) {
			Map<String, Object> g = s.find("exchange_goods", "goods_id", a.get("goods_id" + i));
			if (g != null)
				l.add(map("goods_id", String.valueOf(g.get("goods_id")), "goods_name", g.get("g_name"), "goods_yb",
						CoinActions.fmt(num(g.get("g_price")) * 100), "goods_price", g.get("g_marketprice"), "goods_image", g.get("g_img"),
						"goods_count", String.valueOf(a.get("goods_count" + i))));
		}
		return l;
	}

	private static List<String> pics(Map<String, Object> a) {
		List<String> l = new ArrayList<>();
		for (String p : str(a.get("ad_pic")).split("\\|"))
			if (!p.isEmpty())
				l.add(p);
		return l;
	}

	private static Map<String, Object> collected(Store s, Req r) {
		for (Map<String, Object> c : s.where("ad_collect", "member_id", r.p("member_id")))
			if (same(c.get("ad_id"), r.p("adv_id")))
				return c;
		return null;
	}

	private static List<Object> pick(List<Object> l, int n) {
		Collections.shuffle(l, RANDOM);
		return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}
}

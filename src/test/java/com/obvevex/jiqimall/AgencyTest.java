/*
 * Drives the app's partner, agency, bonus and message-centre screens under Robolectric against a
 * fresh in-process backend per test, and checks both the text on screen and the rows the backend
 * stored. The private helpers seed linked rows: member adds an invited member, agent logs a member
 * in and makes them an agent, and merchantAdWithCode ties a store, a business code, an ad and an
 * exchange good together. Each test starts a screen, clicks, waits with idleUntil for the
 * backend's replies, then asserts. Where the order of a tap and a reply matters, the test wraps a
 * backend handler so it blocks on a latch until the taps are done.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obvevex.jiqimall.map.LocationService;
import com.obvevex.jiqimall.server.Handler;
import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.ui.activity.MainActivity;
import com.obvevex.jiqimall.ui.activity.invite.invite_Daxie;
import com.obvevex.jiqimall.ui.activity.invite.invite_Daxiefinish;
import com.obvevex.jiqimall.ui.activity.invite.invite_Myhuoban;
import com.obvevex.jiqimall.ui.activity.invite.invite_Myhuoban_zhijie;
import com.obvevex.jiqimall.ui.activity.invite.invite_huoban_main;
import com.obvevex.jiqimall.ui.activity.invite.invite_share;
import com.obvevex.jiqimall.ui.activity.message_center.Message_center_mainActivity;
import com.obvevex.jiqimall.ui.activity.message_center.SystemInfomationActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.AdBusinessActvity;
import com.obvevex.jiqimall.ui.activity.myAgency.Agency_main;
import com.obvevex.jiqimall.ui.activity.myAgency.BusinessChildActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.BusinessRuleActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.MerchantDetails;
import com.obvevex.jiqimall.ui.activity.myAgency.MerchantRecommendActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.MerchantRecommendDetailsActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.MyBonusActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.SelectAdActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.SelectAdDetailsActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.SelectSilverActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.SelectSiveringActivity;
import com.obvevex.jiqimall.ui.activity.myAgency.myId;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Partners, the agency and the message centre. */
public class AgencyTest extends AppTestBase {

	/**
	 * Inserts the member under the next free member_id and returns the row map. The tests later
	 * read fields the backend changed through this map, such as inviter_id or member_jb, so they
	 * treat it as the stored row itself. The inviter may be null, as it is for the referrer in
	 * thankReferrer.
	 */
	private Map<String, Object> member(String phone, Object inviter) {
		// The true name is "伙伴" plus the phone, so the merchant 13900000999 shows as
		// "伙伴13900000999" in the merchants test.
		return server.store.insert("member", Reply.map("member_id", server.store.nextId("member", "member_id"), "member_name", "m" + phone,
				"member_phone", phone, "member_truename", "伙伴" + phone, "member_passwd", "123456", "inviter_id", inviter, "ad_vip", "1"));
	}

	/** The logged-in member as an agent (the agent sign-up is a web page outside the app). */
	private Map<String, Object> agent(String phone) {
		// loggedInAs also saves the member as the app's current user, so the screens act as this
		// member.
		Map<String, Object> m = loggedInAs(phone);
		// The agent number is "A" plus the member id, for example "A3" for member_id 3;
		// agencyCentre expects exactly that text on the myId screen.
		server.store.insert("ad_agent", Reply.map("member_id", m.get("member_id"), "agent_no", "A" + m.get("member_id")));
		return m;
	}

	/** A merchant (store owner invited by the agent) who placed a 50 yuan ad with one of the agent's codes. */
	private void merchantAdWithCode(Map<String, Object> agent, String code) {
		// The store owner's inviter_id is the agent's id, which makes the owner one of the agent's
		// recruits.
		Map<String, Object> owner = member("13900000999", agent.get("member_id"));
		// The store id is set on the stored row after the insert, linking this member to store 90.
		owner.put("store_id", 90);
		server.store.insert("store", Reply.map("store_id", 90, "store_name", "三一配件店", "store_label", "", "area_info", "上海 浦东"));
		// business_id 1 is the key commissionSettlement later uses to look up the settlement row.
		server.store.insert("business_code", Reply.map("business_id", 1, "member_id", agent.get("member_id"), "business_code", code,
				"add_time", "2016-05-01 10:00"));
		// The ad points back to the owner, to store 90 and to the agent's code through
		// businesscode, and it lists goods 701 with a count of 5. adsUnderMyCodes shows these as
		// "徐工原厂斗齿 ×5".
		server.store.insert("ad", Reply.map("ad_id", 90, "ad_member_id", owner.get("member_id"), "store_id", 90, "ad_state", 2, "ad_price",
				"50", "ad_yb", "5000", "ad_useyb", "0", "ad_name", "三一挖机促销", "businesscode", code, "ad_addtime", "2016-05-02 10:00", "goods_id1", 701, "goods_count1", 5));
		// This is the exchange good that the ad's goods_id1 refers to; its g_name is the name
		// shown next to the count.
		server.store.insert("exchange_goods", Reply.map("goods_id", 701, "g_name", "徐工原厂斗齿", "state", 2));
	}

	/** The list of the ad business screen's page (or of the page's fragment field). */
	private ListView page(AdBusinessActvity a, int position, String child) {
		// Reads the screen's private fragmentList. The position picks the tab's fragment: 1 is the
		// second tab and 2 is the third.
		Fragment f = ReflectionHelpers.<List<Fragment>>getField(a, "fragmentList").get(position);
		// When given, child names a field inside that fragment that holds a nested fragment, such
		// as "childDown" for the codes list.
		if (child != null)
			f = ReflectionHelpers.getField(f, child);
		// Idles the main looper first so the fragment has created its view before getView is
		// called.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (ListView) f.getView().findViewById(R.id.lv);
	}

	private void confirm() {
		// Works on the most recent dialog, so it must run right after the step that shows the
		// confirmation.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the work started by the button click runs before the caller's next step.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void partnerNetwork() {
		// me invites p1 and a second member, and p1 invites a third. That gives two direct
		// partners and one second-level partner, three in all, which is the expected hb_num.
		Map<String, Object> me = loggedInAs("13800000601");
		Map<String, Object> p1 = member("13800000602", me.get("member_id"));
		member("13800000603", me.get("member_id"));
		member("13800000604", p1.get("member_id"));
		server.store.insert("member_binding", Reply.map("member_id", p1.get("member_id"), "state", 2));
		invite_huoban_main menu = start(invite_huoban_main.class);
		click(menu, R.id.rl_myhuoban);
		invite_Myhuoban partners = next(menu, invite_Myhuoban.class);
		ListView levels = partners.findViewById(R.id.invite_myhuoban);
		// The adapter is set only once the reply has arrived, so the wait checks for null before
		// it checks the count of six rows.
		idleUntil(() -> levels.getAdapter() != null && levels.getAdapter().getCount() == 6);
		assertEquals("3", text(partners, R.id.hb_num));
		assertEquals("1,2,1,0.00,0.00", levels.getAdapter().getItem(0));
		assertEquals("2,1,0,0.00,0.00", levels.getAdapter().getItem(1));
		click(partners, R.id.ll_zhijie);
		invite_Myhuoban_zhijie direct = next(partners, invite_Myhuoban_zhijie.class);
		ListView list = direct.findViewById(R.id.list_checked);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The share button is on the partners screen, not on the direct-partner list opened just
		// above it.
		click(partners, R.id.invite_ljshare);
		assertEquals(2, shadowOf(partners).getNextStartedActivity().getIntExtra("TYPE", 0));
	}

	@Test
	public void thankReferrer() {
		// The referrer is inserted before the login so it exists when the thank request reaches
		// the backend.
		Map<String, Object> referrer = member("13812345678", null);
		Map<String, Object> me = loggedInAs("13800000611");
		invite_huoban_main menu = start(invite_huoban_main.class);
		click(menu, R.id.rl_daxie);
		invite_Daxie thank = next(menu, invite_Daxie.class);
		type(thank, R.id.dx_phone, "13812345678");
		click(thank, R.id.invite_ljdx);
		// The screen finishes itself once the backend has accepted the referrer's phone.
		idleUntil(() -> thank.isFinishing());
		// me is the stored row, so the inviter_id the backend set shows up here.
		assertEquals(referrer.get("member_id"), me.get("inviter_id"));
		invite_Daxiefinish done = next(thank, invite_Daxiefinish.class);
		// The middle four digits are masked: "13812345678" becomes "138****5678".
		assertEquals("138****5678", text(done, R.id.daxiephone));
	}

	@Test
	public void agencyCentre() {
		Map<String, Object> me = agent("13800000621");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_mine);
		click(main, R.id.rl_wddl);
		// The agency centre opens only after the app's isadagent request. The first wait sees that
		// request in the backend log, and the second waits for the activity start that follows the
		// answer.
		idleUntil(() -> server.log().stream().anyMatch(l -> l.startsWith("adagent/isadagent")));
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Agency_main centre = next(main, Agency_main.class);
		click(centre, R.id.rl_hydj);
		myId id = next(centre, myId.class);
		// The myId screen shows the agent_no that agent() stored.
		idleUntil(() -> ("A" + me.get("member_id")).equals(text(id, R.id.my_id)));
		click(centre, R.id.rl_wdgz);
		BusinessRuleActivity rules = next(centre, BusinessRuleActivity.class);
		click(rules, R.id.iv2);
		BusinessChildActivity rule = next(rules, BusinessChildActivity.class);
		assertEquals("业务提成", text(rule, R.id.title_top));
	}

	@Test
	public void notAnAgentIsOfferedTheSignUp() {
		loggedInAs("13800000622");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_mine);
		click(main, R.id.rl_wddl);
		// With no ad_agent row, the app shows a dialog instead of opening the agency centre; the
		// next assertion confirms that no activity was started.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void businessCodes() {
		Map<String, Object> me = agent("13800000631");
		AdBusinessActvity business = start(AdBusinessActvity.class);
		// The code comes from the backend and starts with "A"; until it arrives, the field holds
		// other text.
		idleUntil(() -> text(business, R.id.code).startsWith("A"));
		String code = text(business, R.id.code);
		// The shown code must equal the one the backend stored for this member.
		assertEquals(code, server.store.where("business_code", "member_id", me.get("member_id")).get(0).get("business_code"));
		click(business, R.id.share);
		Intent share = shadowOf(business).getNextStartedActivity();
		assertEquals(invite_share.class.getName(), share.getComponent().getClassName());
		// The share screen receives the code as the "CODE" extra.
		assertEquals(code, share.getStringExtra("CODE"));

		click(business, R.id.rl_btn_two);
		click(business, R.id.tv_use);
		// Picks the second entry of the popup that tv_use opened.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_two).performClick();
		ListView unused = page(business, 1, "childDown");
		// Both the adapter count and the laid-out child count are awaited, because click finds
		// ll_delet through the activity, and that needs the row's view to exist.
		idleUntil(() -> unused.getAdapter().getCount() == 1 && unused.getChildCount() == 1);
		click(business, R.id.ll_delet);
		confirm();
		// Deleting the only code leaves no business_code rows for this member.
		idleUntil(() -> server.store.where("business_code", "member_id", me.get("member_id")).isEmpty());
	}

	@Test
	public void merchants() {
		Map<String, Object> me = agent("13800000641");
		merchantAdWithCode(me, "A0001");
		AdBusinessActvity business = start(AdBusinessActvity.class);
		click(business, R.id.rl_btn_three);
		// The merchants list is on the third tab's own fragment, with no nested child.
		ListView mine = page(business, 2, null);
		idleUntil(() -> mine.getAdapter().getCount() == 1);
		mine.performItemClick(null, 0, 0);
		MerchantDetails details = next(business, MerchantDetails.class);
		assertEquals("三一配件店", text(details, R.id.name));
		// The merchant placed one ad with the agent's code, so the count reads "1次".
		assertEquals("1次", text(details, R.id.num));

		MerchantRecommendActivity recommended = start(MerchantRecommendActivity.class);
		ListView list = recommended.findViewById(R.id.lv);
		idleUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		MerchantRecommendDetailsActivity d = next(recommended, MerchantRecommendDetailsActivity.class);
		// The recommending person is shown by the owner's true name.
		assertEquals("伙伴13900000999", text(d, R.id.person));
	}

	@Test
	public void adsUnderMyCodes() {
		merchantAdWithCode(agent("13800000651"), "A0002");
		SelectAdActivity ads = start(SelectAdActivity.class);
		ListView list = ads.findViewById(R.id.lv);
		idleUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		// the ad's details come only after the taps below
		CountDownLatch tapped = new CountDownLatch(1);
		// Keeps the original handler so the wrapper can delegate to it once the latch opens, or
		// after five seconds at most.
		Handler myAdOne = server.handler("AdAgent", "myAdOne");
		server.on("AdAgent", "myAdOne", r -> {
			tapped.await(5, TimeUnit.SECONDS);
			return myAdOne.handle(r);
		});
		// The details request is now held back, so the two taps below happen while the ad is still
		// missing.
		SelectAdDetailsActivity ad = next(ads, SelectAdDetailsActivity.class);
		click(ad, R.id.rl_call);
		click(ad, R.id.detail);
		// Releases the held details request only after both early taps.
		tapped.countDown();
		idleUntil(() -> "三一挖机促销".equals(text(ad, R.id.ad_title)));
		assertEquals("A0002", text(ad, R.id.code));
		assertEquals("银币广告", text(ad, R.id.ad_type));
		// The goods line is g_name, then " ×", then goods_count1 from the seeded ad.
		assertEquals("徐工原厂斗齿 ×5", text(ad, R.id.goods));
		// Once the details have loaded, the same button opens the silver-coin screen, which the
		// early tap did not.
		click(ad, R.id.detail);
		SelectSiveringActivity silver = next(ad, SelectSiveringActivity.class);
		assertEquals("三一挖机促销", text(silver, R.id.ad_name_tv));
		// a collect the stand-in refuses (the ad was withdrawn meanwhile) leaves the box unchecked; one it takes, checked
		CheckBox collect = silver.findViewById(R.id.img_souchang);
		// Takes the ad row out of the store so the next collect finds no ad; the same map is added
		// back at the step after the failure check.
		Map<String, Object> row = server.store.find("ad", "ad_id", 90);
		server.store.table("ad").remove(row);
		click(silver, R.id.img_souchang);
		idleUntil(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(collect.isChecked());
		server.store.table("ad").add(row);
		click(silver, R.id.img_souchang);
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(collect.isChecked());
		// back on the silver-coin tabs, a tap on the picture before its ad has arrived does nothing
		CountDownLatch shown = new CountDownLatch(1);
		// Holds back the random-ad request the same way, so the picture tap lands before its ad
		// has arrived.
		Handler randomAd = server.handler("ad", "randomAd");
		server.on("ad", "randomAd", r -> {
			shown.await(5, TimeUnit.SECONDS);
			return randomAd.handle(r);
		});
		Robolectric.buildService(LocationService.class).create(); // the tabs read the device's place
		// The tabs screen needs a saved coordinate, so the test waits until the service has stored
		// one.
		idleUntil(() -> SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getCoordinate() != null);
		click(silver, R.id.gd_fa_back);
		SelectSilverActivity tabs = next(silver, SelectSilverActivity.class);
		// Tapped while randomAd is still blocked, before the latch is released.
		click(tabs, R.id.silver_iv);
		shown.countDown();
		// The early tap neither finished the screen nor crashed it.
		assertFalse(tabs.isFinishing());
	}

	@Test
	public void commissionSettlement() {
		Map<String, Object> me = agent("13800000661");
		merchantAdWithCode(me, "A0003");
		MyBonusActivity bonus = start(MyBonusActivity.class);
		// Waits until the not-yet-settled amount has loaded; here it starts with "5".
		idleUntil(() -> text(bonus, R.id.tv_nosettled).startsWith("5"));
		click(bonus, R.id.rl_btn_two);
		ListView list = bonus.findViewById(R.id.lv);
		// the tab loads its list twice (onCreateView and onResume), each answer with a new adapter: let both land
		idleUntil(() -> server.log().stream().filter(l -> l.contains("type=2")).count() == 2);
		try {
			// Gives the second answer time to be delivered, so the adapter checked next is the
			// last one set rather than one about to be replaced.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		click(bonus, R.id.check);
		click(bonus, R.id.jiesuan);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Chooses no_tax before confirming; the backend records that choice as tax "2" on the
		// settlement for business_id 1.
		dialog.findViewById(R.id.no_tax).performClick();
		dialog.findViewById(R.id.yes).performClick();
		idleUntil(() -> ShadowToast.showedToast("结算成功"));
		assertEquals("2", server.store.find("settlement", "business_id", 1).get("tax"));
		// After settling, the agent's available_predeposit reads "5.00".
		assertEquals("5.00", me.get("available_predeposit"));
	}

	/** A partner asked me for 30 gold (as bank/begMoney records it); returns the system message list. */
	private ListView coinRequest(Map<String, Object> me, Map<String, Object> partner) {
		// A type "14" message with donate state "10" is the pending request. Granting it moves the
		// state to "20", and a refusal leaves it at "10".
		server.store.insert("message", Reply.map("message_id", 1, "member_id", me.get("member_id"), "from_member_id",
				partner.get("member_id"), "message_type", "14", "message_title", "求增金币", "message_content", "伙伴向您求赠30金币：借我",
				"message_price", "30", "message_donate_state", "10", "message_time", "2016-05-01 10:00"));
		Message_center_mainActivity centre = start(Message_center_mainActivity.class);
		// Waits for the unread system count of "1" so the message is known to be on the backend
		// before the list opens.
		idleUntil(() -> "1".equals(text(centre, R.id.system_sms_num)));
		click(centre, R.id.rl_system_sms);
		SystemInfomationActivity system = next(centre, SystemInfomationActivity.class);
		ListView list = system.findViewById(R.id.si_lv);
		// Waits for the row views, because the callers reach the yes button through getChildAt(0).
		idleUntil(() -> list.getChildCount() > 0);
		return list;
	}

	@Test
	public void messagesAndCoinRequest() {
		Map<String, Object> me = loggedInAs("13800000671");
		// Sets the balance on the stored row before the request is handled.
		me.put("member_jb", "100");
		Map<String, Object> partner = member("13800000672", me.get("member_id"));
		coinRequest(me, partner).getChildAt(0).findViewById(R.id.yes).performClick();
		confirm();
		idleUntil(() -> "20".equals(server.store.find("message", "message_id", 1).get("message_donate_state")));
		// The 30 gold moves across: 100 minus 30 leaves 70 for me, and the partner, who had no
		// member_jb, now holds "30".
		assertEquals("70", me.get("member_jb"));
		assertEquals("30", partner.get("member_jb"));
	}

	@Test
	public void coinRequestBeyondMyBalanceMovesNothing() {
		Map<String, Object> me = loggedInAs("13800000681");
		// A balance of 10 is below the 30 requested, so the backend must refuse.
		me.put("member_jb", "10");
		Map<String, Object> partner = member("13800000682", me.get("member_id"));
		coinRequest(me, partner).getChildAt(0).findViewById(R.id.yes).performClick();
		confirm();
		idleUntil(() -> "金币余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("10", me.get("member_jb"));
		// The refused request stays pending, with state "10", and no gold moves.
		assertEquals("10", server.store.find("message", "message_id", 1).get("message_donate_state"));
	}

	@Test
	public void thankAnUnknownReferrerIsRefused() {
		Map<String, Object> me = loggedInAs("13800000691");
		invite_Daxie thank = start(invite_Daxie.class);
		// No member has this phone, so the backend reports that the referrer does not exist.
		type(thank, R.id.dx_phone, "13899999999");
		click(thank, R.id.invite_ljdx);
		idleUntil(() -> "该推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The stored row still has no inviter.
		assertNull(me.get("inviter_id"));
	}
}

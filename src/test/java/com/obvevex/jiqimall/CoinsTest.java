package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.ui.activity.DHYB_Activity;
import com.obvevex.jiqimall.ui.activity.GMD_Activity;
import com.obvevex.jiqimall.ui.activity.GMJB_Activity;
import com.obvevex.jiqimall.ui.activity.HZDYB_Activity;
import com.obvevex.jiqimall.ui.activity.JBLZ_Activity;
import com.obvevex.jiqimall.ui.activity.LZJL_Activity;
import com.obvevex.jiqimall.ui.activity.QZJB_Activity;
import com.obvevex.jiqimall.ui.activity.QZYB_Activity;
import com.obvevex.jiqimall.ui.activity.WDJB_Activity;
import com.obvevex.jiqimall.ui.activity.WDJK_Activity;
import com.obvevex.jiqimall.ui.activity.WDYB_Activity;
import com.obvevex.jiqimall.ui.activity.YBLZ_Activity;
import com.obvevex.jiqimall.ui.activity.ZJBZE_Activity;
import com.obvevex.jiqimall.ui.activity.ZSJB_Activity;
import com.obvevex.jiqimall.ui.activity.ZSYB_Activity;
import com.obvevex.jiqimall.ui.activity.ZYBZE_Activity;

import com.obvevex.jiqimall.shadows.RealLocalActivityManager;
import com.obvevex.jiqimall.shadows.RealTabActivity;
import com.obvevex.jiqimall.shadows.RealTabHost;
import com.obvevex.jiqimall.shadows.RealTabSpec;

import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 40-50: coins and the wallet (issue "coins"). */
@Config(shadows = { RealTabActivity.class, RealLocalActivityManager.class, RealTabHost.class, RealTabSpec.class })
public class CoinsTest extends AppTestBase {

	/** A logged-in member holding gold and silver, with the ledger rows of how it got them. */
	private Map<String, Object> memberWithCoins(String phone) {
		Map<String, Object> m = loggedInAs(phone);
		m.put("member_jb", "100");
		m.put("member_yb", "40");
		server.store.insert("bank_log", Reply.map("member_id", m.get("member_id"), "type1", 1, "type2", 4, "t_price", "100", "t_title",
				"购买金币", "t_text", "", "t_img", "", "member_name", "", "t_adddate", "1456797600"));
		server.store.insert("bank_log", Reply.map("member_id", m.get("member_id"), "type1", 4, "type2", 16, "t_price", "40", "t_title",
				"赠送银币", "t_text", "", "t_img", "", "member_name", "李店长", "t_adddate", "1456884000"));
		return m;
	}

	@Test
	public void goldBalanceAndHistory() {
		memberWithCoins("13800000401");
		WDJK_Activity bank = start(WDJK_Activity.class);
		click(bank, R.id.rl_wdjb);
		WDJB_Activity gold = next(bank, WDJB_Activity.class);
		idleUntil(() -> "100".equals(text(gold, R.id.my_yu_e)));
		assertEquals("100", text(gold, R.id.txt_zjbze));
		assertEquals("0", text(gold, R.id.txt_hjbze));
		click(gold, R.id.rl_zjbze);
		ZJBZE_Activity earned = next(gold, ZJBZE_Activity.class);
		idleUntil(() -> "100".equals(text(earned, R.id.txt_gmdjb)));
		click(earned, R.id.rl_gmdjb);
		GMD_Activity bought = next(earned, GMD_Activity.class);
		ListView list = bought.findViewById(R.id.my_list);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("100", text(bought, R.id.txt_zcjb_e));
	}

	@Test
	public void silverBalanceAndHistory() {
		memberWithCoins("13800000411");
		WDJK_Activity bank = start(WDJK_Activity.class);
		click(bank, R.id.rl_wdyb);
		WDYB_Activity silver = next(bank, WDYB_Activity.class);
		idleUntil(() -> "40".equals(text(silver, R.id.myyb_yu_e)));
		assertEquals("40", text(silver, R.id.txt_zybze));
		click(silver, R.id.rl_zybze);
		ZYBZE_Activity earned = next(silver, ZYBZE_Activity.class);
		idleUntil(() -> "40".equals(text(earned, R.id.txt_hzdyb)));
		click(earned, R.id.rl_hzdjb);
		HZDYB_Activity received = next(earned, HZDYB_Activity.class);
		ListView list = received.findViewById(R.id.my_list);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("40", text(received, R.id.txt_hzjb_e));
	}

	@Test
	public void buyGoldEndsUnpaid() {
		Map<String, Object> m = memberWithCoins("13800000421");
		WDJB_Activity gold = start(WDJB_Activity.class);
		idleUntil(() -> "100".equals(text(gold, R.id.my_yu_e)));
		click(gold, R.id.rl_gmjb);
		GMJB_Activity buy = next(gold, GMJB_Activity.class);
		assertEquals("100", text(buy, R.id.txt_yu_e));
		type(buy, R.id.ed_num, "500");
		assertEquals("¥5.00", text(buy, R.id.txt_monery));
		click(buy, R.id.btn_gm);
		idleUntil(() -> "支付服务不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.log().stream().noneMatch(l -> l.startsWith("bank/shopjb")));
		assertEquals("100", m.get("member_jb"));
	}

	@Test
	public void convertGoldToSilver() {
		Map<String, Object> m = memberWithCoins("13800000431");
		WDJB_Activity gold = start(WDJB_Activity.class);
		idleUntil(() -> "100".equals(text(gold, R.id.my_yu_e)));
		click(gold, R.id.rl_dhyb);
		DHYB_Activity convert = next(gold, DHYB_Activity.class);
		type(convert, R.id.ed_num_yb, "30");
		assertEquals("30 金币", text(convert, R.id.txt_jbdnum));
		click(convert, R.id.btn_yes_duihuan);
		idleUntil(() -> "70".equals(m.get("member_yb")));
		assertEquals("70", m.get("member_jb"));
		idleUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** WDJB -> 金币流转 (a TabActivity: 赠送 / 求赠) with the balance passed on. */
	private JBLZ_Activity goldFlow() {
		WDJB_Activity gold = start(WDJB_Activity.class);
		idleUntil(() -> "100".equals(text(gold, R.id.my_yu_e)));
		click(gold, R.id.rl_jblz);
		return next(gold, JBLZ_Activity.class);
	}

	@Test
	public void giveGold() {
		Map<String, Object> me = memberWithCoins("13800000441"), shop = server.store.find("member", "member_id", 60);
		ZSJB_Activity give = (ZSJB_Activity) goldFlow().getLocalActivityManager().getActivity("zs");
		assertEquals("100", text(give, R.id.txt_zszfyu_e));
		type(give, R.id.ed_zs_zhangfu, "13800000060");
		type(give, R.id.ed_ZS_jine, "20");
		type(give, R.id.ed_zs_liuyan, "谢谢帮忙");
		click(give, R.id.btn_JBLZ_YESZS);
		idleUntil(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("80", me.get("member_jb"));
		assertEquals("20", shop.get("member_jb"));
		assertTrue(give.isFinishing());
	}

	@Test
	public void askForGold() {
		memberWithCoins("13800000451");
		JBLZ_Activity flow = goldFlow();
		click(flow, R.id.rb_bm);
		QZJB_Activity ask = (QZJB_Activity) flow.getLocalActivityManager().getActivity("qz");
		assertEquals("100金币", text(ask, R.id.txt_zfyu_e));
		type(ask, R.id.ed_zhangfu, "dhshop");
		type(ask, R.id.ed_jin_e, "15");
		type(ask, R.id.ed_liuyan, "周转一下");
		click(ask, R.id.btn_zs);
		idleUntil(() -> "求赠信息已发送".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> msg = server.store.find("message", "member_id", 60);
		assertEquals("14", msg.get("message_type"));
		assertEquals("15", msg.get("message_price"));
		assertEquals("10", msg.get("message_donate_state"));
	}

	@Test
	public void giveAndAskForSilver() {
		Map<String, Object> me = memberWithCoins("13800000461"), shop = server.store.find("member", "member_id", 60);
		WDYB_Activity silver = start(WDYB_Activity.class);
		idleUntil(() -> "40".equals(text(silver, R.id.myyb_yu_e)));
		click(silver, R.id.rl_yblz);
		YBLZ_Activity flow = next(silver, YBLZ_Activity.class);
		ZSYB_Activity give = (ZSYB_Activity) flow.getLocalActivityManager().getActivity("zs");
		type(give, R.id.ed_zhangfu, "dhshop");
		type(give, R.id.ed_jin_e, "10");
		click(give, R.id.btn_zs);
		idleUntil(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("30", me.get("member_yb"));
		assertEquals("10", shop.get("member_yb"));

		click(flow, R.id.rb_bm);
		QZYB_Activity ask = (QZYB_Activity) flow.getLocalActivityManager().getActivity("qz");
		assertEquals("40银币", text(ask, R.id.txt_zfyu_e));
		type(ask, R.id.ed_zhangfu, "13800000060");
		type(ask, R.id.ed_jin_e, "5");
		click(ask, R.id.btn_zs);
		idleUntil(() -> server.store.find("message", "member_id", 60) != null);
		assertEquals("15", server.store.find("message", "member_id", 60).get("message_type"));
	}

	@Test
	public void coinTransferLog() {
		Map<String, Object> me = memberWithCoins("13800000471");
		server.store.insert("bank_log", Reply.map("member_id", me.get("member_id"), "type1", 3, "type2", 11, "t_price", "20", "t_title",
				"赠送金币", "t_text", "", "t_img", "", "member_name", "李店长", "t_adddate", "1456970400"));
		JBLZ_Activity flow = goldFlow();
		click(flow, R.id.txt_btn_right);
		LZJL_Activity log = next(flow, LZJL_Activity.class);
		assertEquals("赠出金币总额", text(log, R.id.ol));
		idleUntil(() -> "20".equals(text(log, R.id.txt_zcjb_e)));
		ListView list = log.findViewById(R.id.my_list);
		assertEquals(1, list.getAdapter().getCount());
	}
}

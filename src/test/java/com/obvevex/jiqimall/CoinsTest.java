/*
 * Robolectric tests drive the gold-coin, silver-coin and cash-wallet screens through their views,
 * then check both the screen text and the rows in `server.store`. `memberWithCoins` seeds a
 * logged-in member with balances and ledger rows, and `walletMember` seeds a certified member with
 * 500.00 in the wallet. `goldFlow` and `wallet` then walk from an entry screen to the screen under
 * test, and each waits for the seeded balance first, so a test must seed before calling them. The
 * member maps that the helpers return are read again after an action to see the server's changes,
 * so they act as the live store rows. Each test waits with `idleUntil` until a label, toast or row
 * value appears, because these change only after the request completes. The dialog helpers
 * `password` and `button` act on the latest AlertDialog, so they run only once that dialog is up.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.obvevex.jiqimall.ui.activity.mybank.Bankcards_listActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Bind_bankcardsActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Income_statementActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Income_statement_listActivity;
import com.obvevex.jiqimall.ui.activity.mybank.PcenterAccountActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Select_bank;
import com.obvevex.jiqimall.ui.activity.mybank.WDQZ_Activity;
import com.obvevex.jiqimall.ui.activity.mybank.bill_details_Activity;
import com.obvevex.jiqimall.ui.activity.mybank.withdrawal_moneyActivity;
import com.obvevex.jiqimall.ui.activity.ZYBZE_Activity;


import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Coins and the wallet. */
public class CoinsTest extends AppTestBase {

	/** A logged-in member holding gold and silver, with the ledger rows of how it got them. */
	private Map<String, Object> memberWithCoins(String phone) {
		// Balances are stored as strings, and every later check compares them as text, such as
		// "100" against "80".
		Map<String, Object> m = loggedInAs(phone);
		m.put("member_jb", "100");
		m.put("member_yb", "40");
		// The purchase row's price equals the gold balance, so the earned total and the purchase
		// list in goldBalanceAndHistory both come to 100 with exactly one row.
		server.store.insert("bank_log", Reply.map("member_id", m.get("member_id"), "type1", 1, "type2", 4, "t_price", "100", "t_title",
				"购买金币", "t_text", "", "t_img", "", "member_name", "", "t_adddate", "1456797600"));
		// The gift row's price equals the silver balance, so silverBalanceAndHistory expects a
		// received total of 40 from one row; unlike the purchase row, it carries the giver's name.
		server.store.insert("bank_log", Reply.map("member_id", m.get("member_id"), "type1", 4, "type2", 16, "t_price", "40", "t_title",
				"赠送银币", "t_text", "", "t_img", "", "member_name", "李店长", "t_adddate", "1456884000"));
		// Returned so tests can read member_jb and member_yb after an action to see what the
		// server changed.
		return m;
	}

	@Test
	public void goldBalanceAndHistory() {
		memberWithCoins("13800000401");
		WDJK_Activity bank = start(WDJK_Activity.class);
		click(bank, R.id.rl_wdjb);
		WDJB_Activity gold = next(bank, WDJB_Activity.class);
		// The balance label fills in only after the request returns, so the test waits for it
		// before reading the other totals.
		idleUntil(() -> "100".equals(text(gold, R.id.my_yu_e)));
		assertEquals("100", text(gold, R.id.txt_zjbze));
		// The spent-gold total is 0 because no outgoing ledger row was seeded for this member.
		assertEquals("0", text(gold, R.id.txt_hjbze));
		click(gold, R.id.rl_zjbze);
		ZJBZE_Activity earned = next(gold, ZJBZE_Activity.class);
		idleUntil(() -> "100".equals(text(earned, R.id.txt_gmdjb)));
		click(earned, R.id.rl_gmdjb);
		GMD_Activity bought = next(earned, GMD_Activity.class);
		ListView list = bought.findViewById(R.id.my_list);
		// One row, matching the single purchase row inserted by memberWithCoins.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("100", text(bought, R.id.txt_zcjb_e));
	}

	@Test
	public void silverBalanceAndHistory() {
		memberWithCoins("13800000411");
		WDJK_Activity bank = start(WDJK_Activity.class);
		click(bank, R.id.rl_wdyb);
		WDYB_Activity silver = next(bank, WDYB_Activity.class);
		// As with gold, wait for the loaded silver balance before asserting the total earned.
		idleUntil(() -> "40".equals(text(silver, R.id.myyb_yu_e)));
		assertEquals("40", text(silver, R.id.txt_zybze));
		click(silver, R.id.rl_zybze);
		ZYBZE_Activity earned = next(silver, ZYBZE_Activity.class);
		idleUntil(() -> "40".equals(text(earned, R.id.txt_hzdyb)));
		// The received-silver entry on this screen uses the id rl_hzdjb.
		click(earned, R.id.rl_hzdjb);
		HZDYB_Activity received = next(earned, HZDYB_Activity.class);
		ListView list = received.findViewById(R.id.my_list);
		// One row, matching the single gift row of 40 seeded for this member.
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
		// The screen prices 500 coins at ¥5.00, which is one cent per coin.
		type(buy, R.id.ed_num, "500");
		assertEquals("¥5.00", text(buy, R.id.txt_monery));
		click(buy, R.id.btn_gm);
		// The purchase stops at payment; the toast says payment is unavailable and the order stays
		// unpaid.
		idleUntil(() -> "支付服务不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		// No request whose log line begins with bank/shopjb was sent, so the server was never
		// asked to credit gold.
		assertTrue(server.log().stream().noneMatch(l -> l.startsWith("bank/shopjb")));
		// The seeded 100 stays, confirming that nothing was credited.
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
		// Conversion is one to one: 30 silver costs 30 gold.
		assertEquals("30 金币", text(convert, R.id.txt_jbdnum));
		click(convert, R.id.btn_yes_duihuan);
		// Silver goes from 40 to 40 + 30 = 70, and gold drops from 100 to 70.
		idleUntil(() -> "70".equals(m.get("member_yb")));
		assertEquals("70", m.get("member_jb"));
		idleUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** WDJB -> 金币流转 (a TabActivity: 赠送 / 求赠) with the balance passed on. */
	private JBLZ_Activity goldFlow() {
		// Waiting for the seeded balance of 100 makes memberWithCoins a precondition of every
		// caller.
		WDJB_Activity gold = start(WDJB_Activity.class);
		idleUntil(() -> "100".equals(text(gold, R.id.my_yu_e)));
		click(gold, R.id.rl_jblz);
		// The flow screen hosts two tabs whose child activities are reached by the keys "zs"
		// (give) and "qz" (ask).
		return next(gold, JBLZ_Activity.class);
	}

	@Test
	public void giveGold() {
		// Member 60 is the seeded shop account; it starts with no gold, as
		// giftBeyondTheBalanceIsRefused shows.
		Map<String, Object> me = memberWithCoins("13800000441"), shop = server.store.find("member", "member_id", 60);
		ZSJB_Activity give = (ZSJB_Activity) goldFlow().getLocalActivityManager().getActivity("zs");
		assertEquals("100", text(give, R.id.txt_zszfyu_e));
		type(give, R.id.ed_zs_zhangfu, "13800000060");
		// A lone "." is no number, so the check rejects it on the device and shows its toast at
		// once, without waiting for the server.
		type(give, R.id.ed_ZS_jine, ".");
		click(give, R.id.btn_JBLZ_YESZS);
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		type(give, R.id.ed_ZS_jine, "20");
		type(give, R.id.ed_zs_liuyan, "谢谢帮忙");
		click(give, R.id.btn_JBLZ_YESZS);
		// The gift goes to the recipient entered by phone number; askForGold addresses the same
		// account by a user name.
		idleUntil(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The giver goes from 100 to 100 − 20 = 80, and the recipient from 0 to 20.
		assertEquals("80", me.get("member_jb"));
		assertEquals("20", shop.get("member_jb"));
		// A successful gift closes the give tab's activity.
		assertTrue(give.isFinishing());
	}

	@Test
	public void askForGold() {
		memberWithCoins("13800000451");
		JBLZ_Activity flow = goldFlow();
		// The radio button switches the flow to the ask tab, whose activity is then fetched by
		// "qz".
		click(flow, R.id.rb_bm);
		QZJB_Activity ask = (QZJB_Activity) flow.getLocalActivityManager().getActivity("qz");
		assertEquals("100金币", text(ask, R.id.txt_zfyu_e));
		type(ask, R.id.ed_zhangfu, "dhshop");
		type(ask, R.id.ed_jin_e, "15");
		type(ask, R.id.ed_liuyan, "周转一下");
		click(ask, R.id.btn_zs);
		idleUntil(() -> "求赠信息已发送".equals(ShadowToast.getTextOfLatestToast()));
		// An ask moves no coins; it stores a message for the asked member.
		Map<String, Object> msg = server.store.find("message", "member_id", 60);
		// Type "14" marks a gold request; the silver request in giveAndAskForSilver stores "15".
		assertEquals("14", msg.get("message_type"));
		assertEquals("15", msg.get("message_price"));
		// The content is built from the asker's name, the amount and the note typed in the form.
		assertEquals("user13800000451向您求赠15金币：周转一下", msg.get("message_content"));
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
		// The giver goes from 40 to 40 − 10 = 30, and the shop from 0 to 10.
		assertEquals("30", me.get("member_yb"));
		assertEquals("10", shop.get("member_yb"));

		click(flow, R.id.rb_bm);
		QZYB_Activity ask = (QZYB_Activity) flow.getLocalActivityManager().getActivity("qz");
		// The ask tab still shows 40, the balance handed to the flow when it opened, not the 30
		// left after the gift above.
		assertEquals("40银币", text(ask, R.id.txt_zfyu_e));
		type(ask, R.id.ed_zhangfu, "13800000060");
		type(ask, R.id.ed_jin_e, "5");
		click(ask, R.id.btn_zs);
		// Only the arrival of the message is awaited; its type then tells this silver request
		// apart from a gold one.
		idleUntil(() -> server.store.find("message", "member_id", 60) != null);
		assertEquals("15", server.store.find("message", "member_id", 60).get("message_type"));
	}

	@Test
	public void coinTransferLog() {
		Map<String, Object> me = memberWithCoins("13800000471");
		// An outgoing gift of 20, added to the two rows that memberWithCoins seeds.
		server.store.insert("bank_log", Reply.map("member_id", me.get("member_id"), "type1", 3, "type2", 11, "t_price", "20", "t_title",
				"赠送金币", "t_text", "", "t_img", "", "member_name", "李店长", "t_adddate", "1456970400"));
		// An incoming gift of 30.
		server.store.insert("bank_log", Reply.map("member_id", me.get("member_id"), "type1", 1, "type2", 5, "t_price", "30", "t_title",
				"获赠金币", "t_text", "", "t_img", "", "member_name", "王五", "t_adddate", "1457056800"));
		JBLZ_Activity flow = goldFlow();
		click(flow, R.id.txt_btn_right);
		LZJL_Activity log = next(flow, LZJL_Activity.class);
		assertEquals("赠出金币总额", text(log, R.id.ol));
		// The totals come only from the two transfer rows: 20 out and 30 in.
		idleUntil(() -> "20".equals(text(log, R.id.txt_zcjb_e)) && "30".equals(text(log, R.id.txt_hzyb_e)));
		ListView list = log.findViewById(R.id.my_list);
		// Of the four ledger rows this member has, only the two transfers are listed; the purchase
		// and silver gift are not.
		assertEquals(2, list.getAdapter().getCount());
	}

	/** A certified member (real name passed) with 500.00 yuan in the wallet from a commission. */
	private Map<String, Object> walletMember(String phone) {
		// The real name is needed here because the bind-card form in bankCardsBindSetDefaultDelete
		// shows it prefilled.
		Map<String, Object> m = loggedInAs(phone);
		m.put("member_truename", "张三");
		// The wallet balance is a two-decimal string, and screens show it as "500.00" or
		// "500.00元".
		m.put("available_predeposit", "500.00");
		// A binding row with state 2 is what lets the member through the real-name gate in
		// wallet().
		server.store.insert("member_binding", Reply.map("member_id", m.get("member_id"), "state", 2, "id_name", "张三"));
		// One income row of 500.00, which the statement lists as "+500.00" and which makes up the
		// income total.
		server.store.insert("cash_bill", Reply.map("member_id", m.get("member_id"), "income_title", "代理提成", "income_predeposit",
				"500.00", "add_time", "2016-03-01 10:00", "income_type", 1));
		return m;
	}

	/** 我的钱庄 -> 我的现金: the real-name gate lets a certified member into 我的资金. */
	private PcenterAccountActivity wallet() {
		WDQZ_Activity bank = start(WDQZ_Activity.class);
		click(bank, R.id.rl_wdxj);
		// The real-name gate answers before the next screen starts, so the test waits until an
		// activity is queued before taking it.
		idleUntil(() -> shadowOf(bank).peekNextStartedActivity() != null);
		PcenterAccountActivity account = next(bank, PcenterAccountActivity.class);
		// Waiting for the loaded balance makes walletMember a precondition of every caller.
		idleUntil(() -> "500.00".equals(text(account, R.id.my_balance)));
		return account;
	}

	/** Types the login password into the 为了您的账户资金安全 dialog and confirms it. */
	/** Types the password into the wallet's check and waits for the stand-in's verdict: the next screen or a new dialog. */
	private void password(Activity a, String pass) {
		// The dialog must already be showing; the EditText is found by walking its decor view
		// because it has no known id.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText(pass);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A right password queues the next screen on a, while a wrong one replaces the dialog with
		// a new one, so either ends the wait.
		idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != d);
	}

	/**
	 * Searches depth-first and returns the first view of type c, checking the root before its
	 * children; returns null when there is none.
	 */
	private static View find(View v, Class<?> c) {
		if (c.isInstance(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), c);
			if (f != null)
				return f;
		}
		return null;
	}

	private static void button(int which) {
		// Acts on whichever AlertDialog came last, so it must run after the wanted dialog has
		// appeared.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling the main looper lets work posted by the click run before the caller's next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void walletBalanceAndStatement() {
		walletMember("13800000481");
		PcenterAccountActivity account = wallet();
		// Income equals the single seeded 500.00 bill, and expenses are 0.00 because none was
		// seeded.
		assertEquals("500.00", text(account, R.id.tv_income));
		assertEquals("0.00", text(account, R.id.tv_expend));
		// The card label reads as unbound because no member_bank row exists for this member.
		assertEquals("未绑定", text(account, R.id.isbound));
		click(account, R.id.ll_income);
		Income_statementActivity bill = next(account, Income_statementActivity.class);
		ListView all = bill.findViewById(R.id.si_lv);
		idleUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() == 1);
		// A row view is built straight from the adapter, and income amounts carry a leading plus
		// sign.
		assertEquals("+500.00", ((android.widget.TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.txt_num)).getText()
				.toString());
	}

	@Test
	public void bankCardsBindSetDefaultDelete() {
		Map<String, Object> me = walletMember("13800000491");
		// bank_sort 1 marks this card as the default; the test later sees it drop to 0.
		Map<String, Object> old = server.store.insert("member_bank", Reply.map("bank_id", "49", "member_id", me.get("member_id"),
				"bank_type", 4, "bank_no", "6217000010001234", "bank_name", "张三", "bank_sort", 1));
		PcenterAccountActivity account = wallet();
		assertEquals("已绑定", text(account, R.id.isbound));
		click(account, R.id.rl_bankcard);
		// The card list sits behind the login-password check, so the password is entered before
		// the list opens.
		password(account, "123456");
		Bankcards_listActivity cards = next(account, Bankcards_listActivity.class);
		ListView list = cards.findViewById(R.id.listView1);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		click(cards, R.id.bind_cards);
		Bind_bankcardsActivity bind = next(cards, Bind_bankcardsActivity.class);
		assertEquals("张三", text(bind, R.id.cards_name));
		click(bind, R.id.rl_bank);
		Intent pick = shadowOf(bind).getNextStartedActivity();
		// A started activity does not run by itself here, so the bank picker is started from the
		// captured intent and its result is fed back.
		Select_bank banks = start(pick);
		// The first bank in the picker is the one the bind form then shows.
		clickRow(banks, R.id.sort, 0);
		shadowOf(bind).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("中国工商银行", text(bind, R.id.bankcards));
		type(bind, R.id.cards_num, "6222021234567890128");
		click(bind, R.id.bind_cards);
		// Binding succeeds once the store holds two cards for the member, the seeded one plus the
		// new one.
		idleUntil(() -> server.store.where("member_bank", "member_id", me.get("member_id")).size() == 2);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The positive button of the success dialog closes the bind form.
		button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(bind.isFinishing());

		// Starting the list again from its original intent reloads it with both cards.
		Bankcards_listActivity back = start(cards.getIntent());
		ListView again = back.findViewById(R.id.listView1);
		idleUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
		// Marking the second row as default resets the earlier default card's bank_sort from 1 to
		// 0.
		again.getAdapter().getView(1, null, again).findViewById(R.id.setting).performClick();
		idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, old.get("bank_sort"));
		idleUntil(() -> again.getAdapter().getCount() == 2);
		// After the reload, row 0 is the card with bank_id 49, as the final assertion confirms by
		// its absence.
		again.getAdapter().getView(0, null, again).findViewById(R.id.delet).performClick();
		idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.store.find("member_bank", "bank_id", "49"));
	}

	@Test
	public void withdrawToBankCardAndHistory() {
		Map<String, Object> me = walletMember("13800000501");
		// The bank_sort 1 card is preselected on the withdrawal screen; the bank_sort 0 card is
		// picked later.
		server.store.insert("member_bank", Reply.map("bank_id", "50", "member_id", me.get("member_id"), "bank_type", 1, "bank_no",
				"6222021234567890128", "bank_name", "张三", "bank_sort", 1));
		server.store.insert("member_bank", Reply.map("bank_id", "51", "member_id", me.get("member_id"), "bank_type", 4, "bank_no",
				"6217000010001234", "bank_name", "张三", "bank_sort", 0));
		PcenterAccountActivity account = wallet();
		click(account, R.id.rl_give);
		password(account, "123456");
		// A controller is kept so the test can step this screen through pause, stop, restart and
		// resume by hand.
		ActivityController<withdrawal_moneyActivity> screen = Robolectric.buildActivity(withdrawal_moneyActivity.class,
				shadowOf(account).getNextStartedActivity()).setup();
		withdrawal_moneyActivity give = screen.get();
		idleUntil(() -> "500.00元".equals(text(give, R.id.money_yue)));
		assertEquals("中国工商银行", text(give, R.id.bankname));
		click(give, R.id.rl_bank); // picks the other card; the screen is covered meanwhile
		Intent pick = shadowOf(give).getNextStartedActivity();
		// Stopping the screen while the card list covers it mirrors a real switch between
		// activities.
		screen.pause().stop();
		Bankcards_listActivity cards = start(pick);
		// clickRow here does not wait for rows, so the list is first awaited until both cards are
		// present.
		idleUntil(() -> ((ListView) cards.findViewById(R.id.listView1)).getCount() == 2);
		// Row 1 is the second card, whose number the cash_log row later records.
		clickRow(cards, R.id.listView1, 1);
		screen.restart().start();
		// The result is delivered after restart and before resume, which is the order Android uses
		// for onActivityResult.
		shadowOf(give).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		me.put("available_predeposit", "450.00"); // changed meanwhile: the screen loads it again when back
		screen.resume();
		idleUntil(() -> "450.00元".equals(text(give, R.id.money_yue)));
		assertEquals("中国建设银行", text(give, R.id.bankname));
		click(give, R.id.get_code);
		// Requesting a code makes the server record one for the phone, and the test types that
		// same code back.
		idleUntil(() -> server.smsCode("13800000501") != null);
		type(give, R.id.code, server.smsCode("13800000501"));
		type(give, R.id.money_num, "200");
		click(give, R.id.get_money);
		// On this confirmation dialog the negative button goes ahead with the withdrawal, as the
		// falling balance shows.
		button(DialogInterface.BUTTON_NEGATIVE);
		// The balance goes from 450.00 to 450.00 − 200 = 250.00.
		idleUntil(() -> "250.00".equals(me.get("available_predeposit")));
		// The withdrawal is booked to the card picked from the list, not the default one.
		assertEquals("6217000010001234", server.store.find("cash_log", "member_id", me.get("member_id")).get("pdc_bank_no"));
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The positive button of the result dialog closes the withdrawal screen.
		button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(give.isFinishing());

		// The header's right-hand text opens the withdrawal history.
		click(give, R.id.header_rignt_text);
		Income_statement_listActivity history = next(give, Income_statement_listActivity.class);
		ListView list = history.findViewById(R.id.si_lv);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		bill_details_Activity details = next(history, bill_details_Activity.class);
		// A withdrawal shows as a negative amount whose state is still pending.
		assertEquals("-200.00", text(details, R.id.my_balance));
		assertEquals("处理中", text(details, R.id.state));
	}

	@Test
	public void giftBeyondTheBalanceIsRefused() {
		Map<String, Object> me = memberWithCoins("13800000442");
		ZSJB_Activity give = (ZSJB_Activity) goldFlow().getLocalActivityManager().getActivity("zs");
		type(give, R.id.ed_zs_zhangfu, "dhshop");
		// 101 is more than the 100 shown, so the form refuses it on the device with no request
		// sent.
		type(give, R.id.ed_ZS_jine, "101");
		click(give, R.id.btn_JBLZ_YESZS);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		me.put("member_jb", "10"); // spent meanwhile: the stand-in checks the balance again
		// 50 passes the check against the 100 on screen, so only the server's own balance check
		// can refuse it.
		type(give, R.id.ed_ZS_jine, "50");
		click(give, R.id.btn_JBLZ_YESZS);
		idleUntil(() -> "金币余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// Neither balance moved: the giver keeps 10 and the shop keeps 0.
		assertEquals("10", me.get("member_jb"));
		assertEquals("0", server.store.find("member", "member_id", 60).get("member_jb"));
	}

	@Test
	public void withdrawalNeedsTheSmsCodeAndStaysInItsLimits() {
		Map<String, Object> me = walletMember("13800000502");
		server.store.insert("member_bank", Reply.map("bank_id", "52", "member_id", me.get("member_id"), "bank_type", 1, "bank_no",
				"6222021234567890128", "bank_name", "张三", "bank_sort", 1));
		PcenterAccountActivity account = wallet();
		click(account, R.id.rl_give);
		password(account, "654321");
		// A wrong password leaves no screen queued and replaces the dialog with one whose message
		// asks for the password again.
		assertEquals("密码错误，请重新输入", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		password(account, "123456");
		withdrawal_moneyActivity give = next(account, withdrawal_moneyActivity.class);
		idleUntil(() -> "500.00元".equals(text(give, R.id.money_yue)));
		// A code that was never sent, used to reach the server's code check.
		type(give, R.id.code, "000000");
		type(give, R.id.money_num, ".");
		click(give, R.id.get_money);
		// A lone "." is refused on the device before any request is sent.
		assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
		type(give, R.id.money_num, "600");
		click(give, R.id.get_money);
		// 600 is more than the 500.00 balance, so it is refused on the device as well.
		assertEquals("当前账户余额不足", ShadowToast.getTextOfLatestToast());
		type(give, R.id.money_num, "100");
		click(give, R.id.get_money);
		// 100 passes the checks on the device, so the negative button sends it, and the server
		// rejects the wrong code.
		button(DialogInterface.BUTTON_NEGATIVE);
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The rejected request leaves the balance at 500.00.
		assertEquals("500.00", me.get("available_predeposit"));
	}

	/**
	 * Unlike the ExchangeTest helper of the same name, this one does not wait for the adapter, so
	 * callers must wait for the rows first.
	 */
	private void clickRow(Activity a, int id, int position) {
		ListView list = a.findViewById(id);
		// The row view is built from the adapter instead of looking for a laid-out child, and the
		// position is passed as the row id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Robolectric tests for the project listings: browsing and filtering them, paying by cash, Alipay
 * or silver coins to reveal a project's contact, and keeping favourite projects. Each test drives
 * the screens, then checks the rows in `server.store`. `clickRow` waits until the adapter holds
 * the wanted row, then clicks it with a freshly built view. `detail` opens a project's detail
 * screen by ID and waits until its counts load. `contact` returns the HTML last loaded into the
 * contact WebView. The Alipay part swaps a static PayTask hook for the test and restores it in a
 * finally block.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.ui.activity.CollectProjectActivity;
import com.obvevex.jiqimall.ui.activity.MyAttentionActivity;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.DeficiencyActivity;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.GroundingEngineering_Child;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.GroundingEngineering_Main;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.PayProjectActivity;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.PaymentActivity;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.Project_detail_Activity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Projects, paying to see their contact, favourite projects. */
public class ProjectsTest extends AppTestBase {

	private void clickRow(AdapterView<?> list, int position) {
		// Checking getCount > position makes sure the row exists before it is built.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// The row view is built with getView and a null convertView, since the row may not be laid
		// out yet.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Project_detail_Activity detail(String id) {
		Project_detail_Activity d = start(new Intent(RuntimeEnvironment.getApplication(), Project_detail_Activity.class).putExtra("ID", id));
		// The screen counts as loaded once the counts line starts with 浏览次数.
		idleUntil(() -> text(d, R.id.project_nums).startsWith("浏览次数"));
		return d;
	}

	private static String contact(Project_detail_Activity d) {
		ShadowWebView.LoadDataWithBaseURL l = shadowOf((WebView) d.findViewById(R.id.contact)).getLastLoadDataWithBaseURL();
		// Returns an empty string when nothing has been loaded, so contains() checks fail instead
		// of throwing.
		return l == null ? "" : l.data;
	}

	@Test
	public void browseFilterAndFavouriteProjects() {
		Map<String, Object> me = loggedInAs("13900000057");
		GroundingEngineering_Main main = start(GroundingEngineering_Main.class);
		click(main, R.id.Other_projects);
		GroundingEngineering_Child list = next(main, GroundingEngineering_Child.class);
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.my_list);
		// si_view is hidden before any filter is applied and shown once one is (checked below).
		idleUntil(() -> list.findViewById(R.id.si_view).getVisibility() == View.GONE);
		click(list, R.id.img_btn_right);
		// The first popup entry narrows the list to two rows.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_one).performClick();
		idleUntil(() -> rows.getCount() == 2);
		assertEquals(View.VISIBLE, list.findViewById(R.id.si_view).getVisibility());
		click(list, R.id.rb_fenlei);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The third category entry is expected to be 道路桥梁; choosing it leaves one row.
		assertEquals("道路桥梁", ((android.widget.TextView) menu.findViewById(R.id.txt_three)).getText().toString());
		menu.findViewById(R.id.txt_three).performClick();
		idleUntil(() -> rows.getCount() == 1);
		clickRow(rows, 0);
		Project_detail_Activity detail = next(list, Project_detail_Activity.class);
		idleUntil(() -> text(detail, R.id.project_title).startsWith("[道路桥梁]京港澳高速"));
		assertEquals("浏览次数：13      查阅次数：3", text(detail, R.id.project_nums));
		click(detail, R.id.collect);
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(server.store.find("project_collect", "member_id", me.get("member_id")));
	}

	@Test
	public void payCashToSeeTheContact() {
		Map<String, Object> me = loggedInAs("13900000058");
		// With a 5.00 balance, the cash payment takes 1.00, leaving the 4.00 checked below;
		// project 2's refer_count goes to 9.
		me.put("available_predeposit", "5.00");
		Project_detail_Activity detail = detail("2");
		// The hidden contact view stays gone until the project is paid for.
		assertEquals(View.GONE, detail.findViewById(R.id.hide).getVisibility());
		click(detail, R.id.query);
		PaymentActivity pay = next(detail, PaymentActivity.class);
		click(pay, R.id.rl_cash);
		idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
		PayProjectActivity confirm = next(pay, PayProjectActivity.class);
		assertEquals("¥ 5.00", text(confirm, R.id.asset));
		type(confirm, R.id.login_psw, "654321");
		click(confirm, R.id.cao);
		// A wrong password shows an error in the title and keeps the screen open for a retry.
		idleUntil(() -> "密码错误，请重新输入".equals(text(confirm, R.id.title)));
		type(confirm, R.id.login_psw, "123456");
		click(confirm, R.id.cao);
		idleUntil(() -> detail.findViewById(R.id.hide).getVisibility() == View.VISIBLE);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// A successful payment closes both payment screens and reveals the contact on the detail
		// screen.
		assertTrue(confirm.isFinishing() && pay.isFinishing());
		assertEquals("4.00", me.get("available_predeposit"));
		assertEquals(9, server.store.find("project", "id", 2).get("refer_count"));

		// Alipay, the payment service made to pay by the test: the serial number becomes paid and the contact shows
		ReflectionHelpers.setStaticField(PayTask.class, "sTest", new PayTask(null) {
			@Override
			public String pay(String orderInfo) {
				return "resultStatus={9000};memo={};result={}";
			}
		});
		// The finally block clears the stub so other tests do not inherit it.
		try {
			Project_detail_Activity other = detail("1");
			click(other, R.id.query);
			click(next(other, PaymentActivity.class), R.id.rl_alipay);
			// the paid broadcast reaches every open detail screen: each shows the contact it was told of
			for (Project_detail_Activity d : List.of(other, detail))
				idleUntil(() -> d.findViewById(R.id.hide).getVisibility() == View.VISIBLE && contact(d).contains("赵工"));
			// The Alipay order for project 1 ends with state 1.
			assertEquals(1, server.store.find("project_pay", "project_id", 1).get("state"));
		} finally {
			ReflectionHelpers.setStaticField(PayTask.class, "sTest", null);
		}
	}

	@Test
	public void tooFewCoinsOfferWaysToEarnThem() {
		// This member does not have enough silver coins to pay.
		loggedInAs("13900000581");
		Project_detail_Activity detail = detail("1");
		click(detail, R.id.query);
		PaymentActivity pay = next(detail, PaymentActivity.class);
		click(pay, R.id.rl_silver);
		idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
		DeficiencyActivity poor = next(pay, DeficiencyActivity.class);
		assertEquals("银币余额不足", text(poor, R.id.title));
		// The shortfall screen shows the ad option as a way to earn coins.
		assertEquals(View.VISIBLE, poor.findViewById(R.id.rl_ad).getVisibility());
		// The shortfall stops the flow before any project_pay row is written.
		assertEquals(0, server.store.where("project_pay", "project_id", 1).size());
	}

	@Test
	public void myFavouriteProjects() {
		Map<String, Object> me = loggedInAs("13900000059");
		// The favourite is inserted straight into the store, so the list starts with project 3.
		server.store.insert("project_collect", Reply.map("member_id", me.get("member_id"), "project_id", 3));
		MyAttentionActivity mine = start(MyAttentionActivity.class);
		click(mine, R.id.rl_scdxm);
		CollectProjectActivity saved = next(mine, CollectProjectActivity.class);
		AdapterView<?> rows = (AdapterView<?>) saved.findViewById(R.id.lv);
		clickRow(rows, 0);
		Project_detail_Activity detail = next(saved, Project_detail_Activity.class);
		idleUntil(() -> text(detail, R.id.project_title).equals("[其他]旋挖钻机采购招标"));
		// The checked box shows the project is already a favourite.
		assertTrue(((CheckBox) detail.findViewById(R.id.collect)).isChecked());

		// unfollowed, the project leaves the list at the next pull-down refresh
		detail.findViewById(R.id.collect).performClick();
		idleUntil(() -> server.store.where("project_collect", "member_id", me.get("member_id")).isEmpty());
		// The list's parent handles the pull; a drag from y=1 to y=301 pulls it far enough to
		// refresh.
		ViewGroup pull = (ViewGroup) rows.getParent();
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 301, 0));
		// After the refresh the unfollowed project is gone, leaving the list empty.
		idleUntil(() -> rows.getCount() == 0);
	}
}

/*
 * Drives the service screens end to end against the server that AppTestBase provides. It covers
 * finding repairmen and drivers near the device, finding parts shops, the self-help buy and rent
 * listings, and the parts-retrieval category tree. Each test opens a screen and waits with
 * idleUntil for the asynchronous load to fill a list or view. It then checks row text and clicks
 * through to the next screen, checking either what that screen loads or the intent it sends.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.ui.activity.FindNeedsActivity;
import com.obvevex.jiqimall.ui.activity.FindPartsActivity;
import com.obvevex.jiqimall.ui.activity.MainActivity;
import com.obvevex.jiqimall.ui.activity.MemberDetailActivity;
import com.obvevex.jiqimall.ui.activity.ProductSearchListActivity;
import com.obvevex.jiqimall.ui.activity.RetrieveActivity;
import com.obvevex.jiqimall.ui.activity.RetrieveDetailListActivity;
import com.obvevex.jiqimall.ui.activity.SaleOrRentActivity;
import com.obvevex.jiqimall.ui.activity.SaleOrRentDetailActivity;
import com.obvevex.jiqimall.ui.activity.SelectAreaActivity;
import com.obvevex.jiqimall.ui.activity.Self_Help;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.activity.WantedActivity;
import com.obvevex.jiqimall.ui.activity.WantedDetailActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Services near me, self-help trading, parts retrieval. The device is at the Baidu stand-in's Shanghai. */
public class ServicesTest extends AppTestBase {

	/**
	 * Reads the text of a drawn child row by view id. The index counts laid-out child views, not
	 * adapter items, so callers first wait until getChildCount is high enough.
	 */
	private static String row(ListView list, int child, int id) {
		return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
	}

	@Test
	public void findRepairmanNearMe() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.find_repairman);
		FindNeedsActivity needs = next(main, FindNeedsActivity.class);
		ListView list = needs.findViewById(R.id.listview_find_needs);
		// Both conditions are needed: the adapter can already hold three entries before any rows
		// are drawn, and row reads drawn children.
		idleUntil(() -> list.getCount() == 3 && list.getChildCount() > 1);
		assertEquals("赵师傅", row(list, 1, R.id.needs_content));
		assertEquals("距我:2.45公里", row(list, 1, R.id.needs_juli));

		// The header icon opens the map screen, whose map view holds one child once the markers
		// have loaded.
		click(needs, R.id.header_right_icon);
		SelectAreaActivity map = next(needs, SelectAreaActivity.class);
		ViewGroup mapView = map.findViewById(R.id.select_map);
		idleUntil(() -> mapView.getChildCount() == 1); // the menders near the user
		mapView.getChildAt(0).performClick(); // the marker shows who it is, and a tap on that opens the profile
		// Child 1 exists only after the click on child 0, so the order of these two clicks
		// matters; the second click opens the member profile from the map.
		mapView.getChildAt(1).performClick();
		MemberDetailActivity nearest = next(map, MemberDetailActivity.class);
		idleUntil(() -> "赵师傅".equals(text(nearest, R.id.repair_man_detail_name)));

		// The same profile can also be opened from row 1 of the list. The years text is cut down
		// to its digits, so the check ignores the label around the number.
		list.performItemClick(list.getChildAt(1), 1, 0);
		MemberDetailActivity profile = next(needs, MemberDetailActivity.class);
		idleUntil(() -> "赵师傅".equals(text(profile, R.id.repair_man_detail_name)));
		assertEquals("8", text(profile, R.id.repair_man_detail_years).replaceAll("\\D", ""));
	}

	/**
	 * The new member gets a truename, an area and a member_extend row with identity driver, but no
	 * coordinates.
	 */
	@Test
	public void aRegisteredDriverWithoutLocationIsListedByArea() {
		Map<String, Object> m = loggedInAs("13800000701");
		m.put("member_truename", "新司机");
		m.put("member_areainfo", "上海 嘉定区");
		server.store.insert("member_extend", Reply.map("member_extend_id", 99, "member_id", m.get("member_id"), "identity", "driver",
				"machines", "装载机"));
		// The title extra is passed in directly here, instead of coming from the main-screen
		// button used for repairmen.
		Intent find = new Intent(RuntimeEnvironment.getApplication(), FindNeedsActivity.class).putExtra("title", "找司机");
		FindNeedsActivity needs = start(find);
		ListView list = needs.findViewById(R.id.listview_find_needs);
		// With the new member the list holds four entries. The seeded driver comes first, and the
		// new one follows with its area text where the distance would be.
		idleUntil(() -> list.getCount() == 4 && list.getChildCount() > 2);
		assertEquals("钱师傅", row(list, 1, R.id.needs_content));
		assertEquals("新司机", row(list, 2, R.id.needs_content));
		assertEquals("所在地区:上海 嘉定区", row(list, 2, R.id.needs_juli));
	}

	/**
	 * Instead of following the started activity, the test reads the next started intent. It checks
	 * that the intent targets the store screen and carries the shop id as a string extra.
	 */
	@Test
	public void findPartsShopsNearMe() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.find_parts_shop);
		FindPartsActivity parts = next(main, FindPartsActivity.class);
		ListView list = parts.findViewById(R.id.listview_find_needs);
		idleUntil(() -> list.getCount() == 4 && list.getChildCount() > 2);
		assertEquals("浦东工程机械配件行", row(list, 1, R.id.parts_name));
		assertEquals("闵行挖机配件城", row(list, 2, R.id.parts_name));
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent store = shadowOf(parts).getNextStartedActivity();
		assertEquals(StoreDetaiActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("80", store.getStringExtra("store_id"));
	}

	/**
	 * Both listings are reached from the same Self_Help instance, so its second button must still
	 * work after the first child screen was opened.
	 */
	@Test
	public void selfHelpTrading() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.self_help_deal);
		Self_Help help = next(main, Self_Help.class);
		click(help, R.id.want);
		WantedActivity wanted = next(help, WantedActivity.class);
		ListView list = wanted.findViewById(R.id.listview_sale_or_rent);
		idleUntil(() -> list.getCount() == 4 && list.getChildCount() > 1);
		list.performItemClick(list.getChildAt(1), 1, 0);
		WantedDetailActivity need = next(wanted, WantedDetailActivity.class);
		idleUntil(() -> "求购装载机铲斗一个".equals(text(need, R.id.name_wanted_detail)));

		click(help, R.id.rent);
		SaleOrRentActivity sale = next(help, SaleOrRentActivity.class);
		ListView goods = sale.findViewById(R.id.listview_sale_or_rent);
		idleUntil(() -> goods.getCount() == 4 && goods.getChildCount() > 1);
		goods.performItemClick(goods.getChildAt(1), 1, 0);
		SaleOrRentDetailActivity detail = next(sale, SaleOrRentDetailActivity.class);
		idleUntil(() -> "出租徐工50装载机".equals(text(detail, R.id.name_sale_or_rent_detail)));
		// Opening the rent detail counts as a view, and that view is recorded in goods_click on
		// the stored listing.
		assertEquals(4, server.store.find("second_hand", "second_hand_id", 2).get("goods_click"));
	}

	@Test
	public void partsRetrieval() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.part_search);
		RetrieveActivity classes = next(main, RetrieveActivity.class);
		ListView list = classes.findViewById(R.id.retrieve_list);
		idleUntil(() -> list.getCount() > 0);
		// The category list holds plain strings, so the engine-parts entry is found by scanning
		// every position; -1 stays only if no entry matches.
		int engine = -1;
		for (int i = 0; i < list.getCount(); i++)
			if ("发动机配件".equals(list.getItemAtPosition(i)))
				engine = i;
		assertTrue(engine >= 0);
		// A null view is passed, and the click still picks the entry by its position.
		list.performItemClick(null, engine, 0);
		RetrieveDetailListActivity sub = next(classes, RetrieveDetailListActivity.class);
		ListView subList = sub.findViewById(R.id.retrieve_list);
		// Read without any wait, so this list must already be filled when the sub-category screen
		// starts.
		assertEquals("滤清器", subList.getItemAtPosition(0));
		subList.performItemClick(null, 0, 0);
		ProductSearchListActivity manuals = next(sub, ProductSearchListActivity.class);
		ListView books = manuals.findViewById(R.id.product_lv);
		idleUntil(() -> books.getAdapter() != null && books.getAdapter().getCount() == 1);
		assertEquals("小松PC200-8 滤清器零件图册", ((com.obvevex.jiqimall.bean.ProductSearch) books.getAdapter().getItem(0)).getPl_title());
		ListView found = start(ProductSearchListActivity.class).findViewById(R.id.product_lv); // 发现: no category
		// With no category there is nothing to wait for in the list, so the test waits until no
		// request is pending and then expects an empty adapter.
		idleUntilNoRequests();
		assertEquals(0, found.getAdapter().getCount());
	}
}

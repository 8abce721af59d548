/*
 * Launches MainActivity and walks its bottom tabs. Visibility of each tab's fragment is read
 * through private fields. With nobody logged in, the cart and mine tabs lead to LoginActivity. A
 * recreated activity shows exactly one tab, and a destroyed one leaves its receiver unregistered.
 * A second test logs in with a seeded cart row and checks that the cart loads at start and its tab
 * opens in place.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.activity.MainActivity;

import java.util.Map;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTestBase {

	/**
	 * Reads the fragment field by name, so a renamed field fails here, and a null field throws on
	 * isVisible.
	 */
	private static boolean shown(MainActivity main, String fragmentField) {
		return ReflectionHelpers.<Fragment>getField(main, fragmentField).isVisible();
	}

	@Test
	public void startApp() {
		MainActivity main = start(MainActivity.class);
		// Creating the main screen starts the location service before any tab is touched.
		assertEquals("jiqimall.intent.action.LOCATION", shadowOf(main).getNextStartedService().getAction());
		assertTrue(shown(main, "homeFragment"));

		click(main, R.id.main_category);
		ListView list = (ListView) main.findViewById(R.id.category_listview);
		// The category list fills asynchronously, so the test idles until it has rows.
		idleUntil(() -> list.getCount() > 0);
		assertTrue(list.isShown());
		assertEquals("挖掘机", list.getItemAtPosition(0));
		assertEquals("    履带挖掘机", list.getItemAtPosition(1));
		// Showing the category tab hides the home fragment.
		assertFalse(shown(main, "homeFragment"));

		click(main, R.id.main_discover);
		assertTrue(shown(main, "productListFragment"));

		click(main, R.id.main_shopcart);
		next(main, LoginActivity.class);
		click(main, R.id.main_mine);
		next(main, LoginActivity.class);
		// Recreate simulates a configuration change such as rotation.
		MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup().recreate().get(); // e.g. the phone turned
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup tabs = (ViewGroup) turned.findViewById(R.id.fragment_home);
		// Exactly one child of the tab container may be visible, so recreation must not leave
		// stacked fragments showing.
		assertEquals(1, IntStream.range(0, tabs.getChildCount()).filter(i -> tabs.getChildAt(i).isShown()).count());
		assertTrue(shown(turned, "homeFragment"));
		// Runs the full lifecycle to destroy.
		MainActivity left = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
		Object receiver = ReflectionHelpers.getField(left, "mBroadcastReceiver");
		// The receiver is matched by identity against every receiver still registered with the
		// application.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(w -> w.broadcastReceiver == receiver));
	}

	@Test
	public void loggedInStartLoadsTheCartAndOpensItsTab() {
		Map<String, Object> member = loggedInAs("13800000001");
		server.store.insert("goods", Reply.map("goods_id", 901, "goods_name", "滤清器", "goods_price", "30.00", "goods_storage", 5,
				"store_id", 1, "store_name", "配件店"));
		// The cart row points at the logged-in member and the seeded goods, with a quantity of 2.
		server.store.insert("cart", Reply.map("cart_id", 1, "member_id", member.get("member_id"), "goods_id", 901, "goods_num", 2, "bl_id", 0));
		MainActivity main = start(MainActivity.class);
		// The cart is loaded from the server in the background; its total of 2 is the row's
		// goods_num.
		idleUntil(() -> ShopCar.getShopCar().getShopAmountSum() == 2);

		click(main, R.id.main_shopcart);
		assertTrue(shown(main, "mShopCarFragment"));
		// A logged-in member opens the cart tab in place, so no login screen is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}

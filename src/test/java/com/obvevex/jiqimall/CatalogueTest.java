/*
 * Tests the browsing screens: home, categories with paging and price sort, search with history,
 * product details with specs, the store page and favourites. The assertions rely on goods, stores
 * and comments that the backend holds from the start, plus rows a test inserts. fresh() clears the
 * cart and listener singletons before each test, and the static helpers build product intents,
 * count list rows without the header and footer, click items or texts inside popups, and drag the
 * pull-to-refresh lists. Two tests wrap a backend handler behind a latch to control when a reply
 * arrives.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.obvevex.jiqimall.server.Reply.map;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ProductList;
import com.obvevex.jiqimall.bizz.logic.OnShopCarLisManager;
import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.server.Handler;
import com.obvevex.jiqimall.ui.activity.BarcodeActivity;
import com.obvevex.jiqimall.ui.activity.CommentListActivity;
import com.obvevex.jiqimall.ui.activity.HotParts;
import com.obvevex.jiqimall.ui.activity.ImageTextDetaillActivity;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.activity.MainActivity;
import com.obvevex.jiqimall.ui.activity.MyAttentionActivity;
import com.obvevex.jiqimall.ui.activity.MyColloectCaterActivity;
import com.obvevex.jiqimall.ui.activity.MyColloectProductActivity;
import com.obvevex.jiqimall.ui.activity.ProductInfoActivity;
import com.obvevex.jiqimall.ui.activity.ProductListActivity;
import com.obvevex.jiqimall.ui.activity.SearcherActivity;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.activity.TakingOrderActivity;
import com.obvevex.jiqimall.ui.view.adbanner.ViewFlow;
import com.obvevex.jiqimall.utility.ManagerListener;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Home, categories, product lists, search, product details, store page, favourites. */
public class CatalogueTest extends AppTestBase {

	/** The cart and the listener hubs are process singletons: each test starts without the last one's. */
	@Before
	public void singletons() {
		// Runs before each test, because the cleared objects live in static fields that outlive a
		// test.
		fresh();
	}

	/**
	 * Static and package-visible so other tests can clear the same singletons.
	 */
	static void fresh() {
		ReflectionHelpers.setStaticField(ShopCar.class, "mShopCar", null);
		ReflectionHelpers.setStaticField(OnShopCarLisManager.class, "mManager", null);
		ReflectionHelpers.setStaticField(ManagerListener.class, "mListener", null);
	}

	/**
	 * The product id is passed as a String extra, as ProductInfoActivity reads it.
	 */
	static Intent product(String id) {
		return new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("product_id", id);
	}

	/** The rows of a list that has XListView's header and footer. */
	static int rows(ListView list) {
		// A list with a header or footer wraps its adapter in a HeaderViewListAdapter, and the
		// wrapped adapter's count leaves those extra rows out. Any other list is counted as it is.
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getCount();
	}

	static void clickItem(AdapterView<?> list, int position) {
		// Passes no view and id 0, so the listener has only the position to go by.
		list.performItemClick(null, position, 0);
	}

	/** Clicks the text view showing the text inside the view tree (e.g. a popup's). */
	static void clickText(View v, String text) {
		// Keeps searching after a match, so every text view showing the text is clicked.
		// contentEquals also compares styled text.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			v.performClick();
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				clickText(((ViewGroup) v).getChildAt(i), text);
	}

	static View popup() {
		// Takes the latest popup window, so it must be called right after the click that opened
		// it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void homeScreen() throws IOException {
		MainActivity main = start(MainActivity.class);
		ViewFlow banner = (ViewFlow) main.findViewById(R.id.viewflow);
		idleUntil(() -> banner.getChildCount() == 1);
		banner.getChildAt(0).performClick();
		ImageTextDetaillActivity adv = next(main, ImageTextDetaillActivity.class);
		assertEquals("配件节全场满减", text(adv, R.id.header_title));
		// the page the web view loads (Robolectric's web view fetches nothing: read as it would)
		URL page = new URL(shadowOf((WebView) adv.findViewById(R.id.image_text_web)).getLastLoadedUrl());
		// The page must contain the offer text that the banner advertises.
		assertTrue(new String(page.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("全场配件满1000元减100元"));

		click(main, R.id.hot_sell_parts);
		next(main, HotParts.class);
		click(main, R.id.scanning);
		next(main, BarcodeActivity.class);
		click(main, R.id.home_header_search);
		next(main, SearcherActivity.class);
		click(main, R.id.attention);
		// With no user logged in, the attention button opens the login screen.
		next(main, LoginActivity.class);
	}

	/** Drags a finger dy pixels over the pull-to-refresh list, from the bottom of the list up or from its top down. */
	private static void pull(AdapterView<?> grid, float dy) {
		// The grid's parent is the pull-to-refresh layout, which receives the touch events.
		ViewGroup pull = (ViewGroup) grid.getParent();
		// A pull up starts from the last row and a pull down from the first, so the list sits at
		// the edge the gesture needs.
		grid.setSelection(dy < 0 ? grid.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last pull's 加载成功 has gone
		// The finger starts one pixel inside the bottom or top edge. With dy of -300 and a height
		// h, it goes from h-1 up to h-301.
		float y = dy < 0 ? pull.getHeight() - 1 : 1;
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}

	@Test
	public void categories() {
		// Adds goods 301 to 309, priced 4001.00 to 4009.00, to category 32 next to the goods
		// already there.
		for (int i = 1; i <= 9; i++) // 13 goods in 配件: two pages
			server.store.insert("goods", map("goods_id", 300 + i, "gc_id", 32, "goods_name", "液压油管" + i, "goods_price",
					(4000 + i) + ".00", "store_id", 1, "store_name", "徐工配件旗舰店"));
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_category);
		ListView classes = (ListView) main.findViewById(R.id.category_listview);
		idleUntil(() -> classes.getCount() > 0);
		for (int i = 0; i < classes.getCount(); i++)
			if ("配件".equals(classes.getItemAtPosition(i)))
				clickItem(classes, i);
		ProductListActivity list = next(main, ProductListActivity.class);
		assertEquals("配件", text(list, R.id.header_title));
		AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.product_gridview);
		// The first page holds ten goods, and pulling up loads the other three.
		idleUntil(() -> grid.getCount() == 10);
		pull(grid, -300);
		idleUntil(() -> grid.getCount() == 13);
		// Position 12 is the last row, the ninth added good.
		assertEquals("液压油管9", ((ProductList) grid.getItemAtPosition(12)).getmName());

		click(list, R.id.product_list_price);
		// the sort empties the adapter's list at once, the grid's count follows only when the answer is shown
		idleUntil(() -> grid.getAdapter().getCount() == 10 && "柴油滤清器".equals(((ProductList) grid.getItemAtPosition(0)).getmName()));
		// After the price sort, the fourth row costs 3200.00.
		assertEquals("3200.00", ((ProductList) grid.getItemAtPosition(3)).getmPrice());
		pull(grid, 300);
		// The refresh result appears in the pull layout's first child, its header.
		idleUntil(() -> "刷新成功".contentEquals(((TextView) ((ViewGroup) grid.getParent()).getChildAt(0)).getText()));
		assertEquals(10, grid.getCount());
		pull(grid, -300);
		idleUntil(() -> grid.getCount() == 13);
		// The price order is ascending, so the 4009.00 good comes last.
		assertEquals("4009.00", ((ProductList) grid.getItemAtPosition(12)).getmPrice());
	}

	@Test
	public void productLists() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_discover);
		AdapterView<?> found = (AdapterView<?>) main.findViewById(R.id.product_gridview);
		// The discover tab's grid shows six goods.
		idleUntil(() -> found.getCount() == 6);

		click(main, R.id.main_home);
		click(main, R.id.hot_sell_parts);
		HotParts hot = next(main, HotParts.class);
		click(hot, R.id.xianshi_parts);
		ProductListActivity sale = next(hot, ProductListActivity.class);
		assertEquals("配件特卖", text(sale, R.id.header_title));
		AdapterView<?> grid = (AdapterView<?>) sale.findViewById(R.id.product_gridview);
		idleUntil(() -> grid.getCount() == 1);
		assertEquals("350.00", ((ProductList) grid.getItemAtPosition(0)).getmPrice());
		clickItem(grid, 0);
		ProductInfoActivity info = next(sale, ProductInfoActivity.class);
		idleUntil(() -> "500小时保养套装".equals(text(info, R.id.product_name)));
	}

	@Test
	public void searchProducts() {
		SearcherActivity search = start(SearcherActivity.class);
		type(search, R.id.search_edit, "滤清器");
		click(search, R.id.btn_search);
		// Search results open in a dialog, not a new activity.
		Dialog results = ShadowDialog.getLatestDialog();
		ListView hits = (ListView) results.findViewById(R.id.product_search_xlistview);
		idleUntil(() -> hits.getCount() == 2);
		assertEquals("柴油滤清器", ((Product) hits.getItemAtPosition(0)).getmName());
		clickItem(hits, 0);
		// The first hit, 柴油滤清器, is product 102.
		assertEquals("102", next(search, ProductInfoActivity.class).getIntent().getStringExtra("product_id"));
		results.dismiss();

		SearcherActivity again = start(SearcherActivity.class);
		ListView history = (ListView) again.findViewById(R.id.listview_history);
		// The term just searched is first in the history of a new search screen.
		assertEquals("滤清器", history.getItemAtPosition(0));
		type(again, R.id.search_edit, "液压");
		// Once "液压" is typed, the history list shows no rows.
		assertEquals(0, history.getCount());
	}

	@Test
	public void productDetails() {
		CountDownLatch left = new CountDownLatch(1); // the first time, the user leaves before the details come
		Handler goodsInfo = server.handler("Goods", "goodsInfo");
		server.on("Goods", "goodsInfo", r -> {
			left.await(5, TimeUnit.SECONDS);
			return goodsInfo.handle(r);
		});
		// The first screen is created and destroyed while its details request is still held back.
		Robolectric.buildActivity(ProductInfoActivity.class, product("102")).setup().pause().stop().destroy();
		left.countDown();
		// Waits until the late reply has been handled, so it cannot reach the screen started next.
		idleUntilNoRequests();
		ProductInfoActivity info = start(product("102"));
		idleUntil(() -> "柴油滤清器".equals(text(info, R.id.product_name)));
		assertEquals("45.00", text(info, R.id.product_price));
		ViewPager pictures = (ViewPager) info.findViewById(R.id.vpWrapper);
		assertEquals(2, pictures.getAdapter().getCount());
		// The picture arrives after the text, so the test waits until the first page holds a
		// bitmap.
		idleUntil(() -> pictures.getChildCount() > 0 && ((ImageView) pictures.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
		assertEquals(240, ((BitmapDrawable) ((ImageView) pictures.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		// The standard spec shows three comments on the page.
		assertEquals(3, ((LinearLayout) info.findViewById(R.id.ly_comment)).getChildCount());
		assertEquals("徐工配件旗舰店", text(info, R.id.store_name));

		click(info, R.id.comment_more);
		CommentListActivity comments = next(info, CommentListActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.comment_list);
		idleUntil(() -> rows(list) == 3);
		click(info, R.id.product_detail);
		assertEquals("图文详情", text(next(info, ImageTextDetaillActivity.class), R.id.header_title));
		click(info, R.id.store_rl);
		assertEquals("1", next(info, StoreDetaiActivity.class).getIntent().getStringExtra("store_id"));

		click(info, R.id.product_spec);
		View spec = popup();
		clickText(spec, "加长型");
		spec.findViewById(R.id.spec_confirm).performClick();
		// The chosen spec is added to the name in brackets, and its price and comments replace the
		// standard ones.
		idleUntil(() -> "柴油滤清器（加长型）".equals(text(info, R.id.product_name)));
		assertEquals("55.00", text(info, R.id.product_price));
		assertEquals(0, ((LinearLayout) info.findViewById(R.id.ly_comment)).getChildCount());
		click(info, R.id.product_spec);
		View back = popup();
		clickText(back, "标准型");
		back.findViewById(R.id.spec_confirm).performClick();
		idleUntil(() -> "柴油滤清器".equals(text(info, R.id.product_name)));
		assertEquals(3, ((LinearLayout) info.findViewById(R.id.ly_comment)).getChildCount());
		click(info, R.id.buy); // not logged in: both send the user to log in
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		click(info, R.id.add_shopcar);
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		// The login happens after the screen was opened, and the next buy tap still takes the user
		// to the order screen.
		loggedInAs("13800000017");
		click(info, R.id.buy);
		assertEquals(TakingOrderActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		ProductInfoActivity gone = start(product("999")); // a product no longer there: its buttons do nothing
		idleUntilNoRequests();
		// Clicks every action button of the missing product in turn.
		for (int id : new int[] { R.id.product_spec, R.id.product_detail, R.id.store_rl, R.id.comment_more, R.id.buy, R.id.add_shopcar })
			click(gone, id);
		assertNull(shadowOf(gone).getNextStartedActivity());
	}

	@Test
	public void storePage() {
		Map<String, Object> member = loggedInAs("13800000015");
		StoreDetaiActivity store = start(new Intent(RuntimeEnvironment.getApplication(), StoreDetaiActivity.class)
				.putExtra("store_id", "1"));
		ListView goods = (ListView) store.findViewById(R.id.listview_find_needs);
		// The store's goods list has four rows, not counting the header and footer.
		idleUntil(() -> rows(goods) == 4);
		assertEquals("徐工配件旗舰店", text(store, R.id.name_store_detail));

		click(store, R.id.btn_collect_store_detail);
		idleUntil(() -> "店铺收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The store collect added a favorites row for this member.
		assertNotNull(server.store.find("favorites", "member_id", member.get("member_id")));
		clickItem(goods, 1);
		// The item at position 1 opens product 101.
		assertEquals("101", next(store, ProductInfoActivity.class).getIntent().getStringExtra("product_id"));
	}

	@Test
	public void favourites() {
		Map<String, Object> member = loggedInAs("13800000016");
		ProductInfoActivity info = start(product("101"));
		idleUntil(() -> "挖掘机液压泵总成".equals(text(info, R.id.product_name)));
		click(info, R.id.header_right_icon);
		popup().findViewById(R.id.product_collect).performClick();
		idleUntil(() -> "商品收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		click(info, R.id.store_collect);
		idleUntil(() -> "店铺收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// One goods favourite and one store favourite.
		assertEquals(2, server.store.where("favorites", "member_id", member.get("member_id")).size());

		MyAttentionActivity hub = start(MyAttentionActivity.class);
		click(hub, R.id.rl_scddp);
		ListView stores = (ListView) next(hub, MyColloectCaterActivity.class).findViewById(R.id.list_post);
		idleUntil(() -> rows(stores) == 1);
		click(hub, R.id.rl_scdsp);
		AdapterView<?> goods = (AdapterView<?>) next(hub, MyColloectProductActivity.class).findViewById(R.id.shop_grid);
		idleUntil(() -> goods.getCount() == 1);
		// Calls the long-click listener directly, with no view, to show the delete dialog for the
		// only collected good.
		goods.getOnItemLongClickListener().onItemLongClick(goods, null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil(() -> server.store.where("favorites", "fav_type", "goods").isEmpty());
		// The deleted favourite had fav_id 101; no row with that id remains.
		assertNull(server.store.find("favorites", "fav_id", 101));
	}
}

/*
 * Robolectric tests cover the exchange mall in two roles: buyers browse goods, exchange them for
 * silver or gold coins and handle their exchange orders, while merchants apply to join, publish
 * and revise exchange goods, and manage exchange points. Tests seed rows in `server.store`, drive
 * the screens through their views, then check both the screen text and the changed rows.
 * `server.on` swaps the handler of one API, and `server.handler` fetches the current one so a test
 * can wrap it or put it back. Screens opened for a result go through `nextFor`, which remembers
 * the started intent in `mStarted`, and `answer`, which hands the child's result back with that
 * intent. So each `nextFor` must be answered before the next one starts. `pickPhoto` backs the
 * photo picker with the `Gallery` provider serving one generated picture file.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.bean.OrderExchnageBean;
import com.obvevex.jiqimall.bean.PicInfo;
import com.obvevex.jiqimall.ui.activity.DHJBSP_Activity;
import com.obvevex.jiqimall.ui.activity.DHSP_Activity;
import com.obvevex.jiqimall.ui.activity.DHYBSP_Activity;
import com.obvevex.jiqimall.ui.activity.JBQR_BillActivity;
import com.obvevex.jiqimall.ui.activity.JBSP_DetailsInfoActivity;
import com.obvevex.jiqimall.ui.activity.MainActivity;
import com.obvevex.jiqimall.ui.activity.MainDHSC_Activity;
import com.obvevex.jiqimall.ui.activity.OrderExchangeActivity2;
import com.obvevex.jiqimall.ui.activity.QR_BillActivity;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.activity.YBSP_DetailsInfoActivity;
import com.obvevex.jiqimall.ui.activity.invite.invite_share;
import com.obvevex.jiqimall.bizz.parser.LoginParser;
import com.obvevex.jiqimall.server.Handler;
import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.ui.activity.AddDHD_Activity;
import com.obvevex.jiqimall.ui.activity.AddDHSP_Activity;
import com.obvevex.jiqimall.ui.activity.AdminActivity;
import com.obvevex.jiqimall.ui.activity.AddNAME_Activity;
import com.obvevex.jiqimall.ui.activity.AddSPMS_Activity;
import com.obvevex.jiqimall.ui.activity.DHDGL_Activity;
import com.obvevex.jiqimall.ui.activity.DHXZ_Activity;
import com.obvevex.jiqimall.ui.activity.ExchangeGoodRevise;
import com.obvevex.jiqimall.ui.activity.LocalMapActivity;
import com.obvevex.jiqimall.ui.activity.OrderExchangeActivity;
import com.obvevex.jiqimall.ui.activity.OrderLocalDetailActivity;
import com.obvevex.jiqimall.ui.activity.SHWTGDDHSP_Activity;
import com.obvevex.jiqimall.ui.activity.SHZDDHSP_Activity;
import com.obvevex.jiqimall.ui.activity.SPLBDETAIL_Activity;
import com.obvevex.jiqimall.ui.activity.SPLB_Activity;
import com.obvevex.jiqimall.ui.activity.SP_ManagerActivity;
import com.obvevex.jiqimall.ui.activity.TJSH_Activity;
import com.obvevex.jiqimall.ui.activity.XZDHD_Activity;
import com.obvevex.jiqimall.ui.activity.YSJDHSP_Activity;
import com.obvevex.jiqimall.ui.activity.gold_miner.Ad_sort;
import com.obvevex.jiqimall.ui.activity.gold_miner.Clippic;
import com.obvevex.jiqimall.ui.activity.gold_miner.fabu_playset_area;
import com.obvevex.jiqimall.ui.activity.myOrders.myOrders;
import com.obvevex.jiqimall.utility.ACache;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The exchange mall and its merchants. */
public class ExchangeTest extends AppTestBase {
	/**
	 * Shared between nextFor and answer, so only one child screen opened for a result can be
	 * pending at a time.
	 */
	private Intent mStarted;

	/** Logs in as a member of the stand-in, as LoginFragment does. */
	private Map<String, Object> loginAs(Map<String, Object> m) {
		// The row is wrapped as the "data" of a login reply and parsed by LoginParser, so the
		// saved user has the shape a real login gives.
		User u = (User) new LoginParser().fromJson(new Gson().toJson(Reply.map("data", m)));
		// The password comes from the row's member_passwd and is set on its own;
		// orderSignedWithAnOldPasswordIsRefused changes the row afterwards so the saved copy goes
		// out of date.
		u.setPass(String.valueOf(m.get("member_passwd")));
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(u);
		return m;
	}

	/** The seeded merchant (store 60, with an exchange point). */
	private Map<String, Object> merchant() {
		// Logs in as member 60, the account that owns the seeded store and its exchange point.
		return loginAs(server.store.find("member", "member_id", 60));
	}

	/** Like next(), keeping the intent to answer it with the child's result. */
	private <T extends Activity> T nextFor(Activity from, Class<T> expected) {
		// Idling first lets the click's posted startActivity run before the intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		mStarted = shadowOf(from).getNextStartedActivity();
		// Fails fast when the click opened a different screen than expected.
		assertEquals(expected.getName(), mStarted.getComponent().getClassName());
		return start(mStarted);
	}

	private void answer(Activity from, Activity child) {
		// The child must have set its result and finished before its result can be handed back.
		assertTrue(child.isFinishing());
		// The result goes back with the intent saved in mStarted, so it must belong to this child.
		shadowOf(from).receiveResult(mStarted, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The n-th view with the id (pages of a ViewPager repeat their ids). */
	private static View nth(View root, int id, int[] n) {
		// n is a one-element countdown shared across the recursion, decremented only on a matching
		// id; with {1} the first match leaves 0 and the second match is returned.
		if (root.getId() == id && n[0]-- == 0)
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = nth(((ViewGroup) root).getChildAt(i), id, n);
				if (v != null)
					return v;
			}
		// Null when the tree holds fewer matching views than asked for.
		return null;
	}

	private void clickRow(Activity a, int listId, int position) {
		clickRow(a.findViewById(listId), position);
	}

	private void clickRow(AdapterView<?> list, int position) {
		// Waits until the adapter exists and has a row at position, so callers need not wait for
		// the list to load.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		shadowOf(Looper.getMainLooper()).idle();
		// Row views are built from the adapter, so the click works even before the list has laid
		// out its children.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void confirm() {
		// Presses the positive button of the latest AlertDialog and runs what the press posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exchangeOrdersConfirmAndDelete() {
		Map<String, Object> me = loggedInAs("13800000351");
		// State 30 is an order waiting to be exchanged at the store's point, with one goods line.
		Map<String, Object> order = server.store.insert("exchange_order", Reply.map("order_id", 1, "order_sn", "EX100001", "buyer_id",
				me.get("member_id"), "store_id", 60, "store_name", "机器猫兑换商家", "order_type", 31, "order_state", 30, "add_time",
				"2016-03-05 10:00", "payment_time", "2016-03-05 10:00", "finnshed_time", "", "shipping_fee", "0", "extend_order_goods",
				List.of(Reply.map("goods_id", 601, "goods_name", "液压油滤芯", "goods_image", "", "goods_num", 1, "goods_price", "1.1",
						"goods_pay_price", "1.1")), "exchange_adphone", "01065000060", "exchange_addatatime", "08:00-18:00;周一至周六",
				"exchange_adxy", "北京市朝阳区建国路60号"));
		myOrders orders = start(myOrders.class);
		click(orders, R.id.rl_wdyborder);
		OrderExchangeActivity exchange = next(orders, OrderExchangeActivity.class);
		clickRow(exchange, R.id.local_lv, 0);
		OrderLocalDetailActivity detail = next(exchange, OrderLocalDetailActivity.class);
		assertEquals("等待兑换", text(detail, R.id.l_state_tv));
		// A goods_pay_price of 1.1 shows as 110.00 silver, since the screens count 100 silver per
		// unit of price (the 2 typed in publishExchangeProduct shows as 200.00).
		assertEquals("110.00银币", text(detail, R.id.txt_monery));
		idleUntil(() -> "北京市朝阳区建国路60号".equals(text(detail, R.id.l_exchange_adress)));
		// On an order still waiting, this button confirms the exchange rather than deleting.
		click(detail, R.id.order_del);
		confirm();
		idleUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		// Confirming moves the order from state 30 to 40.
		assertEquals(40, order.get("order_state"));

		ActivityController<OrderExchangeActivity> shown = Robolectric.buildActivity(OrderExchangeActivity.class).setup();
		OrderExchangeActivity after = shown.get();
		// Each tab page has its own list with the same id, so nth with {1} takes the second one,
		// the tab of finished orders.
		AdapterView<?> finished = (AdapterView<?>) nth(after.getWindow().getDecorView(), R.id.local_lv, new int[] { 1 });
		clickRow(finished, 0);
		OrderLocalDetailActivity done = next(after, OrderLocalDetailActivity.class);
		// A state-40 order shows as exchanged, and the same button now deletes it.
		assertEquals("兑换成功", text(done, R.id.l_state_tv));
		click(done, R.id.order_del);
		confirm();
		idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Deleting removes the order row from the store entirely.
		assertNull(server.store.find("exchange_order", "order_id", 1));
		shown.pause().resume(); // back on the list: no order left, the tab shows its empty note
		idleUntil(() -> !finished.isShown());

		// a later order (one without its goods lines) shows when the user comes back to the screen
		server.store.insert("exchange_order", Reply.map("order_id", 2, "order_sn", "EX100002", "buyer_id", me.get("member_id"),
				"store_id", 60, "store_name", "机器猫兑换商家", "order_type", 31, "order_state", 40));
		shown.pause().resume();
		// The order without goods lines still makes one row.
		idleUntil(() -> finished.isShown() && finished.getAdapter().getCount() == 1);
		server.on("orderEx", "orderList", r -> Reply.fail0("系统繁忙")); // a refused refresh keeps the rows shown, and they open
		shown.pause().resume();
		idleUntilNoRequests();
		clickRow(finished, 0);
		// The row's click passes the order as a serializable extra named "obj", here the later
		// order EX100002.
		assertEquals("EX100002", ((OrderExchnageBean) shadowOf(after).getNextStartedActivity().getSerializableExtra("obj")).getOrdernumber());
	}

	@Test
	public void applyToBecomeMerchant() {
		Map<String, Object> me = loggedInAs("13800000361");
		SP_ManagerActivity manager = start(SP_ManagerActivity.class);
		assertEquals("兑换商品管理", text(manager, R.id.txt_title_top));
		// Applying opens the store entry page in a browser with an ACTION_VIEW intent that carries
		// the member id as a query parameter.
		click(manager, R.id.bt_ruzhu);
		Intent web = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://store.example:8080/shop//page/appstore/appenteringui.action?memberid=" + me.get("member_id"),
				web.getData().toString());
	}

	@Test
	public void followReviewAndResubmit() throws Exception {
		merchant();
		// State 4 puts the goods in the list of failed reviews, and g_name_err holds the
		// reviewer's note on the name.
		Map<String, Object> g = server.store.insert("exchange_goods", Reply.map("exchange_id", 610, "goods_id", 610, "store_id", 60,
				"state", 4, "g_name", "挖机斗齿", "g_class", "3,32", "gc_name", "液压件", "g_attr", "1", "g_img",
				"http://upload.example/uploads/seed_610.jpg", "g_img2", "http://upload.example/uploads/seed_610_scene.jpg", "g_count",
				"斗齿一套", "g_price", "9.99", "g_xz", "1,10", "g_dd", "1", "g_type", "1", "g_type1", "0", "g_post", "", "g_name_err",
				"名称请写明型号", "kcount", 10, "ycount", 0, "dcount", 0, "add_time", "2016-03-03 09:00"));
		SP_ManagerActivity manager = start(SP_ManagerActivity.class);
		click(manager, R.id.rl_shwtgddhsp);
		SHWTGDDHSP_Activity refused = next(manager, SHWTGDDHSP_Activity.class);
		clickRow(refused, R.id.my_list, 0);
		server.store.table("exchange_goods").remove(g); // gone meanwhile: the form stays empty
		idleUntil(() -> shadowOf(refused).peekNextStartedActivity() != null);
		// The revise screen is built from the started intent so that it can be destroyed
		// afterwards.
		ActivityController<ExchangeGoodRevise> gone = Robolectric.buildActivity(ExchangeGoodRevise.class,
				shadowOf(refused).getNextStartedActivity()).setup();
		idleUntilNoRequests();
		// With the row gone, the name field stays empty.
		assertEquals("", text(gone.get(), R.id.name));
		gone.pause().stop().destroy(); // left, it leaves no receiver behind
		// No receiver for the SPLB action stays registered after the screen is destroyed.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.intent.action.SPLB")));
		// With the row put back, the same row opens a filled form.
		server.store.table("exchange_goods").add(g);
		clickRow(refused, R.id.my_list, 0);
		ExchangeGoodRevise revise = next(refused, ExchangeGoodRevise.class);
		idleUntil(() -> "挖机斗齿".equals(text(revise, R.id.name)));
		// The reviewer's note on the name is shown next to the field.
		assertEquals("名称请写明型号", text(revise, R.id.audit_name));
		assertEquals("9.99", text(revise, R.id.price));
		pickPhoto(revise, R.id.up_grid); // a 60×40 picture is cropped as 60×40, at 3:2
		Intent crop = shadowOf(revise).getNextStartedActivity();
		assertEquals(60, crop.getIntExtra("outputX", 0));
		assertEquals(40, crop.getIntExtra("outputY", 0));
		// The crop intent asks for the picture's own size, 60 by 40, with an aspect of 60 / 40 =
		// 1.5.
		assertEquals(1.5, crop.getDoubleExtra("aspectX", 0), 0.001);
		click(revise, R.id.rl_name);
		AddNAME_Activity name = nextFor(revise, AddNAME_Activity.class);
		type(name, R.id.ed_content, "PC200挖机斗齿");
		click(name, R.id.btn_save);
		answer(revise, name);
		// Submitting closes the form and opens the screen telling the merchant the goods await
		// review.
		click(revise, R.id.btn_add);
		idleUntil(revise::isFinishing);
		next(revise, TJSH_Activity.class);
		// Resubmitting moves the goods from state 4 to 3, awaiting review, with the new name, the
		// unchanged price and no error note.
		assertEquals(3, g.get("state"));
		assertEquals("PC200挖机斗齿", g.get("g_name"));
		assertEquals("9.99", g.get("g_price"));
		assertNull(g.get("g_name_err"));

		click(manager, R.id.rl_shzddhsp);
		SHZDDHSP_Activity waiting = next(manager, SHZDDHSP_Activity.class);
		ListView list = waiting.findViewById(R.id.my_list);
		// The resubmitted goods now form the single row of the awaiting-review list.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		click(manager, R.id.rl_ysjddhsp);
		YSJDHSP_Activity inMall = next(manager, YSJDHSP_Activity.class);
		ListView rows = inMall.findViewById(R.id.my_list);
		// The list of goods already in the mall holds the two seeded goods that are on sale, not
		// the one just resubmitted.
		idleUntil(() -> rows.getAdapter().getCount() == 2);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("工作手套", ((android.widget.TextView) row.findViewById(R.id.txt_sp_name)).getText().toString());
	}

	/** The gallery (content://media) as a person's phone has it: one picture file. */
	public static class Gallery extends android.content.ContentProvider {
		/**
		 * Set by pickPhoto before the provider is registered; every query points at this one file.
		 */
		static File sPicture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri reports the PNG type, matching the file pickPhoto writes.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A single row with only the DATA column, whatever uri, projection or selection is
			// asked for.
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { sPicture.getPath() });
			return c;
		}
	}

	/** A grid's 添加 cell -> 从相册选择 -> a 60×40 picture from the gallery. */
	private void pickPhoto(Activity a, int gridId) throws Exception {
		// Cell 0 of the grid is its add cell, which opens a popup offering pick-from-album.
		clickRow(a, gridId, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo)
				.performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		Gallery.sPicture = File.createTempFile("IMG_", ".png");
		// Writes a real 60 by 40 PNG so the screen can read its size and ask for a crop of the
		// same size.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
				Gallery.sPicture);
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new Gallery());
		// Answers the picker as the gallery app would, returning RESULT_OK with a content uri.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	/** pickPhoto, then Clippic crops it -> back with PICPATH, and the upload is answered with the toast. */
	private void addPhoto(AddDHSP_Activity add, int gridId, String toast) throws Exception {
		pickPhoto(add, gridId);
		// The picked photo opens the Clippic crop screen, whose result carries the cropped file
		// back.
		Clippic clip = nextFor(add, Clippic.class);
		click(clip, R.id.clip_ok);
		answer(add, clip);
		idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// The same success toast can repeat, so it is cleared; otherwise the next wait would pass
		// on the old text.
		ShadowToast.reset();
	}

	/** Taps the view as a finger does (down and up on it), so a view that is not clickable ignores it. */
	private static void tap(View v) {
		// Sends a down event, then an up event, at (1,1) through dispatchTouchEvent; unlike
		// performClick, a view that is disabled or not clickable drops them.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void publishExchangeProduct() throws Exception {
		merchant();
		ActivityController<AddDHSP_Activity> left = Robolectric.buildActivity(AddDHSP_Activity.class).setup(); // opened and left once
		left.pause().stop().destroy();
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.intent.action.SPLB")));
		SP_ManagerActivity manager = start(SP_ManagerActivity.class);
		click(manager, R.id.rl_xzdhsp);
		AddDHSP_Activity add = next(manager, AddDHSP_Activity.class);
		click(add, R.id.rl_name);
		AddNAME_Activity name = nextFor(add, AddNAME_Activity.class);
		type(name, R.id.ed_content, "液压泵密封件");
		click(name, R.id.btn_save);
		answer(add, name);
		// a picture the stand-in refuses leaves the grid, so the grid and the uploaded pictures stay in step
		Handler upload = server.handler("Upload", "uploadImage");
		server.on("Upload", "uploadImage", r -> Reply.map("code", 0, "message", "图片太大"));
		// The refused picture must leave the grid again, or the grid and the uploaded pictures
		// would fall out of step.
		addPhoto(add, R.id.up_grid, "图片太大");
		server.on("Upload", "uploadImage", upload);
		addPhoto(add, R.id.up_grid, "图片上传成功");
		AdapterView<?> up = add.findViewById(R.id.up_grid);
		// A long press on position 1, the uploaded picture, deletes it.
		up.getOnItemLongClickListener().onItemLongClick(up, null, 1, 1); // deleted again
		addPhoto(add, R.id.up_grid, "图片上传成功");
		// The grid now holds the add cell and one picture: refused, uploaded, deleted, then
		// uploaded again.
		assertEquals(2, up.getAdapter().getCount());
		// The file name of the one picture still shown, which the saved g_img must end with.
		String shown = new File(((PicInfo) up.getAdapter().getItem(1)).getPicPath()).getName();
		addPhoto(add, R.id.down_grid, "图片上传成功");
		click(add, R.id.rl_type);
		SPLB_Activity classes = next(add, SPLB_Activity.class);
		// The third top class, then the second group and its first entry, which the form shows as
		// its class name.
		clickRow(classes, R.id.sort, 2);
		SPLBDETAIL_Activity sub = next(classes, SPLBDETAIL_Activity.class);
		clickRow(sub, R.id.category_left_listview, 1);
		clickRow(sub, R.id.category_right_listview, 0);
		assertEquals("滤清器", text(add, R.id.type));
		click(add, R.id.rl_property);
		Ad_sort sort = nextFor(add, Ad_sort.class);
		clickRow(sort, R.id.sort, 0);
		answer(add, sort);
		click(add, R.id.rl_content);
		AddSPMS_Activity desc = nextFor(add, AddSPMS_Activity.class);
		type(desc, R.id.ed_content, "原厂密封件一套");
		click(desc, R.id.btn_save);
		answer(add, desc);
		type(add, R.id.price, "2");
		// A price of 2 is shown as 2 × 100 = 200.00 silver.
		assertEquals("200.00", text(add, R.id.silver));
		click(add, R.id.rl_limit);
		DHXZ_Activity limit = nextFor(add, DHXZ_Activity.class);
		// One press of the plus button raises the second limit value, which is saved as g_xz
		// "1,2".
		click(limit, R.id.btn_jia_zg);
		click(limit, R.id.btn_save);
		answer(add, limit);
		click(add, R.id.rl_exc);
		XZDHD_Activity point = nextFor(add, XZDHD_Activity.class);
		// The first exchange point, saved as g_dd "1".
		clickRow(point, R.id.my_list, 0);
		answer(add, point);
		// tapped twice while the stand-in is still answering: the goods are sent once
		CountDownLatch tapped = new CountDownLatch(1);
		Handler svgoods = server.handler("Goods", "svgoods");
		// The wrapped handler holds the first request for up to five seconds, so both taps land
		// before any reply.
		server.on("Goods", "svgoods", r -> {
			tapped.await(5, TimeUnit.SECONDS);
			return svgoods.handle(r);
		});
		// Real touch events are used so that a button disabled after the first tap ignores the
		// second.
		tap(add.findViewById(R.id.btn_add));
		tap(add.findViewById(R.id.btn_add));
		// Releasing the latch lets the held request finish with the real handler.
		tapped.countDown();
		idleUntil(add::isFinishing);
		next(add, TJSH_Activity.class);
		idleUntilNoRequests();
		// Two taps still made only one goods row.
		assertEquals(1, server.store.where("exchange_goods", "g_name", "液压泵密封件").size());
		Map<String, Object> g = server.store.find("exchange_goods", "g_name", "液压泵密封件");
		// New goods start in state 3, awaiting review.
		assertEquals(3, g.get("state"));
		// g_class joins the chosen class path from top to leaf.
		assertEquals("3,31,311", g.get("g_class"));
		assertEquals("1,2", g.get("g_xz"));
		assertEquals("1", g.get("g_dd"));
		assertTrue(String.valueOf(g.get("g_img")).startsWith("http://upload.example/uploads/"));
		// Of the three pictures sent to the up grid, only the one still shown is saved.
		assertTrue(String.valueOf(g.get("g_img")).endsWith("_" + shown)); // the one picture the grid shows
	}

	/** Picks the first entry of AddDHD's province / city / district picker. */
	private void pickArea(AddDHD_Activity add, int id) {
		// The button must already have the area tree, which the screen fetches after opening,
		// before the picker can list entries.
		click(add, id);
		fabu_playset_area area = nextFor(add, fabu_playset_area.class);
		clickRow(area, R.id.Area_list, 0);
		answer(add, area);
	}

	@Test
	public void manageExchangePoints() {
		merchant();
		SP_ManagerActivity manager = start(SP_ManagerActivity.class);
		click(manager, R.id.rl_dhdgl);
		DHDGL_Activity points = next(manager, DHDGL_Activity.class);
		ListView list = points.findViewById(R.id.my_list);
		// One data row, the seeded point, besides any header and footer views.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
		click(points, R.id.btn_add);
		AddDHD_Activity add = next(points, AddDHD_Activity.class);
		type(add, R.id.ed_name, "天河兑换点");
		idleUntilNoRequests(); // the area tree has reached the screen, which hands it to the picker
		pickArea(add, R.id.p_address);
		pickArea(add, R.id.c_address);
		pickArea(add, R.id.a_address);
		// Taking the first entry at each of the three levels gives this district.
		assertEquals("东城区", text(add, R.id.a_address));
		type(add, R.id.ed_address, "天河路8号");
		type(add, R.id.ed_phone, "13800000390");
		click(add, R.id.rl_sel_time_up);
		// The time pickers are accepted with their preset values.
		confirm();
		click(add, R.id.ed_xx_time);
		confirm();
		click(add, R.id.rl_admin);
		AdminActivity admin = nextFor(add, AdminActivity.class);
		type(admin, R.id.ed_name, "王经理");
		type(admin, R.id.ed_phone, "13800000391");
		click(admin, R.id.btn_save);
		answer(add, admin);
		click(add, R.id.ed_local);
		LocalMapActivity map = nextFor(add, LocalMapActivity.class);
		click(map, R.id.save);
		answer(add, map);
		click(add, R.id.btn_save);
		idleUntil(add::isFinishing);
		assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> p = server.store.find("exchange_point", "exchange_adname", "天河兑换点");
		// The saved address joins province, city and district with single spaces.
		assertEquals("北京 北京市 东城区", p.get("address"));
		// Contacts are stored as name and phone joined by a semicolon.
		assertEquals("王经理;13800000391", p.get("exchange_contacts"));

		// After saving, the points list opens again.
		DHDGL_Activity again = next(add, DHDGL_Activity.class);
		ListView rows = again.findViewById(R.id.my_list);
		// Data rows begin after the header views, so positions are counted from here.
		int first = rows.getHeaderViewsCount();
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == first + rows.getFooterViewsCount() + 2);
		// Kept to check that editing only the phone leaves the area fields as they were.
		Object province = p.get("province"), area = p.get("area");
		// first + 1 is the second data row, the point just added.
		rows.getAdapter().getView(first + 1, null, rows).findViewById(R.id.img_edit).performClick();
		AddDHD_Activity edit = next(again, AddDHD_Activity.class);
		type(edit, R.id.ed_phone, "13800000392");
		click(edit, R.id.btn_save);
		idleUntil(edit::isFinishing);
		// Only the phone changed; province and area keep their old values.
		assertEquals("13800000392", p.get("exchange_adphone"));
		assertEquals(province, p.get("province"));
		assertEquals(area, p.get("area"));

		DHDGL_Activity after = next(edit, DHDGL_Activity.class);
		ListView rows2 = after.findViewById(R.id.my_list);
		idleUntil(() -> rows2.getAdapter() != null && rows2.getAdapter().getCount() == first + rows2.getFooterViewsCount() + 2);
		// The delete control on the new point's row asks for confirmation first.
		rows2.getAdapter().getView(first + 1, null, rows2).findViewById(R.id.menu_del).performClick();
		confirm();
		idleUntil(() -> "删除兑换点成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.store.find("exchange_point", "exchange_adname", "天河兑换点"));
	}

	@Test
	public void aProvinceWithoutCitiesOffersNoCity() {
		merchant();
		// A top-level province that no area row names as its parent.
		server.store.insert("area", Reply.map("area_id", 3, "area_name", "上海", "area_parent_id", 0));
		AddDHD_Activity add = start(AddDHD_Activity.class);
		// The area tree is cached under "AREA" once loaded, and the pickers read it from there.
		idleUntil(() -> ACache.get(add).getAsJSONObject("AREA") != null);
		click(add, R.id.p_address);
		fabu_playset_area provinces = nextFor(add, fabu_playset_area.class);
		// Row 2, after the two seeded provinces, is the province just added.
		clickRow(provinces, R.id.Area_list, 2);
		answer(add, provinces);
		assertEquals("上海", text(add, R.id.p_address));
		click(add, R.id.c_address);
		fabu_playset_area cities = nextFor(add, fabu_playset_area.class);
		// With no children under it, the city picker lists nothing.
		assertEquals(0, ((ListView) cities.findViewById(R.id.Area_list)).getCount());
	}

	/** A logged-in buyer holding 1000 gold and 1000 silver coins. */
	private Map<String, Object> buyer(String phone) {
		Map<String, Object> m = loggedInAs(phone);
		m.put("member_jb", "1000");
		m.put("member_yb", "1000");
		return m;
	}

	private int rows(AdapterView<?> list) {
		// −1 while no adapter is set, so a wait comparing it with a row count of 0 or more keeps
		// waiting.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	private long count(String table, String key, Object value, java.util.function.Predicate<Map<String, Object>> p) {
		// Counts the rows of table whose key equals value and which also pass p.
		return server.store.where(table, key, value).stream().filter(p).count();
	}

	@Test
	public void browseAndFilterCoinGoods() {
		buyer("13800000311");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.conversion_shop);
		MainDHSC_Activity mall = next(main, MainDHSC_Activity.class);
		// The mall is a tab host, and its first child holds silver ("yb") and gold ("jb") tabs of
		// its own.
		DHSP_Activity goods = (DHSP_Activity) mall.getLocalActivityManager().getActivity("one");
		assertEquals("兑换商城", text(goods, R.id.tv_gd_faheader));
		DHYBSP_Activity silver = (DHYBSP_Activity) goods.getLocalActivityManager().getActivity("yb");
		ListView list = silver.findViewById(R.id.my_list);
		// The silver list shows every exchange goods row with state 1.
		idleUntil(() -> rows(list) == count("exchange_goods", "state", 1, g -> true));
		click(silver, R.id.rb_fenlei);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_one).performClick();
		assertEquals("配件", text(silver, R.id.rb_fenlei));
		// The first class option keeps only the goods whose g_attr is "1".
		idleUntil(() -> rows(list) == count("exchange_goods", "state", 1, g -> "1".equals(g.get("g_attr"))));
		int row = 0;
		// Finds the row of the named goods, wherever the filter placed it.
		while (!"液压油滤芯".equals(((com.obvevex.jiqimall.bean.SP_Infor) list.getItemAtPosition(row)).getGoods_name()))
			row++;
		clickRow(list, row);
		// The goods id travels to the details screen as the string extra "ID".
		assertEquals("601", next(silver, YBSP_DetailsInfoActivity.class).getIntent().getStringExtra("ID"));
		click(silver, R.id.rb_paixu);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_one).performClick();
		// The first sort option sends the device location with the silver list request.
		idleUntil(() -> server.log().stream().anyMatch(l -> l.contains("goodsYbList") && l.contains("lng=121.4737") && l.contains("lat=31.2304")));

		click(goods, R.id.rl_btn_two);
		DHJBSP_Activity gold = (DHJBSP_Activity) goods.getLocalActivityManager().getActivity("jb");
		ListView golds = gold.findViewById(R.id.my_list);
		// The gold list shows the goods rows flagged with goods_jb 1; the count must also be above
		// 0, so an empty list cannot pass.
		idleUntil(() -> rows(golds) > 0 && rows(golds) == count("goods", "goods_jb", 1, g -> true));
		click(gold, R.id.rb_paixu);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_two).performClick();
		// The second sort option sends sort3=2 with the gold list request.
		idleUntil(() -> server.log().stream().anyMatch(l -> l.contains("goodsJbList") && l.contains("sort3=2")));
	}

	@Test
	public void silverGoodsDetails() {
		buyer("13800000321");
		YBSP_DetailsInfoActivity details = start(new Intent(RuntimeEnvironment.getApplication(), YBSP_DetailsInfoActivity.class)
				.putExtra("ID", "601"));
		idleUntil(() -> "液压油滤芯".equals(text(details, R.id.txt_sp_name)));
		assertEquals("50.00", text(details, R.id.txt_yb_jiage));
		assertEquals("朝阳兑换点", text(details, R.id.txt_address));
		ViewPager pictures = (ViewPager) details.findViewById(R.id.viewPager);
		int count = pictures.getAdapter().getCount();
		details.sendBroadcast(new Intent("android.intent.action.YBSP")); // an exchange reloads the details: the pictures show once
		idleUntilNoRequests();
		assertEquals(count, pictures.getAdapter().getCount());
		click(details, R.id.img_souchang);
		idleUntil(() -> "商品收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		click(details, R.id.call);
		confirm();
		// Confirming the call dialog dials the store's phone number through a tel: uri.
		assertEquals("tel:01065000060", shadowOf(details).getNextStartedActivity().getData().toString());
		click(details, R.id.img_btn_right);
		invite_share share = next(details, invite_share.class);
		// The share text includes the goods name, and sending opens the system chooser.
		assertTrue(text(share, R.id.share_text).contains("液压油滤芯"));
		click(share, R.id.share_send);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
		click(details, R.id.rl_right);
		// The store entry passes the goods' store id, 60.
		assertEquals("60", next(details, StoreDetaiActivity.class).getIntent().getStringExtra("store_id"));
		server.store.find("exchange_goods", "goods_id", 602).put("g_img", ""); // a goods without pictures
		YBSP_DetailsInfoActivity bare = start(new Intent(RuntimeEnvironment.getApplication(), YBSP_DetailsInfoActivity.class)
				.putExtra("ID", "602"));
		// A goods with no pictures still loads its details.
		idleUntil(() -> "工作手套".equals(text(bare, R.id.txt_sp_name)));
		ActivityController<YBSP_DetailsInfoActivity> gone = Robolectric.buildActivity(YBSP_DetailsInfoActivity.class,
				new Intent().putExtra("ID", "699")).setup(); // a goods no longer there: the buttons do nothing
		idleUntilNoRequests();
		for (int id : new int[] { R.id.img_souchang, R.id.img_btn_right, R.id.rl_right, R.id.btn_dh, R.id.call })
			click(gone.get(), id);
		assertNull(shadowOf(gone.get()).getNextStartedActivity());
		// The screen's own receiver, read from its field, must not stay registered once it is
		// destroyed.
		Object receiver = ReflectionHelpers.getField(gone.pause().stop().destroy().get(), "mBroadcastReceiver"); // left, it leaves no receiver behind
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == receiver));
	}

	@Test
	public void exchangeGoodsForSilver() {
		Map<String, Object> me = buyer("13800000331"), shop = server.store.find("member", "member_id", 60);
		YBSP_DetailsInfoActivity details = start(new Intent(RuntimeEnvironment.getApplication(), YBSP_DetailsInfoActivity.class)
				.putExtra("ID", "601"));
		idleUntil(() -> "液压油滤芯".equals(text(details, R.id.txt_sp_name)));
		click(details, R.id.btn_dh);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The exchange dialog fills in the buyer's 1000 silver once it loads.
		idleUntil(() -> "1000".equals(((android.widget.TextView) dialog.findViewById(R.id.txt_ybye)).getText().toString()));
		((android.widget.TextView) dialog.findViewById(R.id.txt_num)).setText(""); // no amount is refused
		dialog.findViewById(R.id.ok).performClick();
		idleUntil(() -> "请输入正确的兑换数量".equals(ShadowToast.getTextOfLatestToast()));
		((android.widget.TextView) dialog.findViewById(R.id.txt_num)).setText("1");
		dialog.findViewById(R.id.dh_jia).performClick();
		// From 1 the plus button gives 2 units, at 50.00 each 100.00 silver.
		assertEquals("100.00", ((android.widget.TextView) dialog.findViewById(R.id.txt_sxyb)).getText().toString());
		dialog.findViewById(R.id.ok).performClick();
		QR_BillActivity bill = next(details, QR_BillActivity.class);
		assertEquals("朝阳兑换点", text(bill, R.id.txt_name1));
		// The confirm-bill screen carries the same 100.00 and the pickup point.
		assertEquals("100.00", text(bill, R.id.txt_yb_jiage));
		click(bill, R.id.btn_zifu);
		idleUntil(bill::isFinishing);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		next(bill, OrderExchangeActivity.class);
		// The buyer goes from 1000 to 900 silver, and the shop from 0 to 100.
		assertEquals("900", me.get("member_yb"));
		assertEquals("100", shop.get("member_yb"));
		// The stored stock count after the two units were exchanged.
		assertEquals(16, server.store.find("exchange_goods", "goods_id", 601).get("kcount"));
		Map<String, Object> order = server.store.find("exchange_order", "buyer_id", me.get("member_id"));
		// A pickup exchange is stored as type 31 in state 30, waiting to be exchanged.
		assertEquals(31, order.get("order_type"));
		assertEquals(30, order.get("order_state"));
	}

	@Test
	public void deliveryIsNotOrderedWithoutAnAddress() {
		Map<String, Object> me = buyer("13800000333");
		YBSP_DetailsInfoActivity details = start(new Intent(RuntimeEnvironment.getApplication(), YBSP_DetailsInfoActivity.class)
				.putExtra("ID", "601"));
		idleUntil(() -> "液压油滤芯".equals(text(details, R.id.txt_sp_name)));
		click(details, R.id.btn_dh);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rb_bm).performClick(); // 邮寄
		dialog.findViewById(R.id.ok).performClick();
		QR_BillActivity bill = next(details, QR_BillActivity.class);
		click(bill, R.id.adress); // opens the address list, and the user comes back without picking one
		// The address list is answered with RESULT_CANCELED and no data, as when the user backs
		// out.
		shadowOf(bill).receiveResult(shadowOf(bill).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		click(bill, R.id.btn_zifu);
		// The missing address is caught on the device, so no order row is created.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertNull(server.store.find("exchange_order", "buyer_id", me.get("member_id")));
	}

	@Test
	public void exchangeGoodsForGold() {
		Map<String, Object> me = buyer("13800000341"), shop = server.store.find("member", "member_id", 60);
		server.store.insert("address", Reply.map("address_id", 341, "member_id", me.get("member_id"), "true_name", "赵先生", "mob_phone",
				"13800000341", "area_info", "广东 广州市 天河区", "address", "天河路1号", "is_default", 1));
		AddressDemo home = new AddressDemo(); // picked at checkout (ManagerAddressActivity saves it so)
		home.setId(341);
		home.setName("赵先生");
		home.setPhone("13800000341");
		home.setArea("广东 广州市 天河区 ");
		home.setAddress("天河路1号");
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveAddress(home);
		// The gold order list starts empty, so its list view is hidden.
		ActivityController<OrderExchangeActivity2> orders = Robolectric.buildActivity(OrderExchangeActivity2.class).setup(); // none yet
		AdapterView<?> all = (AdapterView<?>) orders.get().findViewById(R.id.local_lv);
		idleUntilNoRequests();
		assertFalse(all.isShown());
		JBSP_DetailsInfoActivity details = start(new Intent(RuntimeEnvironment.getApplication(), JBSP_DetailsInfoActivity.class)
				.putExtra("ID", "6001"));
		idleUntil(() -> "随车工具箱".equals(text(details, R.id.txt_sp_name)));
		// One unit costs 200.00 gold, and 10 are in stock.
		assertEquals("200.00", text(details, R.id.txt_yb_jiage));
		assertEquals("(库存10件)", text(details, R.id.txt_yb_kucun));
		type(details, R.id.txt_num, ""); // the quantity cleared, then + pressed
		click(details, R.id.dh_jia);
		// Plus on an empty quantity gives 1, counting the empty field as 0.
		assertEquals("1", text(details, R.id.txt_num));
		click(details, R.id.btn_dh);
		JBQR_BillActivity bill = next(details, JBQR_BillActivity.class);
		// The bill loads the buyer's gold balance of 1000 and the saved address.
		idleUntil(() -> "1000金币".equals(text(bill, R.id.jb_yue)));
		assertEquals("赵先生", text(bill, R.id.txt_name));
		click(bill, R.id.btn_zifu);
		idleUntil(bill::isFinishing);
		next(bill, OrderExchangeActivity2.class);
		// The buyer paid 1000 − 790 = 210: 200 for the goods plus 10 freight, all of it going to
		// the shop.
		assertEquals("790", me.get("member_jb"));
		assertEquals("210", shop.get("member_jb"));
		Map<String, Object> order = server.store.find("exchange_order", "buyer_id", me.get("member_id"));
		// A delivered gold exchange is stored as type 20 and carries the chosen address.
		assertEquals(20, order.get("order_type"));
		assertEquals("天河路1号", order.get("address"));
		type(details, R.id.txt_num, "4"); // 810 with the freight, more than the 790 left
		click(details, R.id.btn_dh);
		JBQR_BillActivity second = next(details, JBQR_BillActivity.class);
		// The second bill shows the 790 left after the first order.
		idleUntil(() -> "790金币".equals(text(second, R.id.jb_yue)));
		click(second, R.id.btn_zifu);
		// 4 × 200 + 10 = 810 is more than 790, so it is refused on the device at once and the
		// balance stays.
		assertEquals("金币余额不足", ShadowToast.getTextOfLatestToast());
		assertEquals("790", me.get("member_jb"));
		JBSP_DetailsInfoActivity gone = start(new Intent(RuntimeEnvironment.getApplication(), JBSP_DetailsInfoActivity.class)
				.putExtra("ID", "6999")); // a goods no longer there: the buttons do nothing
		idleUntilNoRequests();
		// With the goods missing, none of these buttons starts a screen.
		for (int id : new int[] { R.id.img_souchang, R.id.img_btn_right, R.id.rl_right, R.id.btn_dh })
			click(gone, id);
		assertNull(shadowOf(gone).getNextStartedActivity());
		orders.pause().resume(); // back on the order list, the order shows
		// Resuming reloads the list, which now shows the one gold order.
		idleUntil(() -> all.isShown() && all.getAdapter().getCount() == 1);
		server.on("orderEx", "orderList", r -> Reply.fail0("系统繁忙")); // a refused refresh keeps the row shown, and it opens
		orders.pause().resume();
		idleUntilNoRequests();
		clickRow(all, 0);
		// The row opens the gold order through its "obj" extra, matching the stored order_sn.
		assertEquals(order.get("order_sn"), ((OrderExchnageBean) shadowOf(orders.get()).getNextStartedActivity().getSerializableExtra("obj")).getOrdernumber());
	}

	@Test
	public void orderSignedWithAnOldPasswordIsRefused() {
		Map<String, Object> me = buyer("13800000332");
		me.put("member_passwd", "changed"); // changed on another phone: this one signs with the old password
		YBSP_DetailsInfoActivity details = start(new Intent(RuntimeEnvironment.getApplication(), YBSP_DetailsInfoActivity.class)
				.putExtra("ID", "601"));
		idleUntil(() -> "液压油滤芯".equals(text(details, R.id.txt_sp_name)));
		click(details, R.id.btn_dh);
		// The dialog is accepted with its default quantity.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		QR_BillActivity bill = next(details, QR_BillActivity.class);
		click(bill, R.id.btn_zifu);
		// The server rejects the request because its signature was made with the outdated
		// password.
		idleUntil(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
		// No coins moved and no order row was created.
		assertEquals("1000", me.get("member_yb"));
		assertNull(server.store.find("exchange_order", "buyer_id", me.get("member_id")));
	}
}

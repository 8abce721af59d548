/*
 * Robolectric tests that walk the gold-mine screens end to end: the hub's grids, earning silver
 * coins from ads, posting an ad, resubmitting a rejected one, the earn-gold lists and favouring a
 * public-welfare ad. Each test logs in first, then opens a screen and moves through child screens.
 * To reach a child, a test idles the main looper, takes the intent that was started and launches
 * it. A result goes back by handing the child's result to the parent screen. Every test ends by
 * checking toasts, view texts or the rows kept in server.store.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvevex.jiqimall.bean.PicInfo;
import com.obvevex.jiqimall.bean.StoreAd;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.LoginParser;
import com.obvevex.jiqimall.map.LocationService;
import com.obvevex.jiqimall.server.Handler;
import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.ui.activity.CommonwealActivity;
import com.obvevex.jiqimall.ui.activity.EarnGoldActivity;
import com.obvevex.jiqimall.ui.activity.LocalMapActivity;
import com.obvevex.jiqimall.ui.activity.ProductInfoActivity;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.activity.gold_miner.Ad_sort;
import com.obvevex.jiqimall.ui.activity.gold_miner.Clippic;
import com.obvevex.jiqimall.ui.activity.gold_miner.EditAd;
import com.obvevex.jiqimall.ui.activity.gold_miner.Edit_adInfo_Activity;
import com.obvevex.jiqimall.ui.activity.gold_miner.GoldMinerSilverActivity;
import com.obvevex.jiqimall.ui.activity.gold_miner.GoldMinerSilveringActivity;
import com.obvevex.jiqimall.ui.activity.gold_miner.Posted_ad_main;
import com.obvevex.jiqimall.ui.activity.gold_miner.fabu_playset_time;
import com.obvevex.jiqimall.ui.activity.gold_miner.goldMiner_ad;
import com.obvevex.jiqimall.ui.activity.gold_miner.goldMiner_manager;
import com.obvevex.jiqimall.ui.activity.gold_miner.gold_miner_main;
import com.obvevex.jiqimall.ui.view.gold_miner.SwitchButton;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The gold mine, silver coins for ads, posting and managing ads. */
public class GoldMinerTest extends AppTestBase {
	/**
	 * Set by nextFor and read by answer, so each answer must come after the nextFor that opened
	 * the same child; a second nextFor in between would deliver the result against the wrong
	 * intent.
	 */
	private Intent mStarted;

	/** Logs in as the seeded merchant of store 70, as LoginFragment does. */
	private Map<String, Object> merchant() {
		// Member 70 is read straight from the seeded store rather than through a login request.
		Map<String, Object> m = server.store.find("member", "member_id", 70);
		// Wrapping the row under "data" and running it through LoginParser gives the same User
		// object that a login reply would produce.
		User u = (User) new LoginParser().fromJson(new Gson().toJson(Reply.map("data", m)));
		u.setPass("123456");
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(u);
		return m;
	}

	/** The device finds its place: the app's location service saves the coordinate. */
	private void located() {
		// Creating the service is enough to start the location lookup; the loop below waits until
		// it has saved a coordinate, which the silver-coin screens rely on.
		Robolectric.buildService(LocationService.class).create();
		idleUntil(() -> SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getCoordinate() != null);
	}

	/** Like next(), keeping the intent to answer it with the child's result. */
	private <T extends Activity> T nextFor(Activity from, Class<T> expected) {
		// Clicks may post the startActivity call, so the looper is drained before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		mStarted = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), mStarted.getComponent().getClassName());
		return start(mStarted);
	}

	private void answer(Activity from, Activity child) {
		// The child must have finished itself after setting its result; otherwise its result code
		// and intent are not final.
		assertTrue(child.isFinishing());
		// Passes the child's code and data into the parent's onActivityResult, which is how the
		// form fills in the values picked in the child screen.
		shadowOf(from).receiveResult(mStarted, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a form row that opens the text editor, types the text and saves it. */
	private void edit(Activity form, int row, String text) {
		// Each of these rows opens EditAd, and the form takes the saved text from EditAd's result.
		click(form, row);
		EditAd editor = nextFor(form, EditAd.class);
		type(editor, R.id.ed_content, text);
		click(editor, R.id.btn_save);
		answer(form, editor);
	}

	/** The form's 添加 cell -> 从相册选择 -> a picture -> Clippic crops it -> back, and the upload starts; idles until done. */
	private void addPhoto(Activity form, BooleanSupplier done) throws IOException {
		// Position 0 of the grid is the add cell, which opens the photo popup.
		clickRow((AdapterView<?>) form.findViewById(R.id.up_grid), 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		// A 40×30 PNG written to a temp file is what the registered Gallery provider serves for
		// the media URI handed back below.
		ExchangeTest.Gallery.sPicture = File.createTempFile("IMG_", ".png");
		try (FileOutputStream out = new FileOutputStream(ExchangeTest.Gallery.sPicture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowContentResolver.registerProviderInternal("media", new ExchangeTest.Gallery());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// After a picture is picked, the form opens Clippic, and the upload begins only once the
		// crop comes back.
		Clippic clip = nextFor(form, Clippic.class);
		click(clip, R.id.clip_ok);
		answer(form, clip);
		// The caller supplies the end condition because an upload can succeed, be refused or fail,
		// and each shows up differently.
		idleUntil(done);
	}

	/**
	 * Empty when no upload has finished. After one picture it holds a single path, and after more
	 * they are joined by "|".
	 */
	private static String adPic(Activity form) {
		return form.getSharedPreferences("AD_INFO", 0).getString("ad_pic", "");
	}

	/**
	 * Depth-first search that returns the first TextView whose whole text equals the given string,
	 * or null if there is none; leaf views that are not TextViews are skipped.
	 */
	private static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = withText(((ViewGroup) root).getChildAt(i), text);
			if (v != null)
				return v;
		}
		return null;
	}

	private void clickRow(AdapterView<?> list, int position) {
		// Lists fill in asynchronously, so the test waits until the adapter holds the row before
		// clicking it.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// Builds a fresh row view with no convertView and passes the position as the row id as
		// well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void confirm() {
		// Waits until the newest dialog is an AlertDialog and is on screen, since the confirmation
		// appears only after the form has been checked.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the tab of the silver-coin screen and taps the ad it shows. */
	private void tapAd(GoldMinerSilverActivity tabs, String tab, int index) {
		// The tab header is found by its label, because the tabs have no ids the test can use.
		withText(tabs.getWindow().getDecorView(), tab).performClick();
		// The page fragment is read from the activity's private "list" field, so index must match
		// the tab that was opened.
		Fragment page = ReflectionHelpers.<List<Fragment>>getField(tabs, "list").get(index);
		// The ad image can only be tapped once the page has loaded its silver_data.
		idleUntil(() -> page.getView() != null && ReflectionHelpers.getField(page, "silver_data") != null);
		page.getView().findViewById(R.id.silver_iv).performClick();
	}

	@Test
	public void goldMineHub() {
		loggedInAs("13900000051");
		gold_miner_main hub = start(gold_miner_main.class);
		AdapterView<?> stores = (AdapterView<?>) hub.findViewById(R.id.recom_gv);
		AdapterView<?> soon = (AdapterView<?>) hub.findViewById(R.id.over_gv);
		AdapterView<?> liked = (AdapterView<?>) hub.findViewById(R.id.like_gv);
		// The banner's adapter is set through a private field, so readiness is checked through
		// reflection along with the three grids.
		idleUntil(() -> stores.getAdapter() != null && soon.getAdapter() != null && liked.getAdapter() != null
				&& ReflectionHelpers.getField(hub.findViewById(R.id.viewflow), "mAdapter") != null);
		assertTrue(liked.getAdapter().getCount() > 0);
		assertNotNull(withText(soon, "液压滤芯套装"));
		StoreAd first = (StoreAd) stores.getAdapter().getItem(0);
		clickRow(stores, 0);
		Intent store = shadowOf(hub).getNextStartedActivity();
		assertEquals(StoreDetaiActivity.class.getName(), store.getComponent().getClassName());
		// The store id travels to the detail screen as a string extra, converted from the tapped
		// item's numeric id.
		assertEquals(String.valueOf(first.getmId()), store.getStringExtra("store_id"));
	}

	@Test
	public void earnSilverCoinsByViewingAds() {
		Map<String, Object> me = loggedInAs("13900000052");
		// Sound is switched off in the saved preferences before the ad screen opens.
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveMusic(false);
		located();
		GoldMinerSilverActivity tabs = start(new Intent(RuntimeEnvironment.getApplication(), GoldMinerSilverActivity.class).putExtra("jinbi", ""));
		tapAd(tabs, "配件", 3);
		GoldMinerSilveringActivity ad = next(tabs, GoldMinerSilveringActivity.class);
		assertEquals("徐工原厂斗齿", text(ad, R.id.ad_name_tv));
		// Grabbing asks for a keyword from the ad; typing 斗齿 and confirming pays the member 30
		// silver coins, shown on the tab screen as +30银币.
		click(ad, R.id.silver_qiangbt);
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog keyword = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) keyword.findViewById(R.id.sil_et)).setText("斗齿");
		keyword.findViewById(R.id.silver_yes).performClick();
		idleUntil(ad::isFinishing);
		assertEquals("30", me.get("member_yb"));
		idleUntil(() -> "+30银币".equals(text(tabs, R.id.jinbi_tv)));
	}

	@Test
	public void grabsStopAtTheAdsDailyLimit() {
		Map<String, Object> me = loggedInAs("13900000521");
		for (int i = 0; i < 2; i++) // ad 1 pays a member twice a day
			server.store.insert("ad_grab", Reply.map("ad_id", 1, "member_id", me.get("member_id"), "yb", 10, "day", LocalDate.now().toString()));
		located();
		GoldMinerSilverActivity tabs = start(new Intent(RuntimeEnvironment.getApplication(), GoldMinerSilverActivity.class).putExtra("jinbi", ""));
		tapAd(tabs, "配件", 3);
		GoldMinerSilveringActivity ad = next(tabs, GoldMinerSilveringActivity.class);
		click(ad, R.id.silver_qiangbt);
		idleUntil(() -> "您已达到本单广告设定次数，今日不可再抢银币".equals(ShadowToast.getTextOfLatestToast()));
		// The grab ends at the toast: no keyword dialog is shown and the member's coin balance
		// stays unset.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertNull(me.get("member_yb"));
	}

	@Test
	public void postAnAd() throws Exception {
		merchant();
		// a form left while its picture uploads: the failure answered afterwards is let go
		CountDownLatch left = new CountDownLatch(1);
		Handler upload = server.handler("Upload", "uploadImage");
		server.on("Upload", "uploadImage", r -> {
			left.await(5, TimeUnit.SECONDS);
			throw new IOException("磁盘已满");
		});
		ActivityController<Posted_ad_main> leftForm = Robolectric.buildActivity(Posted_ad_main.class).setup();
		// The form is torn down as soon as the upload request shows up in the server log, while
		// the handler is still waiting.
		addPhoto(leftForm.get(), () -> server.log().stream().anyMatch(l -> l.startsWith("upload/uploadimage")));
		leftForm.pause().stop().destroy();
		left.countDown();
		// Waits for the HTTP worker thread to end and then drains the looper, so the late failure
		// is fully handled before the real handler is put back.
		idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "HttpUtils".equals(t.getName())));
		shadowOf(Looper.getMainLooper()).idle();
		server.on("Upload", "uploadImage", upload);

		gold_miner_main hub = start(gold_miner_main.class);
		click(hub, R.id.gd_fa);
		click(hub, R.id.gd_fa_fabu);
		Posted_ad_main form = next(hub, Posted_ad_main.class);
		click(form, R.id.post_ad_money);
		type(form, R.id.ad_adname, "挖掘机出租");
		click(form, R.id.ad_sort);
		// The sort screen returns the chosen category, here row 1, through its result.
		Ad_sort sort = nextFor(form, Ad_sort.class);
		clickRow((AdapterView<?>) sort.findViewById(R.id.sort), 1);
		answer(form, sort);
		edit(form, R.id.ad_yu, "包月出租 价格优惠");
		edit(form, R.id.ad_sdjyc, "出租");
		edit(form, R.id.ad_neirong, "各型号挖掘机出租，带司机。");
		edit(form, R.id.ad_http, "http://shop.example/");
		click(form, R.id.ad_zuobian);
		// Saving on the map screen returns its location to the form.
		LocalMapActivity map = nextFor(form, LocalMapActivity.class);
		click(map, R.id.save);
		answer(form, map);

		// The first upload finishes once a path has been stored under ad_pic.
		addPhoto(form, () -> !adPic(form).isEmpty());
		// a picture the stand-in refuses leaves the grid; one removed before posting is not posted
		server.on("Upload", "uploadImage", r -> Reply.map("code", 0, "message", "图片太大"));
		addPhoto(form, () -> "图片太大".equals(ShadowToast.getTextOfLatestToast()));
		server.on("Upload", "uploadImage", upload);
		addPhoto(form, () -> adPic(form).contains("|"));
		AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.up_grid);
		// Long-pressing grid position 1 removes the first picture that uploaded. That leaves the
		// add cell plus one picture, hence a count of 2.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		assertEquals(2, grid.getAdapter().getCount());
		// Only the file name is kept, because the server stores the upload under a prefixed name
		// ending in "_" plus that name.
		String shown = new File(((PicInfo) grid.getAdapter().getItem(1)).getPicPath()).getName();
		// The business code 8888 is refused at commit with 业务代码无效. The test goes back a step,
		// clears the code, and the commit then goes through.
		type(form, R.id.ad_adcode, "8888");

		click(form, R.id.next_step);
		// The amount becomes the stored coin total at 100 coins each: 30 gives ad_yb of 3000.00.
		type(form, R.id.money_num, "30");
		click(form, R.id.ll_ad_area);
		fabu_playset_time area = nextFor(form, fabu_playset_time.class);
		((SwitchButton) area.findViewById(R.id.area_switch)).setChecked(false);
		click(area, R.id.fabu_commit);
		answer(form, area);
		click(form, R.id.ad_commit);
		idleUntil(() -> "业务代码无效".equals(ShadowToast.getTextOfLatestToast()));
		click(form, R.id.last_step);
		type(form, R.id.ad_adcode, "");
		click(form, R.id.next_step);
		click(form, R.id.ad_commit);
		confirm();
		assertTrue(form.isFinishing());
		Map<String, Object> ad = server.store.find("ad", "ad_name", "挖掘机出租");
		assertEquals(1, ad.get("ad_status"));
		assertEquals("3000.00", ad.get("ad_yb"));
		assertEquals("2", ad.get("ad_attr_flag"));
		// The posted ad_pic is a single uploaded URL with no "|", so the picture removed from the
		// grid was never sent.
		assertTrue(String.valueOf(ad.get("ad_pic")).startsWith("http://upload.example/uploads/"));
		assertTrue(String.valueOf(ad.get("ad_pic")).endsWith("_" + shown)); // the one picture the grid shows
		assertFalse(String.valueOf(ad.get("ad_pic")).contains("|"));
	}

	@Test
	public void manageAndResubmitAnAd() {
		merchant();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Both seeded pictures use the same PNG bytes, saved under two names and joined with "|"
		// as the app stores several pictures.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Map<String, Object> ad = server.store.find("ad", "ad_id", 4);
		String pics = server.saveUpload("ad4_1.png", png.toByteArray()) + "|" + server.saveUpload("ad4_2.png", png.toByteArray());
		ad.put("ad_pic", pics);
		gold_miner_main hub = start(gold_miner_main.class);
		click(hub, R.id.gd_fa);
		click(hub, R.id.gd_fa_manager);
		goldMiner_manager manager = next(hub, goldMiner_manager.class);
		// This tab lists ads that did not pass review, and ad 4 is the first row.
		click(manager, R.id.admanaher_adunaudit);
		goldMiner_ad rejected = next(manager, goldMiner_ad.class);
		clickRow((AdapterView<?>) rejected.findViewById(R.id.gd_famager_listview), 0);
		Edit_adInfo_Activity edit = next(rejected, Edit_adInfo_Activity.class);
		idleUntil(() -> "审核意见:广告名称过于笼统".equals(text(edit, R.id.adname_error)));
		assertEquals("重新提交审核", text(edit, R.id.header_title));
		// The edit screen downloads both stored pictures, and each fetch is logged as "upload"
		// plus its URL.
		idleUntil(() -> server.log().containsAll(List.of("upload http://mall.example/data/upload/shop/store/goods/70/ad4_1.png",
				"upload http://mall.example/data/upload/shop/store/goods/70/ad4_2.png")));
		type(edit, R.id.ad_adname, "挖掘机配件八折促销");
		click(edit, R.id.next_step);
		// The price is prefilled from the stored ad.
		assertEquals("20", text(edit, R.id.money_num));
		type(edit, R.id.money_num, "250");
		// The same rule as posting: 250 × 100 = 25000 coins, shown in units of 万 as 2.5万.
		assertEquals("2.5万", text(edit, R.id.YB_num));
		type(edit, R.id.money_num, "20");
		click(edit, R.id.ad_commit);
		confirm();
		assertEquals(1, ad.get("ad_status"));
		// With no new picture added, the stored picture list is sent back unchanged.
		assertEquals(pics, ad.get("ad_pic"));
		assertEquals("挖掘机配件八折促销", ad.get("ad_name"));
		assertEquals("20.00", ad.get("ad_price"));
		// Resubmitting clears the reviewer's note and sets the ad back to status 1.
		assertNull(ad.get("ad_name_err"));
	}

	@Test
	public void earnGoldLists() {
		loggedInAs("13900000055");
		gold_miner_main hub = start(gold_miner_main.class);
		click(hub, R.id.gd_zhuan);
		EarnGoldActivity earn = next(hub, EarnGoldActivity.class);
		AdapterView<?> liked = (AdapterView<?>) earn.findViewById(R.id.earn_lv);
		idleUntil(() -> liked.getAdapter() != null && liked.getAdapter().getCount() > 0);
		assertNotNull(withText(liked, "挖掘机液压泵总成"));
		clickRow(liked, 0);
		// Tapping a liked product opens its product page.
		assertEquals(ProductInfoActivity.class.getName(), shadowOf(earn).getNextStartedActivity().getComponent().getClassName());
		// the system recreates the screen (rotation, a restored process): the pages it restores load their lists again
		EarnGoldActivity again = Robolectric.buildActivity(EarnGoldActivity.class, earn.getIntent()).setup().recreate().get();
		AdapterView<?> restored = (AdapterView<?>) again.findViewById(R.id.earn_lv);
		idleUntil(() -> restored.getAdapter() != null && restored.getAdapter().getCount() > 0);
	}

	@Test
	public void publicWelfareAdAndItsFavourite() {
		Map<String, Object> me = loggedInAs("13900000056");
		located();
		GoldMinerSilverActivity tabs = start(new Intent(RuntimeEnvironment.getApplication(), GoldMinerSilverActivity.class).putExtra("jinbi", ""));
		// Page 7, reached from the 其他 tab, carries the public-welfare ad, which opens
		// CommonwealActivity instead of the grab screen.
		tapAd(tabs, "其他", 7);
		CommonwealActivity ad = next(tabs, CommonwealActivity.class);
		assertEquals("安全施工 人人有责", text(ad, R.id.ad_name_tv));
		assertEquals("12350", text(ad, R.id.store_tel_tv));
		// The same button toggles: the first tap stores a favourite row for the member, and the
		// second tap deletes it.
		click(ad, R.id.img_souchang);
		idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(server.store.find("ad_collect", "member_id", me.get("member_id")));
		click(ad, R.id.img_souchang);
		idleUntil(() -> server.store.find("ad_collect", "member_id", me.get("member_id")) == null);
	}
}

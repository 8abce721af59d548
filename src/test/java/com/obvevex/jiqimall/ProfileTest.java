/*
 * Robolectric tests that drive the member profile screens against the `server` and `store` objects
 * from AppTestBase. Each test logs in a member, starts a screen, clicks through it and its
 * sub-screens, then checks both the views and the rows the server holds. The member map returned
 * by loggedInAs reflects the server's later writes, so assertions read it directly. The helpers
 * stand in for what Android does between screens: `answer` and `sub` hand a started-for-result
 * outcome back, `photo` fills a camera or cropper output, and `pickFromPopup` presses a popup
 * button. Saves and uploads finish after the click returns, so tests poll with idleUntil, and the
 * order of those waits matters wherever a later screen reads what an earlier answer saved.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.ui.activity.ChangeAddActivity;
import com.obvevex.jiqimall.ui.activity.EditDQ_Activity;
import com.obvevex.jiqimall.ui.activity.EditNameActivity;
import com.obvevex.jiqimall.ui.activity.EditQQActivity;
import com.obvevex.jiqimall.ui.activity.GM_VIPLOG_Activity;
import com.obvevex.jiqimall.ui.activity.GM_VIP_Activity;
import com.obvevex.jiqimall.ui.activity.GYJXM_Activity;
import com.obvevex.jiqimall.ui.activity.MainActivity;
import com.obvevex.jiqimall.ui.activity.HYRZ_Activity;
import com.obvevex.jiqimall.ui.activity.ManagerAddressActivity;
import com.obvevex.jiqimall.ui.activity.MoreInfoActivity;
import com.obvevex.jiqimall.ui.activity.MyCenterActivity;
import com.obvevex.jiqimall.ui.activity.MySH_AddressActivity;
import com.obvevex.jiqimall.ui.activity.NOT_VIP_DJ_Activity;
import com.obvevex.jiqimall.ui.activity.SMRZ_Activity;
import com.obvevex.jiqimall.ui.activity.SelSexActivity;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

public class ProfileTest extends AppTestBase {

	/** Answers the last startActivityForResult of the screen as the started screen (or a system app) would. */
	private static Intent answer(Activity a, int result, Intent data) {
		// getNextStartedActivityForResult removes the request from the queue, so each call answers
		// exactly one start; if nothing was started it returns null and reading r.intent throws.
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		// receiveResult matches the intent to its recorded request code and calls the screen's
		// onActivityResult with it.
		shadowOf(a).receiveResult(r.intent, result, data);
		return r.intent;
	}

	/** Runs the sub-screen the activity started for a result, lets the test act on it, and hands its result back. */
	private <T extends Activity> T sub(Activity from, Class<T> c, java.util.function.Consumer<T> act) {
		IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		// Fails early if the screen asked for a different sub-screen than the test expects to
		// drive.
		assertEquals(c.getName(), r.intent.getComponent().getClassName());
		T screen = start(r.intent);
		act.accept(screen);
		// The sub-screen saves and finishes after the click, so waiting for isFinishing makes sure
		// its result code and intent are set before they are read.
		idleUntil(screen::isFinishing);
		shadowOf(from).receiveResult(r.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	/** Writes a photo where a camera or cropper is told to, through the content resolver as they do. */
	private static void photo(Uri to) throws IOException {
		// Writing through the content resolver rather than a File works for whatever URI the
		// screen put in EXTRA_OUTPUT.
		try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(to)) {
			// Any decodable image is enough here, so a blank 20x20 PNG is used.
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void pickFromPopup(int button) {
		// Reads the application's most recent popup, so the click that shows the popup must come
		// right before this call.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	@Test
	public void personalCentre() {
		loggedInAs("13900000001");
		com.obvevex.jiqimall.bean.User u = SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getUser();
		// Raises the stored level before MainActivity starts, because the mine tab reads the saved
		// user; with level "3" the tab is expected to show VIP2.
		u.setVip_level("3");
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(u);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_mine);
		assertEquals("账号：user13900000001", text(main, R.id.my_txt_zhanghu));
		assertEquals("VIP2", text(main, R.id.txt_user_type));
		click(main, R.id.rl_my_info);
		next(main, MyCenterActivity.class);
		click(main, R.id.rl_wdshdd);
		next(main, MySH_AddressActivity.class);
		click(main, R.id.rl_gyjxm);
		next(main, GYJXM_Activity.class);
		click(main, R.id.rl_hydj);
		// The member level row opens a page whose data URI carries the account as query
		// parameters, so the test checks those rather than a screen class.
		Uri page = shadowOf(main).getNextStartedActivity().getData();
		assertEquals("user13900000001", page.getQueryParameter("username"));
		// The password parameter is compared with a fixed 32-character hex value, not with the
		// plain login password.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", page.getQueryParameter("password"));
	}

	@Test
	public void changeAvatar() throws IOException {
		Map<String, Object> m = loggedInAs("13900000001");
		// Reports external storage as mounted for the photo steps below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyCenterActivity center = start(MyCenterActivity.class);
		// a name saved before the avatar stays when the avatar's answer saves the user
		click(center, R.id.rl_xingming);
		sub(center, EditNameActivity.class, e -> {
			type(e, R.id.ed_content, "李四");
			click(e, R.id.btn_save);
		});
		// Polls the saved user rather than the server, because the avatar answer later saves the
		// whole stored user.
		idleUntil(() -> "李四".equals(SharePreferenceUtils.getInstance(center).getUser().getAccount()));
		click(center, R.id.mYcenter_img_icon);
		pickFromPopup(R.id.btn_take_photo);
		// peek leaves the camera request queued, so the following answer() call consumes it.
		Intent camera = shadowOf(center).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		photo(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		answer(center, Activity.RESULT_OK, null);
		// The camera result makes the screen start a second request for cropping, which is peeked
		// and answered the same way.
		Intent crop = shadowOf(center).peekNextStartedActivityForResult().intent;
		photo(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The crop answer also carries a bitmap under "data", as a cropper's result does.
		answer(center, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		// The server's member_avatar changes to a name containing "avatar_" only after the upload
		// completes.
		idleUntil(() -> String.valueOf(m.get("member_avatar")).contains("avatar_"));
		// the name edit showed 修改成功 too, so wait for the saved avatar
		idleUntil(() -> String.valueOf(SharePreferenceUtils.getInstance(center).getUser().getAvatar()).startsWith("file:///"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Confirms the avatar save kept the name saved earlier.
		assertEquals("李四", SharePreferenceUtils.getInstance(center).getUser().getAccount());
	}

	@Test
	public void editNameOccupationSkillsRegion() {
		Map<String, Object> m = loggedInAs("13900000001");
		MyCenterActivity center = start(MyCenterActivity.class);
		click(center, R.id.rl_xingming);
		sub(center, EditNameActivity.class, e -> {
			type(e, R.id.ed_content, "李四");
			click(e, R.id.btn_save);
		});
		// the next edit screen reads the saved user, so wait until the answer has saved the name too
		idleUntil(() -> "李四".equals(m.get("member_truename")) && "李四".equals(SharePreferenceUtils.getInstance(center).getUser().getAccount()));
		assertEquals("李四", text(center, R.id.mYcenter_txt_xingming));

		click(center, R.id.rl_jntc);
		// The skills field reuses EditNameActivity; the server writes this value to member_skill.
		sub(center, EditNameActivity.class, e -> {
			type(e, R.id.ed_content, "液压维修");
			click(e, R.id.btn_save);
		});
		idleUntil(() -> "液压维修".equals(m.get("member_skill")));

		click(center, R.id.rl_szdq);
		sub(center, EditDQ_Activity.class, e -> {
			ListView list = (ListView) e.findViewById(R.id.sel_dq_list);
			// The first level has loaded once the list shows two rows.
			idleUntil(() -> list.getCount() == 2);
			// Each item click replaces the list with the next level, so the inner loop rescans the
			// new contents for each name. A name that is not found is skipped, and the asserts
			// below then fail.
			for (String name : new String[] { "广东", "深圳市", "南山区" })
				for (int i = 0; i < list.getCount(); i++)
					if (name.equals(list.getItemAtPosition(i))) {
						list.performItemClick(null, i, i);
						break;
					}
		});
		// The three chosen levels are stored joined by single spaces.
		assertEquals("广东 深圳市 南山区", m.get("member_areainfo"));
		assertEquals("广东 深圳市 南山区", text(center, R.id.txt_szdq));
		// The region edit must leave the name saved earlier intact in the stored user.
		idleUntil(() -> "李四".equals(SharePreferenceUtils.getInstance(center).getUser().getAccount()));
	}

	@Test
	public void editMoreInfo() {
		Map<String, Object> m = loggedInAs("13900000001");
		MoreInfoActivity more = start(MoreInfoActivity.class);
		click(more, R.id.rl_xingbie);
		sub(more, SelSexActivity.class, s -> {
			click(s, R.id.rb_nv);
			click(s, R.id.btn_save);
		});
		// The server stores the 女 choice as the integer 2, while the screen shows the text.
		idleUntil(() -> Integer.valueOf(2).equals(m.get("member_sex")));
		assertEquals("女", text(more, R.id.txt_mycenter_xingbie));

		click(more, R.id.rl_qq);
		sub(more, EditQQActivity.class, q -> {
			type(q, R.id.ed_content, "123456789");
			click(q, R.id.btn_save);
		});
		idleUntil(() -> "123456789".equals(m.get("member_qq")));
		// Beyond the server row, the QQ number must also reach the locally saved user.
		idleUntil(() -> "123456789".equals(SharePreferenceUtils.getInstance(more).getUser().getQq()));
	}

	@Test
	public void certifyRealName() throws IOException {
		Map<String, Object> m = loggedInAs("13900000001");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HYRZ_Activity hyrz = start(HYRZ_Activity.class);
		click(hyrz, R.id.rl_smrz);
		// SMRZ_Activity is started only after a background step, so next() must wait for it.
		idleUntil(() -> shadowOf(hyrz).peekNextStartedActivity() != null);
		SMRZ_Activity smrz = next(hyrz, SMRZ_Activity.class);
		type(smrz, R.id.ed_name, "张三");
		type(smrz, R.id.ed_id_num, "110105194912310021");
		// Runs the front and then the back ID photo through the same camera flow.
		for (int side : new int[] { R.id.img_btn_zm, R.id.img_btn_fm }) {
			click(smrz, side);
			pickFromPopup(R.id.btn_take_photo);
			Intent camera = shadowOf(smrz).peekNextStartedActivityForResult().intent;
			photo(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
			answer(smrz, Activity.RESULT_OK, null);
			// The upload count is cumulative: it is 1 after the front side and 2 after the back.
			// The test also waits for the progress dialog to close.
			int uploads = side == R.id.img_btn_zm ? 1 : 2;
			idleUntil(() -> server.log().stream().filter(l -> l.startsWith("upload/uploadimage")).count() == uploads
					&& !ShadowDialog.getLatestDialog().isShowing());
		}
		click(smrz, R.id.btn_renzheng);
		// An ID number ending in 1 is rejected on the device, so no binding request reaches the
		// server (checked below).
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		assertFalse(server.log().stream().anyMatch(l -> l.startsWith("memberbinding/")));
		// The same number ending in X passes the local check, and the binding is submitted.
		type(smrz, R.id.ed_id_num, "11010519491231002X");
		click(smrz, R.id.btn_renzheng);
		idleUntil(() -> server.store.find("member_binding", "member_id", m.get("member_id")) != null);
		Map<String, Object> b = server.store.find("member_binding", "member_id", m.get("member_id"));
		assertEquals(1, b.get("state"));
		// id_number_pic holds both uploaded image URLs joined by a comma; the two sides must get
		// different files.
		String[] pics = String.valueOf(b.get("id_number_pic")).split(",");
		assertEquals(2, pics.length);
		assertNotEquals(pics[0], pics[1]);
		assertTrue(String.valueOf(b.get("id_number_pic")).startsWith("http://upload.example/uploads/img_3_"));
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("提交成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void certifyRealNameWithAGalleryPhoto() throws IOException {
		loggedInAs("13900000001");
		SMRZ_Activity smrz = start(SMRZ_Activity.class);
		click(smrz, R.id.img_btn_zm);
		pickFromPopup(R.id.btn_pick_photo);
		// The picture is a static field read by the gallery provider, so it is written before that
		// provider is registered.
		ExchangeTest.Gallery.sPicture = File.createTempFile("IMG_", ".png");
		try (OutputStream out = new FileOutputStream(ExchangeTest.Gallery.sPicture)) {
			Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The original bytes are kept to prove the upload path leaves the gallery file unchanged.
		byte[] original = Files.readAllBytes(ExchangeTest.Gallery.sPicture.toPath());
		ShadowContentResolver.registerProviderInternal("media", new ExchangeTest.Gallery());
		// A gallery pick answers with a content URI in the result data, not a file in
		// EXTRA_OUTPUT.
		answer(smrz, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		idleUntil(() -> server.log().stream().anyMatch(l -> l.startsWith("upload/uploadimage")) && !ShadowDialog.getLatestDialog().isShowing());
		assertArrayEquals(original, Files.readAllBytes(ExchangeTest.Gallery.sPicture.toPath()));
	}

	@Test
	public void vipLevelBuyAndLog() {
		Map<String, Object> m = loggedInAs("13900000001");
		MyCenterActivity center = start(MyCenterActivity.class);
		click(center, R.id.rl_vip);
		NOT_VIP_DJ_Activity notVip = next(center, NOT_VIP_DJ_Activity.class);
		// A member with no VIP level is labelled 非VIP.
		assertEquals("非VIP", text(notVip, R.id.txt_user_type));
		click(notVip, R.id.btn_goumai);
		GM_VIP_Activity buy = next(notVip, GM_VIP_Activity.class);
		click(buy, R.id.rb_VIP2);
		// Choosing VIP2 shows a price of 60元.
		assertEquals("60元", text(buy, R.id.txt_monery));
		click(buy, R.id.btn_goumai);
		// No payment service is available here, so the order stays unpaid. ad_vip is set, but no
		// vipupgrade request is sent.
		idleUntil(() -> "支付服务不可用，订单未支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", m.get("ad_vip"));
		assertFalse(server.log().stream().anyMatch(l -> l.startsWith("ad/vipupgrade")));

		// The log row is inserted straight into the store, so the log screen must list exactly
		// that one entry.
		server.store.insert("vip_log", Reply.map("member_id", m.get("member_id"), "vip_name", "VIP1", "vip_log_time", "2024-01-01"));
		GM_VIPLOG_Activity log = start(GM_VIPLOG_Activity.class);
		ListView list = (ListView) log.findViewById(R.id.my_list);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	/**
	 * Inserts an address for the member with the store's next address_id, province 2 and the given
	 * city and area. area_info is the Guangzhou text when city is 21 and the Shenzhen text for any
	 * other city; is_default starts at 0. Callers may put further fields into the returned map.
	 */
	private Map<String, Object> address(Object memberId, String name, int city, int area) {
		return server.store.insert("address", Reply.map("address_id", server.store.nextId("address", "address_id"), "member_id",
				memberId, "true_name", name, "mob_phone", "13900000009", "pro_id", 2, "city_id", city, "area_id", area,
				"area_info", city == 21 ? "广东-广州市-天河区" : "广东-深圳市-南山区", "address", "科技路1号", "is_default", 0));
	}

	/** Taps the view where the screen shows it, as a finger does: down and up at its middle. */
	private static void tap(View v) {
		// getLocationInWindow gives window coordinates, which match those the root view expects
		// for dispatched events.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Sending real touch events through the root view reaches views that react to touches and
		// not to performClick.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
		// Runs the click callbacks that the touch posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void manageShippingAddresses() {
		Map<String, Object> m = loggedInAs("13900000001");
		// area_parent_id 0 makes this a top-level province, and no city rows point to it.
		server.store.insert("area", Reply.map("area_id", 3, "area_name", "上海", "area_parent_id", 0)); // a province without cities
		MySH_AddressActivity list = start(MySH_AddressActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.list);
		click(list, R.id.btn_add);
		sub(list, ChangeAddActivity.class, add -> {
			// The picker needs the area list, so the test waits for that request before opening
			// the picker.
			idleUntil(() -> server.log().stream().anyMatch(l -> l.startsWith("area/arealist")));
			// The first clicks can come before the data is ready, so the test keeps clicking until
			// the province text replaces its placeholder.
			idleUntil(() -> {
				click(add, R.id.changeadd_spin);
				return !"请选择省份".equals(text(add, R.id.changeadd_province));
			});
			WheelView provinces = ShadowDialog.getLatestDialog().findViewById(R.id.id_province);
			// Index 2 is the province with no cities. Selecting it, and then index 0, checks that
			// the picker copes with the empty level.
			provinces.setCurrentItem(2);
			assertEquals("上海", text(add, R.id.changeadd_province));
			provinces.setCurrentItem(0);
			type(add, R.id.changeadd_name, "王五");
			type(add, R.id.changeadd_phone, "13900000002");
			type(add, R.id.changeadd_add, "长安街1号");
			click(add, R.id.changeadd_btn);
		});
		Map<String, Object> a = server.store.find("address", "member_id", m.get("member_id"));
		// Going back to index 0 selects the first city and district, which is why this area is
		// saved.
		assertEquals("北京-北京市-东城区", a.get("area_info"));
		// Header and footer views are left out, so only address rows are counted.
		idleUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);

		// The first address row sits right after the header views among the list's children.
		tap(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.img_edit));
		sub(list, ChangeAddActivity.class, edit -> {
			type(edit, R.id.changeadd_name, "王六");
			click(edit, R.id.changeadd_btn);
		});
		// `a` is the row map found above, so it shows the edit saved by the server.
		assertEquals("王六", a.get("true_name"));
		idleUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);

		// The view with id `test` sets this address as the default.
		tap(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.test));
		idleUntil(() -> SharePreferenceUtils.getInstance(list).getAddress() != null);
		assertEquals("王六", SharePreferenceUtils.getInstance(list).getAddress().getName());
		assertEquals(1, a.get("is_default"));

		// A fresh row view is built from the adapter to reach its delete button without a swipe.
		View fresh = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		fresh.findViewById(R.id.menu_del).performClick();
		idleUntil(() -> server.store.where("address", "member_id", m.get("member_id")).isEmpty());
		idleUntil(() -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void pickTheDeliveryAddress() {
		Map<String, Object> m = loggedInAs("13900000001");
		// This area_info has only two parts; the list joins its parts with no separator, so it
		// shows 广东东莞市.
		address(m.get("member_id"), "甲", 21, 211).put("area_info", "广东-东莞市"); // a city without districts
		address(m.get("member_id"), "乙", 22, 221);
		ManagerAddressActivity pick = start(new Intent(RuntimeEnvironment.getApplication(), ManagerAddressActivity.class));
		ListView rows = (ListView) pick.findViewById(R.id.list);
		idleUntil(() -> rows.getAdapter().getCount() == 2);
		assertEquals("广东东莞市科技路1号", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_address)).getText().toString());
		View second = rows.getAdapter().getView(1, null, rows);
		assertEquals("广东深圳市南山区科技路1号", ((TextView) second.findViewById(R.id.txt_address)).getText().toString());
		// Picking a row saves that address as the chosen one and finishes the screen at once, so
		// no polling is needed.
		rows.performItemClick(second, 1, 1);
		assertTrue(pick.isFinishing());
		assertEquals("乙", SharePreferenceUtils.getInstance(pick).getAddress().getName());
		assertEquals("广东深圳市南山区科技路1号", SharePreferenceUtils.getInstance(pick).getAddress().getAddress());
	}
}

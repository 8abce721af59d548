/*
 * Robolectric tests that walk the account screens against the base class's test server: login,
 * registration as driver and as repairman, password recovery by phone and by mail, password
 * change, settings and logout, the about screen with its update check and feedback, and the
 * warning about a login on another device. Each test types and clicks through real activities,
 * waits with idleUntil for background replies, then checks toasts, dialogs, saved preferences and
 * rows in server.store. loggedInAs returns the member's live store row, so later reads see what
 * the app changed.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.ui.activity.FindPasswordActivity;
import com.obvevex.jiqimall.ui.activity.GYJXM_Activity;
import com.obvevex.jiqimall.ui.activity.JXMJJ_Activity;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.activity.MainActivity;
import com.obvevex.jiqimall.ui.activity.RegisterActivity;
import com.obvevex.jiqimall.ui.activity.RegisterDetailActivity;
import com.obvevex.jiqimall.ui.activity.RegisterInfoActivity;
import com.obvevex.jiqimall.ui.activity.ResetPassWordActivity;
import com.obvevex.jiqimall.ui.activity.SMSActivity;
import com.obvevex.jiqimall.ui.activity.SuggestActivity;
import com.obvevex.jiqimall.ui.activity.TYSZ_Activity;
import com.obvevex.jiqimall.ui.activity.XGMM_Activity;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

	/**
	 * Waits until the newest toast shows exactly this text.
	 */
	private void idleUntilToast(String text) {
		idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * Waits for a dialog that is on screen, since the latest one may exist before it is shown or
	 * after it is dismissed.
	 */
	private AlertDialog shownDialog() {
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The preferences the app itself uses, so the saved login state can be checked.
	 */
	private SharePreferenceUtils prefs() {
		return SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
	}

	/** The mine tab of a logged-in member, then its 通用设置 row. */
	private TYSZ_Activity settings() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_mine);
		click(main, R.id.rl_tysz);
		return next(main, TYSZ_Activity.class);
	}

	@Test
	public void logIn() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_mine);
		// Tapping the mine tab without a login starts LoginActivity for a result; the test starts
		// it from that intent and later hands its result back to MainActivity.
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		LoginActivity login = start(r.intent);
		type(login, R.id.login_name, "13800000060");
		type(login, R.id.login_pass, "654321");
		click(login, R.id.login_btn);
		// A wrong password gives a toast and clears the password field.
		idleUntilToast("用户名或密码错误");
		assertEquals("", text(login, R.id.login_pass));

		type(login, R.id.login_pass, "123456");
		click(login, R.id.login_btn);
		idleUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The login reports 801, and passing the same code back below makes MainActivity show the
		// account.
		assertEquals(801, shadowOf(login).getResultCode());
		assertEquals("dhshop", prefs().getUser().getUsername());
		assertEquals("123456", prefs().getUser().getPass());
		shadowOf(main).receiveResult(r.intent, 801, null);
		// Runs the queued main-thread work so the result updates the views before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("账号：dhshop", text(main, R.id.my_txt_zhanghu));
		assertEquals("李店长", text(main, R.id.txt_mYuser_name));
	}

	@Test
	public void register() throws IOException {
		// The photo step needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra(IntentBundleKey.LOGIN_EXTRA, 802));
		click(login, R.id.login_register);
		SMSActivity sms = start(shadowOf(login).getNextStartedActivityForResult().intent);
		type(sms, R.id.login_input_phone_et, "13800000001");
		click(sms, R.id.login_request_code_btn);
		// An already registered phone is refused with a toast.
		idleUntilToast("该号码已被注册");
		type(sms, R.id.login_input_phone_et, "13912345678");
		click(sms, R.id.login_request_code_btn);
		// Waits until the server has issued a code, then types the code read back from the server.
		idleUntil(() -> server.smsCode("13912345678") != null);
		type(sms, R.id.login_input_code_et, server.smsCode("13912345678"));
		click(sms, R.id.login_commit_btn);
		idleUntil(sms::isFinishing);

		RegisterActivity reg = next(sms, RegisterActivity.class);
		// The register form comes prefilled with the verified phone.
		assertEquals("13912345678", text(reg, R.id.register_name));
		type(reg, R.id.register_pass, "abc123");
		type(reg, R.id.register_pass2, "abc123");
		click(reg, R.id.register_btn);
		idleUntil(reg::isFinishing);
		Map<String, Object> m = server.store.find("member", "member_phone", "13912345678");
		assertEquals("abc123", m.get("member_passwd"));
		// The member row holds the typed password, and the saved user is the new member, so
		// registering also logs in.
		assertEquals(m.get("member_id"), prefs().getUser().getId());

		RegisterInfoActivity info = next(reg, RegisterInfoActivity.class);
		assertEquals("恭喜，13912345678", text(info, R.id.go_username));
		type(info, R.id.register_real_name, "赵六");
		// A number valid under IDCard.IDCardValidate: weighted sum 167, 167 % 11 = 2, and CHECK[2]
		// is X.
		type(info, R.id.register_person_no, "11010519491231002X");
		click(info, R.id.drive_checkbox);
		click(info, R.id.next_tv);
		idleUntil(info::isFinishing);
		assertEquals("driver", m.get("member_identity"));

		RegisterDetailActivity detail = next(info, RegisterDetailActivity.class);
		click(detail, R.id.driver_shangchuan_zhengming);
		// Item 1 of the source dialog starts a picker request, checked below to be ACTION_PICK.
		shownDialog().getListView().performItemClick(null, 1, 1);
		File photo = new File(detail.getCacheDir(), "licence.png");
		// A real 20 by 20 PNG, so the picked URI points at an image that can be decoded.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		String proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // the network is down: the upload ends in a failure shown
		shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		idleUntilToast("上传失败");
		// Restores the saved proxy port so the second pick below reaches the server.
		System.setProperty("http.proxyPort", proxyPort);
		click(detail, R.id.driver_shangchuan_zhengming);
		shownDialog().getListView().performItemClick(null, 1, 1);
		pick = shadowOf(detail).getNextStartedActivityForResult();
		shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Waits until the member's extend row has a licence value from the retried upload.
		idleUntil(() -> server.store.find("member_extend", "member_id", m.get("member_id")) != null
				&& server.store.find("member_extend", "member_id", m.get("member_id")).get("licence") != null);

		click(detail, R.id.driver_check_wajue);
		type(detail, R.id.driver_congye_years, "5");
		type(detail, R.id.driver_shanchang_jixie, "挖掘机");
		type(detail, R.id.driver_geren_yaoqiu, "包吃住");
		click(detail, R.id.driver_save_skill_btn);
		idleUntil(detail::isFinishing);
		// The extend row now holds identity driver and the typed machines and years.
		Map<String, Object> skill = server.store.find("member_extend", "member_id", m.get("member_id"));
		assertEquals("driver", skill.get("identity"));
		assertEquals("挖掘机", skill.get("machines"));
		assertEquals("5", skill.get("experience"));
	}

	@Test
	public void registerRepairman() {
		Map<String, Object> m = loggedInAs("13900000002");
		// REGISTER_TYPE 2 opens the repairman form directly for a member who is already logged in,
		// skipping the earlier register steps.
		RegisterDetailActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), RegisterDetailActivity.class)
				.putExtra(IntentBundleKey.REGISTER_TYPE, 2));
		click(detail, R.id.register_repair_repair_1);
		click(detail, R.id.register_repair_specialty_1);
		type(detail, R.id.register_repair_years, "8");
		type(detail, R.id.register_repair_type, "液压系统");
		type(detail, R.id.register_repair_skill, "上门维修");
		type(detail, R.id.register_repair_else, "周末可约");
		click(detail, R.id.register_repair_save);
		idleUntil(detail::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> skill = server.store.find("member_extend", "member_id", m.get("member_id"));
		// Repairman skills are stored with identity mender.
		assertEquals("mender", skill.get("identity"));
		assertEquals("8", skill.get("experience"));
	}

	/** LoginActivity's 忘记密码 opens FindPasswordActivity; its tab (phone / mail) hosts the screen. */
	private Activity findPasswordTab(String tab, int button) {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_findmima);
		FindPasswordActivity find = next(login, FindPasswordActivity.class);
		click(find, button);
		// The chosen tab's screen is a child activity of the LocalActivityManager, so fields are
		// typed into it and not into FindPasswordActivity.
		return find.getLocalActivityManager().getActivity(tab);
	}

	@Test
	public void recoverPasswordByPhone() {
		Activity find = findPasswordTab("phone", R.id.rl_btn_one);
		type(find, R.id.fpwp_name, "tester");
		click(find, R.id.fpwp_tell);
		// Clicking the phone field after entering a user name fills in that user's phone from the
		// server; the wait ends when it appears.
		idleUntil(() -> "13800000001".equals(text(find, R.id.fpwp_tell)));
		click(find, R.id.fpwp_verify);
		idleUntilToast("验证码发送成功");
		type(find, R.id.verify, server.smsCode("13800000001"));
		click(find, R.id.fpwp_bt);
		// The verified code leads to the next screen, started from the tab's activity.
		idleUntil(() -> shadowOf(find).peekNextStartedActivity() != null);

		ResetPassWordActivity reset = next(find, ResetPassWordActivity.class);
		type(reset, R.id.reset_pass, "newpass1");
		type(reset, R.id.reset_repass, "newpass2");
		click(reset, R.id.reset_btn);
		// The toast is there without any waiting, so the mismatch is caught on the device.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.reset_repass, "newpass1");
		click(reset, R.id.reset_btn);
		idleUntil(reset::isFinishing);
		// The stored password changes for tester, and the reset screen then opens LoginActivity.
		assertEquals("newpass1", server.store.find("member", "member_name", "tester").get("member_passwd"));
		next(reset, LoginActivity.class);
	}

	@Test
	public void recoverPasswordByMail() {
		Activity find = findPasswordTab("mail", R.id.rl_btn_two);
		type(find, R.id.fpwm_name, "tester");
		type(find, R.id.fpwm_mail, "other@mail.example");
		click(find, R.id.fpwp_bt);
		// An email that does not match the user's is refused with a toast.
		idleUntilToast("用户名和邮箱不匹配");
		type(find, R.id.fpwm_mail, "tester@mail.example");
		click(find, R.id.fpwp_bt);
		idleUntil(find::isFinishing);
		assertEquals("请登陆tester@mail.example邮箱修改您的密码", ShadowToast.getTextOfLatestToast());
		// A mail row addressed to the member's mail records the sent message.
		assertEquals("tester@mail.example", server.store.table("mail").get(0).get("to"));
	}

	@Test
	public void changePassword() {
		Map<String, Object> m = loggedInAs("13900000001");
		TYSZ_Activity settings = settings();
		click(settings, R.id.rl_xgmm);
		XGMM_Activity change = next(settings, XGMM_Activity.class);
		type(change, R.id.old_psw, "123456");
		type(change, R.id.new_psw, "123456");
		type(change, R.id.new_psw1, "123456");
		click(change, R.id.btn_ok);
		// A new password equal to the old one is refused at once, without waiting.
		assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
		type(change, R.id.new_psw, "654321");
		type(change, R.id.new_psw1, "654321");
		click(change, R.id.btn_ok);
		idleUntil(change::isFinishing);
		// After the change, the live row holds the new password, the user is logged out, settings
		// closes and MainActivity opens.
		assertEquals("654321", m.get("member_passwd"));
		assertNull(prefs().getUser());
		assertTrue(settings.isFinishing());
		next(change, MainActivity.class);
	}

	@Test
	public void logOutAndSettings() {
		Map<String, Object> m = loggedInAs("13900000001");
		// A registration id is set first, so its clearing on logout can be seen.
		m.put("registrationid", "device-1");
		TYSZ_Activity settings = settings();
		click(settings, R.id.ck_yinx);
		assertTrue(prefs().getMusic());
		click(settings, R.id.rl_qchc);
		idleUntilToast("清除成功");
		idleUntil(() -> "121.4737".equals(m.get("member_x"))); // the start's LocationService sent the position
		click(settings, R.id.btn_out);
		// The saved user is gone right after the click, while the server-side resets below arrive
		// later and are awaited.
		assertNull(prefs().getUser());
		next(settings, MainActivity.class);
		// Logout blanks the registration id and sets both coordinates to 0.
		idleUntil(() -> "".equals(m.get("registrationid")) && "0".equals(m.get("member_x")) && "0".equals(m.get("member_y")));
	}

	@Test
	public void aboutUpdateFeedback() {
		Map<String, Object> m = loggedInAs("13900000001");
		GYJXM_Activity about = start(GYJXM_Activity.class);
		assertEquals("1.0", text(about, R.id.txt_banben));
		click(about, R.id.rl_jianjie);
		next(about, JXMJJ_Activity.class);

		click(about, R.id.rl_bbgx);
		idleUntilToast("已是最新版本");
		// With no newer version a toast says so; inserting a 1.1 row makes the next check show a
		// dialog with its log text.
		server.store.insert("app_version", Reply.map("version", "1.1", "log", "修复了若干问题", "dowlloadUrl",
				"http://shop.example/app/jiqimall-1.1.apk", "mode", 2));
		click(about, R.id.rl_bbgx);
		AlertDialog ask = shownDialog();
		assertEquals("修复了若干问题", shadowOf(ask).getMessage().toString());
		ask.dismiss();

		click(about, R.id.rl_yjfk);
		SuggestActivity suggest = next(about, SuggestActivity.class);
		type(suggest, R.id.suggest_content, "希望增加夜间模式");
		click(suggest, R.id.suggest_btn);
		ListView list = (ListView) suggest.findViewById(R.id.suggest_list);
		// The sent suggestion shows as the list's only row, and the input field is emptied.
		idleUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("希望增加夜间模式", server.store.find("suggest", "member_id", m.get("member_id")).get("content"));
		assertTrue(text(suggest, R.id.suggest_content).isEmpty());
	}

	@Test
	public void loggedInOnAnotherDevice() {
		Map<String, Object> m = loggedInAs("13900000001");
		// A pending second-login flag makes MainActivity show the warning dialog at start.
		prefs().saveSecondLogin("yes");
		MainActivity main = start(MainActivity.class);
		AlertDialog dialog = shownDialog();
		assertEquals("您的账号已在另一台设备登录，如非本人操作请尽快修改密码。", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button keeps the session: the server gets a login_time, the flag is cleared
		// and the user stays logged in.
		idleUntil(() -> m.get("login_time") != null);
		assertEquals("", prefs().getSecondLogin());
		assertTrue(prefs().getUser() != null);

		// The SECONDLOGIN broadcast brings the warning up again while the app is running, and the
		// positive button logs out.
		main.sendBroadcast(new Intent("android.intent.action.SECONDLOGIN"));
		AlertDialog again = shownDialog();
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(prefs().getUser());
	}
}

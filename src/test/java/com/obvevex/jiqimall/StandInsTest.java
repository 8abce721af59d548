package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.ui.activity.GYWJK_Activity;
import com.obvevex.jiqimall.ui.activity.MyCenterActivity;
import com.obvevex.jiqimall.ui.activity.WDJK_Activity;
import com.obvevex.jiqimall.ui.activity.ZSJB_Activity;
import com.obvevex.jiqimall.ui.activity.grounding_engineering.PaymentActivity;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The xUtils and payment stand-ins as the app's screens use them. */
public class StandInsTest extends AppTestBase {

	@Test
	public void viewInjectionAndClickBinding() {
		WDJK_Activity mine = start(WDJK_Activity.class);
		assertEquals("我的金矿", text(mine, R.id.txt_title_top));
		click(mine, R.id.rl_gywjk);
		GYWJK_Activity about = next(mine, GYWJK_Activity.class);
		click(about, R.id.img_btn_left);
		assertTrue(about.isFinishing());

		ZSJB_Activity give = start(ZSJB_Activity.class);
		click(give, R.id.btn_JBLZ_YESZS); // bound by its number, 2131427967
		assertEquals("赠送的账户不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void avatarUploadReachesTheBackend() throws Exception {
		Map<String, Object> member = loggedInAs("13800000041");
		User user = SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getUser();
		user.setVip_level("1");
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
		MyCenterActivity center = start(MyCenterActivity.class);
		click(center, R.id.mYcenter_img_icon);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo)
				.performClick();
		Intent pick = shadowOf(center).getNextStartedActivity();
		shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(center).getNextStartedActivity();
		Files.write(Paths.get(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), new byte[] { 1, 2, 3 });
		shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
		idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(String.valueOf(member.get("member_avatar")).startsWith("http://"));
	}

	@Test
	public void unpaidAnswerTakesTheFailPath() {
		loggedInAs("13800000042");
		PaymentActivity pay = start(new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("project_id", "1"));
		click(pay, R.id.rl_alipay);
		idleUntil(() -> "支付服务不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.log().stream().noneMatch(l -> l.startsWith("project/projectupdatesn")));
	}
}

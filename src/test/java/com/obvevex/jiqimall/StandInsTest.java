/*
 * Drives app screens under Robolectric to check view lookup, click handlers and the location
 * service as the app uses them. The first test goes from the mine screen to the about screen and
 * back, then submits the gift form with no account. The second starts LocationService and waits
 * until a coordinate reaches shared preferences.
 */
package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obvevex.jiqimall.bean.Coordinate;
import com.obvevex.jiqimall.map.LocationService;
import com.obvevex.jiqimall.ui.activity.GYWJK_Activity;
import com.obvevex.jiqimall.ui.activity.WDJK_Activity;
import com.obvevex.jiqimall.ui.activity.ZSJB_Activity;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The outside-code stand-ins as the app uses them (uploads and the unpaid answer: ProfileTest, CoinsTest). */
public class StandInsTest extends AppTestBase {

	@Test
	public void viewInjectionAndClickBinding() {
		WDJK_Activity mine = start(WDJK_Activity.class);
		assertEquals("我的金矿", text(mine, R.id.txt_title_top));
		click(mine, R.id.rl_gywjk);
		GYWJK_Activity about = next(mine, GYWJK_Activity.class);
		click(about, R.id.img_btn_left);
		// The left title button finishes the about screen rather than opening another one.
		assertTrue(about.isFinishing());

		ZSJB_Activity give = start(ZSJB_Activity.class);
		click(give, R.id.btn_JBLZ_YESZS); // bound by its number, 2131427967
		// The account field is empty, so the handler stops with this toast instead of sending
		// anything.
		assertEquals("赠送的账户不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLocationServiceKeepsTheDevicesPosition() {
		Robolectric.buildService(LocationService.class, new Intent("jiqimall.intent.action.LOCATION")).create();
		// LocationClient posts its fix to the main looper, so the coordinate appears only after
		// idling.
		idleUntil(() -> SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getCoordinate() != null);
		Coordinate here = SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getCoordinate();
		// These match LocationClient's defaults when the baidu.lng and baidu.lat system properties
		// are unset.
		assertEquals("121.4737", here.getLng());
		assertEquals("31.2304", here.getLat());
	}
}

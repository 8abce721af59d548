package com.obvevex.jiqimall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.LoginParser;
import com.obvevex.jiqimall.host.MediaProvider;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.server.Backend;
import com.obvevex.jiqimall.server.Reply;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Base of the tests: a fresh backend stand-in per test, and a few helpers to walk the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Backend server;

	@Before
	public void startServer() {
		// the app's preference singleton would keep the previous test's (logged-in) preferences
		ReflectionHelpers.setStaticField(SharePreferenceUtils.class, "sharePreferenceUtils", null);
		server = Backend.start();
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	@After
	public void stopServer() {
		// a reply still on its way belongs to this test's screens, not to the next test's
		try {
			RequestManager.getRequestQueue().cancelAll(request -> true);
		} catch (IllegalStateException notStarted) {
		}
		server.stop();
	}

	protected <T extends Activity> T start(Class<T> c) {
		return start(new Intent(RuntimeEnvironment.getApplication(), c));
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T start(Intent intent) {
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Idles the (paused) main looper, running the services the app starts, until cond holds, e.g. until the stand-in's
	 * answer is shown; 10 s at most.
	 */
	protected void idleUntil(BooleanSupplier cond) {
		long deadline = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			AppMain.runStartedServices();
			if (cond.getAsBoolean())
				return;
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out; stand-in log: " + server.log());
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Idles until no request of the app's queue is in flight, so every reply has been handed to its screen. */
	protected void idleUntilNoRequests() {
		idleUntil(() -> {
			int[] open = { 0 };
			RequestManager.getRequestQueue().cancelAll(request -> ++open[0] < 0);
			return open[0] == 0;
		});
	}

	/** Waits for the next activity the app starts (some start after the stand-in answered), checks its class and starts it. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return start(i);
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AppMain.runStartedServices();
	}

	protected void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Adds a member (password 123456) to the stand-in and saves it as the logged-in user, as LoginFragment does. */
	protected Map<String, Object> loggedInAs(String phone) {
		Map<String, Object> m = server.store.insert("member", Reply.map("member_id", server.store.nextId("member", "member_id"),
				"member_name", "user" + phone, "member_phone", phone, "member_passwd", "123456", "member_points", "0",
				"available_predeposit", "0", "ad_vip", "1"));
		User u = (User) new LoginParser().fromJson(new Gson().toJson(Reply.map("data", m)));
		u.setPass("123456");
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(u);
		return m;
	}
}

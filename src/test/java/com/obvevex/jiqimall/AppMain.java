/*
 * Runs the app as an interactive program under Robolectric against an in-process Backend, driven
 * by system properties. It starts the launcher activity or the class named by app.activity and
 * prints its visible view tree. If app.click is set, it clicks that view id and either follows the
 * activity that click starts or reprints the same screen. If app.png is set, it saves the current
 * screen as a PNG. settle and runStartedServices are static, and AppTestBase uses
 * runStartedServices between idles too.
 */
package com.obvevex.jiqimall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevex.jiqimall.host.MediaProvider;
import com.obvevex.jiqimall.server.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as a program against the backend stand-in (not a test: the name escapes surefire's includes).
 *   mvn -q -o test -Dtest=AppMain [-Dapp.activity=<class>] [-Dapp.click=<idName>] [-Dapp.png=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppMain {
	/**
	 * Keyed by service class name. The map is static, so a service created once keeps receiving
	 * start commands without being rebuilt, until a new application replaces it.
	 */
	private static final Map<String, ServiceController<? extends Service>> sRunning = new HashMap<>();

	@Test
	public void run() throws Exception {
		Backend server = Backend.start();
		// Registers the app's media provider under the "media" authority before any screen can
		// query it.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// Without app.activity, the launcher intent's class is the first screen.
			String cls = System.getProperty("app.activity", launch.getComponent().getClassName());
			Activity a = start(new Intent().setClassName(RuntimeEnvironment.getApplication(), cls));
			String click = System.getProperty("app.click");
			if (click != null) {
				System.out.println(">>> click " + click);
				// Turns the id name into its resource id in the app's package, then clicks that
				// view.
				a.findViewById(a.getResources().getIdentifier(click, "id", a.getPackageName())).performClick();
				settle();
				// An activity started by the click is opened and printed. Otherwise the current
				// screen is printed again to show what the click changed.
				Intent next = shadowOf(a).getNextStartedActivity();
				if (next != null)
					a = start(next);
				else
					print(a);
			}
			String png = System.getProperty("app.png");
			if (png != null) {
				View decor = a.getWindow().getDecorView();
				// Draws the decor view into an ARGB bitmap; the NATIVE graphics mode lets
				// Robolectric render real pixels.
				Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
				decor.draw(new Canvas(bmp));
				File f = new File(png).getAbsoluteFile();
				// Creates missing parent folders, such as target/, before the file is written.
				f.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(f)) {
					bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println(">>> screenshot " + f);
			}
		} finally {
			// Stops the backend even when a step above throws.
			server.stop();
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume and makes it visible before
		// it is printed.
		Activity a = Robolectric.buildActivity(c, intent).setup().get();
		settle();
		print(a);
		return a;
	}

	/** Lets background work (Volley) finish and delivers it on the paused main looper. */
	private static void settle() throws InterruptedException {
		// Waits a fixed time, app.waitMs or 1500 ms by default, rather than until the app is
		// quiet. Every 20 ms it delivers the looper's posted work and runs any started services.
		long until = System.currentTimeMillis() + Long.getLong("app.waitMs", 1500L);
		while (System.currentTimeMillis() < until) {
			shadowOf(Looper.getMainLooper()).idle();
			runStartedServices();
			Thread.sleep(20);
		}
		// A last idle delivers what was posted during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The host's part for services (Robolectric only records the starts): resolves each started service through the
	 * manifest, builds and creates it unless it is running, and hands it the start command, as Android does.
	 */
	@SuppressWarnings("unchecked")
	static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		// Drains every recorded start, including those a service start itself records during the
		// loop.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			// Resolves the intent through the manifest to the service's class name.
			String cls = app.getPackageManager().resolveService(i, 0).serviceInfo.name;
			ServiceController<? extends Service> s = sRunning.get(cls);
			if (s == null || s.get().getApplication() != app) // a later test's application starts it anew
				sRunning.put(cls, s = Robolectric.buildService(
						(Class<? extends Service>) ReflectionHelpers.loadClass(app.getClassLoader(), cls), i).create());
			// Each start delivers onStartCommand with flags 0 and startId 0, whether the service
			// is new or already running.
			s.withIntent(i).startCommand(0, 0);
		}
	}

	private static void print(Activity a) {
		System.out.println("=== " + a.getClass().getName() + " ===");
		walk(a.findViewById(android.R.id.content), "");
		System.out.println("=== end of screen ===");
	}

	/**
	 * Hidden views and their whole subtrees are skipped. Text views print with their text, other
	 * views print only when they have an id, and children are indented two spaces per level.
	 */
	private static void walk(View v, String indent) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return;
		String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
		if (v instanceof TextView)
			System.out.println(indent + "[" + v.getClass().getSimpleName() + id + "] " + ((TextView) v).getText());
		else if (!id.isEmpty())
			System.out.println(indent + "[" + v.getClass().getSimpleName() + id + "]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				walk(((ViewGroup) v).getChildAt(i), indent + "  ");
	}

	private static String name(View v) {
		try {
			// A view whose id is not a resource, such as one set in code, makes this throw, and
			// the number is printed instead.
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return String.valueOf(v.getId());
		}
	}
}

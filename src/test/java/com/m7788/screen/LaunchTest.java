/*
 * Starts the app the way the launcher does and prints what each screen shows, so a run of this
 * class doubles as a quick look at the app. launch() resolves the MAIN/LAUNCHER activity from the
 * manifest, builds it, and lets one second of main-looper time pass so the splash can finish. It
 * then builds whichever activity the splash started and returns it. print() and describe() walk
 * each screen's view tree for visible text and web pages. The @Before executor override has to be
 * in place before any activity is built, because the splash starts its tasks during setup.
 */
package com.m7788.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.bind.R;
import com.zalvito.activity.GuideActivity;
import com.zalvito.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the launcher does and prints each screen it reaches: the README's start
 * command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** The splash's loading tasks run in place, so that none outlives the run. */
	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Launches the manifest's MAIN/LAUNCHER activity, passes the splash, returns the next screen. */
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when the manifest declares no MAIN/LAUNCHER
		// activity, so a manifest change there fails on getComponent() below.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The component's class name is turned into a class Robolectric can build; setup() carries
		// the activity through create, start and resume, so its first frame of views exists before
		// print() walks it.
		Activity splash = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		print(splash);
		// Idling one second of main-looper time runs anything the splash posted with a delay of up
		// to one second; the next assert requires the splash to have finished within that time.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so it is
		// read exactly once per launch.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		print(screen);
		return screen;
	}

	/**
	 * Prints one line "screen: <class>", followed by one indented line for each visible text or
	 * web page that describe() found, in depth-first view order.
	 */
	static void print(Activity activity) {
		StringBuilder shown = new StringBuilder();
		describe(activity.getWindow().getDecorView(), shown);
		System.out.println("screen: " + activity.getClass().getName() + shown);
	}

	/**
	 * Hidden views are skipped along with their whole subtree. A WebView is checked before
	 * ViewGroup because WebView is itself a ViewGroup, and it is reported only by its last loaded
	 * URL. A TextView with empty text adds nothing; any other group is walked child by child.
	 */
	private static void describe(View view, StringBuilder shown) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof WebView) {
			shown.append("\n  web page: ").append(shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.append("\n  text: ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	@Test
	public void firstLaunchShowsGuideOnceThenTheShop() throws Exception {
		// On the first launch the "isFirstStart" flag in the "wujay" preferences is missing and
		// reads as true, so the splash leads to the guide; the guide must then store false.
		Activity first = launch();
		assertEquals(GuideActivity.class, first.getClass());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("wujay", Context.MODE_PRIVATE)
				.getBoolean("isFirstStart", true));

		// The second launch in the same test sees the stored false and skips the guide.
		assertEquals(MainActivity.class, launch().getClass());
	}

	@Test
	public void guidePagesTurnAndStartOpensTheShop() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		View start = guide.findViewById(R.id.tv_begin_use);
		View pages = guide.findViewById(R.id.guidePages);
		// The first three clicks turn pages one to three while the start button stays hidden; it
		// appears on the fourth page.
		for (int page = 1; page < 4; page++) {
			assertFalse(start.isShown());
			pages.performClick();
		}
		assertTrue(start.isShown());
		// A click past the last page leaves the start button shown, so the pages do not wrap
		// around.
		pages.performClick();
		assertTrue(start.isShown());

		// Tapping start finishes the guide and hands on to MainActivity.
		start.performClick();
		assertTrue(guide.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Runs the StartScreen splash against ShopServer, which it reaches as the JVM's HTTPS proxy on a
 * local port while HTTPS trusts the server's TLS context, and then checks what the splash stored.
 * Results are read back from three places: AppUtil records, the "operation" extra of each
 * broadcast the app sent, and the static CacheService.DCIM_FOLDERS list. startSplash() must run
 * before any assertion. stopServer() undoes the proxy properties and the default socket factory,
 * which are process-wide and would otherwise reach later tests.
 */
package com.m7788.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.m7788.util.AppUtil;
import com.pelronex.util.CacheService;
import com.zalvito.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import shop.ShopServer;

/** The splash loads the shop's settings from the stand-in server, reached as the HTTPS proxy. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoadTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ServerSocket server;
	private final SSLSocketFactory tls = HttpsURLConnection.getDefaultSSLSocketFactory();

	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// DCIM_FOLDERS is a static list, so clearing it keeps one test's folders out of another
		// test's assertions.
		CacheService.DCIM_FOLDERS.clear();
	}

	@After
	public void stopServer() throws Exception {
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		HttpsURLConnection.setDefaultSSLSocketFactory(tls);
		if (server != null) {
			server.close();
		}
	}

	/**
	 * With null data no server is started and the proxy properties stay unset. Otherwise port 0
	 * lets the server take any free port, which is then read back with getLocalPort() for the
	 * proxy setting.
	 */
	private void startSplash(File data) throws Exception {
		if (data != null) {
			server = ShopServer.start(0, data);
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
			HttpsURLConnection.setDefaultSSLSocketFactory(ShopServer.tls().getSocketFactory());
		}
		// isFirstStart is set to false so the splash goes to MainActivity rather than the guide;
		// commit() writes synchronously, so the value is in place before the activity is built.
		app.getSharedPreferences("wujay", 0).edit().putBoolean("isFirstStart", false).commit();
		StartScreen splash = Robolectric.buildActivity(StartScreen.class).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Collects the "operation" extra of every broadcast the app has sent, in sending order, with
	 * -1 for a broadcast that lacks it.
	 */
	private List<Integer> operations() {
		List<Integer> operations = new ArrayList<Integer>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			operations.add(intent.getIntExtra("operation", -1));
		}
		return operations;
	}

	@Test
	public void savesMenuTopLinksAndAlbumFolders() throws Exception {
		// A record saved before launch supplies /sdcard/Saved, which comes first in the folder
		// list ahead of the two folders from the server data; its leading ';' and trailing ':' add
		// no empty entries.
		AppUtil.saveRecord(app, "directoryConfig", ";/sdcard/Saved:");
		startSplash(new File("stubs/shop"));

		assertTrue(AppUtil.getRecord(app, "indexmenu").contains("\"title\":\"首页\""));
		assertEquals("新品", AppUtil.getRecord(app, "itlt"));
		assertEquals("https://www.shop.example/new.asp", AppUtil.getRecord(app, "itlu"));
		assertEquals("特价", AppUtil.getRecord(app, "itlt2"));
		assertEquals("https://www.shop.example/sale.asp", AppUtil.getRecord(app, "itlu2"));
		// Two broadcasts are sent, operation 55 and then 57; AppUtilTest shows 55 sent with desc
		// "menu".
		assertEquals("[55, 57]", operations().toString());
		assertEquals("[/sdcard/Saved, /sdcard/DCIM/Camera, /sdcard/Pictures/Shop]",
				CacheService.DCIM_FOLDERS.toString());
	}

	@Test
	public void topLinksLackingAKeySaveNone() throws Exception {
		// The only file in the data folder is a top-links list whose second pair has a title but
		// no url; even the complete first pair is not saved, and with no menu file there is no
		// indexmenu and no broadcast.
		File data = Files.createTempDirectory("shop").toFile();
		Files.write(new File(data, "menu_top_list.json").toPath(),
				"{\"title_1\":\"a\",\"url_1\":\"b\",\"title_2\":\"c\"}".getBytes("UTF-8"));
		startSplash(data);

		assertEquals("", AppUtil.getRecord(app, "itlt"));
		assertEquals("", AppUtil.getRecord(app, "indexmenu"));
		assertTrue(operations().isEmpty());
	}

	@Test
	public void withNoServerTheSplashStillHandsOnAndSavesNothing() throws Exception {
		// Without a server the splash still hands on to MainActivity, which startSplash asserts;
		// missing records read back as "", as DBUtilTest shows.
		startSplash(null);

		assertEquals("", AppUtil.getRecord(app, "indexmenu"));
		assertEquals("", AppUtil.getRecord(app, "itlu"));
		assertTrue(CacheService.DCIM_FOLDERS.isEmpty());
	}
}

/*
 * Robolectric tests of the settings popup: its sound and shake switches and the SOUND and SHAKE
 * records that keep them, the version line, the close button, and the memory and cookie clearing
 * actions. The first test flips both switches, then builds a second popup to show the new states
 * are read back from the records. The second checks the toast texts and that a stored cookie is
 * gone.
 */
package com.m7788.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.android.bind.R;
import com.m7788.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemSetPopTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void switchesFlipAndAreKept() {
		SystemSetPop pop = new SystemSetPop(activity);
		pop.show(activity.getWindow().getDecorView());
		View root = pop.getContentView();
		// With no records yet, sound starts selected with 开启 and shake unselected with 关闭, and
		// after showing the records hold open and close.
		assertTrue(root.findViewById(R.id.iv_voiceSwitch).isSelected());
		assertEquals("开启", text(root, R.id.tv_voiceClose));
		assertEquals("open", AppUtil.getRecord(activity, "SOUND"));
		assertFalse(root.findViewById(R.id.iv_ShakeSwitch).isSelected());
		assertEquals("关闭", text(root, R.id.tv_shakeClose));
		assertEquals("close", AppUtil.getRecord(activity, "SHAKE"));
		// The version line is checked as exact text, spaces included.
		assertEquals("版本信息   V1.0", text(root, R.id.tv_Version));

		// Each click flips its switch, its label and its record together.
		root.findViewById(R.id.iv_voiceSwitch).performClick();
		root.findViewById(R.id.iv_ShakeSwitch).performClick();
		assertFalse(root.findViewById(R.id.iv_voiceSwitch).isSelected());
		assertEquals("关闭", text(root, R.id.tv_voiceClose));
		assertEquals("close", AppUtil.getRecord(activity, "SOUND"));
		assertTrue(root.findViewById(R.id.iv_ShakeSwitch).isSelected());
		assertEquals("开启", text(root, R.id.tv_shakeClose));
		assertEquals("open", AppUtil.getRecord(activity, "SHAKE"));

		// A new popup that is never shown already has its content view and reads the flipped
		// records, so the states carry over to the next opening.
		View reopened = new SystemSetPop(activity).getContentView();
		assertFalse(reopened.findViewById(R.id.iv_voiceSwitch).isSelected());
		assertEquals("关闭", text(reopened, R.id.tv_voiceClose));
		assertTrue(reopened.findViewById(R.id.iv_ShakeSwitch).isSelected());

		// The close button dismisses the popup.
		root.findViewById(R.id.iv_delete).performClick();
		assertFalse(pop.isShowing());
	}

	@Test
	public void freesMemoryAndClearsCookies() {
		View root = new SystemSetPop(activity).getContentView();
		root.findViewById(R.id.tv_clearStorage).performClick();
		// The freed amount varies, so only the form is checked: a fixed label, a whole number,
		// then M.
		assertTrue(ShadowToast.getTextOfLatestToast().matches("已释放内存\\d+M"));

		// The cookie set first must be gone after the click, getCookie giving null when none
		// remain.
		CookieManager.getInstance().setCookie("http://www.shop.example", "session=1");
		root.findViewById(R.id.tv_clearCookie).performClick();
		assertEquals("COOKIE清除成功!", ShadowToast.getTextOfLatestToast());
		assertNull(CookieManager.getInstance().getCookie("http://www.shop.example"));
	}
}

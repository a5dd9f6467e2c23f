/*
 * Checks the torch toggle view: its measured size, the label it draws, the camera flash mode after
 * each click, and releasing and reopening the camera as the view is detached and attached again.
 * drawnText() draws the view onto a Canvas subclass that records each drawText string instead of
 * painting, so the label can be compared as a list; the 120x120 bitmap only gives the canvas
 * something to back it.
 */
package com.m7788.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LightBkViewTest {

	private static String drawnText(LightBkView view) {
		final List<String> drawn = new ArrayList<String>();
		view.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		return drawn.toString();
	}

	@Test
	public void clicksTurnTheTorchOnAndOff() {
		LightBkView view = new LightBkView(Robolectric.buildActivity(Activity.class).setup().get(), null);
		// Under an AT_MOST limit of 300 the width comes out as 120, the view's own size within the
		// cap, while the EXACTLY height of 80 is taken as given.
		view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY));
		assertEquals(120, view.getMeasuredWidth());
		assertEquals(80, view.getMeasuredHeight());
		assertEquals("[打开闪光灯]", drawnText(view));

		// Clicks alternate the flash between TORCH and OFF, and the label switches between the two
		// strings to match.
		view.onClick(view);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, view.camera.getParameters().getFlashMode());
		assertEquals("[关闭闪光灯]", drawnText(view));
		view.onClick(view);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, view.camera.getParameters().getFlashMode());
		assertEquals("[打开闪光灯]", drawnText(view));
	}

	@Test
	public void detachingReleasesTheCameraAndAttachingOpensItAgain() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LightBkView view = new LightBkView(activity, null);
		activity.setContentView(view);
		Camera camera = view.camera;
		// The torch is turned on before the view is detached, so the checks below show that
		// detaching resets it.
		view.onClick(view);

		((ViewGroup) view.getParent()).removeView(view);
		// Removing the view from its parent releases the camera it held and puts the label back to
		// the off text, even though the torch was on.
		assertTrue(shadowOf(camera).isReleased());
		assertEquals("[打开闪光灯]", drawnText(view));

		activity.setContentView(view);
		view.onClick(view);
		// After reattaching, view.camera refers to a newly opened camera and the state starts off
		// again, so a single click turns the torch on.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, view.camera.getParameters().getFlashMode());
	}
}

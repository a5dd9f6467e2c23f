/*
 * Round on/off button for the camera torch. It draws a circle centered in the view: blue with an
 * "open" label while the light is off, white with a "close" label while it is on. onClick switches
 * the camera's flash mode between torch and off and flips the islight flag that onDraw reads. The
 * camera is opened when the view is constructed and reopened on attach if it was released.
 * Detaching releases it and resets the flag to off.
 */
package com.m7788.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

public class LightBkView extends View implements android.view.View.OnClickListener {

	/**
	 * Opened as soon as the view is constructed. onDetachedFromWindow releases it and sets it to
	 * null.
	 */
	Camera camera = Camera.open();
	Paint paint = new Paint();
	Paint textPaint = new Paint();
	int x = 0;
	int y = 0;

	// 闪光灯是否已打开
	boolean islight;

	public LightBkView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (camera == null) {
			camera = Camera.open();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 释放相机，闪光灯随之关闭
		camera.release();
		camera = null;
		// Releasing the camera turns the light off, so the flag is reset to match.
		islight = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Center of the view. The circle radius is 60 px, and the label starts 50 px left of
		// center on the baseline at y.
		x = width / 2;
		y = height / 2;
		// 闪光灯未打开
		if (!islight) {
			paint.setColor(Color.BLUE);
			canvas.drawCircle(x, y, 60, paint);
			textPaint.setColor(Color.RED);
			textPaint.setTextSize(20);
			canvas.drawText("打开闪光灯", x - 50, y, textPaint);
			// Requests another draw after each frame, so the view redraws continuously and picks
			// up islight changes made by onClick, which does not invalidate.
			invalidate();
		} else {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(x, y, 60, paint);
			textPaint.setColor(Color.RED);
			textPaint.setTextSize(20);
			canvas.drawText("关闭闪光灯", x - 50, y, textPaint);
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In both directions AT_MOST gives 120 px, EXACTLY gives the spec size (an exact 300 px
		// stays 300), and UNSPECIFIED gives 0.
		int width = getWidth(widthMeasureSpec);
		int height = getHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * 获得控件的宽
	 */
	public int getWidth(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int result = 0;

		if (mode == MeasureSpec.AT_MOST) {// 若控件的宽度属性未指定精确允许的最大值
			result = 120;
		}
		if (mode == MeasureSpec.EXACTLY) {// 若控件的宽度属性精确指定某一值
			result = size;
		}
		return result;
	}

	/**
	 * 获得控件的高
	 */
	public int getHeight(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int result = 0;

		if (mode == MeasureSpec.AT_MOST) {// 若控件的高度属性未指定精确允许的最大值
			result = 120;
		}
		if (mode == MeasureSpec.EXACTLY) {// 若控件的高度属性精确指定某一值
			result = size;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// 闪光灯未打开，准备打开闪光灯
		if (!islight) {
			Camera.Parameters mParameters = camera.getParameters();
			// Torch mode keeps the flash lit continuously until the mode is set back to off.
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(mParameters);
			islight = true;
		}
		// 闪光灯已打开，准备关闭闪光灯
		else {
			Camera.Parameters mParameters = camera.getParameters();
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(mParameters);
			islight = false;
		}
	}

}

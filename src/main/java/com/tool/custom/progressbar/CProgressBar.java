/*
 * A horizontal ProgressBar that draws a caller-given text centred over the bar after the normal
 * drawing; setProgress(int, String) sets both and redraws.
 */
package com.tool.custom.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that shows a text, such as "3/10", in its middle.
 */
public class CProgressBar extends ProgressBar {
	private String text = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setColor(Color.BLACK);
		// Twelve scaled pixels, so the text follows the user's font size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public synchronized void setProgress(int progress, String text) {
		this.text = text;
		setProgress(progress);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// With a 100-wide bar and a 30-wide text, x is 35; the baseline sits half the text height
		// below the middle, which centres the text vertically.
		canvas.drawText(text, (getWidth() - bounds.width()) / 2f,
				(getHeight() + bounds.height()) / 2f, paint);
	}
}

package com.zalvito.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import com.android.bind.R;

/**
 * Shows the guide pages one after another, a tap turning to the next; the last page's
 * "开始使用" opens the shop.
 */
public class GuideActivity extends Activity implements View.OnClickListener {
	private ViewFlipper guidePages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		guidePages = (ViewFlipper) findViewById(R.id.guidePages);
		guidePages.setOnClickListener(this);
		findViewById(R.id.tv_begin_use).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_begin_use) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else if (guidePages.getDisplayedChild() < guidePages.getChildCount() - 1) {
			guidePages.showNext();
		}
	}
}

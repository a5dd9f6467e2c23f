/*
 * Shows a full-screen share sheet over the current window. A tap on one of four share targets
 * becomes a ShareUtil.showShare call with the four stored strings plus a target code that differs
 * per button, and the sheet then closes itself. Tapping the background container closes it without
 * sharing. The constructor inflates the layout and wires the listeners, so show only has to place
 * the window.
 */
package com.zalvito.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.bind.R;
import com.m7788.util.ShareUtil;

public class ShareOperPop extends PopupWindow implements OnClickListener{

	private Context mContext;
	private View rootView;
	/**
	 * Must hold at least four entries in the order title, content, page URL, image URL, as
	 * MainActivity builds it; with fewer, any share button throws an index exception.
	 */
	String[] shareData;

	@SuppressWarnings("deprecation")
	public ShareOperPop(Context context, String[] shareDatas) {
		super(context);

		mContext = context;
		this.shareData = shareDatas;
		rootView = View.inflate(mContext, R.layout.layout_pop_share, null);

		setFocusable(true);
		setOutsideTouchable(true);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setContentView(rootView);
		setBackgroundDrawable(new BitmapDrawable());
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		findComponent();
		initComponent();
	}
  
	private void findComponent(){

	}
	
	private void initComponent(){
		rootView.findViewById(R.id.rlyt_all).setOnClickListener(this);
		rootView.findViewById(R.id.llyt_share_wechat).setOnClickListener(this);
		rootView.findViewById(R.id.llyt_share_wechatmoment).setOnClickListener(this);
		rootView.findViewById(R.id.llyt_share_qq).setOnClickListener(this);
		rootView.findViewById(R.id.llyt_share_qzone).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if(vid==R.id.rlyt_all){
			this.dismiss();
		}else if(vid==R.id.llyt_share_wechat){
			new ShareUtil(mContext).showShare(shareData[0], shareData[1], shareData[2], shareData[3], "2" );
			this.dismiss();
		}else if(vid==R.id.llyt_share_wechatmoment){
			new ShareUtil(mContext).showShare(shareData[0], shareData[1], shareData[2], shareData[3], "1" );
			this.dismiss();
		}else if(vid==R.id.llyt_share_qq){
			new ShareUtil(mContext).showShare(shareData[0], shareData[1], shareData[2], shareData[3], "3" );
			this.dismiss();
		}else if(vid==R.id.llyt_share_qzone){
			new ShareUtil(mContext).showShare(shareData[0], shareData[1], shareData[2], shareData[3], "4" );
			this.dismiss();
		}
	}

	/**
	 * Places the popup at the window's top-left corner; the passed view only supplies the window
	 * it attaches to.
	 */
	public void show(View clickView) {
		 showAtLocation(clickView, Gravity.NO_GRAVITY, 0, 0);
	}
}

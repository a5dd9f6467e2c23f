/*
 * Shows a full-screen settings popup with sound and shake switches, memory and cookie clearing,
 * the app version and a close button. The constructor inflates the layout and configures the
 * window, then binds the views before initComponent reads them. initComponent restores each switch
 * from the "SOUND" and "SHAKE" records and writes a default when a record is empty. onClick
 * handles every control through this one listener, keeping each switch's selected state, its label
 * and its stored record in step. Callers open the popup with show.
 */
package com.m7788.dlg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.bind.R;
import com.m7788.util.AppUtil;
import com.tool.utils.DataUtil;

/**
 * 更多（系统设置）
 */

public class SystemSetPop extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View rootView;
    private ImageView mIvVoiceSwitch;
    private ImageView mIvShakeSwitch;
    private TextView mTvClearStorage;
    private TextView mTvClearCookies;
    private TextView mTvVersion;
    private ImageView mIvDelete;
    private TextView mTvVoiceClose;
    private TextView mTvShakeClose;

    public SystemSetPop(Context context) {
        super(context);
        this.mContext = context;
        rootView = View.inflate(mContext, R.layout.layout_pop_system_set, null);


        // Being focusable and outside-touchable with a background drawable lets the popup close on
        // an outside touch or the back key. Older Android versions ignore outside touches on a
        // PopupWindow that has no background, hence the empty BitmapDrawable.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setContentView(rootView);
        this.setBackgroundDrawable(new BitmapDrawable());

        // findComponent must run first, because initComponent uses the fields it assigns.
        findComponent();
        initComponent();

    }


    private void initComponent() {
        mIvVoiceSwitch.setOnClickListener(this);
        mIvShakeSwitch.setOnClickListener(this);
        mTvClearStorage.setOnClickListener(this);
        mTvClearCookies.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        //获取版本信息
        mTvVersion.setText("版本信息   V" + getAppVersionName(mContext));

        // Any stored value other than "open" counts as off, and an empty value is treated as a
        // first run.
        String voiceSwitch = AppUtil.getRecord(mContext, "SOUND");
        String shakeSwitch = AppUtil.getRecord(mContext, "SHAKE");

        // Sound defaults to on and shake to off. Each default is saved at once, so later reads
        // find a value.
        if (TextUtils.isEmpty(voiceSwitch)) {
            mIvVoiceSwitch.setSelected(true);
            mTvVoiceClose.setText("开启");
            AppUtil.saveRecord(mContext, "SOUND", "open");
        }else if(voiceSwitch.equals("open")){
            mIvVoiceSwitch.setSelected(true);
            mTvVoiceClose.setText("开启");
        }else{
            mIvVoiceSwitch.setSelected(false);
            mTvVoiceClose.setText("关闭");
        }

        if (TextUtils.isEmpty(shakeSwitch)) {
            mIvShakeSwitch.setSelected(false);
            mTvShakeClose.setText("关闭");
            AppUtil.saveRecord(mContext, "SHAKE", "close");
        }else if(shakeSwitch.equals("open")){
            mIvShakeSwitch.setSelected(true);
            mTvShakeClose.setText("开启");
        }else{
            mIvShakeSwitch.setSelected(false);
            mTvShakeClose.setText("关闭");
        }

    }


    private void findComponent() {
        mIvVoiceSwitch = (ImageView) rootView.findViewById(R.id.iv_voiceSwitch);
        mIvShakeSwitch = (ImageView) rootView.findViewById(R.id.iv_ShakeSwitch);
        mTvClearStorage = (TextView) rootView.findViewById(R.id.tv_clearStorage);
        mTvClearCookies = (TextView) rootView.findViewById(R.id.tv_clearCookie);
        mTvVersion = (TextView) rootView.findViewById(R.id.tv_Version);
        mIvDelete = (ImageView) rootView.findViewById(R.id.iv_delete);
        mTvVoiceClose = (TextView) rootView.findViewById(R.id.tv_voiceClose);
        mTvShakeClose = (TextView) rootView.findViewById(R.id.tv_shakeClose);
    }

    /**
     * 获取应用程序的版本信息
     */
    private String getAppVersionName(Context pContext) {
        // Starts empty so that a failed lookup yields an empty version, and the label then reads
        // "版本信息   V".
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = pContext.getPackageManager();
            // Looks up a fixed package name rather than pContext's own package. If that package is
            // not installed, the exception is caught and "" is returned.
            PackageInfo pi = pm.getPackageInfo("com.m7788.screen", 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    @Override
    public void onClick(View v) {

        // Each switch branch decides from the view's selected state, not from the stored record,
        // then writes the opposite value so that both agree again.
        int id = v.getId();
        if (id == R.id.iv_voiceSwitch) {

                if(mIvVoiceSwitch.isSelected()){
                    AppUtil.saveRecord(mContext,"SOUND","close");
                    mIvVoiceSwitch.setSelected(false);
                    mTvVoiceClose.setText("关闭");
                }else {
                    AppUtil.saveRecord(mContext,"SOUND","open");
                    mIvVoiceSwitch.setSelected(true);
                    mTvVoiceClose.setText("开启");
                }

        } else if (id == R.id.iv_ShakeSwitch) {

                if(mIvShakeSwitch.isSelected()){
                    AppUtil.saveRecord(mContext,"SHAKE","close");
                    mIvShakeSwitch.setSelected(false);
                    mTvShakeClose.setText("关闭");
                }else {
                    AppUtil.saveRecord(mContext,"SHAKE","open");
                    mIvShakeSwitch.setSelected(true);
                    mTvShakeClose.setText("开启");
                }
        } else if (id == R.id.tv_clearStorage) {

                // Reports the absolute change in available memory, so a drop still shows as a
                // positive amount. For example, 512 before and 530 after shows 18.
                long before = AppUtil.getAvailMemory(mContext);
                AppUtil.clearMemory(mContext);
                long after = AppUtil.getAvailMemory(mContext);

                DataUtil.showShortToast(mContext, "已释放内存" + Math.abs(after - before) + "M");
        } else if (id == R.id.tv_clearCookie) {
                // On older Android versions, CookieSyncManager must be created before
                // CookieManager is used. The toast is shown before removeAllCookie runs.
                CookieSyncManager.createInstance(mContext);
                CookieManager cookieManager = CookieManager.getInstance();
                DataUtil.showShortToast(mContext, "COOKIE清除成功!");
                cookieManager.removeAllCookie();
        } else if (id == R.id.iv_delete) {
                dismiss();
        }
    }

    /**
     * The popup fills the screen from (0, 0); view only supplies the window to attach to.
     */
    public void show(View view){
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }
}

/*
 * Wraps ShareSDK to share content and to log in with a third-party account from an Android screen
 * that hosts a WebView. showShare maps a platform code string to a ShareSDK platform and opens the
 * one-key share dialog. login maps an int code, records it, and asks that platform to authorize
 * and fetch the user. Results come back through mPlatformActionListener, which posts toasts on the
 * UI thread and, on success, passes the user data to a JavaScript function in the WebView. Only
 * the two-argument constructor initializes the SDK and sets that WebView, and the listener casts
 * context to Activity.
 */
package com.m7788.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.tool.utils.DataUtil;

import java.util.HashMap;
import java.util.Map;

public class ShareUtil {
    private Context context;
    private WebView webview;
    /**
     * Read by the listener to choose between login and share log messages. login sets it to
     * "login".
     */
    private String type;//区别 登录与分享


    public ShareUtil(Context context) {
        this.context = context;
    }


    public ShareUtil(Context context, WebView webview) {
        this.context = context;
        this.webview = webview;
        ShareSDK.initSDK(context);

    }

    /**
     * 启动分享
     *
     * @param title   分享标题
     * @param content 分享内容
     * @param url     分享链接
     * @param image   图标链接
     */
    public void showShare(String title, String content, String url, String image, String tempPlatform) {
        String platform = null;//分享到的平台
        // Codes map as "1" Moments, "2" WeChat friends, "3" QQ, "4" QZone, "5" Weibo. Any other
        // value leaves platform null, so setPlatform is skipped below.
        if ("2".equals(tempPlatform)) {//微信好友
            platform = Wechat.NAME;
        } else if ("1".equals(tempPlatform)) {//微信朋友圈
            platform = WechatMoments.NAME;
        } else if ("5".equals(tempPlatform)) {//新浪微博
            platform = SinaWeibo.NAME;
        } else if ("3".equals(tempPlatform)) {//QQ
            platform = QQ.NAME;
        } else if ("4".equals(tempPlatform)) {//QQ空间
            platform = QZone.NAME;
        }
        // Blank or whitespace-only content falls back to the title: content "  " with title "Sale"
        // shares the text "Sale".
        if (content == null || "".equals(content.trim())) {
            content = title;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setAddress("");
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(content);
        oks.setImageUrl(image);
        oks.setUrl(url);

        oks.setComment(content);
        oks.setSite("示例网站");
        oks.setSiteUrl(url);
        oks.setVenueName("示例网站");
        oks.setVenueDescription("This is a beautiful place!");

        oks.setSilent(false);

        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setDialogMode();
        // 显示快捷分享菜单
        oks.show(context);
    }

    /**
     * 第三方登录
     *
     * @param loginType 登录方式
     */
    public void login(int loginType) {
        // Stored so the success callback can pass the same code to the page's JavaScript.
        platformType = loginType;
        type = "login";
        String platName = null;
        //--登录的平台
        if (loginType == 0) {//QQ
            platName = QQ.NAME;
        } else if (1 == loginType) {//微博
            platName = SinaWeibo.NAME;
        } else if (2 == loginType) {//微信
            platName = Wechat.NAME;
        }
        mPlatform = ShareSDK.getPlatform(platName);
        mPlatform.setPlatformActionListener(mPlatformActionListener);
        mPlatform.showUser(null);//授权并获取用户信息

    }

    private String getStringValue(int sid) {
        return context.getResources().getString(sid);
    }

    /**
     * Platform used by the most recent login. The success callback removes its account after
     * reporting the user data.
     */
    Platform mPlatform = null;

    /**
     * All UI work in these callbacks goes through runOnUiThread, which is why context must be an
     * Activity.
     */
    public PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            Log.e("onError", "" + throwable.toString());
            if (type.equals("login")) {
                Log.e("onError", "登录失败" + throwable.toString());
            } else {
                Log.e("onError", "分享失败" + throwable.toString());
            }
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    DataUtil.showShortToast(context, "登录失败");
                }
            });

        }

        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> userMap) {
            if (type.equals("login")) {
                Log.e("onComplete", "登录成功");
                Log.e("openid", plat.getDb().getUserId());
                Log.e("username", plat.getDb().getUserName());
            } else {
                Log.e("onComplete", "分享成功");
            }

            // A null userMap is replaced by an empty map, so Gson emits "{}" rather than "null".
            final Map temp = userMap == null ? new HashMap<String, Object>() : userMap;//用户资料
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String methodName = "app_outside_login_callback";
                    // For example, login(0) with user data {"nickname":"a"} runs
                    // app_outside_login_callback('{"nickname":"a"}', 0) in the page.
                    webview.loadUrl("javascript:" + methodName + "('" + new Gson().toJson(temp) + "', " + platformType + ")");

                    mPlatform.removeAccount(true);

                    DataUtil.showShortToast(context, "登录成功");
                }
            });

        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (type.equals("login")) {
                Log.e("onCancel", "登录取消");
            } else {
                Log.e("onCancel", "分享取消");
            }
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    DataUtil.showShortToast(context, "取消登录");
                }
            });
        }
    };
    /**
     * Code from the last login call. It defaults to 0 until login sets it.
     */
    private int platformType;
}

/*
 * Hosts the shop site in one WebView with home, back, forward and refresh buttons, a title bar,
 * and a loading dialog driven by page progress. A JavaScript bridge named "android" stays attached
 * only while the page about to load is https on the home URL's host. Every link click, home press
 * and history step first rebinds it through bindInterfaceFor. A private receiver for
 * HealthGoAction broadcasts either opens the share popup or reloads the page. onActivityResult
 * passes album picks back to the file chooser callbacks held by HtmlChromeClient, and pressing
 * back twice within two seconds at the start of history exits the app.
 */
package com.zalvito.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.bind.R;
import com.baidu.mobstat.StatService;
import com.zalvito.pop.ShareOperPop;
import com.m7788.util.HtmlChromeClient;
import com.m7788.util.HtmlInterface;
import com.m7788.util.MediaUtility;
import com.m7788.util.ProgressLoadingHelper;
import com.tool.utils.DataUtil;
import com.tool.utils.LogoutUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements View.OnClickListener {

    private ImageView ivHome;
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView ivRefresh;
    private TextView tvTitle;
    private WebView webView;

    /**
     * Home page address: it is loaded on start and by the home button, and its host is the only
     * host whose https pages keep the JavaScript bridge.
     */
    private String url;
    HtmlInterface htmlInterface;
    HtmlChromeClient htmlChromeClient;

    CommandReceiver cmdReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ivHome = (ImageView) findViewById(R.id.iv_home);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.web_view);

        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSaveFormData(true); //保存表单数据
        webSettings.setSupportZoom(true); //启动支持缩放
        webSettings.setJavaScriptEnabled(true); //开启Javascript
        webSettings.setAllowFileAccess(false);
        // Fixes text zoom at 100 percent, so the system font size does not rescale page text.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // The bridge is bound before the first load because the home URL itself passes the https
        // and host check in bindInterfaceFor.
        htmlInterface = new HtmlInterface(this);
        webView.addJavascriptInterface(htmlInterface, "android");

        url = "https://www.shop.example";
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each http or https navigation is reloaded in this same view after the bridge is
                // rebound for it; other schemes are not loaded at all, because true is returned
                // for them as well.
                if (url.startsWith("http") || url.startsWith("https")) {
                    bindInterfaceFor(url);
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        htmlChromeClient = new HtmlChromeClient(this, new HtmlChromeClient.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int p) {

                // Progress below 100 means a page is still loading, so the dialog is shown on each
                // such update. At 100 it is closed, and each arrow is enabled and tinted by
                // whether history exists in that direction.
                if (p == 100) {
                    ProgressLoadingHelper.dismissLoadingDialog();
                    ivRight.setEnabled(webView.canGoForward());
                    ivLeft.setEnabled(webView.canGoBack());

                    ivRight.setImageResource(webView.canGoForward() ? R.drawable.ic_right : R.drawable.ic_right_grey);
                    ivLeft.setImageResource(webView.canGoBack() ? R.drawable.ic_left : R.drawable.ic_left_grey);
                } else {
                    ProgressLoadingHelper.showLoadingDialog(MainActivity.this);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        webView.setWebChromeClient(htmlChromeClient);

        ivHome.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);

        // The receiver is registered with an app permission and is not exported, so it hears
        // HealthGoAction broadcasts sent from inside this app, such as the one after a payment
        // request; onDestroy unregisters it.
        cmdReceiver = new CommandReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("HealthGoAction");
        this.registerReceiver(cmdReceiver, filter, getPackageName() + ".permission.COMMAND", null, RECEIVER_NOT_EXPORTED);

        StatService.bindJSInterface(this,webView);
    }

    // 只有本店的https页面可以调用android接口，在载入该页之前设置
    private void bindInterfaceFor(String page) {
        Uri link = Uri.parse(page);
        if ("https".equals(link.getScheme()) && Uri.parse(url).getHost().equals(link.getHost())) {
            webView.addJavascriptInterface(htmlInterface, "android");
        } else {
            webView.removeJavascriptInterface("android");
        }
    }

    // 后退(-1)或前进(1)之前，按历史中的那一页设置
    private void bindInterfaceForHistory(int steps) {
        // Callers check canGoBack or canGoForward first, so the current index plus steps lands on
        // a real entry. With current index 3 and steps -1, entry 2 is read, which is the page
        // goBack will show.
        WebBackForwardList history = webView.copyBackForwardList();
        bindInterfaceFor(history.getItemAtIndex(history.getCurrentIndex() + steps).getUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not stay registered after
        // the activity is gone.
        this.unregisterReceiver(cmdReceiver);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Only the key-down of back is handled and consumed here; the matching key-up and all
        // other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                bindInterfaceForHistory(-1);
                webView.goBack();
            } else {
                exitBy2Click();
            }
            // Closes any loading dialog, whether the press went back a page or started the exit
            // check.
            ProgressLoadingHelper.dismissLoadingDialog();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Static, so the pending-exit flag is shared across instances and survives recreation of this
     * activity within the process; the timer thread also writes it.
     */
    private static Boolean isExit = false;

    private void exitBy2Click() {
        Timer tExit;
        // The first press sets the flag, shows the hint and schedules a reset after 2000 ms; a
        // second press before then calls LogoutUtil exit. Example: presses at 0 s and 1.5 s exit,
        // while presses at 0 s and 2.5 s only show the hint twice.
        if (isExit == false) {
            isExit = true; // 准备退出

            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            LogoutUtil.getInstance().exit();
        }
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();

        // Home reloads the start URL and rebinds the bridge for it first, because the current page
        // may have removed it.
        if (R.id.iv_home == i) {

            bindInterfaceFor(url);
            webView.loadUrl(url);

        } else if (R.id.iv_left == i) {

            // History steps rebind before moving, so the bridge matches the page being entered
            // rather than the one being left.
            if (webView.canGoBack()) {
                bindInterfaceForHistory(-1);
                webView.goBack();
            }

        } else if (R.id.iv_right == i) {

            if (webView.canGoForward()) {
                bindInterfaceForHistory(1);
                webView.goForward();
            }
        } else if (R.id.iv_refresh == i) {

            // Reload stays on the current page, whose bridge state was set when it was entered, so
            // nothing is rebound here.
            webView.reload();

        }
    }

    @Override
    public Resources getResources() {
        // Replaces the configuration with defaults on every call, so resources are read without
        // user settings such as font scale; the superclass's Resources object is updated in place
        // and returned.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each chooser callback stands for a pending file request. Both get the picked file as a
        // file Uri, or null when the pick was cancelled or returned no data, and both are cleared
        // afterwards so a later album result never reaches a stale callback.
        if (requestCode == HtmlInterface.REQUEST_CODE_ALBUM) {
            if (null != htmlChromeClient.mFilePathCallback) {
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    // MediaUtility turns the returned content Uri into a file system path, which
                    // is wrapped back into a file Uri for the page.
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    htmlChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    htmlChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }

            // The array form of the callback receives the same file as a one-element array.
            if (null != htmlChromeClient.mFilePathCallbacks) {
                Uri results = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (results != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), results);
                    Uri uri = Uri.fromFile(new File(path));
                    htmlChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    htmlChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            htmlChromeClient.mFilePathCallback = null;
            htmlChromeClient.mFilePathCallbacks = null;
        }

    }


    private class CommandReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("HealthGoAction") && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                // getInt returns -1 when operation is missing, which matches neither command, so
                // the screen is left unchanged.
                int command = bundle.getInt("operation", -1);

                String title = bundle.getString("title");
                String content = bundle.getString("content");
                String webUrl = bundle.getString("webUrl");
                String imgUrl = bundle.getString("imgUrl");

                // Command 100 shows the share popup with the four strings in title, content,
                // webUrl, imgUrl order, which ShareOperPop reads by index; command 101 shows a
                // toast and reloads the page.
                if (100 == command) {
                    ShareOperPop pop = new ShareOperPop(MainActivity.this, new String[]{title, content, webUrl, imgUrl});
                    pop.show(ivHome);
                } else if (101 == command) {
                    DataUtil.showShortToast(context, "101");
                    webView.reload();
                }
            }
        }
    }
}

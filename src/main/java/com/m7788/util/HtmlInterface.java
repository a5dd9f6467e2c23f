/*
 * Exposes a share method to JavaScript in a WebView. It keeps the Context given at construction to
 * reach the clipboard, toasts and ShareUtil.
 */
package com.m7788.util;

import android.content.Context;
import android.text.ClipboardManager;
import android.webkit.JavascriptInterface;

import com.tool.utils.DataUtil;

/**
 * 提供一些js方法，供wap开发
 */
public class HtmlInterface
{
    private Context context;
    public HtmlInterface(Context context)
    {
        this.context = context;
    }

    // 分享
    @JavascriptInterface
    public void appShare(String shareType, String shareTitle, String shareMsg, String shareLink, String shareImgUrl)
    {
        // Type "5" copies title, message and link joined with no separator; every other type goes
        // to ShareUtil, and a null type throws.
        if (shareType.equals("5"))
        {
            // 分享类型为复制链接时，复制到剪贴板
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(shareTitle + shareMsg + shareLink);
            DataUtil.showShortToast(context, "复制成功");
        }
        else
        {// 调用分享
            new ShareUtil(context).showShare(shareTitle, shareMsg, shareLink, shareImgUrl,shareType);
        }
    }    
    
    public static final int REQUEST_CODE_ALBUM=0X001;
    public static boolean isShare=false;


}

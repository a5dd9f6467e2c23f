/*
 * Launches a WeChat payment from a parameter map. It creates and registers an API instance for the
 * map's appid, copies seven map entries into a PayReq and sends it, then broadcasts HealthGoAction
 * with operation 100.
 */
package com.android.bind.wxapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXPayUtil {


    public static void weChatPay(Context context, Map<String, String> map) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, map.get("appid"));
        api.registerApp(map.get("appid"));
        PayReq req = new PayReq(); //req是第三方app发送给微信的payreq数据结构
        req.appId = map.get("appid");
        req.partnerId = map.get("partnerid");
        req.prepayId = map.get("prepayid");
        req.packageValue = map.get("package");
        req.nonceStr = map.get("noncestr");
        req.timeStamp = map.get("timestamp");
        req.sign = map.get("sign");
        api.sendReq(req);

        // The broadcast goes out right after sendReq hands the request to WeChat, without waiting
        // for a payment result; in MainActivity, operation 100 opens the share popup.
        Intent intent = new Intent();
        intent.putExtra("operation", 100);
        intent.setAction("HealthGoAction");
        context.sendBroadcast(intent);
    }
}

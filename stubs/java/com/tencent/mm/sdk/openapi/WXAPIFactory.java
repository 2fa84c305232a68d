// Stand-in for the WeChat share SDK (com.tencent.mm.sdk), which this machine lacks, written for this
// app's callers: there is no WeChat app here, so the handle it makes registers nothing and reports
// every request as not sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                String page = req.message != null && req.message.mediaObject != null ? req.message.mediaObject.webpageUrl : null;
                Log.w("WXAPI", "no WeChat app here; share to scene " + req.scene + " not sent: " + page);
                return false;
            }
        };
    }
}

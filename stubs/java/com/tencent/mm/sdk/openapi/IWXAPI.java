// Stand-in for the WeChat share SDK (com.tencent.mm.sdk), which this machine lacks, written for this
// app's callers: the handle the share screens send their requests through.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    /** Returns whether the WeChat app took the registration. */
    boolean registerApp(String appId);

    /** Returns whether the request reached the WeChat app. */
    boolean sendReq(SendMessageToWX.Req req);
}

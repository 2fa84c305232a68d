// Stand-in for the WeChat share SDK (com.tencent.mm.sdk), which this machine lacks, written for this
// app's callers: the request to share a message to a chat or to the timeline.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}

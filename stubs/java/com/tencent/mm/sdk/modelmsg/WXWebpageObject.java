// Stand-in for the WeChat share SDK (com.tencent.mm.sdk), which this machine lacks, written for this
// app's callers: the web page a shared message links to.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}

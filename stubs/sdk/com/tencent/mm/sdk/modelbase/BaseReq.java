// Stand-in for the WeChat SDK (not served): a request the app sends.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

// Plain stand-in for the WeChat SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {
    /**
     * Returns nothing here, while the WeChat SDK's registerApp returns a boolean.
     */
    void registerApp(String appId);

    boolean isWXAppSupportAPI();

    void sendReq(SendAuth.Req req);

    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}

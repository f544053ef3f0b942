// Plain stand-in for the WeChat SDK: WeChat answers at <package>.wxapi.WXEntryActivity with the extras errCode and code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // Empty here; the WeChat SDK registers the app ID with WeChat.
            @Override
            public void registerApp(String id) {
            }

            // Only checks installation; the SDK also checks WeChat's supported API level.
            @Override
            public boolean isWXAppSupportAPI() {
                try {
                    return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void sendReq(SendAuth.Req req) {
                context.startActivity(new Intent(Intent.ACTION_MAIN).setPackage("com.tencent.mm")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("appId", appId)
                        .putExtra("scope", req.scope).putExtra("state", req.state));
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
                resp.code = intent.getStringExtra("code");
                handler.onResp(resp);
            }
        };
    }
}

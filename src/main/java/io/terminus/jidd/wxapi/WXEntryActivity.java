/*
 * Receives WeChat's authorization answer: onCreate gives the launching intent to the WeChat API,
 * which calls onResp, and onResp reports the outcome to the shared thirdLoginService and closes
 * the activity.
 */
package io.terminus.jidd.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.laplata.business.BusinessConfig;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.terminus.jidd.thirdLogin.thirdLoginService;
import io.terminus.laplata.util.DeviceIDUtil;

import java.util.HashMap;

// 微信授权结果回调页
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, BusinessConfig.getWechatId(), true).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // On success the response is a SendAuth.Resp; its code goes to the page together with
        // device type, device ID and WeChat app ID, and the error arguments stay null.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HashMap<String, Object> object = new HashMap<>();
            object.put("deviceType", "android");
            object.put("code", ((SendAuth.Resp) resp).code);
            object.put("deviceId", new DeviceIDUtil(this).getDeviceId());
            object.put("appId", BusinessConfig.getWechatId());
            thirdLoginService.getInstance().callBack(object, null, null);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            thirdLoginService.getInstance().callBack(null, "-1", "取消授权");
        } else {
            thirdLoginService.getInstance().callBack(null, "-1", "授权失败");
        }
        // Runs for every outcome, so this activity does not stay open after answering.
        finish();
    }
}

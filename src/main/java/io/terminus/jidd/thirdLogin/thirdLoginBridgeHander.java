/*
 * Bridge handler registered under the name thirdLogin with request id 1011. Its params string
 * selects QQ or WeChat login in thirdLoginService, and the bridge callback is stored in that
 * service for the login result.
 */
package io.terminus.jidd.thirdLogin;

import android.content.Intent;

import com.google.common.util.concurrent.ExecutionError;

import io.terminus.laplata.bridge.AbstractBridgeHandler;
import io.terminus.laplata.bridge.BridgeContextHandler;

public class thirdLoginBridgeHander extends AbstractBridgeHandler{
    private final static String HANDLER_NAME = "thirdLogin";
    private final static int HANDLER_REQUEST_ID_TEST = 1011;
    public thirdLoginBridgeHander(){
        setId(HANDLER_REQUEST_ID_TEST);
        setName(HANDLER_NAME);
    }
    @Override
    public void directExecute(String params, BridgeContextHandler contextHandler, CallBackFunction callBackFunction) {
        try {
            // Any other params value starts no login, but the callback is still stored.
            if (params.equals("tencent-wap")){
                thirdLoginService.getInstance().QQLogin();

            }else if (params.equals("wechat-wap")){
                thirdLoginService.getInstance().WechatLogin();
            }
         } catch (ExecutionError error) {

            callBackFunction.onCallBack(new CallBackResponse("-1","参数错误"));
        }

        // Stored on the shared service instance, so the login listeners report through the
        // callback from the most recent bridge call.
        thirdLoginService.getInstance().setCallBackFunction(callBackFunction);

    }

    @Override
    public void resultExecute(BridgeContextHandler contextHandler, Intent data, CallBackFunction callBackFunction) {

    }
}

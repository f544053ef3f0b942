/*
 * Singleton that starts QQ or WeChat authorization and reports results to the bridge through a
 * stored callback. registerActivity must be called before the first getInstance, because the
 * instance field initializers build the Tencent and WeChat API objects from that static activity's
 * application context. A QQ result becomes a map holding the token, openid, device id and app id.
 * onReviceQQActivityResult must receive the host activity's results so the Tencent SDK can finish
 * the login, while WeChat login only sends the auth request from here.
 */
package io.terminus.jidd.thirdLogin;

import android.app.Activity;
import android.content.Intent;

import com.laplata.business.BusinessConfig;
import com.tencent.connect.common.Constants;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.terminus.laplata.bridge.AbstractBridgeHandler;
import io.terminus.laplata.util.DeviceIDUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class thirdLoginService {
    /**
     * Authorization scope used by both the QQ and WeChat requests.
     */
    private String SCOPE ="snsapi_userinfo";
    private AbstractBridgeHandler.CallBackFunction callBackFunction;
    private static thirdLoginService service;
    private static Activity mActivity;
    Tencent mTencent = Tencent.createInstance(BusinessConfig.getQQId(),mActivity.getApplicationContext());
    IWXAPI api = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), BusinessConfig.getWechatId(),true);
    {
        // Registers the WeChat app id as soon as the singleton is built, before any sendReq call.
        api.registerApp(BusinessConfig.getWechatId());
    }

    public static void registerActivity(Activity activity){
        mActivity = activity;
    }

    public static thirdLoginService getInstance(){
        if (service == null){
            service = new thirdLoginService();
        }
        return service;
    }

    public void setCallBackFunction(AbstractBridgeHandler.CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }
    /**
     * Sends object as a success response when it is non-null, otherwise sends code and msg as an
     * error; does nothing if no callback has been set.
     */
    public void callBack(Object object,String code,String msg){
        if (object != null && callBackFunction != null){

            callBackFunction.onCallBack(new AbstractBridgeHandler.CallBackResponse(object));
        }else if (callBackFunction != null){

            callBackFunction.onCallBack(new AbstractBridgeHandler.CallBackResponse(code,msg));

        }
    }
    public void QQLogin(){
        // Login starts only when there is no valid session; if a session is valid, nothing is
        // called back.
        if (mTencent != null && !mTencent.isSessionValid()) {
            mTencent.login(mActivity, SCOPE, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    try {
                        JSONObject obj = (JSONObject) o;
                        HashMap<String,Object> object = new HashMap<>();
                        object.put("deviceType","android");
                        // The QQ access_token is sent under the key code.
                        object.put("code",obj.getString("access_token"));
                        object.put("openId",obj.get("openid"));
                        object.put("deviceId",new DeviceIDUtil(mActivity).getDeviceId());
                        object.put("appId", BusinessConfig.getQQId());
                        // A missing key or a result that is not a JSONObject throws inside the try
                        // and is reported as -1 with a failure message.
                        callBackFunction.onCallBack(new AbstractBridgeHandler.CallBackResponse(object));
                    }catch (Exception e){
                        callBackFunction.onCallBack(new AbstractBridgeHandler.CallBackResponse("-1","授权失败"));
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    callBackFunction.onCallBack(new AbstractBridgeHandler.CallBackResponse("-1","授权失败"));
                }

                @Override
                public void onCancel() {
                    callBackFunction.onCallBack(new AbstractBridgeHandler.CallBackResponse("-1","取消授权"));
                }
            });
        }
    }
    public void onReviceQQActivityResult(int requestCode, int resultCode, Intent data){
        // Only login and app-bar request codes are passed to the SDK; other codes are ignored.
        if (requestCode == Constants.REQUEST_LOGIN ||
                requestCode == Constants.REQUEST_APPBAR) {
            Tencent.onActivityResultData(requestCode,resultCode,data,null);
        }
    }
    public void WechatLogin(){
        // Does nothing when WeChat is missing or does not support the API, and in that case the
        // bridge callback gets no reply from here.
        if (api != null && api.isWXAppSupportAPI()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = SCOPE;
            // The state value is sent with the request and returned in WeChat's response.
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }

    }
}

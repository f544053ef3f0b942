// Plain stand-in for the QQ sign-in SDK: QQ answers with its JSON in the extra key_response.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static IUiListener loginListener;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Always false in this stub; the QQ SDK reports whether a stored login session is still valid.
     */
    public boolean isSessionValid() {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        loginListener = listener;
        activity.startActivityForResult(new Intent(Intent.ACTION_MAIN).setPackage("com.tencent.mobileqq")
                .putExtra("appId", appId).putExtra("scope", scope), Constants.REQUEST_LOGIN);
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = listener != null ? listener : loginListener;
        if (resultCode == Activity.RESULT_CANCELED) {
            target.onCancel();
            return;
        }
        try {
            target.onComplete(new JSONObject(String.valueOf(data.getStringExtra("key_response"))));
        } catch (JSONException e) {
            target.onError(new UiError());
        }
    }
}

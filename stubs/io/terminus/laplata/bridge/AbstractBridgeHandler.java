// Stand-in for the laplata framework.
package io.terminus.laplata.bridge;

import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractBridgeHandler {
    private int id;
    private String name;

    protected void setId(int id) {
        this.id = id;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void directExecute(String params, BridgeContextHandler contextHandler, CallBackFunction callBackFunction);

    public abstract void resultExecute(BridgeContextHandler contextHandler, Intent data, CallBackFunction callBackFunction);

    public interface CallBackFunction {
        void onCallBack(CallBackResponse response);
    }

    public static class CallBackResponse {
        private final Map<String, Object> json = new HashMap<>();

        public CallBackResponse(Object data) {
            json.put("data", data);
        }

        public CallBackResponse(String code, String msg) {
            json.put("code", code);
            json.put("msg", msg);
        }

        public String toJson() {
            return new JSONObject(json).toString();
        }
    }
}

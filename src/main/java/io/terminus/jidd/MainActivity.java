/*
 * Hosts the app's web page and a JavaScript bridge to native handlers. Unless the stored agreement
 * flag is set and the stored version equals the installed one, onCreate hands over to
 * StartScreenActivity; otherwise it registers the third-party login handler, builds the WebView
 * and loads a page. The page invokes call(), which runs the named handler and sends its response
 * to window.JiddBridgeCallback, while onActivityResult passes results on to the login service.
 */
package io.terminus.jidd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import io.terminus.jidd.env.EnvPreRelease;
import io.terminus.jidd.env.EnvRelease;
import io.terminus.jidd.env.EnvTest;
import io.terminus.jidd.srartScreen.StartScreenActivity;
import io.terminus.jidd.thirdLogin.thirdLoginBridgeHander;
import io.terminus.jidd.thirdLogin.thirdLoginService;
import io.terminus.laplata.bridge.AbstractBridgeHandler;
import io.terminus.laplata.bridge.BridgeContextHandler;
import io.terminus.laplata.env.EnvEnum;
import io.terminus.laplata.env.EnvManager;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity implements BridgeContextHandler {
    /**
     * Keyed by each handler's getName(); call() looks the page's handler name up here.
     */
    private final Map<String, AbstractBridgeHandler> handlers = new HashMap<>();
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences screenConfig = getSharedPreferences("screenConfig.xml", MODE_PRIVATE);
        // A missing agreement or a version mismatch, for example stored 0.9 against installed
        // 1.0.0, shows the start screen again, passing the launch link along as intent data so it
        // can be loaded after agreeing.
        if (!screenConfig.getBoolean("isAgree", false)
                || !getVersionName().equals(screenConfig.getString("appVersion", null))) {
            startActivity(new Intent(this, StartScreenActivity.class).setData(getIntent().getData()));
            finish();
            // Returning skips the bridge and WebView setup, so this finished instance never loads
            // a page.
            return;
        }
        thirdLoginService.registerActivity(this);
        AbstractBridgeHandler thirdLogin = new thirdLoginBridgeHander();
        handlers.put(thirdLogin.getName(), thirdLogin);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches call() as JiddBridge.call(name, params, callbackId).
        webView.addJavascriptInterface(this, "JiddBridge");
        setContentView(webView);
        String url = getIntent().getDataString();
        EnvEnum chosen = EnvManager.getInstance().getEnvEnum(this);
        for (Env env : new Env[]{new EnvTest(), new EnvPreRelease(), new EnvRelease()}) {
            // A launch link wins: url is only filled while still null, by the Env whose
            // baseEnvEnum equals the environment EnvManager reports.
            if (url == null && env.baseEnvEnum() == chosen) {
                url = env.mainURL();
            }
        }
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void call(String handlerName, String params, String callbackId) {
        // JavaScript interface methods run off the UI thread, so the handler and the WebView are
        // used from a posted task; callbackId is JSON-quoted so it enters the script as a string
        // literal.
        runOnUiThread(() -> handlers.get(handlerName).directExecute(params, this, response -> webView.evaluateJavascript(
                "window.JiddBridgeCallback(" + JSONObject.quote(callbackId) + "," + response.toJson() + ")", null)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code.
        thirdLoginService.getInstance().onReviceQQActivityResult(requestCode, resultCode, data);
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Keeps the version comparison in onCreate working when the package lookup fails.
            return "1.0.0";
        }
    }
}

/*
 * Robolectric tests that drive the app through its launcher intent: the start screen gate, its
 * links and disagree toast, the hidden environment switch, and QQ and WeChat logins whose answers
 * must reach the page's callback. Before each test the login service field is cleared and the app
 * is launched without any stored agreement, so MainActivity redirects and toScreen holds that
 * redirect. Helpers find the WebView MainActivity sets as its content view and parse the JSON
 * argument out of its last evaluated callback script.
 */
package io.terminus.jidd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import io.terminus.jidd.env.EnvPreRelease;
import io.terminus.jidd.srartScreen.ScreenManager;
import io.terminus.jidd.srartScreen.StartScreenActivity;
import io.terminus.jidd.thirdLogin.thirdLoginService;
import io.terminus.jidd.wxapi.WXEntryActivity;

import static io.terminus.jidd.Launch.start;
import static io.terminus.jidd.Launch.startApp;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private Activity main;
    private Intent toScreen;

    @Before
    public void launchWithNewLoginService() throws Exception {
        // Sets the static service field to null so whatever an earlier test left there does not
        // carry over.
        ReflectionHelpers.setStaticField(thirdLoginService.class, "service", null);
        main = startApp(null);
        // With no stored agreement MainActivity redirects at once, so the next started activity is
        // the start screen intent.
        toScreen = shadowOf(main).getNextStartedActivity();
    }

    private static Activity next(Activity activity) throws Exception {
        // Takes the next activity intent recorded for the given activity and starts it.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    private static ShadowWebView page(Activity main) {
        // MainActivity passes a bare WebView to setContentView, so it is the first child of
        // android.R.id.content.
        return shadowOf((WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static JSONObject pageAnswer(Activity main) throws Exception {
        String js = page(main).getLastEvaluatedJavascript();
        // The script reads window.JiddBridgeCallback("1",{...}); keeping from the first brace up
        // to, but not including, the final parenthesis leaves the response JSON, e.g.
        // {"msg":"取消授权","code":"-1"}.
        return new JSONObject(js.substring(js.indexOf('{'), js.length() - 1));
    }

    @Test
    public void agreeOpensMainWithTheLaunchLinkUntilTheVersionChanges() throws Exception {
        boolean[] agreed = {false};
        // An array lets the lambda set the flag; the agree button is expected to call this
        // listener.
        ScreenManager.Screenlistener = () -> agreed[0] = true;
        // Launching with a link redirects to the start screen, which next() opens.
        Activity screen = next(startApp(Uri.parse("http://m.shop.example/item")));
        screen.findViewById(R.id.screen_agree).performClick();
        SharedPreferences config = main.getSharedPreferences("screenConfig.xml", Activity.MODE_PRIVATE);
        // Agreeing must close the screen and store the flag together with the current version,
        // expected to be 1.0.0.
        assertTrue(agreed[0] && screen.isFinishing() && config.getBoolean("isAgree", false));
        assertEquals("1.0.0", config.getString("appVersion", null));
        // The launch link survives the start screen and is what MainActivity loads.
        assertEquals("http://m.shop.example/item", page(next(screen)).getLastLoadedUrl());
        // A later plain launch goes straight to MainActivity and loads the main URL of Release,
        // EnvManager's default.
        assertEquals("https://m.shop.example/", page(startApp(null)).getLastLoadedUrl());
        // A stored 0.9 no longer matches 1.0.0, so the next launch redirects again.
        config.edit().putString("appVersion", "0.9").commit();
        assertTrue(next(startApp(null)) instanceof StartScreenActivity);
    }

    @Test
    public void linksInTheTextOpenTheirPages() throws Exception {
        // This text does not occur in the agreement text, so it must add no span and the count
        // stays at the two links from JiddApplication.
        ScreenManager.screenlinks.put("《不在文中》", "http://m.shop.example/none");
        TextView text = start(toScreen).findViewById(R.id.screen_content_text);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second span is the privacy link, following the order the links were added.
        links[1].onClick(text);
        // Robolectric records started activities app-wide, so asking main also finds the intent
        // the start screen started.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://m.shop.example/privacy", open.getDataString());
    }

    @Test
    public void disagreeShowsOneToastAtATime() throws Exception {
        Activity screen = start(toScreen);
        // Expected counts 1, 1, 2: the second tap, 1250 ms after the first, adds no toast while
        // one is still showing, and by the third tap, 2500 ms in, the first toast has gone.
        for (int shown : new int[]{1, 1, 2}) {
            screen.findViewById(R.id.screen_un_agree).performClick();
            assertEquals(shown, ShadowToast.shownToastCount());
            ShadowLooper.idleMainLooper(1250, MILLISECONDS);
        }
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        // Advances the clock so the last toast's delayed work has run before the test ends.
        ShadowLooper.idleMainLooper(2500, MILLISECONDS);
    }

    @Test
    public void fourthResumeSwitchesTheEnvironment() throws Exception {
        // setup() is the first resume, so three more pause and resume cycles make the fourth.
        ActivityController<StartScreenActivity> screen = Robolectric.buildActivity(StartScreenActivity.class, toScreen).setup();
        for (int i = 0; i < 3; i++) {
            screen.pause().resume();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists the three EnvEnum values in declaration order, so item 1 is PreRelease,
        // which EnvManager then stores.
        assertEquals(3, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(1);
        screen.get().findViewById(R.id.screen_agree).performClick();
        // After agreeing with no launch link, MainActivity loads the PreRelease main URL.
        assertEquals("http://m.pre.shop.example/", page(next(screen.get())).getLastLoadedUrl());
        assertEquals("http://m.pre.shop.example/api/gateway", new EnvPreRelease().networkGatewayUrl());
    }

    private MainActivity agreedMain() throws Exception {
        // Writes what agreeing would store, so startApp goes straight to MainActivity.
        main.getSharedPreferences("screenConfig.xml", Activity.MODE_PRIVATE).edit()
                .putBoolean("isAgree", true).putString("appVersion", "1.0.0").commit();
        return (MainActivity) startApp(null);
    }

    private static JSONObject qqLogin(MainActivity main, int result, String answer) throws Exception {
        // Calls the bridge as the page would: handler thirdLogin, login type tencent-wap, callback
        // ID 1.
        main.call("thirdLogin", "tencent-wap", "1");
        // The QQ stub starts com.tencent.mobileqq for result; receiveResult sends the answer back
        // through MainActivity.onActivityResult, and the stub parses the extra key_response as
        // JSON.
        Intent qq = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        shadowOf(main).receiveResult(qq, result, new Intent().putExtra("key_response", answer));
        return pageAnswer(main);
    }

    @Test
    public void qqAnswersReachThePage() throws Exception {
        MainActivity main = agreedMain();
        // A full answer maps access_token to code and openid to openId, with the QQ app ID set in
        // JiddApplication.
        JSONObject data = qqLogin(main, Activity.RESULT_OK, "{'access_token':'T','openid':'O'}").getJSONObject("data");
        assertEquals("android", data.get("deviceType"));
        assertEquals("T", data.get("code"));
        assertEquals("O", data.get("openId"));
        assertEquals("YOUR_QQ_APP_ID", data.get("appId"));
        // An answer without access_token and a missing answer both report 授权失败; the stub turns a
        // null answer into the text null, which fails to parse.
        assertEquals("授权失败", qqLogin(main, Activity.RESULT_OK, "{'openid':'O'}").get("msg"));
        assertEquals("授权失败", qqLogin(main, Activity.RESULT_OK, null).get("msg"));
        // Cancelling reports 取消授权, and these failures carry code -1.
        assertEquals("取消授权", qqLogin(main, Activity.RESULT_CANCELED, null).get("msg"));
        assertEquals("-1", pageAnswer(main).get("code"));
    }

    @Test
    public void wechatLoginIsSentWhenInstalledAndItsAnswersReachThePage() throws Exception {
        MainActivity main = agreedMain();
        main.call("thirdLogin", "wechat-wap", "2");
        // Without WeChat installed nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a com.tencent.mm package lets the WeChat stub's installation check pass.
        shadowOf(main.getPackageManager()).installPackage(wechat);
        main.call("thirdLogin", "wechat-wap", "2");
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("snsapi_userinfo", sent.getStringExtra("scope"));
        // Plays WeChat's answer: the WeChat stub reads errCode and code from these extras, errCode
        // 0 meaning success.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", 0).putExtra("code", "C")).create();
        assertEquals("C", pageAnswer(main).getJSONObject("data").get("code"));
        // errCode -2 is the cancel code, reported to the page as 取消授权.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", -2)).create();
        assertEquals("取消授权", pageAnswer(main).get("msg"));
    }
}

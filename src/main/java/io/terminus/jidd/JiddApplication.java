/*
 * Runs once at process start: stores the QQ and WeChat app IDs in BusinessConfig, where the login
 * code reads them back, and configures ScreenManager with the start screen drawable, a flag, an
 * empty callback and the agreement links.
 */
package io.terminus.jidd;

import android.app.Application;

import com.laplata.business.BusinessConfig;

import io.terminus.jidd.srartScreen.ScreenManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class JiddApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BusinessConfig.init("YOUR_QQ_APP_ID", "YOUR_WECHAT_APP_ID");
        ScreenManager.getInstance().config(R.drawable.app_screen, true, () -> { });
        // LinkedHashMap keeps insertion order, so the links go to addLinks as user agreement
        // first, privacy policy second; AppTest expects the second span to open the privacy page.
        Map<String, String> links = new LinkedHashMap<>();
        links.put("《用户协议》", "https://m.shop.example/agreement");
        links.put("《隐私政策》", "https://m.shop.example/privacy");
        ScreenManager.getInstance().addLinks(links);
    }
}

/*
 * Shows a launch screen whose background image, agreement link map and acceptance callback come
 * from static fields on ScreenManager, so ScreenManager.config and addLinks must run before this
 * activity is created. The agreement text gets a clickable span for each configured link phrase
 * found in it. Accepting notifies the listener, stores acceptance and the app version in private
 * preferences, opens MainActivity with any incoming data URI, and finishes. Declining shows a
 * centered toast at most once per 2.5 seconds, and every fourth resume opens the environment
 * chooser.
 */
package io.terminus.jidd.srartScreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.terminus.jidd.MainActivity;
import io.terminus.jidd.R;
import io.terminus.laplata.env.EnvManager;

import java.util.Map;

public class StartScreenActivity extends Activity implements View.OnClickListener {
    private static String PREFERENCE_KEY = "screen_key";
    /**
     * Shared by all instances and non-null only while a decline toast is showing, which stops
     * repeated taps from stacking toasts.
     */
    private static Toast mToast;
    private static Handler mHandler = new Handler();
    /**
     * Runs 2500 ms after the toast is shown, cancelling it and clearing mToast so the next decline
     * tap can show a new one.
     */
    private static Runnable hideToast = new Runnable() {
        public void run() {
            mToast.cancel();
            mToast = null;
        }
    };
    /**
     * Counts onResume calls since creation or since the last chooser dialog; it is per instance,
     * so it restarts when the activity is recreated.
     */
    private int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);
        RelativeLayout root = findViewById(R.id.linear);
        // setBackground exists only from API 16; older devices fall back to setBackgroundDrawable.
        // Both use the drawable id stored by ScreenManager.config.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)

            root.setBackground(getResources().getDrawable(ScreenManager.APP_START_IMAGE_ID));
        else{
            root.setBackgroundDrawable(getResources().getDrawable(ScreenManager.APP_START_IMAGE_ID));
        }
        TextView content = findViewById(R.id.screen_content_text);
        // addLinkText later replaces this with LinkMovementMethod, which still scrolls and also
        // passes taps to the spans.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        addLinkText(getResources().getString(R.string.screen_content), content);
        Button confirmBtn = findViewById(R.id.screen_agree);
        Button cancelBtn = findViewById(R.id.screen_un_agree);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 多次回到该页面后弹出环境切换对话框
        if (++resumeCount > 3) {
            resumeCount = 0;
            EnvManager.getInstance().showEnvChooseDialog(this);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.screen_agree) {
            // The listener runs before the preferences are written and MainActivity starts, and it
            // must have been set through ScreenManager.config.
            ScreenManager.Screenlistener.onSureResult();
            // Stores the acceptance flag and the versionName current at the time of agreement in a
            // private preferences file.
            SharedPreferences sharedPreferences = getSharedPreferences("screenConfig.xml",
                    Activity.MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putString("appVersion", getVersionName());
            editor.putBoolean("isAgree", true);
            editor.commit();//提交修改
            editor.apply();
            Intent intent = new Intent(StartScreenActivity.this, MainActivity.class);

            // Forwards a deep-link URI that launched this screen, so MainActivity receives it as
            // an ACTION_VIEW intent.
            if (getIntent().getData() != null) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(getIntent().getData());
            }
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing Back in MainActivity
            // does not return here.
            finish();
        } else if (v.getId() == R.id.screen_un_agree) {
            // A tap while mToast is still set, within 2500 ms of the last toast, is ignored.
            if (mToast == null) {
                View toastRoot = getLayoutInflater().inflate(R.layout.screen_toast, null);
                mToast = new Toast(StartScreenActivity.this);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.setView(toastRoot);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.show();
                mHandler.postDelayed(hideToast, 2500);
            }
        }
    }


    /**
     * Wraps the first occurrence of each configured link phrase in content in a ClickableSpan that
     * opens the mapped URL with an ACTION_VIEW intent, then sets the spanned text.
     */
    private void addLinkText(String content, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        for (final Map.Entry<String, String> entry : ScreenManager.screenlinks.entrySet()
                ) {
            // indexOf finds only the first match, so a phrase that appears twice is linked once,
            // from index i to i plus the key length.
            int i = content.indexOf(entry.getKey());
            // 文本中不存在该链接文字时跳过
            if (i < 0) {
                continue;
            }
            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // entry is final and captured per iteration, so each span
                                    // opens its own URL.
                                    Uri content_url = Uri.parse(entry.getValue());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(getResources().getColor(R.color.screen_content_link_text_color));
                                    // Keeps the configured link color but removes the default
                                    // underline.
                                    ds.setUnderlineText(false);
                                }

                            },
                    i,
                    i + entry.getKey().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight hides the colored box that LinkMovementMethod draws behind a
        // pressed span.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Returns the installed package's versionName, or 1.0.0 when the package lookup throws
     * NameNotFoundException.
     */
    private String getVersionName(){
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        String version = "1.0.0";
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}

// Stand-in for the laplata framework's environment switch.
package io.terminus.laplata.env;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

public class EnvManager {
    private static EnvManager manager;

    public static EnvManager getInstance() {
        if (manager == null) {
            manager = new EnvManager();
        }
        return manager;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("envConfig", Context.MODE_PRIVATE);
    }

    public EnvEnum getEnvEnum(Context context) {
        return EnvEnum.valueOf(preferences(context).getString("env", EnvEnum.Release.name()));
    }

    public void showEnvChooseDialog(Activity activity) {
        EnvEnum[] envs = EnvEnum.values();
        String[] names = Arrays.stream(envs).map(Enum::name).toArray(String[]::new);
        new AlertDialog.Builder(activity).setTitle("切换环境")
                .setSingleChoiceItems(names, getEnvEnum(activity).ordinal(), (dialog, which) -> {
                    preferences(activity).edit().putString("env", envs[which].name()).apply();
                    dialog.dismiss();
                }).show();
    }
}

// Stand-in for the laplata framework.
package io.terminus.laplata.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceIDUtil {
    private final Context context;

    public DeviceIDUtil(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

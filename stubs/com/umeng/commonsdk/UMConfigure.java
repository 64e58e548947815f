// Stand-in for Umeng's UMConfigure: init only logs and records that it ran.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean initialized;

    /**
     * Only logs here, unlike Umeng's init, which starts its SDK.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init, device type " + deviceType);
        initialized = true;
    }
}

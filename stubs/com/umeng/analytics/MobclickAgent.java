// Stand-in for Umeng analytics' MobclickAgent: logs each event and keeps it in events.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {

    /**
     * Every event id sent through onEvent, in order.
     */
    public static final List<String> events = new ArrayList<>();

    public static PageMode pageMode;

    public enum PageMode {
        AUTO
    }

    /**
     * Only logs and stores the id here; Umeng's agent reports it.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
        events.add(eventId);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}

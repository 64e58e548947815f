// Stand-in for Google Mobile Ads' gass event sender: send() logs the event and keeps it in sent.
package ads.gass;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.ads.zzddn;

import java.util.ArrayList;
import java.util.List;

public final class GassEventSender {

    /**
     * Every event sent, in order.
     */
    public static final List<zzddn> sent = new ArrayList<>();

    private final zzddn event;

    public GassEventSender(Context context, Looper looper, zzddn event) {
        this.event = event;
    }

    public void send() {
        Log.i("GassEventSender", event.eventType + " " + event.packageName);
        sent.add(event);
    }
}

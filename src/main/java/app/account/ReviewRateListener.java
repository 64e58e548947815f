package app.account;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

import b.b.a.o.f;

public final class ReviewRateListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ReviewRateListener(Context context) {
        this.context = context;
    }

    /**
     * Calls f.h with the listener's context, then logs "review_rate_click" to Umeng analytics.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        f.h(context);
        MobclickAgent.onEvent(context, "review_rate_click");
    }
}

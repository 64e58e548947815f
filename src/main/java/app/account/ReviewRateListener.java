/*
 * Dialog button handler that keeps the given context for its rating action and Umeng event, and
 * does the same work whichever dialog or button index is passed in.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

import common.util.AppHelper;

public final class ReviewRateListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ReviewRateListener(Context context) {
        this.context = context;
    }

    /**
     * Calls AppHelper.rateApp with the listener's context, then logs "review_rate_click" to Umeng analytics.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.rateApp(context);
        MobclickAgent.onEvent(context, "review_rate_click");
    }
}

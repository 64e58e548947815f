/*
 * Dialog button handler that only logs "review_cancel_click" to Umeng with its stored context,
 * whatever dialog or button index it receives.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

public final class ReviewCancelListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ReviewCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(context, "review_cancel_click");
    }
}

/*
 * Dialog button handler that keeps the given context for its feedback action and analytics event;
 * the dialog and which arguments play no part in what it does.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

import common.util.AppHelper;

public final class ReviewFeedbackListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ReviewFeedbackListener(Context context) {
        this.context = context;
    }

    /**
     * Calls AppHelper.sendFeedback with the listener's context, then records the "review_feedback_click" analytics
     * event.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.sendFeedback(context);
        MobclickAgent.onEvent(context, "review_feedback_click");
    }
}

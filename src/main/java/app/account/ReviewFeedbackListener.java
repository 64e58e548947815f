package app.account;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

import b.b.a.o.f;

public final class ReviewFeedbackListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ReviewFeedbackListener(Context context) {
        this.context = context;
    }

    /**
     * Calls f.g with the listener's context, then records the "review_feedback_click" analytics
     * event.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        f.g(context);
        MobclickAgent.onEvent(context, "review_feedback_click");
    }
}

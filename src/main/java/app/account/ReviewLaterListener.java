package app.account;

import android.content.Context;
import android.content.DialogInterface;

import common.util.AppHelper;

public final class ReviewLaterListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ReviewLaterListener(Context context) {
        this.context = context;
    }

    /**
     * Signs out and, unlike the other review buttons, records no analytics event.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.signOut(context);
    }
}

package app.account;

import android.content.Context;
import android.content.DialogInterface;

import b.b.a.o.f;

public final class ReviewLaterListener implements DialogInterface.OnClickListener {

    public final Context context;

    public ReviewLaterListener(Context context) {
        this.context = context;
    }

    /**
     * Calls f.a with the context and, unlike the other review buttons, records no analytics event.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        f.a(context);
    }
}

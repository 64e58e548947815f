/*
 * Static helpers that the app's screens call directly. They keep no state of their own beyond the
 * preferences reached through AccountStore. Sign-out and store rating both go through that store:
 * sign-out clears the current user before the login screen starts, and rating marks the
 * preferences only after a page has actually opened. Mail and store intents are checked with
 * resolveActivity before startActivity, so a device with no matching app gets no
 * ActivityNotFoundException. The native-ad method builds a fresh ad row and swaps it into a
 * placeholder, and both log methods write under one shared tag.
 */
package common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.account.AccountStore;
import app.account.AppRequestManager;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzaeh;
import com.lorbelix.storydownloader.R;
import com.lorbelix.storydownloader.activity.LoginActivity;

/**
 * The app's helper: sign-out, activity state, feedback mail, store rating, image loading, screen
 * width, native ad display and logging.
 */
public class AppHelper {

    /**
     * Shared by both log methods, so errors and warnings from every caller appear under this one
     * tag.
     */
    private static final String TAG = "Ads";

    /**
     * Signs out: clears the current user and opens the login screen in a new task.
     */
    public static void signOut(Context context) {
        // The user is cleared before the login screen starts, so that screen finds no stored
        // account.
        AccountStore.getInstance(context).clearCurrentUser();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops the existing
        // back stack so Back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the ad in the placeholder: the item_ad layout with headline, call to action and icon
     * registered on its ad view, replacing whatever the placeholder held.
     */
    public static void showNativeAd(UnifiedNativeAd ad, LinearLayout placeholder, Context context) {
        // The placeholder is passed only for layout params; with attachToRoot false, adding the
        // row is left to the end of the method.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad, placeholder, false);
        UnifiedNativeAdView adView = view.findViewById(R.id.item_ad_ad);
        TextView headlineView = view.findViewById(R.id.item_ad_title);
        TextView callToActionView = view.findViewById(R.id.item_ad_btn);
        ImageView iconView = view.findViewById(R.id.item_ad_icon);
        // A null headline leaves the layout's own text, but the view is registered on the ad view
        // either way.
        if (ad.getHeadline() != null) {
            headlineView.setText(ad.getHeadline());
        }
        adView.setHeadlineView(headlineView);
        if (ad.getCallToAction() != null) {
            callToActionView.setText(ad.getCallToAction());
        }
        adView.setCallToActionView(callToActionView);
        // The icon is read from the concrete ad class, as ReelTrayAdapter does.
        zzaeh unifiedNativeAd = (zzaeh) ad;
        if (unifiedNativeAd.c != null) {
            // Visibility is only ever set to VISIBLE here, so otherwise the inflated layout's
            // default stands.
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(unifiedNativeAd.c.b_4);
        }
        adView.setIconView(iconView);
        // Set only after every asset view has been registered on the ad view.
        adView.setNativeAd(ad);
        // Clearing before adding keeps at most one ad row in the placeholder, which is why callers
        // can read it back as child 0.
        placeholder.removeAllViews();
        placeholder.addView(view);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Raw pixels, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    /**
     * True while the context is an activity that is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Context context) {
        // Any non-activity context, such as the application, counts as not alive, so callers skip
        // UI work for it.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }

    /**
     * Opens a mail app with a feedback mail.
     */
    public static void sendFeedback(Context context) {
        // ACTION_SENDTO with a mailto URI limits the match to mail apps; the subject is the app
        // name.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@example.com"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        // With no matching app nothing happens and the user sees no message.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens this app's store page: the Play Store app, then the https page, then a toast. Once a
     * page opens, "israted" is stored, so the review prompt stops.
     */
    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        // Pinning the package limits the market URI to the store app, so other handlers of that
        // scheme are not picked.
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Intent httpIntent = new Intent(Intent.ACTION_VIEW);
            httpIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            if (httpIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(httpIntent);
            } else {
                // With no handler at all, the toast reports it and the early return leaves israted
                // unset, so the prompt can come again.
                Toast.makeText(context, context.getResources().getString(R.string.home_browser_noexist), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Written through AccountStore's own prefs object, so the flag sits beside the account
        // data; apply writes asynchronously.
        SharedPreferences.Editor editor = AccountStore.getInstance(context).prefs.edit();
        editor.putBoolean("israted", true);
        editor.apply();
    }

    /**
     * The request manager for the context.
     */
    public static AppRequestManager imageLoader(Context context) {
        // Glide's request manager for the context, cast to the app's AppRequestManager type.
        return (AppRequestManager) Glide.with(context);
    }
}

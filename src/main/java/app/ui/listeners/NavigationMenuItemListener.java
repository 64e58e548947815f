/*
 * Handles taps on the home screen's navigation drawer menu. Each recognised item starts an outside
 * action: opening the developer page in the store or a browser, sending feedback, launching or
 * installing a companion app, rating, sharing this app's store link, or confirming logout in a
 * dialog. Each of these branches logs its own analytics event. After the switch the drawer is
 * closed, and the method returns true for every id.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.lorbelix.storydownloader.R;
import com.lorbelix.storydownloader.activity.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import app.account.ReviewLaterListener;
import common.util.AppHelper;

public class NavigationMenuItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final HomeActivity activity;
    public NavigationMenuItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_more_app:
                Context moreAppContext = this.activity.context;
                Intent moreAppIntent = new Intent(Intent.ACTION_VIEW);
                moreAppIntent.setData(Uri.parse("market://developer?id=Example Apps Team"));
                moreAppIntent.setPackage("com.android.vending");
                // The market URI is tried first with the store app package forced. A null
                // resolveActivity means no app can take it, so the https page is tried in any
                // browser, and a toast is shown if nothing can open that either.
                if (null != moreAppIntent.resolveActivity(moreAppContext.getPackageManager())) {
                    moreAppContext.startActivity(moreAppIntent);
                } else {
                    moreAppIntent = new Intent(Intent.ACTION_VIEW);
                    moreAppIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example Apps Team"));
                    if (null != moreAppIntent.resolveActivity(moreAppContext.getPackageManager())) {
                        moreAppContext.startActivity(moreAppIntent);
                    } else {
                        Toast.makeText(moreAppContext, moreAppContext.getResources().getString(R.string.home_browser_noexist), Toast.LENGTH_SHORT).show();
                    }
                }

                MobclickAgent.onEvent(this.activity.context, "menu_moreapp_click");
                break;
            // This item sends feedback through AppHelper and logs a feedback event.
            case R.id.menu_multiple_account:
                AppHelper.sendFeedback(this.activity.context);

                MobclickAgent.onEvent(this.activity.context, "menu_feedback_click");
                break;
            case R.id.menu_follower:
                Context context = this.activity.context;
                PackageInfo fstatusPackageInfo = null;
                // getPackageInfo throws NameNotFoundException when the package is not installed.
                // The catch leaves fstatusPackageInfo null, so the install path below runs.
                try {
                    fstatusPackageInfo = context.getPackageManager().getPackageInfo("com.whatsappstatus.downloader.save.status.forwhatsapp", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (null != fstatusPackageInfo) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.whatsappstatus.downloader.save.status.forwhatsapp");
                    // A launch intent exists only if the installed package has a launcher
                    // activity; without one, this branch starts nothing.
                    if (null != launchIntent && null != launchIntent.getComponent()) {
                        final String activityName = launchIntent.getComponent().getClassName();
                        // Builds a launcher-style intent aimed at the same component. NEW_TASK
                        // starts it in its own task, and RESET_TASK_IF_NEEDED resets that task
                        // when it is brought to the front.
                        final Intent resolveIntent = new Intent();
                        resolveIntent.setAction(Intent.ACTION_MAIN);
                        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        resolveIntent.setComponent(new ComponentName("com.whatsappstatus.downloader.save.status.forwhatsapp", activityName));
                        context.startActivity(resolveIntent);
                    }
                } else {
                    // When the package is missing, the code follows the same store, then browser,
                    // then toast fallback as the developer page, here aimed at the app's details
                    // page.
                    Intent fstatusIntent = new Intent(Intent.ACTION_VIEW);
                    fstatusIntent.setData(Uri.parse("market://details?id=com.whatsappstatus.downloader.save.status.forwhatsapp"));
                    fstatusIntent.setPackage("com.android.vending");
                    if (fstatusIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(fstatusIntent);
                    } else {
                        Intent fhttpIntent = new Intent(Intent.ACTION_VIEW);
                        fhttpIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsappstatus.downloader.save.status.forwhatsapp"));
                        if (fhttpIntent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(fhttpIntent);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.home_browser_noexist), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                MobclickAgent.onEvent(this.activity.context, "menu_follower_click");
                break;
            case R.id.menu_rate:
                AppHelper.rateApp(this.activity.context);

                MobclickAgent.onEvent(this.activity.context, "menu_rate_click");
                break;
            case R.id.menu_share:
                Context shareContext = this.activity.context;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the localized share message, then a newline and this app's
                // store URL; createChooser asks the user for the target app each time.
                String sahreContent = shareContext.getResources().getString(R.string.share_content) +"\nhttps://play.google.com/store/apps/details?id=com.lorbelix.storydownloader";
                shareIntent.putExtra(Intent.EXTRA_TEXT, sahreContent);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareContext.startActivity(Intent.createChooser(shareIntent, shareContext.getResources().getString(R.string.share_title)));

                MobclickAgent.onEvent(this.activity.context, "menu_share_click");
                break;
            case R.id.menu_logout:
                Context logoutContext = this.activity.context;
                // The positive button is handled by ReviewLaterListener, built on the same
                // context. The negative button has a null listener, so it only dismisses the
                // dialog.
                Dialog logoutDialog = new AlertDialog.Builder(logoutContext).setTitle(logoutContext.getResources().getString(R.string.dialog_logout_title)).setMessage(logoutContext.getResources().getString(R.string.dialog_login_transtext)).setPositiveButton(logoutContext.getResources().getString(R.string.global_sure), new ReviewLaterListener(logoutContext)).setNegativeButton(logoutContext.getResources().getString(R.string.global_cancel), null).create();
                // A touch outside the dialog does not dismiss it, so the user has to choose a
                // button; this call does not block the back key.
                logoutDialog.setCanceledOnTouchOutside(false);
                logoutDialog.show();

                MobclickAgent.onEvent(this.activity.context, "menu_logout_click");
                break;
            default:
                break;
        }
        // This runs for every item, including unmatched ids, so the drawer closes after any
        // selection. Returning true marks the item as handled and shows it as selected.
        this.activity.drawerLayout.closeDrawers();
        return true;
    }
}

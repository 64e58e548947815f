/*
 * Opens the web view screen for adding an account, closes the home drawer if it is open, and logs
 * an analytics event.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.lorbelix.storydownloader.activity.HomeActivity;
import com.lorbelix.storydownloader.activity.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

public class AddAccountClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public AddAccountClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent addAccountIntent = new Intent(this.activity, WebViewActivity.class);
        this.activity.startActivity(addAccountIntent);
        // The null check lets this run when the activity has no drawer, and closeDrawers is called
        // only when the start drawer is open.
        if (null != this.activity.drawerLayout && this.activity.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.activity.drawerLayout.closeDrawers();
        }

        MobclickAgent.onEvent(this.activity.context, "account_add_click");
    }
}

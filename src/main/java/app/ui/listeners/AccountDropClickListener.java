/*
 * Toggles the account drop-down on the home screen. When the search layout is hidden, it fills the
 * recycler view with the stored accounts, shows the layout and turns the switch button from 0 to
 * 180 degrees. When the layout is shown, it hides it and turns the button from 180 to 360 degrees.
 * Each click also logs an analytics event.
 */
package app.ui.listeners;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorbelix.storydownloader.activity.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.story.adapter.AccountAdapter;
import app.story.model.StoryItem;

public class AccountDropClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public AccountDropClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator animator = null;

        // Only GONE and VISIBLE are handled; when the layout is INVISIBLE no animator is created,
        // so nothing animates and only the event is logged.
        if (this.activity.searchLayout.getVisibility() == View.GONE) {
            List<StoryItem> accounts = this.activity.sessionStore.getUsers();
            // A new layout manager and adapter are built on every open, so the list shows the
            // accounts stored at that moment.
            this.activity.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity.context));
            AccountAdapter accountAdapter = new AccountAdapter(this.activity.context, accounts);
            this.activity.recyclerView.setAdapter(accountAdapter);
            // The add-account row is hidden above four accounts and shown for zero to four.
            if (accounts.size() > 4) {
                this.activity.profileLayout.setVisibility(View.GONE);
            } else {
                this.activity.profileLayout.setVisibility(View.VISIBLE);
            }
            animator = ObjectAnimator.ofFloat(this.activity.switchAccountButton, "rotation", 0.0f, 180.0f);
            this.activity.searchLayout.setVisibility(View.VISIBLE);
        } else if (this.activity.searchLayout.getVisibility() == View.VISIBLE) {
            animator = ObjectAnimator.ofFloat(this.activity.switchAccountButton, "rotation", 180.0f, 360.0f);
            this.activity.searchLayout.setVisibility(View.GONE);
        }

        if (null != animator) {
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(300);
            animator.start();
        }

        MobclickAgent.onEvent(this.activity.context, "account_drop_click");
    }
}

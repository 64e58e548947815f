/*
 * Switches the signed-in account when any row but the first in AccountAdapter is tapped, then
 * restarts HomeActivity. It reorders the stored user list so the current user sits at index 0, and
 * picks the user at the tapped position. It then saves that user as current and as recent, and
 * finishes the hosting activity if the context is one.
 */
package app.story.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.story.model.StoryItem;

import com.lorbelix.storydownloader.activity.HomeActivity;

import java.util.ArrayList;

public class AccountSwitchClickListener implements View.OnClickListener {

    public final AccountAdapter adapter;
    public final int position;

    public AccountSwitchClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Position 0 is taken to be the current account, so tapping it does nothing.
        if (position != 0) {
            ArrayList<StoryItem> users = (ArrayList<StoryItem>) adapter.userStore.getUsers();
            final StoryItem user_current = adapter.userStore.getCurrentUser();
            // Moving the current user to the front makes indexes line up with the adapter. For
            // example, users [B, A, C] with current user A become [A, B, C], so a tap on position
            // 2 selects C.
            users.remove(user_current);
            users.add(0, user_current);
            final StoryItem user_selected = users.get(position);
            adapter.userStore.saveCurrentUser(user_selected);
            adapter.userStore.addRecentUser(users, user_selected);
            Intent intent = new Intent(adapter.context, HomeActivity.class);
            // CLEAR_TOP brings an existing HomeActivity back to the front and drops the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(intent);
            // The context may be any Context, so the screen is finished only when it really is an
            // Activity.
            if (adapter.context instanceof Activity) {
                ((Activity) adapter.context).finish();
            }
        }
    }
}

/*
 * Opens ProfileActivity for a tapped home-feed account and logs a "home_item_click" event. The
 * extras carry the account's username under the "user_id" key and its biography under "user_name".
 */
package app.story.adapter;

import android.content.Intent;
import android.view.View;

import app.story.model.Account;

import com.lorbelix.storydownloader.activity.ProfileActivity;
import com.umeng.analytics.MobclickAgent;

public class ProfileClickListener implements View.OnClickListener {

    public final HomeFeedAdapter adapter;
    public final Account user;

    public ProfileClickListener(HomeFeedAdapter adapter, Account user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        intent.putExtra("user_id", user.username);
        intent.putExtra("user_name", user.biography);
        adapter.context.startActivity(intent);
        MobclickAgent.onEvent(adapter.context, "home_item_click");
    }
}

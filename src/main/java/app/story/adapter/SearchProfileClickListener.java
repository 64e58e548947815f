/*
 * Opens the profile screen for one search result when its row is tapped, passing the account's
 * fields as Intent extras and then logging an analytics event.
 */
package app.story.adapter;

import android.content.Intent;
import android.view.View;

import app.story.model.Account;

import com.lorbelix.storydownloader.activity.ProfileActivity;
import com.umeng.analytics.MobclickAgent;

public class SearchProfileClickListener
    implements View.OnClickListener {
  
  public final Account item;
  public final SearchAdapter adapter;

  public SearchProfileClickListener(SearchAdapter adapter,
                                    Account item) {
    this.adapter = adapter;
    this.item = item;
  }

  /**
   * user_id carries the username and user_name carries the biography. The search_item_click event
   * is logged after the profile screen starts.
   */
  @Override
  public void onClick(View view) {
    // The adapter's context both builds and starts the intent, and no flags are set, so the
    // profile opens in that context's task.
    Intent intent = new Intent(adapter.context, ProfileActivity.class);
    intent.putExtra("user_id", item.username);
    intent.putExtra("user_name", item.biography);
    adapter.context.startActivity(intent);
    MobclickAgent.onEvent(adapter.context, "search_item_click");
  }
}

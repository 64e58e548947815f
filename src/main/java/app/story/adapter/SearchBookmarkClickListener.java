/*
 * Handles a tap on the bookmark icon of one search result row, flipping that Account between
 * bookmarked and not. It changes the adapter's bookmarkedItems list, its favoriteManager store and
 * the row's icon in the same call, then logs an analytics event.
 */
package app.story.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.story.model.Account;

import com.lorbelix.storydownloader.R;
import com.umeng.analytics.MobclickAgent;

public class SearchBookmarkClickListener
    implements View.OnClickListener {
  
  /**
   * All three fields are final and set once, so the listener always acts on the account and holder
   * it was built with.
   */
  public final Account item;
  public final SearchAdapter.SearchViewHolder holder;
  public final SearchAdapter adapter;

  public SearchBookmarkClickListener(SearchAdapter adapter,
                                     Account item,
                                     SearchAdapter.SearchViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
  }

  /**
   * Toggles the bookmark. The adapter's list and the store change together so later binds, which
   * read the list, agree with the store. contains and remove rely on Account equality.
   */
  @Override
  public void onClick(View view) {
    if (adapter.bookmarkedItems.contains(item)) {
      adapter.bookmarkedItems.remove(item);
      adapter.favoriteManager.removeBookmark(item);
      // The holder captured at bind time is updated directly, and the adapter is not notified.
      holder.bookmarkIcon
            .setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.baseline_bookmark_border_24));
    } else {
      adapter.bookmarkedItems.add(item);
      adapter.favoriteManager.addBookmark(item);
      holder.bookmarkIcon
            .setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.baseline_bookmark_24));
    }
    // The event is logged on both branches, so it counts taps, not added bookmarks.
    MobclickAgent.onEvent(adapter.context, "search_item_book");
  }
}

/*
 * Toggles the bookmark on a home-feed account and logs "home_item_book". It keeps three things in
 * step: the adapter's in-memory bookmark list, the copy in AccountStore and the row's icon.
 */
package app.story.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.story.model.Account;

import com.lorbelix.storydownloader.R;
import com.umeng.analytics.MobclickAgent;

public class BookmarkClickListener implements View.OnClickListener {

    public final HomeFeedAdapter adapter;
    public final Account item;
    /**
     * This holder was captured at bind time, so the icon is swapped in place without rebinding the
     * row.
     */
    public final HomeFeedAdapter.HomeFeedViewHolder holder;

    public BookmarkClickListener(HomeFeedAdapter adapter, Account item, HomeFeedAdapter.HomeFeedViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // contains and remove use Account equality, so whether an account counts as bookmarked
        // depends on how Account defines equals.
        if (adapter.bookmarks.contains(item)) {
            adapter.bookmarks.remove(item);
            adapter.userStore.removeBookmark(item);
            // The outline icon means not bookmarked and the filled icon means bookmarked, the same
            // rule HomeFeedAdapter uses when binding.
            holder.bookmarkView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_bookmark));
        } else {
            adapter.bookmarks.add(item);
            adapter.userStore.addBookmark(item);
            holder.bookmarkView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_bookmark_fill));
        }
        MobclickAgent.onEvent(adapter.context, "home_item_book");
    }
}

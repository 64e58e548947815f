/*
 * Shows account search results as rows with avatar, full name, biography and a bookmark icon. The
 * bookmark list is read from AccountStore once at construction and checked on each bind to pick a
 * filled or outlined icon. Row clicks go to SearchProfileClickListener and icon clicks to
 * SearchBookmarkClickListener, which also receives the holder so it can reach that row's views.
 */
package app.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountStore;
import app.story.model.Account;

import com.lorbelix.storydownloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import common.util.AppHelper;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

  public Context context;
  public List<Account> items;
  /**
   * Read once in the constructor; binds test membership against this list without asking the store
   * again, so icons follow whatever this list holds.
   */
  public List<Account> bookmarkedItems;
  public AccountStore favoriteManager;
  
  public SearchAdapter(List<Account> dataList,
                       Context context) {
    this.context = context;
    this.items = dataList;
    favoriteManager = AccountStore.getInstance(context);
    bookmarkedItems = favoriteManager.getBookmarks();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                               int position) {
    SearchAdapter.SearchViewHolder viewHolder = (SearchAdapter.SearchViewHolder) holder;
    final Account item = items.get(position);
    
    AppHelper.imageLoader(context)
         .load(item.profilePicUrl)
         .into(viewHolder.avatarView);
    viewHolder.titleView.setText(item.fullName);
    viewHolder.subtitleView.setText(item.biography);
    
    // contains relies on Account.equals, so the filled icon shows only for an entry equal to a
    // bookmarked one.
    if (bookmarkedItems.contains(item)) {
      viewHolder.bookmarkIcon
             .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_bookmark_24));
    } else {
      viewHolder.bookmarkIcon
             .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_bookmark_border_24));
    }

    // Fresh listeners on each bind capture this row's Account, so recycled rows act on the user
    // they now show.
    viewHolder.itemView.setOnClickListener(new SearchProfileClickListener(SearchAdapter.this, item));
    viewHolder.bookmarkIcon.setOnClickListener(new SearchBookmarkClickListener(
        SearchAdapter.this, item, viewHolder));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int position) {
    // Every row uses item_search; the view-type argument, named position here, is ignored.
    View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
    SearchAdapter.SearchViewHolder holder = new SearchAdapter.SearchViewHolder(view);
    return holder;
  }
  
  public static class SearchViewHolder
      extends RecyclerView.ViewHolder {
    
    public CircleImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView bookmarkIcon;

    private SearchViewHolder(@NonNull View itemView) {
      super(itemView);
      avatarView = itemView.findViewById(R.id.item_search_avatar);
      titleView = itemView.findViewById(R.id.item_search_name);
      subtitleView = itemView.findViewById(R.id.item_search_text);
      bookmarkIcon = itemView.findViewById(R.id.item_search_book);
    }
  }
}

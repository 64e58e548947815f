/*
 * Lists home-feed accounts with a name, a biography, a picture, a private badge and a bookmark
 * toggle. Bookmarks are read from AccountStore once in the constructor into the bookmarks list,
 * and binding checks only that list. BookmarkClickListener updates both the list and the store.
 * Row taps go to ProfileClickListener and bookmark taps to BookmarkClickListener, and both reach
 * back into this adapter's public fields.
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

public class HomeFeedAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Account> items;
    /**
     * Filled once from the store in the constructor. From then on only BookmarkClickListener
     * changes it.
     */
    public List<Account> bookmarks;
    public AccountStore userStore;

    public static class HomeFeedViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, subtitleView;
        public CircleImageView avatarView, thumbView;
        public ImageView bookmarkView;

        public HomeFeedViewHolder(@NonNull View itemView, ProfileClickListener listener) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            bookmarkView = itemView.findViewById(R.id.iv_bookmark);
            avatarView = itemView.findViewById(R.id.civ_private);
            thumbView = itemView.findViewById(R.id.civ_thumb);
        }
    }

    public HomeFeedAdapter(List<Account> items, Context context) {
        this.context = context;
        this.items = items;
        this.userStore = AccountStore.getInstance(context);
        this.bookmarks = userStore.getBookmarks();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeFeedViewHolder vh = (HomeFeedViewHolder) holder;
        // The item is looked up by the holder's current adapter position.
        final Account item = items.get(vh.getAdapterPosition());
        vh.nameView.setText(item.fullName);
        vh.subtitleView.setText(item.biography);

        AppHelper.imageLoader(context).load(item.profilePicUrl).into(vh.thumbView);

        // The badge view is shown only for private accounts. Both branches set visibility, so a
        // recycled row never keeps a stale badge.
        if (item.isPrivate )
            vh.avatarView.setVisibility(View.VISIBLE);
        else vh.avatarView.setVisibility(View.GONE);

        // The icon follows membership in the bookmarks list under Account equality, matching the
        // rule BookmarkClickListener uses to toggle.
        if (bookmarks.contains(item))
            vh.bookmarkView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_fill));
        else vh.bookmarkView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bookmark));
        vh.itemView.setOnClickListener(new ProfileClickListener(this, item));
        // The holder is passed in so the listener can change the icon itself after a tap.
        vh.bookmarkView.setOnClickListener(new BookmarkClickListener(this, item, vh));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_feed, parent, false);
        return new HomeFeedViewHolder(view, null);
    }
}

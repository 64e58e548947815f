/*
 * Shows a list of saved accounts, each row with an avatar, a username and a check mark on the row
 * whose id matches the signed-in user id. That id is read from AccountStore's preferences under
 * "ds_user_id" on every bind. Each row tap goes to AccountSwitchClickListener, which reads this
 * adapter's public context and userStore fields, so both are set in the constructor before any row
 * is bound.
 */
package app.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountStore;
import app.story.model.StoryItem;

import com.bumptech.glide.request.RequestOptions;
import com.lorbelix.storydownloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import common.util.AppHelper;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<StoryItem> items;

    /**
     * Shared AccountStore instance: its preferences give the signed-in id for the check mark, and
     * the click listener uses it to switch accounts.
     */
    public AccountStore userStore;

    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView usernameView;
        public ImageView checkView;
        public CircleImageView avatarView;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            usernameView = itemView.findViewById(R.id.tv_username);
            checkView = itemView.findViewById(R.id.iv_check);
            avatarView = itemView.findViewById(R.id.civ_avatar);
        }
    }

    public AccountAdapter(Context context, List<StoryItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.userStore = AccountStore.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AccountViewHolder vh = (AccountViewHolder) holder;
        final StoryItem item = items.get(position);
        // The placeholder drawable shows in the avatar until the thumbnail has loaded.
        AppHelper.imageLoader(context).load(item.thumbnailUrl)
                .apply(new RequestOptions().placeholder(R.drawable.iv_inflator_default))
                .into(vh.avatarView);
        vh.usernameView.setText(item.username);
        String current_id = userStore.prefs.getString("ds_user_id", null);
        // Visibility is set in both branches because holders are recycled, so a row that once
        // showed the check would otherwise keep it.
        if (current_id.equals(item.id)) {
            vh.checkView.setVisibility(View.VISIBLE);
        } else {
            vh.checkView.setVisibility(View.GONE);
        }
        // Only the position is passed on. The listener looks the account up by this index in a
        // list it rebuilds from AccountStore, with the current user moved to index 0.
        vh.itemView.setOnClickListener(new AccountSwitchClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_account, parent, false);
        return new AccountViewHolder(view);
    }
}

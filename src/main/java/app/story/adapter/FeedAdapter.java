/*
 * Shows feed posts as a grid of square thumbnails, plus one extra footer row at the end that
 * reports loading state. View type 1 is a post and type 2 is the footer; getItemViewType,
 * onCreateViewHolder and the span lookup all rely on that pairing. The footer's look comes from
 * footerState, which takes effect only when the footer row is rebound. Tapping a post opens
 * FeedPrevActivity with that post's code.
 */
package app.story.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.story.model.FeedItem;

import com.bumptech.glide.request.RequestOptions;
import com.lorbelix.storydownloader.R;
import com.lorbelix.storydownloader.activity.FeedPrevActivity;
import com.umeng.analytics.MobclickAgent;

import common.util.AppHelper;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Footer mode, read at bind time. 1 shows the loading text with the spinner, 2 hides the
     * footer, and 3 shows the load-more text without the spinner. Any other value leaves the
     * footer as it was last bound.
     */
    public int footerState;
    public LayoutInflater inflater;
    public List<FeedItem> items;

    public static class FeedItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public ImageView thumbnailView;

        public FeedItemViewHolder(@NonNull View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.iv_type);
            thumbnailView = itemView.findViewById(R.id.iv_feed_thumb);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView footerText;
        public ProgressBar progressBar;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.tv_footer);
            progressBar = itemView.findViewById(R.id.pb_loading);
        }
    }

    public FeedAdapter(Context context, List<FeedItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still has one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int count = getItemCount();
        // Only the last position is the footer. For example, 5 items give a count of 6: position 5
        // is type 2 and positions 0 to 4 are type 1.
        if (position + 1 == count) {
            return 2;
        } else return 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid needs the lookup; in other layouts the footer is already a full row.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans every column so it sits alone on its own line. With a span
                    // count of 3 the footer takes 3 and each post takes 1.
                    return getItemViewType(position) == 2 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedItemViewHolder) {
            FeedItemViewHolder itemHolder = (FeedItemViewHolder) holder;
            // Only post rows reach this branch, and they sit at positions below items.size(), so
            // the index falls within items.
            final FeedItem item = items.get(itemHolder.getAdapterPosition());
            AppHelper.imageLoader(context).load(item.thumbnailUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.iv_inflator_default))
                    .into(itemHolder.thumbnailView);

            // Type 2 shows the play icon, type 8 shows the fork icon, and every other type hides
            // the icon. Each branch sets visibility because holders are recycled.
            switch (item.mediaType) {
                case 2:
                    itemHolder.typeIcon.setVisibility(View.VISIBLE);
                    itemHolder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_white));
                    break;
                case 8:
                    itemHolder.typeIcon.setVisibility(View.VISIBLE);
                    itemHolder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fork_white));
                    break;
                default:
                    itemHolder.typeIcon.setVisibility(View.GONE);
                    break;
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FeedPrevActivity.class);
                    intent.putExtra("post_code", item.code);
                    context.startActivity(intent);
                    // The analytics event is logged after the preview screen has been requested.
                    MobclickAgent.onEvent(context, "post_page_view");
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // There is no default case, so an unknown state changes nothing on the footer.
            switch (footerState) {
                case 1:
                    footerHolder.itemView.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setText(context.getResources().getString(R.string.txt_loading));
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    footerHolder.itemView.setVisibility(View.GONE);
                    break;
                case 3:
                    footerHolder.itemView.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setText(context.getResources().getString(R.string.txt_load_more));
                    footerHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 builds a footer.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_stroy_feeditem, parent, false);
            FeedItemViewHolder vh = new FeedItemViewHolder(view);

            // Each thumbnail is a square a third of the screen wide. For example, a 1080 px width
            // gives 360 × 360, which fills three columns; integer division drops any remainder.
            int screenWidth = AppHelper.getScreenWidth(context);
            ViewGroup.LayoutParams thumbnailParams = vh.thumbnailView.getLayoutParams();
            thumbnailParams.width = screenWidth / 3;
            thumbnailParams.height = screenWidth / 3;
            vh.thumbnailView.setLayoutParams(thumbnailParams);
            return vh;
        } else {
            View view = inflater.inflate(R.layout.item_story_footer, parent, false);
            return new FooterViewHolder(view);
        }

    }
}

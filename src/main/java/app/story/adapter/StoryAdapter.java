/*
 * Shows a list of Profile items as square thumbnails, with a play icon on videos.
 * onCreateViewHolder inflates a row and sizes its image from the screen width once per holder.
 * onBindViewHolder then loads the image, sets the icon and attaches a FeedClickListener carrying
 * the adapter and the bound item. The items list is held as given, so whoever changes it must
 * notify the adapter.
 */
package app.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.story.model.Profile;

import com.bumptech.glide.request.RequestOptions;
import com.lorbelix.storydownloader.R;

import common.util.AppHelper;

import java.util.List;
import java.util.UUID;

public class StoryAdapter extends RecyclerView.Adapter {

  public LayoutInflater inflater;
  public Context context;
  public List<Profile> items;
  
  public StoryAdapter(Context context,
                      List<Profile> dataList) {
    this.context = context;
    this.items = dataList;
    inflater = LayoutInflater.from(context);
  }
  
  @Override
  public int getItemCount() {
    // The count follows the shared list, so it reflects outside changes once the adapter is
    // notified.
    return this.items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                               int position) {
    // The item is read at the holder's adapter position rather than the position argument.
    StoryAdapter.FeedViewHolder viewHolder = (StoryAdapter.FeedViewHolder) holder;
    int pos = viewHolder.getAdapterPosition();
    Profile item = items.get(pos);
    
    // A state code of 2 loads the thumbnail from thumbnailUrl, otherwise from photoUrl, matching
    // the video test used for the icon and click.
    String url = (item.resolveStateCode() == 2)? item.thumbnailUrl : item.photoUrl;
    AppHelper.imageLoader(context)
         .load(url)
         .apply(new RequestOptions().placeholder(R.drawable.placeholder_image))
         .into(viewHolder.thumbView);

    // The icon is hidden explicitly for non-video items so a recycled holder never keeps a play
    // icon.
    if (item.resolveStateCode() == 2) {
      viewHolder.videoIcon.setVisibility(View.VISIBLE);
      viewHolder.videoIcon
             .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.baseline_play_circle_24));
    } else {
      viewHolder.videoIcon.setVisibility(View.GONE);
    }
    
    // A fresh listener on each bind ties the click to the item shown now, not to one that a
    // recycled holder showed before.
    viewHolder.itemView.setOnClickListener(new FeedClickListener(StoryAdapter.this, item));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int position) {
    // attachToRoot is false because the RecyclerView adds the view itself; the parent is passed
    // only so the layout's params are built for it.
    View view = inflater.inflate(R.layout.item_feed, parent, false);
    StoryAdapter.FeedViewHolder holder = new StoryAdapter.FeedViewHolder(view);

    // Thumbnails are square at a third of the size. For 1080, the thumbnail is 360 by 360.
    int size = AppHelper.getScreenWidth(context);
    ViewGroup.LayoutParams lp = holder.thumbView.getLayoutParams();
    // Integer division rounds down, so a screen 1000 pixels wide gives 333 by 333.
    lp.width = size / 3;
    lp.height = size / 3;
    holder.thumbView.setLayoutParams(lp);
    
    return holder;
  }

  /**
   * Returns the UUID with its four hyphens removed, leaving 32 hex characters.
   */
  public static String generateRandomId(StoryAdapter adapter) {
    // Each call draws a new random UUID, so repeated calls give different ids.
    return UUID.randomUUID().toString().replace("-", "");
  }
  
  public static class FeedViewHolder extends RecyclerView.ViewHolder {
    
    public ImageView videoIcon;
    /**
     * Both views are looked up once per holder, so a bind only sets their contents.
     */
    public ImageView thumbView;

    public FeedViewHolder(View itemView) {
      super(itemView);
      videoIcon = itemView.findViewById(R.id.item_feed_icon);
      thumbView = itemView.findViewById(R.id.item_feed_image);
    }
  }
}

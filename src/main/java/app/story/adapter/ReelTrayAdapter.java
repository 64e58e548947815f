/*
 * Binds a mixed list of accounts and native ads into a RecyclerView of reel tiles and ad cards.
 * getItemViewType gives type 8 to each UnifiedNativeAd and one of three tile shapes to every other
 * position. onCreateViewHolder turns those types into holders whose thumbnail height depends on
 * the shape, and onBindViewHolder fills them. Tiles load avatar and thumbnail through the app's
 * image loader, start a FetchThumbnailTask when an account has no externalUrl yet, and open
 * ReelTrayActivity on click. The hosting fragment must implement PositionListener, which hears
 * every bound position.
 */
package app.story.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.callback.AdStateMarker;
import app.story.image.BlurTransformation;
import app.story.model.Account;
import app.story.task.FetchThumbnailTask;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.gms.internal.ads.zzaek;
import com.lorbelix.storydownloader.R;
import com.lorbelix.storydownloader.activity.ReelTrayActivity;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import common.util.AppHelper;

import java.util.List;

public class ReelTrayAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Holds Account and UnifiedNativeAd entries; any entry that is not a UnifiedNativeAd is cast to
   * Account when bound, so other types would throw ClassCastException.
   */
  public List<Object> items;
  public Context context;
  public LayoutInflater inflater;
  public PositionListener listener;
  
  public ReelTrayAdapter(List<Object> account,
                         Context context,
                         Fragment container) {
    this.context = context;
    this.items = account;
    // Throws ClassCastException here unless the fragment implements PositionListener.
    listener = (PositionListener) container;
    inflater = LayoutInflater.from(context);
  }
  
  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public int getItemViewType(int pos) {
    Object item = items.get(pos);
    if (item instanceof UnifiedNativeAd) {
      return 8;
    }
    // The mod-3 test runs first, so a position divisible by both 3 and 5 gets type 1: position 15
    // gives 1, 10 gives 2, 4 gives 3, and 0 gives 1.
    if (pos % 3 == 0) {
      return 1;
    } else if (pos % 5 == 0) {
      return 2;
    } else {
      return 3;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Reported for every bound position, ad or account, before any view is filled.
    listener.onPositionBound(position);
    Object obj = items.get(position);
    if (holder instanceof ReelViewHolder) {
      final Account item = (Account) obj;
      ReelViewHolder reelHolder = (ReelViewHolder) holder;
      reelHolder.titleView.setText(item.fullName);
      
      // Recycled views keep the user they last showed as a tag; a different user clears the stale image.
      String avatarTag = (String) reelHolder.avatarView.getTag(R.id.item_reel_avatar);
      if (avatarTag != null && !avatarTag.equals(item.username)) {
        AppHelper.imageLoader(context).clear(reelHolder.avatarView);
        reelHolder.avatarView
               .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.placeholder_image));
      }
      AppHelper.imageLoader(context)
           .load(item.profilePicUrl)
           .apply(new RequestOptions().placeholder(R.drawable.placeholder_image))
           .into(reelHolder.avatarView);
      
      // With no externalUrl the placeholder is shown and a fetch may start; isVerified is set to
      // true before the task runs, so later binds of this Account skip starting another fetch
      // while the flag stays true.
      if (item.externalUrl == null) {
        AppHelper.imageLoader(context).clear(reelHolder.thumbView);
        reelHolder.thumbView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.placeholder_image));
        
        if (!item.isVerified) {
          item.isVerified = true;
          
          FetchThumbnailTask task = new FetchThumbnailTask(item, (Activity) context, new StoryBinding(this, item));
          task.execute();
        }
      } else {
        // Same stale-image check as for the avatar, so a recycled tile does not keep the previous
        // user's thumbnail while the new one loads.
        String thumbTag = (String) reelHolder.thumbView.getTag(R.id.item_reel_image);
        if (thumbTag != null && !thumbTag.equals(item.username)) {
          AppHelper.imageLoader(context).clear(reelHolder.thumbView);
          reelHolder.thumbView.setImageDrawable(ContextCompat.getDrawable(context,
              R.drawable.placeholder_image));
        }
        
        AppHelper.imageLoader(context)
             .load(item.externalUrl)
             .apply(new RequestOptions().placeholder(R.drawable.placeholder_image))
             .into(reelHolder.thumbView);
      }
      // Tags are written after both branches, so the next bind of this holder compares against the
      // user shown now; a fresh holder has null tags and skips clearing.
      reelHolder.thumbView.setTag(R.id.item_reel_image, item.username);
      reelHolder.avatarView.setTag(R.id.item_reel_avatar, item.username);
      
      // Each bind replaces the listener with one capturing this position's Account, so a recycled
      // tile opens the user it now shows.
      reelHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(context, ReelTrayActivity.class);
          intent.putExtra("user_id", item.username);
          context.startActivity(intent);
          MobclickAgent.onEvent(context, "reeltray_item_click");
        }
      });
    } else if (holder instanceof ReelTrayAdapter.AdViewHolder) {
      UnifiedNativeAd item = (UnifiedNativeAd) obj;
      ReelTrayAdapter.AdViewHolder adHolder = (ReelTrayAdapter.AdViewHolder) holder;
      
      UnifiedNativeAdView adView = adHolder.adView;
      adView.setMediaView(adHolder.mediaView);
      if (item.getHeadline() != null) {
        adHolder.headlineView.setText(item.getHeadline());
      }
      adView.setHeadlineView(adHolder.headlineView);
      
      // The ad is cast to zzaeh; a null c hides the icon view with GONE so it takes no space,
      // otherwise c's b_4 drawable is shown.
      zzaeh unifiedNativeAd = (zzaeh) item;
      if (unifiedNativeAd.c != null) {
        adHolder.iconView.setVisibility(View.VISIBLE);
        adHolder.iconView.setImageDrawable(unifiedNativeAd.c.b_4);
      } else {
        adHolder.iconView.setVisibility(View.GONE);
      }
      adView.setIconView(adHolder.iconView);
      if (item.getCallToAction() != null) {
        adHolder.callToActionView.setText(item.getCallToAction());
      }
      adView.setCallToActionView(adHolder.callToActionView);

      // Cycles the background every nine positions through four colours: position 1 gives 0
      // (purple), 10 gives 1 (blue), 19 gives 2 (teal), 28 gives 3 (red), 37 wraps to purple;
      // position 0 also gives 0 because Java truncates -1/9 to 0.
      switch (((position - 1) / 9) % 4) {
        case 0:
          adHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPurple50));
          break;
        case 1:
          adHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlue50));
          break;
        case 2:
          adHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTeal50));
          break;
        case 3:
          adHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed50));
          break;
      }

      // Stays null when S0 returns null or throws RemoteException, which is logged; then the
      // blurred cover drawable is loaded instead, so the card still gets a background.
      UnifiedNativeAd.MediaContent mediaContent = null;
      try {
        if (unifiedNativeAd.a.S0() != null) {
          mediaContent = new zzaek(unifiedNativeAd.a.S0());
        }
      } catch (RemoteException e) {
        AppHelper.logError("", e);
      }
      if (mediaContent != null) {
        AppHelper.imageLoader(context).asDrawable().load(mediaContent.getMainImage())
             .apply(new RequestOptions().transform(new BlurTransformation(25, 3)))
             .into(adHolder.imageView);
      } else {
        AppHelper.imageLoader(context).asDrawable().load(ContextCompat.getDrawable(context, R.drawable.cover))
             .apply(new RequestOptions().transform(new BlurTransformation(25, 3)))
             .into(adHolder.imageView);
      }

      // Called last, after the headline, icon, call-to-action and media views are registered on
      // the ad view.
      adView.setNativeAd(item);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int position) {
    View view;
    int size = AppHelper.getScreenWidth(context);
    // The parameter carries the view type: anything but AD_VIEW_TYPE becomes a reel tile whose
    // thumbnail height is a fraction of screen width, e.g. width 1080 gives 540 for type 1, 810
    // for type 2 and 720 for type 3.
    if (position != ReelTrayAdapter.AD_VIEW_TYPE) {
      view = inflater.inflate(R.layout.item_reel, parent, false);
      ReelTrayAdapter.ReelViewHolder holder = new ReelTrayAdapter.ReelViewHolder(view);

      ViewGroup.LayoutParams lp = holder.thumbView.getLayoutParams();
      if (position == 1) {
        lp.height = size / 2;
      } else if (position == 2) {
        lp.height = 3 * size / 4;
      } else {
        lp.height = 2 * size / 3;
      }
      holder.thumbView.setLayoutParams(lp);
      
      return holder;
    }
    
    view = inflater.inflate(R.layout.item_ad, parent, false);
    return new ReelTrayAdapter.AdViewHolder(view);
  }
  
  public static class ReelViewHolder
      extends RecyclerView.ViewHolder {
    
    public CircleImageView avatarView;
    public ImageView thumbView;
    public TextView titleView;
    
    public ReelViewHolder(@NonNull View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.item_reel_text);
      thumbView = itemView.findViewById(R.id.item_reel_image);
      avatarView = itemView.findViewById(R.id.item_reel_avatar);
    }
  }

  public interface PositionListener {
    void onPositionBound(int position);
  }

  /**
   * Tells FetchThumbnailTask which adapter and account its fetch was started for.
   */
  public static class StoryBinding implements AdStateMarker {
    public ReelTrayAdapter adapter;
    public Account account;

    public StoryBinding(ReelTrayAdapter adapter, Account account) {
      this.adapter = adapter;
      this.account = account;
    }
  }
  
  /**
   * Must match the 8 that getItemViewType returns for ads, or ads would get reel holders and fail
   * the Account cast.
   */
  private static int AD_VIEW_TYPE = 8;
  
  /**
   * Holds the item_ad views that onBindViewHolder registers on adView.
   */
  public static class AdViewHolder extends RecyclerView.ViewHolder {
    
    public TextView headlineView;
    public ImageView iconView;
    public MediaView mediaView;
    public TextView callToActionView;
    public ImageView imageView;
    public LinearLayout backgroundView;
    public UnifiedNativeAdView adView;

    public AdViewHolder(View itemView) {
      super(itemView);
      adView = itemView.findViewById(R.id.item_ad_ad);
      iconView = itemView.findViewById(R.id.item_ad_icon);
      headlineView = itemView.findViewById(R.id.item_ad_title);
      mediaView = itemView.findViewById(R.id.item_ad_media);
      callToActionView = itemView.findViewById(R.id.item_ad_btn);
      backgroundView = itemView.findViewById(R.id.item_ad_layout);
      imageView = itemView.findViewById(R.id.item_ad_background);
    }
  }
}

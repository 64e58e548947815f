package app.story.adapter;

import android.content.Intent;
import android.view.View;

import app.story.model.Profile;

import com.lorbelix.storydownloader.activity.FeedPrevActivity;
import com.umeng.analytics.MobclickAgent;

public class FeedClickListener
    implements View.OnClickListener {
  
  public final Profile item;
  public final StoryAdapter adapter;

  public FeedClickListener(StoryAdapter adapter,
                           Profile item) {
    this.adapter = adapter;
    this.item = item;
  }

  /**
   * A state code of 2 counts as video: the media URL comes from videoUrl and the name ends in
   * .mp4. Otherwise the URL comes from photoUrl and the name ends in .jpg.
   */
  @Override
  public void onClick(View view) {
    Intent intent = new Intent(adapter.context, FeedPrevActivity.class);
    intent.putExtra("post_code", "-1");
    if (item.resolveStateCode() == 2) {
      intent.putExtra("media_url", item.videoUrl);
      // Each click generates a new random name, so repeated clicks never share one.
      intent.putExtra("media_name", StoryAdapter.generateRandomId(adapter) + ".mp4");
      MobclickAgent.onEvent(adapter.context, "story_video_click");
    } else {
      intent.putExtra("media_url", item.photoUrl);
      intent.putExtra("media_name", StoryAdapter.generateRandomId(adapter) + ".jpg");
      MobclickAgent.onEvent(adapter.context, "story_image_click");
    }
    adapter.context.startActivity(intent);
    MobclickAgent.onEvent(adapter.context, "story_page_view");
  }
}

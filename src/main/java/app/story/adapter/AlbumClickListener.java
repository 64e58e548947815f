/*
 * Opens AlbumActivity for the tapped follower, passing its user id as "album_id" and its username
 * as "album_string". It then logs a "profile_album_click" event with MobclickAgent.
 */
package app.story.adapter;

import android.content.Intent;
import android.view.View;

import app.story.model.Follower;

import com.lorbelix.storydownloader.activity.AlbumActivity;
import com.umeng.analytics.MobclickAgent;

public class AlbumClickListener implements View.OnClickListener {

    /**
     * Gives the context used both to start the activity and to log the event.
     */
    public final AlbumAdapter adapter;
    public final Follower album;

    public AlbumClickListener(AlbumAdapter adapter, Follower album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, AlbumActivity.class);
        intent.putExtra("album_id", album.userId);
        intent.putExtra("album_string", album.username);
        adapter.context.startActivity(intent);
        MobclickAgent.onEvent(adapter.context, "profile_album_click");
    }
}

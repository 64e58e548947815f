/*
 * When the player is prepared, rewinds the fragment's video to the start, gives it focus and hides
 * the thumbnail so the video surface shows.
 */
package app.fragment;

import android.media.MediaPlayer;
import android.view.View;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoFragment fragment;

    public VideoPreparedListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.videoView.seekTo(0);
        fragment.videoView.requestFocus();
        fragment.thumbnail.setVisibility(View.GONE);
    }
}

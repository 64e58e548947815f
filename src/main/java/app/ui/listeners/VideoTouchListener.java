/*
 * Toggles playback of the local preview's video view on each finger press: a playing video is
 * paused, and any other state starts it.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.lorbelix.storydownloader.activity.LocalPrevActivity;

public class VideoTouchListener implements View.OnTouchListener {

    public final LocalPrevActivity activity;

    public VideoTouchListener(LocalPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.activity.videoView.isPlaying()) {
                this.activity.videoView.pause();
            } else if (!this.activity.videoView.isPlaying()) {
                this.activity.videoView.start();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still receive it.
        return false;
    }
}

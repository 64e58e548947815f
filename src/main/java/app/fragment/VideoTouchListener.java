package app.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press and hold pauses the video, and lifting the finger, or a gesture a parent takes over,
 * resumes it.
 */
public class VideoTouchListener implements View.OnTouchListener {

    public final VideoFragment fragment;

    public VideoTouchListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (fragment.videoView.isPlaying()) {
                    fragment.videoView.pause();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fragment.videoView.isPlaying()) {
                    fragment.videoView.start();
                }
                break;
            default:
                break;
        }

        // Consuming every event keeps the gesture here until ACTION_UP, unless a parent intercepts it
        // and sends ACTION_CANCEL.
        return true;
    }
}

package app.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press and hold pauses the video, and lifting the finger resumes it.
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
                if (!fragment.videoView.isPlaying()) {
                    fragment.videoView.start();
                }
                break;
            default:
                break;
        }

        // Consuming every event keeps the gesture here, so ACTION_UP arrives after ACTION_DOWN.
        return true;
    }
}

/*
 * Plays the media_url video in a full-size TextureVideoView. On creation it sets the URI and
 * attaches a prepared listener that hides the thumbnail, plus a touch listener that pauses
 * playback while the screen is pressed. onResume starts playback, onPause pauses it and onDestroy
 * releases the player.
 */
package app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorbelix.storydownloader.R;
import com.lorbelix.storydownloader.view.TextureVideoView;

public class VideoFragment extends Fragment {

    public ImageView thumbnail;
    public TextureVideoView videoView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        thumbnail = view.findViewById(R.id.mediaThumbnail);
        videoView = view.findViewById(R.id.videoView);

        // MATCH_PARENT in both directions, plus left and right alignment, stretches the video
        // across its parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        videoView.setLayoutParams(layoutParams);

        if (getArguments() != null) {
            // Uri.parse throws NullPointerException when media_url is absent.
            String playbackUrl = getArguments().getString("media_url");
            videoView.setVideoURI(Uri.parse(playbackUrl));
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            videoView.setOnTouchListener(new VideoTouchListener(this));
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only when the fragment is destroyed without its view having been created.
        if (videoView != null)
            videoView.release(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView.
        videoView.start();
    }

}

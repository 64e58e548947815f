/*
 * A TextureView that plays a video with its own MediaPlayer. Playback needs both a URI and a
 * surface, and whichever arrives last calls openVideo, which prepares the player asynchronously.
 * Until the player is prepared, start, pause, seekTo and isPlaying do not touch it, and start and
 * pause only record whether playback should begin. Losing the surface releases the player and
 * forgets a pending start.
 */
package com.lorbelix.storydownloader.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one URI with a MediaPlayer on this view's surface. The player is made once both the URI
 * and the surface are there; start() before that plays as soon as the player is prepared.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public Uri uri;
    public Surface surface;
    public MediaPlayer mediaPlayer;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    /**
     * prepared is set in the prepare callback and cleared on release, so it is true only while
     * mediaPlayer holds a prepared player.
     */
    public boolean prepared;
    public boolean startWhenPrepared;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        // Any earlier player is freed first, so a new URI never leaves two players. Passing false
        // keeps a start() asked for earlier.
        release(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (startWhenPrepared) {
                    // A start() called before preparation finished takes effect here, unless a
                    // pause() in between cleared the flag.
                    mp.start();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed setup the player is freed, so mediaPlayer is null and later calls do
            // nothing until a new URI or surface arrives.
            release(false);
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
        // The flag is set even when playback starts now, so a player made later for a new URI or
        // surface starts as well.
        startWhenPrepared = true;
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        startWhenPrepared = false;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Frees the player. With clearTargetState true a start() asked for earlier is dropped as well.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        release(true);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture, since the player and the
        // surface built on it are already gone.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}

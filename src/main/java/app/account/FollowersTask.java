/*
 * Runnable that checks the followers endpoint for the signed-in user and reports only the HTTP
 * status. It does network I/O, so it has to run off the main thread, and it posts the result to
 * listener.onError on the main looper. The response body is never read. Any exception is reported
 * as 404, so a failed request and a real not-found look the same.
 */
package app.account;

import android.os.Handler;
import android.os.Looper;

import app.ads.callback.AdReadyMarker;

import com.lorbelix.storydownloader.activity.HomeActivity;

import java.net.HttpURLConnection;
import java.net.URL;

public final class FollowersTask implements Runnable {
    /**
     * Gets the status through onError on the main thread.
     */
    public final AdReadyMarker listener;

    public FollowersTask(AdReadyMarker listener) {
        this.listener = listener;
    }

    // Reports the HTTP status of the followers request on the main thread, or 404 on failure.
    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // The user id comes from HomeActivity's static field, which must be set before the
            // task runs.
            String url_followers = "https://i.instagram.com/api/v1/" + "friendships/" + HomeActivity.userId + "/followers/";
            URL url = new URL(url_followers);
            connection = (HttpURLConnection) url.openConnection();
            FeedClient.applyHeaders(connection);
            // getResponseCode sends the request and blocks until the status line arrives.
            final int code = connection.getResponseCode();
            // The code is final so the posted Runnable can capture it, and posting delivers it on
            // the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(HttpURLConnection.HTTP_NOT_FOUND);
                }
            });
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}

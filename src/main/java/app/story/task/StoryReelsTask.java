/*
 * Requests the reel whose id is albumId and turns its items into Profile entries through
 * LoadUserMediaTask.addItems, which appends into the list passed to it. The main-thread step then
 * passes that list to the listener.
 */
package app.story.task;

import android.os.AsyncTask;

import app.account.FeedClient;
import app.ads.callback.NativeListCallback;
import app.story.model.Profile;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the items of one highlight reel as Profile entries, built as LoadUserMediaTask builds
 * them. It holds no activity, so the listener is always called.
 */
public class StoryReelsTask extends AsyncTask<Void, Void, List<Profile>> {
    public String albumId;
    public NativeListCallback listener;

    public StoryReelsTask(String albumId, NativeListCallback listener) {
        this.albumId = albumId;
        this.listener = listener;
    }

    @Override
    public List<Profile> doInBackground(Void... params) {
        // Never null: a failure yields the items parsed so far, possibly none.
        List<Profile> result = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            // albumId goes into the query without encoding.
            connection = (HttpURLConnection) new URL("https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=" + albumId).openConnection();
            FeedClient.applyHeaders(connection);
            JSONObject root = new JSONObject(FeedClient.readBody(connection));
            // The reel is looked up in the response under the same albumId used in the query, so
            // the id must match exactly, prefix included. A missing key throws and leaves the list
            // empty.
            LoadUserMediaTask.addItems(root.getJSONObject("reels").getJSONObject(albumId).getJSONArray("items"), result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;

    }

    @Override
    public void onPostExecute(List<Profile> result) {
        listener.onStoryItemsLoaded(result);
    }
}

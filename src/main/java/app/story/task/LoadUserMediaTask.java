/*
 * Requests one user's current story items and converts each one into a Profile. A Profile holds
 * either a photo URL, or a video URL with a thumbnail. The list is then handed to the callback on
 * the main thread. doInBackground leaves parsing to the static addItems, which can be called
 * directly with any items array. A failure after some items were parsed still delivers those
 * items. The list is null only when the activity was already gone.
 */
package app.story.task;

import android.app.Activity;
import android.os.AsyncTask;

import app.account.FeedClient;
import app.ads.callback.NativeListCallback;
import app.story.model.Profile;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadUserMediaTask extends AsyncTask<Void, Void, List<Profile>> {
    public WeakReference<Activity> activityRef;
    public String username;
    public NativeListCallback listener;

    public LoadUserMediaTask(String username, NativeListCallback listener, Activity activity) {
        this.username = username;
        this.listener = listener;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public List<Profile> doInBackground(Void... params) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Declared outside the try, so after a caught exception the method still returns
            // whatever addItems had appended.
            List<Profile> result = new ArrayList<>();
            String username = this.username;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL("https://i.instagram.com/api/v1/feed/user/" + username + "/reel_media/").openConnection();
                FeedClient.applyHeaders(connection);
                JSONObject root = new JSONObject(FeedClient.readBody(connection));
                addItems(root.getJSONArray("items"), result);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return result;
        }
        return null;

    }

    /**
     * Adds one Profile per story item to result; a parse error ends the loop and keeps the items
     * added before it.
     */
    public static void addItems(JSONArray nodes, List<Profile> result) throws JSONException {
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            // optJSONArray returns null instead of throwing when the key is absent, which is how
            // photo items are told apart from video items.
            JSONArray video = node.optJSONArray("video_versions");
            String videoUrl = null;
            String thumbnailUrl = null;
            String photoUrl = null;
            if (video != null) {
                videoUrl = video.getJSONObject(0).getString("url");
                JSONArray imageCandidates = node.getJSONObject("image_versions2").getJSONArray("candidates");
                // The thumbnail is the last image candidate; with three candidates it reads index
                // 2.
                thumbnailUrl = imageCandidates.getJSONObject(imageCandidates.length() - 1).getString("url");
            } else {
                JSONObject imageVersion2 = node.getJSONObject("image_versions2");
                JSONArray imageCandidates = imageVersion2.getJSONArray("candidates");
                // Photos take the first candidate, index 0. For a video, photoUrl stays null; for
                // a photo, videoUrl and thumbnailUrl stay null.
                photoUrl = imageCandidates.getJSONObject(0).getString("url");
            }
            Profile item = new Profile(photoUrl, videoUrl, thumbnailUrl);
            result.add(item);
        }
    }

    @Override
    public void onPostExecute(List<Profile> result) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            listener.onStoryItemsLoaded(result);
        }
    }
}

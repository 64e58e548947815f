/*
 * Fetches one user's highlight tray and shows it on that user's profile screen. The background
 * step requests the tray for userId and makes a Follower from each entry's id, title and cropped
 * cover URL. The main-thread step appends these to UserProfileFragment.highlights and refreshes
 * highlightAdapter. Both steps do nothing once the weakly held activity is gone or finishing.
 */
package app.story.task;

import android.app.Activity;
import android.os.AsyncTask;

import app.account.FeedClient;
import app.ads.callback.HighlightCallback;
import app.fragment.UserProfileFragment;
import app.story.model.Follower;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists one user's highlights as Follower entries (id, title, cover) into the UserProfileFragment
 * behind the listener.
 */
public class HighlightsTask extends AsyncTask<Void, Void, List<Follower>> {
    public WeakReference<Activity> activityRef;
    public String userId;
    public HighlightCallback listener;

    public HighlightsTask(String userId, HighlightCallback listener, Activity activity) {
        this.userId = userId;
        this.listener = listener;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public List<Follower> doInBackground(Void... params) {
        Activity activity = activityRef.get();
        List<Follower> result = null;
        if (activity != null && !activity.isFinishing()) {
            HttpURLConnection connection = null;
            // A failure yields the highlights parsed so far, possibly none.
            result = new ArrayList<>();
            try {
                // userId is placed in the path as given, so it must already be fit for a URL.
                connection = (HttpURLConnection) new URL("https://i.instagram.com/api/v1/highlights/" + userId + "/highlights_tray/").openConnection();
                FeedClient.applyHeaders(connection);
                JSONObject root = new JSONObject(FeedClient.readBody(connection));
                JSONArray nodes = root.getJSONArray("tray");
                for (int i = 0; i < nodes.length(); i++) {
                    JSONObject node = nodes.getJSONObject(i);
                    // Every key in this chain is required. An entry without a cropped cover throws
                    // and stops the loop, keeping only the entries before it.
                    String cover = node.getJSONObject("cover_media").getJSONObject("cropped_image_version").getString("url");
                    // The id keeps its "highlight:" prefix, since StoryReelsTask asks for the reel
                    // by that id.
                    result.add(new Follower(node.getString("id"), node.getString("title"), cover));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return result;

    }

    @Override
    public void onPostExecute(List<Follower> result) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // The listener must be a UserProfileFragment. result is non-null here, because the
            // same activity check already passed in doInBackground and cannot flip back.
            UserProfileFragment view = (UserProfileFragment) this.listener;
            view.highlights.addAll(result);
            view.highlightAdapter.notifyDataSetChanged();
        }
    }
}

package app.story.task;

import android.app.Activity;
import android.os.AsyncTask;

import app.account.FeedClient;
import app.ads.callback.AdStateMarker;
import app.story.adapter.ReelTrayAdapter;
import app.story.adapter.ReelTrayAdapter.StoryBinding;
import app.story.model.Account;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up a story thumbnail URL for one account and stores it on the list row bound to that
 * account.
 */
public class FetchThumbnailTask extends AsyncTask<Void, Void, String> {
    public Account story;
    public WeakReference<Activity> activityRef;
    public AdStateMarker listener;

    public FetchThumbnailTask(Account story, Activity activity, AdStateMarker listener) {
       this.story = story;
       this.listener = listener;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public String doInBackground(Void... params) {
        Activity activity = activityRef.get();
        // null means the activity was gone. An empty string means the request or parse failed, and
        // that empty value is still stored as externalUrl.
        String result = null;
        if (activity != null && !activity.isFinishing()) {
            String username = story.username;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL("https://i.instagram.com/api/v1/feed/user/" + username + "/reel_media/").openConnection();
                FeedClient.applyHeaders(connection);
                JSONObject root = new JSONObject(FeedClient.readBody(connection));
                JSONArray nodes = root.getJSONArray("items");
                // Takes the second candidate of the first item, or its only one. If there are no
                // items, this throws and the result becomes "".
                JSONArray candidates = nodes.getJSONObject(0).getJSONObject("image_versions2").getJSONArray("candidates");
                result = candidates.getJSONObject(Math.min(1, candidates.length() - 1)).getString("url");
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return result;

    }

    @Override
    public void onPostExecute(String result) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            StoryBinding binding = (StoryBinding) listener;
            // only update if the binding still shows the same account
            if (story.username.equals(binding.account.username)) {
                Account account = binding.account;
                account.isVerified = false;
                account.externalUrl = result;
                ReelTrayAdapter adapter = binding.adapter;
                // If the account is no longer in the list, indexOf returns -1 and that value is
                // passed on unchanged.
                adapter.notifyItemChanged(adapter.items.indexOf(account));
            }
        }
    }
}

/*
 * Fetches the accounts the signed-in user follows and hands them to the screen that started the
 * task. doInBackground makes one request for HomeActivity.userId and turns each returned user into
 * an Account. onPostExecute, on the main thread, appends them to the StoryListFragment's list,
 * hides its progress bar, refreshes its adapter and starts the tray task. Both steps reach the
 * activity through a weak reference, so a closed screen is not updated.
 */
package app.story.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import app.account.FeedClient;
import app.ads.callback.AdLoadMarker;
import app.fragment.StoryListFragment;
import app.story.model.Account;

import com.lorbelix.storydownloader.activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the accounts the current user follows into the StoryListFragment behind the listener, then
 * starts LoadReelsTrayTask to mark the ones with stories.
 */
public class FollowingTask extends AsyncTask<Void, Void, List<Account>> {
    public WeakReference<Activity> activityRef;
    public AdLoadMarker listener;

    public FollowingTask(AdLoadMarker listener, Activity activity) {
        this.listener = listener;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public List<Account> doInBackground(Void... params) {
        Activity activity = activityRef.get();
        List<Account> result = null;
        // result stays null only when the activity is gone or finishing. Neither can be undone, so
        // onPostExecute then skips too and never adds a null list.
        if (activity != null && !activity.isFinishing()) {
            HttpURLConnection connection = null;
            // A failure yields the accounts parsed so far, possibly none.
            result = new ArrayList<>();
            try {
                // HomeActivity.userId must be set before execute, since it is read here on the
                // background thread.
                connection = (HttpURLConnection) new URL("https://i.instagram.com/api/v1/" + "friendships/" + HomeActivity.userId + "/following/").openConnection();
                FeedClient.applyHeaders(connection);
                JSONObject root = new JSONObject(FeedClient.readBody(connection));
                JSONArray nodes = root.getJSONArray("users");
                for (int i = 0; i < nodes.length(); i++) {
                    JSONObject user = nodes.getJSONObject(i);
                    // Same field use as LoadReelsTrayTask, so the two lists match by username.
                    Account follow = new Account();
                    // getString throws on a missing key, which ends the loop; accounts added
                    // before it are kept.
                    follow.fullName = user.getString("username");
                    follow.biography = user.getString("full_name");
                    follow.username = user.getString("pk");
                    follow.profilePicUrl = user.getString("profile_pic_url");
                    result.add(follow);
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
    public void onPostExecute(List<Account> result) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // The listener must be a StoryListFragment, or this cast throws.
            StoryListFragment view = (StoryListFragment) this.listener;
            view.stories.addAll(result);
            view.progressBar.setVisibility(View.GONE);
            view.adapter.notifyDataSetChanged();
            // The tray is read only now, since it marks the accounts listed above.
            new LoadReelsTrayTask(view, activity).execute();
        }
    }
}

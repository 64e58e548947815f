/*
 * Fetches the reels tray and turns each entry's user object into an Account. On the main thread,
 * it flags matching entries in the story list as private and replaces the grid fragment's items
 * with the fetched list. The background step returns null when the activity is gone, and otherwise
 * a list holding whatever was parsed before any error. onPostExecute needs the listener to be a
 * StoryListFragment whose RefreshListener, when set, is an AdGridFragment.
 */
package app.story.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import app.account.FeedClient;
import app.ads.callback.AdErrorMarker;
import app.fragment.AdGridFragment;
import app.fragment.StoryListFragment;
import app.story.model.Account;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadReelsTrayTask extends AsyncTask<Void, Void, List<Account>> {
    public WeakReference<Activity> activityRef;
    public AdErrorMarker listener;

    public LoadReelsTrayTask(AdErrorMarker listener, Activity activity) {
        this.listener = listener;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public List<Account> doInBackground(Void... params) {
        Activity activity = activityRef.get();
        List<Account> result = null;
        if (activity != null && !activity.isFinishing()) {
            HttpURLConnection connection = null;
            // Created before the request, so a network or parse failure still returns a list,
            // possibly empty, with the entries added before the error.
            result = new ArrayList<>();
            try {
                connection = (HttpURLConnection) new URL("https://i.instagram.com/api/v1/" + "feed/reels_tray/").openConnection();
                FeedClient.applyHeaders(connection);
                JSONObject root = new JSONObject(FeedClient.readBody(connection));
                JSONArray nodes = root.getJSONArray("tray");
                for (int i = 0; i < nodes.length(); i++) {
                    JSONObject user = nodes.getJSONObject(i).getJSONObject("user");
                    Account follow = new Account();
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
            StoryListFragment view = (StoryListFragment) this.listener;
            // Lookup uses Account's equals and hashCode, so a story-list entry is flagged private
            // when it equals any account from the tray response. Entries are never set back to
            // false here.
            HashSet<? super Account> privates = new HashSet<>(result);
            for (Account item : view.stories) {
                if (privates.contains(item)) {
                    item.isPrivate = true;
                }
            }
            view.adapter.notifyDataSetChanged();
            StoryListFragment.RefreshListener listener = view.listener;
            if (listener != null) {
                AdGridFragment fragment = (AdGridFragment) listener;
                // The grid's list is cleared before adding, so it shows exactly this result, which
                // is an empty list after a failed request.
                fragment.items.clear();
                fragment.items.addAll(result);
                fragment.adapter.notifyDataSetChanged();
                fragment.progressBar.setVisibility(View.GONE);
            } else {
                // Without a refresh listener the grid is left unchanged and only an analytics
                // event is logged.
                MobclickAgent.onEvent(view.context, "fragment_callback_null");
            }
        }
    }
}

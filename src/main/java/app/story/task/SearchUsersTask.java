/*
 * Searches accounts by a query string and delivers the matching Account list to the activity that
 * started the task. Private accounts are left out unless they are already followed. The activity
 * doubles as the callback, so it must implement AdBatchCallback. The background step returns null
 * only when the activity is gone; otherwise it returns a list, possibly partial, which
 * onPostExecute passes on.
 */
package app.story.task;

import android.app.Activity;
import android.os.AsyncTask;

import app.account.FeedClient;
import app.ads.callback.AdBatchCallback;
import app.story.model.Account;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchUsersTask extends AsyncTask<Void, Void, List<Account>> {
    public WeakReference<Activity> activityRef;
    public String query;
    public AdBatchCallback listener;

    public SearchUsersTask(String query,  Activity activity) {
        this.query = query;
        // The cast runs in the constructor, so an activity that does not implement AdBatchCallback
        // throws ClassCastException here, before the task starts.
        this.listener = (AdBatchCallback) activity;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public List<Account> doInBackground(Void... params) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            String query = this.query;
            HttpURLConnection connection = null;
            List<Account> accounts = new ArrayList<>();
            try {
                connection = (HttpURLConnection) new URL("https://i.instagram.com/api/v1/users/search?q=" + query).openConnection();
                FeedClient.applyHeaders(connection);
                JSONObject root = new JSONObject(FeedClient.readBody(connection));
                JSONArray node = root.getJSONArray("users");
                for (int i = 0; i < node.length(); i++) {
                    // For example, is_private true with following false skips the user, while
                    // is_private false includes the user whatever following says. A user without
                    // friendship_status throws, which ends the loop and keeps the users already
                    // added.
                    boolean followers = node.getJSONObject(i).getBoolean("is_private");
                    boolean following = node.getJSONObject(i).getJSONObject("friendship_status").getBoolean("following");
                    // private accounts are only listed when already followed
                    if (!followers || following) {
                        JSONObject item = node.getJSONObject(i);
                        Account account = new Account();
                        account.fullName = item.getString("username");
                        account.biography = item.getString("full_name");
                        account.username = item.getString("pk");
                        account.profilePicUrl = item.getString("profile_pic_url");
                        accounts.add(account);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // The same list is returned whether the loop finished or an exception was caught, so
            // callers cannot tell a failed search from a short result.
            return accounts;
        }
        return null;

    }

    @Override
    public void onPostExecute(List<Account> accounts) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            this.listener.onBatchLoaded(accounts);
        }
    }
}

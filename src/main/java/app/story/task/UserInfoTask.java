/*
 * Fetches the current user's info from the users/{id}/info endpoint in the background. On the main
 * thread it then puts the username, full name and profile picture into the navigation drawer
 * header and stores them in AccountStore preferences. The activity is held weakly, and a missing
 * or finishing activity or a failed request leaves both the header and the stored values
 * untouched. HomeActivity.userId must be set before execute(), since the URL is built from it.
 */
package app.story.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lorbelix.storydownloader.R;
import com.lorbelix.storydownloader.activity.HomeActivity;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.account.AccountStore;
import app.account.FeedClient;
import app.story.model.Account;
import common.util.AppHelper;
import common.util.PrefsWriter;

public class UserInfoTask extends AsyncTask<Void, Void, Account> {

    /**
     * Held weakly so that a running task does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;

    public UserInfoTask(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public Account doInBackground(Void... params) {
        Activity activity = activityRef.get();
        // With null, here or after a failed request, onPostExecute does nothing.
        if (activity == null || activity.isFinishing())
            return null;

        // Null when the request fails, so nothing stored is overwritten.
        Account account = new Account();
        HttpURLConnection httpURLConnection = null;
        try {
            // A null HomeActivity.userId is concatenated as the text "null", giving a URL ending
            // in users/null/info/.
            URL url = new URL("https://i.instagram.com/api/v1/users/" + HomeActivity.userId + "/info/");
            httpURLConnection = (HttpURLConnection) url.openConnection();

            // Headers come first because request properties cannot be set once the connection has
            // been opened.
            FeedClient.applyHeaders(httpURLConnection);
            String json = FeedClient.readBody(httpURLConnection);

            // getJSONObject and getString throw JSONException for a missing key, so any missing
            // field ends in the catch and nulls the account.
            JSONObject jSONObject = new JSONObject(json).getJSONObject("user");

            account.username = jSONObject.getString("username");
            account.fullName = jSONObject.getString("full_name");
            account.profilePicUrl = jSONObject.getString("profile_pic_url");
        } catch (Exception e) {
            e.printStackTrace();
            account = null;
        } finally {
            // Runs on both success and failure, whenever a connection object was created.
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }

        return account;
    }

    @Override
    public void onPostExecute(Account account) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || account == null)
            return;

        NavigationView navigationView = activity.findViewById(R.id.navigation_view);
        View navHeader = navigationView.getHeaderView(0);

        ImageView profilePicView = navHeader.findViewById(R.id.profile_image);
        TextView usernameView = navHeader.findViewById(R.id.username);
        TextView fullNameView = navHeader.findViewById(R.id.full_name);

        String username = account.username;
        String fullName = account.fullName;
        String profilePic = account.profilePicUrl;

        usernameView.setText(username);
        fullNameView.setText(fullName);
        // Checked again because Glide refuses to start a load for a destroyed activity.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            AppHelper.imageLoader(activity).load(profilePic).into(profilePicView);
        }

        AccountStore accountStore = AccountStore.getInstance(activity);
        // Two values are written through PrefsWriter and the picture URL through a direct editor
        // apply; all three go to accountStore.prefs.
        PrefsWriter.putString(accountStore.prefs, "username", username);
        PrefsWriter.putString(accountStore.prefs, "full_name", fullName);
        SharedPreferences.Editor editor = accountStore.prefs.edit();
        editor.putString("profile_pic_url", profilePic);
        editor.apply();

        // Last step, once the three values have been written: passes the current user list and the
        // current user to addRecentUser.
        accountStore.addRecentUser(accountStore.getUsers(), accountStore.getCurrentUser());
    }

}

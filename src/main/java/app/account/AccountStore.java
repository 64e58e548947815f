/*
 * Stores account data in the private "UserInfo" SharedPreferences: the signed-in user as separate
 * string keys, recent users as a JSON array under "account", and bookmarks as a JSON array under
 * "bookmark". Each list is read by parsing the stored JSON into new model objects and written by
 * serializing the whole list back. addBookmark and removeBookmark load, change and save the list
 * themselves, while addRecentUser saves a list the caller passes in. The current user's mediaUrl
 * and the bookmark list both use the "bookmark" key.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.story.model.Account;
import app.story.model.StoryItem;

import common.util.PrefsWriter;

public class AccountStore {

    public SharedPreferences prefs;

    public static AccountStore instance;

    public AccountStore(Context context) {
        prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance lazily with the first caller's context; later calls return that
     * instance and ignore their context argument.
     */
    public static AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore(context);
        }
        return instance;
    }

    /**
     * Keys follow the code rather than the field names: profilePicUrl goes under "sessionid",
     * mediaUrl under "bookmark" and thumbnailUrl under "profile_pic_url". getCurrentUser reads the
     * same pairing back.
     */
    public void saveCurrentUser(StoryItem user) {
        PrefsWriter.putString(prefs, "username", user.username);
        PrefsWriter.putString(prefs, "full_name", user.fullName);
        PrefsWriter.putString(prefs, "ds_user_id", user.id);
        PrefsWriter.putString(prefs, "sessionid", user.profilePicUrl);
        PrefsWriter.putString(prefs, "bookmark", user.mediaUrl);
        PrefsWriter.putString(prefs, "profile_pic_url", user.thumbnailUrl);
    }

    /**
     * A missing or empty "account" value gives an empty list. On a JSONException, such as an entry
     * lacking a getString key, the stack trace is printed and the entries parsed before it are
     * still returned.
     */
    public List<StoryItem> getUsers() {
        List<StoryItem> result = new ArrayList<>();
        String json = prefs.getString("account", null);
        if (json != null && !json.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i ++) {
                    StoryItem account = new StoryItem();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    account.username = jsonObject.getString("username");
                    account.fullName = jsonObject.getString("full_name");
                    account.profilePicUrl = jsonObject.getString("sessionid");
                    account.id = jsonObject.getString("ds_user_id");
                    // optString yields an empty string when "bookmark" is absent, so in each entry
                    // only this key is optional.
                    account.mediaUrl = jsonObject.optString("bookmark");
                    account.thumbnailUrl = jsonObject.getString("profile_pic_url");
                    result.add(account);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Follows the getUsers pattern, with keys shifted across fields: "id" fills username,
     * "userName" fills fullName and "fullName" fills biography. saveBookmarks writes the same
     * pairing.
     */
    public List<Account> getBookmarks() {
        List<Account> result = new ArrayList<>();
        String json = prefs.getString("bookmark", null);
        if (json != null && !json.equals("")) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i ++) {
                    Account account = new Account();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    account.username = jsonObject.getString("id");
                    account.fullName = jsonObject.getString("userName");
                    account.biography = jsonObject.getString("fullName");
                    account.profilePicUrl = jsonObject.getString("profilePicUrl");
                    result.add(account);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Any key that was never saved comes back as null in the new StoryItem.
     */
    public StoryItem getCurrentUser() {
        StoryItem account = new StoryItem();
        account.username = prefs.getString("username", null);
        account.fullName = prefs.getString("full_name", null);
        account.id = prefs.getString("ds_user_id", null);
        account.profilePicUrl = prefs.getString("sessionid", null);
        account.mediaUrl = prefs.getString("bookmark", null);
        account.thumbnailUrl = prefs.getString("profile_pic_url", null);
        return account;
    }

    /**
     * Touches only the keys that saveCurrentUser sets; the recent-user list under "account" is
     * left as it is.
     */
    public void clearCurrentUser() {
        PrefsWriter.putString(prefs, "username", null);
        PrefsWriter.putString(prefs, "full_name", null);
        PrefsWriter.putString(prefs, "ds_user_id", null);
        PrefsWriter.putString(prefs, "sessionid", null);
        PrefsWriter.putString(prefs, "bookmark", null);
        PrefsWriter.putString(prefs, "profile_pic_url", null);
    }

    // Moves the user to the front of the list and stores the list.
    public void addRecentUser(List<StoryItem> users, StoryItem user) {
        // contains and remove rely on StoryItem.equals, and remove drops only the first match, so
        // a user already listed moves to index 0 instead of appearing twice. The caller's list is
        // changed in place before it is saved.
        if (!users.contains(user)) {
            users.add(0, user);
        } else {
            users.remove(user);
            users.add(0, user);
        }
        saveUsers(users);
    }

    public void addBookmark(Account bookmark) {
        // Reads the stored list again on each call, so it starts from what is in prefs, not from
        // any list a caller holds.
        List<Account> bookmarks = getBookmarks();
        if (!bookmarks.contains(bookmark)) {
            bookmarks.add(0, bookmark);
        } else {
            bookmarks.remove(bookmark);
            bookmarks.add(0, bookmark);
        }
        saveBookmarks(bookmarks);
    }

    /**
     * Replaces the whole "account" value. If a JSONException occurs, the entries added before it
     * are still saved.
     */
    public final void saveUsers(List<StoryItem> users) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < users.size(); i ++) {
                StoryItem user = users.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", user.username);
                jsonObject.put("full_name", user.fullName);
                jsonObject.put("sessionid", user.profilePicUrl);
                jsonObject.put("ds_user_id", user.id);
                jsonObject.put("bookmark", user.mediaUrl);
                jsonObject.put("profile_pic_url", user.thumbnailUrl);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonArray.toString();

        PrefsWriter.putString(prefs, "account", json);
    }

    public final void saveBookmarks(List<Account> bookmarks) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < bookmarks.size(); i ++) {
                Account account = bookmarks.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", account.username);
                jsonObject.put("userName", account.fullName);
                jsonObject.put("fullName", account.biography);
                jsonObject.put("profilePicUrl", account.profilePicUrl);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonArray.toString();

        PrefsWriter.putString(prefs, "bookmark", json);
    }

    /**
     * Matching uses Account.equals, and an absent bookmark still causes a save. Removing the last
     * one stores an empty string, which getBookmarks treats as an empty list.
     */
    public void removeBookmark(Account bookmark) {
        List<Account> bookmarks = getBookmarks();
        bookmarks.remove(bookmark);
        if (bookmarks.size() > 0) {
            saveBookmarks(bookmarks);
        } else {
            PrefsWriter.putString(prefs, "bookmark", "");
        }
    }
}

/*
 * Fetches the media of one post by its code and passes it to the preview screen. doInBackground
 * reads the first returned item and takes the owner's name, picture and caption once. It then
 * builds one Highlight per media node, each with a random file name whose extension follows the
 * media kind. onPostExecute gives the list to the listener only while the activity is alive.
 */
package app.story.task;

import android.app.Activity;
import android.os.AsyncTask;

import app.account.FeedClient;
import app.ads.callback.NativeAdsReadyCallback;
import app.story.model.Highlight;

import com.lorbelix.storydownloader.activity.FeedPrevActivity;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up one post by its code and hands its media to FeedPrevActivity, one Highlight per photo
 * or video: id holds the owner's username, title the caption, coverUrl the owner's picture,
 * ownerId the media URL and createdAt the file name to save under.
 */
public class PostMediaTask extends AsyncTask<Void, Void, List<Highlight>> {
    public WeakReference<Activity> activityRef;
    public String postCode;
    public NativeAdsReadyCallback listener;

    /**
     * Taking a FeedPrevActivity lets one argument serve both as the callback and as the activity
     * whose state is checked.
     */
    public PostMediaTask(String postCode, FeedPrevActivity activity) {
        this.postCode = postCode;
        this.listener = activity;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public List<Highlight> doInBackground(Void... params) {
        Activity activity = activityRef.get();
        List<Highlight> result = null;
        if (activity != null && !activity.isFinishing()) {
            HttpURLConnection connection = null;
            // A failure yields the media parsed so far, possibly none.
            result = new ArrayList<>();
            try {
                // postCode goes into the path without encoding.
                connection = (HttpURLConnection) new URL("https://i.instagram.com/api/v1/media/" + postCode + "/info/").openConnection();
                FeedClient.applyHeaders(connection);
                JSONObject root = new JSONObject(FeedClient.readBody(connection));
                // Only the first element of items is read; an empty array throws and the result
                // stays empty.
                JSONObject item = root.getJSONArray("items").getJSONObject(0);
                JSONObject user = item.getJSONObject("user");
                String username = user.getString("username");
                String profilePicUrl = user.getString("profile_pic_url");
                // caption is null for a post without one.
                JSONObject caption = item.optJSONObject("caption");
                // Without a caption, null becomes every entry's title.
                String captionText = caption != null ? caption.getString("text") : null;
                // A carousel gives one entry per child, any other post one entry for itself.
                List<JSONObject> nodes = new ArrayList<>();
                if (item.getInt("media_type") == 8) {
                    JSONArray children = item.getJSONArray("carousel_media");
                    for (int i = 0; i < children.length(); i++) {
                        nodes.add(children.getJSONObject(i));
                    }
                } else {
                    nodes.add(item);
                }
                for (JSONObject node : nodes) {
                    String mediaUrl;
                    String basename;
                    // A node whose media_type is 2 is taken from its first video_versions URL and
                    // saved as .mp4; any other type uses the first image candidate and is saved as
                    // .jpg.
                    if (node.getInt("media_type") == 2) {
                        mediaUrl = node.getJSONArray("video_versions").getJSONObject(0).getString("url");
                        // The name is 32 hex characters plus the extension, for example 36
                        // characters with .mp4, so each entry gets its own random file name.
                        basename = UUID.randomUUID().toString().replace("-", "") + ".mp4";
                    } else {
                        mediaUrl = node.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                        basename = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                    }
                    // The owner fields and caption repeat on every entry, so a carousel of three
                    // children gives three entries with the same title and coverUrl.
                    result.add(new Highlight(username, captionText, profilePicUrl, false, mediaUrl, basename));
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
    public void onPostExecute(List<Highlight> result) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            listener.onPostMediaLoaded(result);
        }
    }
}

/*
 * Fetches one page of a user's media feed over HTTP and turns each entry into a FeedItem.
 * fetchFeedPage builds the URL, calls applyHeaders, reads the decoded body through readBody,
 * parses the JSON and returns a cursor for the following page. A caller pages by passing each
 * returned cursor back as maxId until it gets null. FollowersTask also uses applyHeaders, and both
 * read the session from HomeActivity's static fields.
 */
package app.account;

import app.story.model.FeedItem;

import com.lorbelix.storydownloader.activity.HomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedClient {

    /**
     * Appends one page of items to target and returns next_max_id when more pages exist, otherwise
     * null. A failure also gives null and leaves any items already added in target.
     */
    public static String fetchFeedPage(String profileId, String maxId, List<FeedItem> target) {
        HttpURLConnection connection = null;
        try {
            String feedUrl;
            // A null maxId asks for the first page; otherwise the cursor returned by the previous
            // call selects the next one.
            if (maxId == null) {
                feedUrl = "https://i.instagram.com/api/v1/feed/user/" + profileId;
            }else {
                feedUrl = "https://i.instagram.com/api/v1/feed/user/" + profileId + "?max_id=" + maxId;
            }
            URL url = new URL(feedUrl);
            connection = (HttpURLConnection) url.openConnection();
            FeedClient.applyHeaders(connection);

            // readBody returns an empty string if reading fails, including HTTP error statuses
            // that make getInputStream throw; parsing that fails and ends in the catch below.
            String json = FeedClient.readBody(connection);
            JSONObject response = new JSONObject(json);
            // getJSONArray throws when items is absent, so such a response adds nothing and
            // returns null.
            JSONArray items = response.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String id = item.optString("id");
                String code = item.optString("code");
                int media_type = item.optInt("media_type");
                JSONObject user = item.optJSONObject("user");
                String profile_pic_url = user.optString("profile_pic_url");
                String thumbnailUrl;
                // Media type 8 holds several media, and its thumbnail is taken from the first
                // carousel_media element instead of from the item itself.
                if (media_type == 8) {
                    JSONArray carousel_media = item.optJSONArray("carousel_media");
                    JSONObject carousel_item = carousel_media.optJSONObject(0);
                    JSONObject image_versions2 = carousel_item.optJSONObject("image_versions2");
                    JSONArray candidates = image_versions2.optJSONArray("candidates");
                    // The second candidate, or the only one when just one is listed.
                    JSONObject candidate = candidates.optJSONObject(Math.min(1, candidates.length() - 1));
                    thumbnailUrl = candidate.optString("url");
                } else {
                    JSONObject image_versions2 = item.optJSONObject("image_versions2");
                    JSONArray candidates = image_versions2.optJSONArray("candidates");
                    // For example, three candidates give min(1, 2) = 1, and a single candidate
                    // gives min(1, 0) = 0.
                    JSONObject candidate = candidates.optJSONObject(Math.min(1, candidates.length() - 1));
                    thumbnailUrl = candidate.optString("url");
                }

                // Every item on a page gets the same response-level next_max_id as its maxId.
                target.add(new FeedItem(id, code, thumbnailUrl, profile_pic_url, media_type, response.optString("next_max_id")));
            }
            // getBoolean throws if more_available is missing, which also ends in a null return.
            boolean more_available = response.getBoolean("more_available");
            if (more_available) {
                return response.optString("next_max_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    /**
     * Must be called before getResponseCode or getInputStream, because request properties can't be
     * changed once the connection is made.
     */
    public static void applyHeaders(HttpURLConnection connection) throws ProtocolException {
        connection.setRequestMethod("GET");
        // Only the encodings that readBody decodes are offered.
        connection.setRequestProperty("accept-encoding", "gzip, deflate");
        connection.setRequestProperty("x-ig-capabilities", "3w==");
        connection.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.8,en;q=0.6");
        connection.setRequestProperty("User-Agent", "Instagram 35.0.0.20.96 Android (23/6.0; 320dpi; 720x1280; HUAWEI/Honor; CHM-TL00H; hwCHM-H; hi6210sft; zh_CN; 95414346)");
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("authority", "i.instagram.com/");
        // The cookie carries the session from HomeActivity's static userId and sessionId, so these
        // must be set before any request is sent.
        connection.setRequestProperty("Cookie", "ds_user_id=" + HomeActivity.userId + "; sessionid=" + HomeActivity.sessionId + ";");
    }

    // Reads a gzip, deflate or unencoded body.
    public static String readBody(HttpURLConnection connection) throws IOException {
        StringBuilder builder = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            // getContentEncoding is null for an unencoded body, which falls through to the raw
            // stream below.
            String encoding = connection.getContentEncoding();
            inputStream = connection.getInputStream();
            isr = new InputStreamReader("gzip".equals(encoding) ? new GZIPInputStream(inputStream)
                    : "deflate".equals(encoding) ? new InflaterInputStream(inputStream) : inputStream);
            reader = new BufferedReader(isr);
            String line;
            // readLine strips line breaks, so the lines are joined with none; JSON needs no line
            // breaks between tokens.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // On an IOException the text read so far, possibly empty, is returned to the caller.
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                inputStream.close();
            if (isr != null)
                isr.close();
            if (reader != null)
                isr.close();
        }
        return builder.toString();
    }
}

/*
 * One entry from a feed page as FeedClient builds it; maxId holds that page's next-page cursor,
 * which every item on the page shares.
 */
package app.story.model;

public class FeedItem {

    public String code;

    public String thumbnailUrl;

    public int mediaType;

    public String maxId;

    public FeedItem(String id, String code, String thumbnailUrl, String profilePicUrl, int mediaType, String maxId) {
        this.code = code;
        this.thumbnailUrl = thumbnailUrl;
        this.mediaType = mediaType;
        this.maxId = maxId;
    }
}

/*
 * Plain holder for one highlight's id, title, cover image URL, owner id and creation time, all
 * kept as strings from the constructor.
 */
package app.story.model;

public class Highlight {

    public String id;

    public String title;

    public String coverUrl;

    public String ownerId;

    public String createdAt;

    public Highlight(String id, String title, String coverUrl, boolean isRing, String ownerId, String createdAt) {
        this.id = id;
        this.title = title;
        this.coverUrl = coverUrl;
        this.ownerId = ownerId;
        this.createdAt = createdAt;
    }
}

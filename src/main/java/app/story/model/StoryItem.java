/*
 * One story entry with its owner's names and picture plus media and thumbnail URLs; equality and
 * hashing use only id, so entries with the same id collapse in sets.
 */
package app.story.model;

public class StoryItem {

    public String username;
    public String fullName;
    public String profilePicUrl;
    public String id;
    public String mediaUrl;
    public String thumbnailUrl;

    @Override public boolean equals(Object object) {
        if (!(object instanceof StoryItem)) return false;
        StoryItem rhs = (StoryItem) object;
        return id.equals(rhs.id);
    }

    @Override public int hashCode() {
        return id.hashCode();
    }
}

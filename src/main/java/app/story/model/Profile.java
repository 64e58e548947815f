package app.story.model;

public class Profile {

    public String photoUrl;

    public String videoUrl;

    public String thumbnailUrl;

    public Profile(String photoUrl, String videoUrl, String thumbnailUrl) {

        this.photoUrl = photoUrl;
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Returns 1 when photoUrl is set and 2 when it is null.
     */
    public int resolveStateCode() {
        if (photoUrl != null)
            return 1;
        return 2;
    }
}

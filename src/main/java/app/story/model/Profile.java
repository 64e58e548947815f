package app.story.model;

public class Profile {

    public String id;

    public String username;

    public String fullName;

    public Profile(String id, String username, String fullName) {

        this.id = id;
        this.username = username;
        this.fullName = fullName;
    }

    /**
     * Returns 1 when id is set and 2 when it is null.
     */
    public int resolveStateCode() {
        if (id != null)
            return 1;
        return 2;
    }
}

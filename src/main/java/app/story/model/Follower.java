/*
 * Plain holder for a follower's user id, username and profile picture URL, all set by the
 * constructor.
 */
package app.story.model;

public class Follower {

    public String userId;
    public String username;
    public String profilePicUrl;

    public Follower(String userId, String username, String profilePicUrl) {

        this.userId = userId;
        this.username = username;
        this.profilePicUrl = profilePicUrl;
    }
}

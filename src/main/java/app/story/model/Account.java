/*
 * Profile details for one account, where equality and hashing use only username. Two Accounts with
 * the same username therefore collapse to one entry in a set or map, whatever their other fields
 * hold.
 */
package app.story.model;

public class Account {
    public String username;

    public String biography;

    public String profilePicUrl;
    public String externalUrl;
    public boolean isPrivate;
    public boolean isVerified;
    public String fullName;

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Account)) return false;
        Account rhs = (Account) object;
        return username.equals(rhs.username);
    }

    @Override
    public int hashCode() {
        return username.hashCode();
    }
}

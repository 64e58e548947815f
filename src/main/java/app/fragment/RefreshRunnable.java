/*
 * Refreshes the adapter row at index posts.size(), the row just past the last post, so that a
 * footerState change made before posting this runnable gets drawn.
 */
package app.fragment;

public class RefreshRunnable implements Runnable {

    public final UserPostsFragment.PostsRefresher holder;

    public RefreshRunnable(UserPostsFragment.PostsRefresher holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.adapter.notifyItemChanged(holder.fragment.posts.size());
    }
}

/*
 * Loads a user's posts off the main thread, up to two feed pages per run, and appends them to a
 * posts fragment. doInBackground fills one list through FeedClient.fetchFeedPage. onPostExecute,
 * only while the activity is alive, adds that list to the fragment's posts, sets the adapter
 * footer state, refreshes the adapter and hides the progress bar.
 */
package app.story.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import app.account.FeedClient;
import app.ads.callback.PostsCallback;
import app.fragment.UserPostsFragment;
import app.story.model.FeedItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadPostsTask extends AsyncTask<Void, Void, List<FeedItem>> {
    public PostsCallback view;
    public WeakReference<Activity> activityRef;
    public String maxId, userId;

    public LoadPostsTask(String userId, String maxId, PostsCallback view, Activity activity) {
        this.userId = userId;
        this.maxId = maxId;
        this.view = view;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public List<FeedItem> doInBackground(Void... params) {
        Activity activity = activityRef.get();
        List<FeedItem> result = null;
        if (activity != null && !activity.isFinishing()) {
            // fetchFeedPage appends into the list it is given and returns the next page's cursor.
            // The local maxId shadows the field, which holds the starting cursor.
            String maxId = FeedClient.fetchFeedPage(userId, this.maxId, result = new ArrayList<>());
            // load one more page when the first one returned a cursor
            if (maxId != null && !maxId.equals("")) {
                // The cursor this second call returns is not kept, so one task never loads more
                // than two pages.
                FeedClient.fetchFeedPage(userId, maxId, result);
            }
        }
        return result;

    }

    @Override
    public void onPostExecute(List<FeedItem> result) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // The callback is cast to UserPostsFragment, so the view passed to the constructor
            // must be that fragment or this throws ClassCastException.
            UserPostsFragment view = (UserPostsFragment) this.view;
            view.adapter.footerState = 2;
            view.posts.addAll(result);
            view.adapter.notifyDataSetChanged();
            if (view.progressBar.getVisibility() == View.VISIBLE) {
                view.progressBar.setVisibility(View.GONE);
            }
        }
    }
}

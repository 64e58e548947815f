/*
 * Shows a three-column grid of a user's posts. With arguments present, it starts LoadPostsTask for
 * user_id with a null maxId to get the first page. Its PostsRefresher scroll listener then
 * requests later pages using the last post's maxId, while showing a footer row through
 * RefreshRunnable. posts is shared with FeedAdapter, and results come back through PostsCallback.
 * Without arguments, onCreateView returns null and none of these fields are set.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbelix.storydownloader.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.callback.PostsCallback;
import app.story.adapter.FeedAdapter;
import app.story.image.EndlessScrollListener;
import app.story.model.FeedItem;
import app.story.task.LoadPostsTask;

public class UserPostsFragment extends Fragment implements PostsCallback {

    public Context context;
    public ProgressBar progressBar;
    /**
     * Kept so that PostsRefresher can reuse it for every page request.
     */
    public String userId;
    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    /**
     * Shared with FeedAdapter; PostsRefresher reads its last entry to page onward.
     */
    public List<FeedItem> posts;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_post, container, false);

        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
            progressBar = view.findViewById(R.id.progress_bar);
            recyclerView = view.findViewById(R.id.recycler_view);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(layoutManager);
            posts = new ArrayList<>();
            adapter = new FeedAdapter(context, posts);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new PostsRefresher(layoutManager));
            // A null maxId requests the first page; context is cast to Activity, so the host must
            // be an Activity.
            new LoadPostsTask(userId, null, this, (Activity) context).execute();
            return view;
        }

        // Without arguments no view is created and every field stays null.
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    // Scroll listener of the posts grid; keeps a reference to this fragment for its callbacks
    public class PostsRefresher extends EndlessScrollListener {

        /**
         * Same object as the outer instance; it is public so RefreshRunnable can reach the adapter
         * and posts through the holder.
         */
        public final UserPostsFragment fragment = UserPostsFragment.this;

        public PostsRefresher(GridLayoutManager layoutManager) {
            super(layoutManager);
        }

        /**
         * Shows the loading footer (posted, since the list is mid-scroll) and loads the pages
         * after the last post's maxId.
         */
        @Override
        public void onLoadMore() {
            // Set before the runnable is posted, so the row refresh that runs later draws the new
            // state.
            fragment.adapter.footerState = 1;
            fragment.recyclerView.post(new RefreshRunnable(this));
            // posts must not be empty here, since get(-1) throws IndexOutOfBoundsException; for
            // example, with 12 posts the maxId comes from posts.get(11).
            String maxId = fragment.posts.get(fragment.posts.size() - 1).maxId;
            // The same fragment and userId as the first request, now with this maxId and a fresh
            // task.
            new LoadPostsTask(fragment.userId, maxId, fragment, (Activity) fragment.context).execute();
        }
    }

}

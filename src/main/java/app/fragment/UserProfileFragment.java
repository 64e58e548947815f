/*
 * Shows a user's profile as a horizontal strip of highlights above a three-column grid of stories,
 * with nested scrolling turned off on both lists. With arguments present, it creates both lists
 * and adapters and then starts HighlightsTask and LoadUserMediaTask for user_id. Loaded stories
 * arrive in onStoryItemsLoaded, which appends them and hides the progress bar. The lists exist
 * before either task can report, because the tasks are started last.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbelix.storydownloader.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.callback.HighlightCallback;
import app.ads.callback.NativeListCallback;
import app.story.adapter.AlbumAdapter;
import app.story.adapter.StoryAdapter;
import app.story.model.Follower;
import app.story.model.Profile;
import app.story.task.HighlightsTask;
import app.story.task.LoadUserMediaTask;

public class UserProfileFragment extends Fragment implements HighlightCallback, NativeListCallback {

    public Context context;
    public ProgressBar progressBar;
    public StoryAdapter storyAdapter;
    public AlbumAdapter highlightAdapter;
    /**
     * Shared with storyAdapter; onStoryItemsLoaded appends to it.
     */
    public List<Profile> stories;
    /**
     * Backing list handed to highlightAdapter.
     */
    public List<Follower> highlights;

    @Override
    public void onStoryItemsLoaded(List<Profile> list) {
        // Appends without clearing, so delivering the same items twice shows them twice;
        // notifyDataSetChanged then redraws the whole grid.
        stories.addAll(list);
        storyAdapter.notifyDataSetChanged();

        // Only the first delivery hides the bar; later deliveries find it already GONE.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);

        if (getArguments() != null) {
            String userId = getArguments().getString("user_id");
            progressBar = view.findViewById(R.id.progress_bar);
            RecyclerView storyView = view.findViewById(R.id.story_view);
            RecyclerView highlightView = view.findViewById(R.id.highlight_view);
            // Neither list takes part in a parent's nested scrolling.
            highlightView.setNestedScrollingEnabled(false);
            storyView.setNestedScrollingEnabled(false);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            highlightView.setLayoutManager(layoutManager);
            highlights = new ArrayList<>();
            highlightAdapter = new AlbumAdapter(highlights, context);
            highlightView.setAdapter(highlightAdapter);

            storyView.setLayoutManager(new GridLayoutManager(context, 3));
            stories = new ArrayList<>();
            storyAdapter = new StoryAdapter(context, stories);
            storyView.setAdapter(storyAdapter);

            // Both tasks start only after the adapters exist, since their results go into these
            // lists; the Activity cast requires an Activity host.
            new HighlightsTask(userId, this, (Activity) context).execute();
            new LoadUserMediaTask(userId, this, (Activity) context).execute();
            return view;
        }

        // Without arguments no view is created and the lists stay null.
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

}

/*
 * Builds a vertical list of accounts backed by a shared stories list. On view creation it either
 * starts a background FollowersTask when a network is available, or shows a no-connection dialog.
 * FollowersTask reports through an AdReadyMarker whose onError starts a FollowingTask for this
 * fragment unless the code is 403, and then passes the code to HomeActivity.handleSessionStatus
 * when an activity can be found. context is set in onAttach and cleared in onDetach, so the view
 * setup depends on running while the fragment is attached.
 */
package app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbelix.storydownloader.R;
import com.lorbelix.storydownloader.activity.HomeActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import app.account.FollowersTask;
import app.ads.callback.AdErrorMarker;
import app.ads.callback.AdLoadMarker;
import app.ads.callback.AdReadyMarker;
import app.story.adapter.HomeFeedAdapter;
import app.story.model.Account;
import app.story.task.FollowingTask;
import common.util.AppHelper;

public class StoryListFragment extends Fragment implements AdLoadMarker, AdErrorMarker {

    public Context context;
    public ProgressBar progressBar;
    public RefreshListener listener;
    public HomeFeedAdapter adapter;
    /**
     * Same instance handed to HomeFeedAdapter, so additions become visible once the adapter is
     * notified.
     */
    public List<Account> stories;

    /**
     * An empty interface that only marks a type; AdGridFragment implements it.
     */
    public interface RefreshListener { }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_list, container, false);

        progressBar = view.findViewById(R.id.progress_bar);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        stories = new ArrayList<>();
        adapter = new HomeFeedAdapter(stories, context);
        recyclerView.setAdapter(adapter);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Uses isAvailable rather than isConnected, so a network that is available but not yet
        // connected still counts as connected here.
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable();

        if (isConnected) {

            // This local listener shadows the listener field within this block.
            AdReadyMarker listener = new AdReadyMarker() {
                @Override
                public void onError(int httpCode) {
                    // 403 means the session is no longer accepted, so nothing more is loaded
                    if (httpCode != HttpURLConnection.HTTP_FORBIDDEN)
                        new FollowingTask(StoryListFragment.this, (Activity) context).execute();

                    // Casting a null context yields null, which routes the call through
                    // getActivity() instead, as happens after onDetach; a context that is not a
                    // HomeActivity throws ClassCastException.
                    HomeActivity homeActivity = (HomeActivity) context;

                    if (homeActivity != null)
                        homeActivity.handleSessionStatus(httpCode);
                    else {
                        // getActivity() is also null once the fragment is detached, and in that
                        // case the code is not passed on.
                        homeActivity = (HomeActivity) getActivity();
                        if (homeActivity != null)
                            homeActivity.handleSessionStatus(httpCode);
                    }
                }
            };

            // Started on a new plain thread; the listener is the task's only link back to this
            // fragment.
            new Thread(new FollowersTask(listener)).start();

        } else if (AppHelper.isActivityAlive(context)) {
            // Reached only when AppHelper.isActivityAlive(context) passed; without a network
            // nothing is loaded, so the list stays empty.
            Dialog dialog = new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.error_no_connection))
                    .setMessage(context.getResources().getString(R.string.error_no_network))
                    .setPositiveButton(context.getResources().getString(R.string.okay), null).create();
            // Outside taps do not close the dialog; the OK button, which has a null listener,
            // simply dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

}

/*
 * Shows the stories of one album in a three-column grid. onCreate takes the title and album id
 * from the album_string and album_id extras, starts a StoryReelsTask with this activity as its
 * callback, and requests a native ad the same way. onStoryItemsLoaded fills the grid and
 * onNativeAdLoaded places the ad. adLoaded and wasStopped together decide whether onResume
 * requests the ad again.
 */
package com.lorbelix.storydownloader.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.story.adapter.StoryAdapter;
import app.story.model.Profile;
import app.story.task.StoryReelsTask;
import app.ads.callback.NativeListCallback;
import app.ads.callback.NativeAdLoadedCallback;
import app.ads.loader.NativeAdLoader;
import common.util.AppHelper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.lorbelix.storydownloader.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends AppCompatActivity implements NativeListCallback, NativeAdLoadedCallback {

    public Context context;
    public List<Profile> items;
    public StoryAdapter adapter;

    public boolean adLoaded;
    /**
     * Set in onStop and cleared in onResume.
     */
    public boolean wasStopped;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        context = this;

        Toolbar toolbar = findViewById(R.id.select_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getIntent().getStringExtra("album_string"));

        RecyclerView recyclerView = findViewById(R.id.story_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter is built on this list instance, and onStoryItemsLoaded refills it in place
        // before notifying the adapter.
        items = new ArrayList<>();
        adapter = new StoryAdapter(context, items);
        recyclerView.setAdapter(adapter);

        StoryReelsTask task = new StoryReelsTask(getIntent().getStringExtra("album_id"), this);
        task.execute();

        new NativeAdLoader("ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002", "ca-app-pub-0000000000000000/0000000003", this);
    }

    @Override
    public void onStoryItemsLoaded(List<Profile> list) {
        // An empty result keeps whatever items are already shown; the progress bar is hidden
        // either way.
        if (list.size() > 0) {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
        ProgressBar loadingProgress = findViewById(R.id.loading_progressbar);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no selection is passed on to the superclass.
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reload the native ad after returning from the background if none was shown yet.
        if (!adLoaded) {
            if (wasStopped) {
                new NativeAdLoader("ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002", "ca-app-pub-0000000000000000/0000000003", this);
            }
        }
        // Cleared on every resume, so a new request happens only on a resume that follows onStop.
        // The first resume after onCreate makes none, since onCreate already asked.
        wasStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        LinearLayout nativeAdContainer = findViewById(R.id.ad_container);
        AppHelper.showNativeAd(unifiedNativeAd, nativeAdContainer, context);
        // Once set, later resumes no longer request an ad.
        adLoaded = true;
    }
}

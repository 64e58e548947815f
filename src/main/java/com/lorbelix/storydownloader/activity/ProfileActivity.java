/*
 * Shows one user's profile in two tabs, posts and profile, and passes both fragments the user_id
 * extra as arguments, while the user_name extra becomes the title. A native ad is requested on
 * creation. The wasStopped and adLoaded flags let onResume request the ad again, but only when
 * returning from a stop before any ad has arrived.
 */
package com.lorbelix.storydownloader.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.callback.NativeAdLoadedCallback;
import app.ads.loader.NativeAdLoader;
import app.fragment.UserPostsFragment;
import app.fragment.UserProfileFragment;
import app.story.adapter.TabPagerAdapter;

import common.util.AppHelper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.lorbelix.storydownloader.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity implements NativeAdLoadedCallback {

    // Declare the profile identifier
    public String userId;
    // Declare context
    public Context context;

    /**
     * Set in onStop and cleared at the end of every onResume, so it is true only during the resume
     * that follows a stop.
     */
    public boolean wasStopped;
    /**
     * Set once an ad is shown and never cleared, so no further requests are made for the life of
     * the activity.
     */
    public boolean adLoaded;

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_tabs);

        this.context = this;
        // Setup the activity toolbar
        Toolbar toolbar = findViewById(R.id.profile_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("user_name"));

        this.userId = getIntent().getStringExtra("user_id");

        ViewPager mViewPager = findViewById(R.id.profile_view_pager);
        TabLayout tabLayout = findViewById(R.id.profile_tab_layout);

        List<Fragment> fragments = new ArrayList<>();
        Fragment userPostsFragment = new UserPostsFragment();
        Fragment userProfileFragment = new UserProfileFragment();

        Bundle userBundle = new Bundle();
        // A single Bundle goes to both fragments, so they share one argument object, whose user_id
        // is null when the extra is missing.
        userBundle.putString("user_id", this.userId);

        userPostsFragment.setArguments(userBundle);
        userProfileFragment.setArguments(userBundle);
        fragments.add(userPostsFragment);
        fragments.add(userProfileFragment);
        // Titles map by index: the posts tab comes first and the profile tab second.
        String[] titles = new String[]{
                getResources().getString(R.string.tab_fragment_title_posts),
                getResources().getString(R.string.tab_fragment_title_profile)
        };

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragments,
                titles
        );
        mViewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(mViewPager);

        new NativeAdLoader(
                "YOUR_NATIVE_AD_UNIT_ID_1",
                "YOUR_NATIVE_AD_UNIT_ID_2",
                "YOUR_NATIVE_AD_UNIT_ID_3",
                this
        );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up button finishes the activity, and every item returns true.
        if(item.getItemId() == android.R.id.home) finish();
        return true;
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        LinearLayout placeholder = findViewById(R.id.profile_ad_layout);
        AppHelper.showNativeAd(unifiedNativeAd, placeholder, context);
        adLoaded = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after onCreate has wasStopped false, so no second request is made.
        // After leaving and coming back before an ad has loaded, wasStopped is true and a new
        // loader starts.
        if(!adLoaded && wasStopped){
            new NativeAdLoader(
                    "YOUR_NATIVE_AD_UNIT_ID_1",
                    "YOUR_NATIVE_AD_UNIT_ID_2",
                    "YOUR_NATIVE_AD_UNIT_ID_3",
                    this
            );
        }
        wasStopped = false;
    }
}

/*
 * Hosts the main screen: a toolbar, a left navigation drawer whose header shows the stored
 * account, and a two-tab pager holding a story list fragment and an ad grid fragment. onCreate
 * wires the views and listeners, copies the user id and session id from AccountStore preferences
 * into static fields, and builds the pager. handleSessionStatus is public and is called from
 * elsewhere with an HTTP status. It either signs out on 403, or it fills the drawer header and
 * counts its own calls in the same preferences to decide when to show a login hint or a review
 * prompt. The toolbar menu opens the drawer or starts the history and search screens.
 */
package com.lorbelix.storydownloader.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountStore;
import app.account.ReviewCancelListener;
import app.account.ReviewFeedbackListener;
import app.account.ReviewRateListener;
import app.fragment.AdGridFragment;
import app.fragment.StoryListFragment;
import app.story.adapter.TabPagerAdapter;
import app.story.task.UserInfoTask;
import app.ui.listeners.AccountDropClickListener;
import app.ui.listeners.AddAccountClickListener;
import app.ui.listeners.NavigationMenuItemListener;

import common.util.AppHelper;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lorbelix.storydownloader.R;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {

    /**
     * Static, so these values are shared by every instance and can be read without a reference to
     * the activity; each onCreate overwrites them from preferences, and they stay null when no
     * session is stored.
     */
    public static String userId;
    public static String sessionId;

    // Declare the main DrawerLayout
    public DrawerLayout drawerLayout;
    // Declare the navigation view within the drawer
    public NavigationView navigationView;
    // Declare the username text displayed in the drawer header
    public TextView usernameText;
    // Declare the full name text displayed in the drawer header
    public TextView fullNameText;
    // Declare the profile image view
    public ImageView profileImage;
    // Declare the search layout
    public LinearLayout searchLayout;
    // Declare the recyclerView element
    public RecyclerView recyclerView;
    // Declare the dropdown account selection button
    public ImageView switchAccountButton;
    // Declare the profileLayout view
    public LinearLayout profileLayout;
    // Declare the context of this activity
    public Context context;
    // Declare the sessionStore to access session info. stored on the device
    public AccountStore sessionStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Kept so the helpers and dialogs in handleSessionStatus use this activity as their
        // context.
        context = HomeActivity.this;

        //-- Initialize toolbar --
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, so getSupportActionBar below refers to it, and its
        // home button reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);

        //-- Find left navigation drawer and setup the NavigationView --
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        //-- Add menu toggle --
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The home button shows a menu icon instead of a back arrow, and onOptionsItemSelected
            // opens the drawer when it is clicked.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        }

        //-- Disable the application of default tint color to the menu icons --
        navigationView.setItemIconTintList(null);

        // Initialize variables within navigation View
        View headerView = navigationView.getHeaderView(0);
        // These four views sit inside the NavigationView's first header, so they are looked up on
        // headerView rather than on the activity.
        usernameText = headerView.findViewById(R.id.username);
        switchAccountButton = headerView.findViewById(R.id.dropdown_account);
        profileImage = headerView.findViewById(R.id.profile_image);
        fullNameText = headerView.findViewById(R.id.full_name);
        searchLayout = findViewById(R.id.search_layout);
        recyclerView = findViewById(R.id.recyclerView);
        profileLayout = findViewById(R.id.profile_layout);

        //-- Add custom OnClickListener to NavigationView items --
        navigationView.setNavigationItemSelectedListener(new NavigationMenuItemListener(this));
        // Each listener receives the activity itself, which gives it access to the public fields
        // above.
        switchAccountButton.setOnClickListener(new AccountDropClickListener(this));
        profileLayout.setOnClickListener(new AddAccountClickListener(this));

        // Read the stored session
        sessionStore = AccountStore.getInstance(context);

        // With null defaults, a missing key leaves the static field null rather than an empty
        // string.
        userId = sessionStore.prefs.getString("ds_user_id", null);
        sessionId = sessionStore.prefs.getString("sessionid", null);

        final ViewPager viewPager = findViewById(R.id.view_pager);
        final TabLayout tabLayout = findViewById(R.id.tab_layout);

        List<Fragment> fragments = new ArrayList<>();

        StoryListFragment storyListFragment = new StoryListFragment();
        AdGridFragment adGridFragment = new AdGridFragment();

        // The story list fragment gets the ad grid fragment as its listener, which links the two
        // tabs directly; the link holds only because both are the same objects added to the pager
        // list below.
        storyListFragment.listener = adGridFragment;

        fragments.add(storyListFragment);
        fragments.add(adGridFragment);

        // Titles pair with fragments by index: the stories title goes to position 0, and the
        // profile title goes to the ad grid at position 1.
        String[] titles = new String[]{
                getResources().getString(R.string.tab_fragment_title_stories),
                getResources().getString(R.string.tab_fragment_title_profile),
        };

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab reaches the resumed
        // state, while the other page stays started.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragments,
                titles
        );

        viewPager.setAdapter(pagerAdapter);
        // The tabs are created from the adapter's page titles, so the titles array sets the tab
        // labels.
        tabLayout.setupWithViewPager(viewPager);

        MobclickAgent.onEvent(context, "home_display_times");

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise the whole task moves to the background
        // instead of this activity finishing.
        if(drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every id, unknown ones included, so no item falls through to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                MobclickAgent.onEvent(this, "home_menu_click");
                break;
            case R.id.download_history:
                Intent downloadIntent = new Intent(this, HistoryActivity.class);
                startActivity(downloadIntent);
                break;
            case R.id.search_story:
                startActivity(new Intent(this, SearchActivity.class));
                MobclickAgent.onEvent(this, "home_search_click");
                break;
        }
        return true;
    }


    // Shows the stored account in the drawer and the login/review hints, or expires the session on HTTP 403
    public void handleSessionStatus(int httpCode){
        // A 403 is treated as an expired session: the user is signed out, and none of the header
        // or counter work below runs.
        if(httpCode == HttpURLConnection.HTTP_FORBIDDEN){
            AppHelper.signOut(context);
            MobclickAgent.onEvent(context, "session_expired");
            return;
        }
        final String username = sessionStore.prefs.getString("username", null);
        final String fullName = sessionStore.prefs.getString("full_name", null);
        final String profilePicUrl = sessionStore.prefs.getString("profile_pic_url", null);
        // The header is filled from preferences only when all three cached values exist; if any
        // one is missing, UserInfoTask is started with this activity instead, and the header is
        // left untouched here.
        if(username != null && fullName != null && profilePicUrl != null){
            usernameText.setText(username);
            fullNameText.setText(fullName);
            AppHelper.imageLoader(getApplicationContext())
                    .asDrawable()
                    .load(profilePicUrl)
                    .into(profileImage);
        }else{
            new UserInfoTask(this).execute();
        }
        // runtimes counts calls to this method, not app launches. The value read here is the count
        // before this call, so the first call sees 0 and stores 1.
        int runtime = sessionStore.prefs.getInt("runtimes", 0);
        SharedPreferences.Editor editor = sessionStore.prefs.edit();
        editor.putInt("runtimes", runtime + 1);
        editor.apply();
        boolean isRated = sessionStore.prefs.getBoolean("israted", false);
        // The third call (stored count 2) shows the login hint and then returns, so on that call
        // the review check never runs.
        if(runtime == 2){
            // The counter has already been saved at this point, so a hint skipped here is not
            // retried on a later call.
            if(!AppHelper.isActivityAlive(context)){
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.login_tip_title))
                    .setMessage(context.getResources().getString(R.string.login_tip_msg))
                    .setPositiveButton(context.getResources().getString(R.string.ok), null)
                    .setView(R.layout.login_animation)
                    .setCancelable(false)
                    .show();
            MobclickAgent.onEvent(context, "home_login_hint");
            return;
        }
        // The review prompt shows on calls 4, 8, 13 and 21 (stored counts 3, 7, 12 and 20), and
        // only while israted is false; any other count shows nothing.
        if((runtime == 3 || runtime == 7 || runtime == 12 || runtime == 20) && !isRated){
            if(!AppHelper.isActivityAlive(context)){
                return;
            }
            MobclickAgent.onEvent(context, "review_dialog_show");
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(R.layout.review)
                    .setMessage(context.getResources().getString(R.string.review_msg))
                    .setNeutralButton(context.getResources().getString(R.string.review_cancel), new ReviewCancelListener(context))
                    .setNegativeButton(context.getResources().getString(R.string.feedback), new ReviewFeedbackListener(context))
                    .setPositiveButton(context.getResources().getString(R.string.rate), new ReviewRateListener(context))
                    .show();
            // Touching outside the dialog does not close it, which leaves the three buttons as the
            // way out. The button colors are set after show() because getButton returns the
            // buttons only once the dialog has been shown.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#6F6F6F"));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#6F6F6F"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#388E3C"));
        }
    }

}

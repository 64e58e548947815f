/*
 * Shows one user's story items full screen, in a pager with pagination dots and a save button.
 * onCreate starts LoadUserMediaTask with the user_id extra and also starts an interstitial loader.
 * onStoryItemsLoaded then builds one fragment and one Highlight per item, each with a random file
 * name, and swaps the loading view for the save button. mediaItems is the list handed to
 * SaveMediaTask when the storage permission result with code 101 is granted. currentPage decides
 * which dot updateDots marks as active, and the interstitial stored by its callback is shown at
 * most once, on back.
 */
package com.lorbelix.storydownloader.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.callback.InterstitialLoadedCallback;
import app.ads.callback.NativeListCallback;
import app.ads.loader.InterstitialLoader;
import app.fragment.ImagePreviewFragment;
import app.fragment.VideoFragment;
import app.story.adapter.TabPagerAdapter;
import app.story.model.Highlight;
import app.story.model.Profile;
import app.story.task.LoadUserMediaTask;
import app.story.task.SaveMediaTask;
import app.ui.listeners.PageChangeListener;
import app.ui.listeners.ReelTraySaveClickListener;

import com.gyf.immersionbar.ImmersionBar;

import com.google.android.gms.ads.InterstitialAd;
import com.lorbelix.storydownloader.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReelTrayActivity extends AppCompatActivity implements NativeListCallback, InterstitialLoadedCallback {

	// Declare the interstitial ad
	public InterstitialAd interstitialAd;
	// Declare the current page number
	public int currentPage;
	// Declare the imagview containing loading icon
	public ImageView loadingView;
	// Declare list of fragments
	public List<Fragment> fragments;
	// Declare the viewpager to display the story media
	public ViewPager viewPager;
	// Declare the button shown once the media is loaded
	public ImageView backButton;
	// Declare the dotLayout holding the pagination dots
	public LinearLayout dotsLayout;
	// Declare context
	public Context context;
	// Declare the mediaStories
	public List<Highlight> mediaItems;

	/**
	 * Guards onBackPressed so that the interstitial is shown at most once per activity.
	 */
	public boolean interstitialShown;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.init();
		setContentView(R.layout.activity_reel_tray);
		this.context = this;
		this.viewPager = findViewById(R.id.reel_view_pager);
		// The view stored as backButton is the save button; it is made visible once the items
		// load, and its clicks go to ReelTraySaveClickListener.
		this.backButton = findViewById(R.id.btn_save);
		this.loadingView = findViewById(R.id.loader_view);
		this.dotsLayout = findViewById(R.id.dotsLayout);
		this.viewPager.addOnPageChangeListener(new PageChangeListener(this));

		this.backButton.setOnClickListener(new ReelTraySaveClickListener(this));

		new LoadUserMediaTask(
			getIntent().getStringExtra("user_id"),
			this,
			this
		).execute();

		new InterstitialLoader(
				"YOUR_INTERSTITIAL_AD_UNIT_ID_1",
				"YOUR_INTERSTITIAL_AD_UNIT_ID_2",
				"YOUR_INTERSTITIAL_AD_UNIT_ID_3",
				this
		);

	}


	@Override
	public void onResume() {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.init();
		super.onResume();
	}

	@Override
	public void onStoryItemsLoaded(List<Profile> storyMedia) {
		// Both lists are rebuilt on each call and grow in step, so for each page index the
		// fragment and the Highlight saved for it sit at the same position.
		this.mediaItems = new ArrayList<>();
		this.fragments = new ArrayList<>();
		this.loadingView.setVisibility(View.GONE);
		this.backButton.setVisibility(View.VISIBLE);
		for (int i = 0; i < storyMedia.size(); i++) {
			String mediaUrl = "";
			String basename = "";
			// For code 1 the URL is read from photoUrl, and for code 2 from videoUrl. Any other code
			// adds an item with an empty URL and name and a null fragment.
			int mediaType = storyMedia.get(i).resolveStateCode();
			Fragment mediaFragment = null;
			if(mediaType == 1){
				mediaUrl = storyMedia.get(i).photoUrl;
				mediaFragment = new ImagePreviewFragment();
				// A random UUID without dashes gives a 32-character hex name, so saving the same
				// story twice does not reuse a file name.
				basename = UUID.randomUUID().toString().replace("-", "") + ".jpg";
			}else if(mediaType == 2){
				mediaUrl = storyMedia.get(i).videoUrl;
				mediaFragment = new VideoFragment();
				basename = UUID.randomUUID().toString().replace("-", "") + ".mp4";
			} 
			// Only the URL and the file name are filled in; the other four fields are null or
			// false.
			Highlight storyMediaItem = new Highlight(null, null, null, false, mediaUrl, basename);
			this.mediaItems.add(storyMediaItem);
			Bundle bundle = new Bundle();
			bundle.putString("media_url", mediaUrl);
			// The bundle is attached only when a fragment was created, but a null fragment still
			// takes a page slot.
			if(mediaFragment != null)mediaFragment.setArguments(bundle);
			this.fragments.add(mediaFragment);
		}
		// Passing null titles means this pager has no tab labels.
		TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(
				getSupportFragmentManager(),
				FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
				this.fragments,
				null
		);
		this.viewPager.setAdapter(tabPagerAdapter);
		this.viewPager.setCurrentItem(0);
		// Dots are drawn only for two or more items; with one item or none, dotsLayout is left as
		// it is.
		if(storyMedia.size() > 1)updateDots();
	}

	@Override
	public void onBackPressed() {
		// The activity finishes first. The ad shows afterwards only if it is stored, isLoaded() is true
		// and it has not been shown yet.
		super.onBackPressed();
		if(interstitialShown || interstitialAd == null || !interstitialAd.isLoaded())return;
		interstitialAd.show();
		interstitialShown = true;
	}

	public final void updateDots() {
		// Cleared first so that repeated calls rebuild the dots instead of adding more.
		this.dotsLayout.removeAllViews();
		for (int i = 0; i < this.fragments.size(); i++) {
			ImageView imageView = new ImageView(this);
			// dp values become pixels by multiplying by the density and truncating: at density
			// 2.75, the 2 dp padding becomes 5 px and the 8 dp dot becomes 22 px.
			int fullScreen = (int) (2 * getDisplayDensity(this));
			imageView.setPadding(fullScreen, fullScreen, fullScreen, fullScreen);
			int inactivePageSize = (int) (8 * getDisplayDensity(this));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(inactivePageSize, inactivePageSize);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.pagination_dot_inactive));
			this.dotsLayout.addView(imageView);
		}
		// getChildAt returns null when currentPage is outside the range of dots, and in that case
		// no dot is marked as active.
		ImageView activeDot = (ImageView) this.dotsLayout.getChildAt(this.currentPage);
		// The active dot uses 1.5 dp of padding instead of 2 dp, so its drawable gets more room
		// inside the same 8 dp box; at density 2 that is 3 px against 4 px.
		int activePageSize = (int) (1.5 * getDisplayDensity(this));
		if(activeDot != null){
			activeDot.setPadding(activePageSize, activePageSize, activePageSize, activePageSize);
			activeDot.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.pagination_dot_active));
		}
	}

	/**
	 * Returns the display density factor (1.0 at 160 dpi) from the default display's metrics for
	 * the given context.
	 */
	public final float getDisplayDensity(Context context) {
		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.density;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The request code must match the one used when the storage permission was requested, and
		// any other code is ignored.
		if(requestCode == 101){
			// Only the first result is checked, so the first requested permission alone decides
			// whether saving starts.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				new SaveMediaTask(this.mediaItems, this)
						.execute();
				MobclickAgent.onEvent(this.context, "reeltray_save_times");
			}else{
				// shouldShowRequestPermissionRationale is true after a plain denial and false once
				// the user has also asked not to be asked again. The second dialog therefore has
				// no button and uses the explanation message.
				if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
					Dialog permsDialog = new AlertDialog.Builder(this)
							.setTitle(this.getResources().getString(R.string.story_save_title))
							.setMessage(this.getResources().getString(R.string.story_save_failure_permission))
							.setPositiveButton(this.getResources().getString(R.string.ok), null)
							.create();
					permsDialog.setCanceledOnTouchOutside(false);
					permsDialog.show();
					MobclickAgent.onEvent(this.context, "perm_deny_times");
				}else{
					Dialog permsDialog = new AlertDialog.Builder(this)
							.setTitle(this.getResources().getString(R.string.story_save_title))
							.setMessage(this.getResources().getString(R.string.story_save_failure_explanation))
							.create();
					permsDialog.setCanceledOnTouchOutside(false);
					permsDialog.show();
					MobclickAgent.onEvent(this.context, "perm_never_times");
				}
			}
		}
	}

	@Override
	public void onInterstitialLoaded(InterstitialAd interstitialAd) {
		// This only stores the ad; onBackPressed decides whether to show it.
		this.interstitialAd = interstitialAd;
	}
	
}

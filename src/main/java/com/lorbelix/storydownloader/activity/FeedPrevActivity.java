/*
 * Full-screen pager previewing either one file passed in the intent or every media item of a post
 * looked up by its code. onCreate chooses by the post_code extra: "-1" builds the single page at
 * once, and any other code starts a PostMediaTask with this activity as callback, after which
 * onPostMediaLoaded builds the pages, dots, caption and copy buttons. Both paths fill mediaItems
 * and set mediaType, which saveMedia reads when it starts SaveMediaTask. An interstitial stored by
 * onInterstitialLoaded may be shown on each save, and on a back press if none has been shown yet.
 */
package com.lorbelix.storydownloader.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.story.adapter.TabPagerAdapter;
import app.fragment.ImagePreviewFragment;
import app.fragment.VideoFragment;
import app.ads.callback.InterstitialLoadedCallback;
import app.ads.callback.NativeAdsReadyCallback;
import app.ads.loader.InterstitialLoader;
import app.story.model.Highlight;
import app.story.task.PostMediaTask;
import app.story.task.SaveMediaTask;
import app.ui.listeners.StoragePermissionClickListener;
import app.ui.listeners.FeedPageChangeListener;
import app.ui.listeners.TagCopyClickListener;
import app.ui.listeners.CopyAllClickListener;
import common.util.AppHelper;
import com.gyf.immersionbar.ImmersionBar;

import com.google.android.gms.ads.InterstitialAd;
import com.lorbelix.storydownloader.R;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedPrevActivity extends AppCompatActivity implements NativeAdsReadyCallback, InterstitialLoadedCallback {

    public Context context;
    public List<Highlight> mediaItems;
    public List<Fragment> fragments;
    public ViewPager viewPager;
    public ImageView saveButton;
    public LinearLayout dotsLayout;
    public LinearLayout actionsLayout;
    /**
     * 1 after a post loads, 2 for a single item from the intent, 0 before either; saveMedia logs a
     * different event for 1 and for 2.
     */
    public int mediaType;
    /**
     * Index of the page whose dot updateDots marks as selected; starts at 0.
     */
    public int currentPage;
    /**
     * Set whenever either path shows the interstitial; only onBackPressed checks it.
     */
    public boolean adShown;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent status bar is applied before the layout is set, and the same styling
        // runs again in onResume before super.onResume.
        ImmersionBar windowStyler = ImmersionBar.with(this);
        windowStyler.transparentStatusBar();
        windowStyler.init();

        setContentView(R.layout.activity_feed_preview);
        context = this;
        mediaItems = new ArrayList<>();
        fragments = new ArrayList<>();
        viewPager = findViewById(R.id.preview_view_pager);
        saveButton = findViewById(R.id.save_button);
        actionsLayout = findViewById(R.id.actions_layout);

        saveButton.setOnClickListener(new StoragePermissionClickListener(this));
        String postCode = getIntent().getStringExtra("post_code");
        // A post code of "-1" means a single media item passed directly in the intent.
        if (postCode.equals("-1")) {
            actionsLayout.setVisibility(View.GONE);
            String mediaUrl = getIntent().getStringExtra("media_url");
            String mediaName = getIntent().getStringExtra("media_name");
            mediaType = 2;
            mediaItems.clear();
            mediaItems.add(new Highlight(null, null, null, false, mediaUrl, mediaName));
            Fragment fragment = null;
            // The page type follows the file name ending: .jpg gives an image page and .mp4 a
            // video page. Any other ending leaves fragment null, so it gets no arguments but is
            // still added to fragments.
            if (mediaName.endsWith(".jpg")) {
                fragment = new ImagePreviewFragment();
            } else if (mediaName.endsWith(".mp4")) {
                fragment = new VideoFragment();
            }
            Bundle args = new Bundle();
            args.putString("media_url", mediaUrl);
            if (fragment != null) {
                fragment.setArguments(args);
            }
            fragments.add(fragment);
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach
            // the resumed state; the others are held at started.
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, null);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            actionsLayout.setVisibility(View.VISIBLE);
            PostMediaTask postMediaTask = new PostMediaTask(postCode, this);
            postMediaTask.execute();
        }

        new InterstitialLoader("ca-app-pub-0000000000000000/0000000004", "ca-app-pub-0000000000000000/0000000005", "ca-app-pub-0000000000000000/0000000006", this);
    }

    @Override
    public void onPostMediaLoaded(List<Highlight> list) {
        // A null or empty list leaves the pager empty and changes nothing else, mediaType
        // included.
        if (list != null && list.size() > 0) {
            Fragment videoFragment;
            for (int i = 0; i < list.size(); i++) {
                videoFragment = null;
                // The name checked for the extension comes from createdAt and the URL from
                // ownerId. As in onCreate, an unknown ending still adds a null entry, keeping one
                // slot per item.
                String mediaName = list.get(i).createdAt;
                if (mediaName.endsWith(".jpg")) {
                    videoFragment = new ImagePreviewFragment();
                } else if (mediaName.endsWith(".mp4")) {
                    videoFragment = new VideoFragment();
                }
                Bundle args = new Bundle();
                args.putString("media_url", list.get(i).ownerId);
                if (videoFragment != null) {
                    videoFragment.setArguments(args);
                }
                fragments.add(videoFragment);
            }
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, null);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            // Dots appear only for more than one item, and dotsLayout is looked up only here,
            // before updateDots uses it.
            if (list.size() > 1) {
                dotsLayout = findViewById(R.id.bottom_dots);
                updateDots();
            }
            if (viewPager != null) {
                viewPager.addOnPageChangeListener(new FeedPageChangeListener(this));
            }

            // The header fields all come from the first item: id is the name, coverUrl the avatar
            // and title the caption.
            Highlight highlight = list.get(0);
            CircleImageView avatarImage = findViewById(R.id.item_profile_image);
            TextView bioText = findViewById(R.id.media_bio);
            Button tagCopyButton = findViewById(R.id.tags_copy_button);
            Button bioCopyButton = findViewById(R.id.bio_copy_button);
            String ownerId = highlight.id;
            String profileImageUrl = highlight.coverUrl;
            String bioString = highlight.title;

            // Collects the hashtags found in the caption, separated by spaces.
            String pattern = "(?:#)([\\p{L}0-9[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]_](?:(?:[\\p{L}0-9[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]_]|(?:\\.(?!\\.))){0,28}(?:[\\p{L}0-9[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]_]))?)";
            StringBuilder tagsStringBuilder = new StringBuilder();
            if (bioString != null) {
                Matcher matcher = Pattern.compile(pattern).matcher(bioString);
                // group(0) keeps the leading #. A tag has 1 to 30 characters after the #, can't
                // end with a dot, and stops before two dots in a row. For the caption "Beach #sun
                // #sea" this gives "#sun #sea " with a trailing space, and "#summer..fun" yields
                // "#summer".
                while (matcher.find()) {
                    tagsStringBuilder.append(matcher.group(0));
                    tagsStringBuilder.append(" ");
                }
            }
            String tagsString = tagsStringBuilder.toString();
            // An empty result becomes null, so the tag button is hidden and its listener gets null
            // instead of an empty string.
            if (tagsString.length() <= 0) {
                tagsString = null;
            }

            if (AppHelper.isActivityAlive(context)) {
                AppHelper.imageLoader(context).load(profileImageUrl).into(avatarImage);
            }
            // The text is the owner name, two spaces, then the caption, with the bold span over
            // exactly the name. For id "anna" and caption "hi" the text is "anna  hi" with
            // characters 0 to 4 bold. A null caption is concatenated as the word null.
            String titleText = ownerId + "  " + bioString;
            SpannableString spannableString = new SpannableString(titleText);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldSpan, 0, ownerId.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            bioText.setText(spannableString);
            if (bioString != null && bioString.length() > 0) {
                bioCopyButton.setVisibility(View.VISIBLE);
            } else {
                bioCopyButton.setVisibility(View.GONE);
            }
            if (tagsString != null && tagsString.length() > 0) {
                tagCopyButton.setVisibility(View.VISIBLE);
            } else {
                tagCopyButton.setVisibility(View.GONE);
            }
            tagCopyButton.setOnClickListener(new TagCopyClickListener(this, tagsString));
            bioCopyButton.setOnClickListener(new CopyAllClickListener(this, bioString));

            // Only a successful load sets mediaType 1, replaces mediaItems with the full list and
            // shows the save button, so saveMedia then passes every item of the post to
            // SaveMediaTask.
            mediaType = 1;
            mediaItems.clear();
            mediaItems.addAll(list);
            saveButton.setVisibility(View.VISIBLE);

            MobclickAgent.onEvent(context, "post_parse_success");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 101 is handled. A denial where the rationale may still be shown gets a
        // dialog with one dismiss button. A denial where it may not, as after the user chose never
        // to be asked again, gets a dialog without buttons. Each case logs its own Umeng event.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveMedia();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Dialog errorDialog = new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.save_error_title))
                            .setMessage(getResources().getString(R.string.save_error_message))
                            .setPositiveButton(getResources().getString(R.string.save_error_positive), null)
                            .create();
                    errorDialog.setCanceledOnTouchOutside(false);
                    errorDialog.show();
                    MobclickAgent.onEvent(this, "perm_deny_times");
                } else {
                    Dialog errorDialog = new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.save_error_title))
                            .setMessage(getResources().getString(R.string.save_error_refuse))
                            .create();
                    errorDialog.setCanceledOnTouchOutside(false);
                    errorDialog.show();
                    MobclickAgent.onEvent(this, "perm_never_times");
                }
            }
        }
    }

    /**
     * Static forwarder to saveMedia on the given activity.
     */
    public static void saveMediaFrom(FeedPrevActivity feedPrevActivity) {
        feedPrevActivity.saveMedia();
    }

    /**
     * The save task starts before the ad. Unlike onBackPressed, this path ignores adShown, so
     * every save can call show().
     */
    public final void saveMedia() {
        // The task gets the live mediaItems list, which stays empty until one of the two loading
        // paths has filled it.
        SaveMediaTask saveMediaTask = new SaveMediaTask(mediaItems, this);
        saveMediaTask.execute();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            adShown = true;
        }

        // mediaType 0, before any media has loaded, logs no event.
        if (mediaType == 1) {
            MobclickAgent.onEvent(context, "post_save_times");
        } else if (mediaType == 2) {
            MobclickAgent.onEvent(context, "story_save_times");
        }
    }

    @Override
    public void onResume() {
        ImmersionBar windowStyler = ImmersionBar.with(this);
        windowStyler.transparentStatusBar();
        windowStyler.init();
        super.onResume();
    }

    /**
     * Rebuilds one dot per fragment on each call, then marks the dot at currentPage. At density
     * 2.0 a dot is 16 px with 4 px padding, and the selected one gets 3 px. The int casts
     * truncate, so at density 1.5 the selected padding of 2.25 px becomes 2.
     */
    public final void updateDots() {
        dotsLayout.removeAllViews();

        for (int i = 0; i < fragments.size(); i++) {
            ImageView dotView = new ImageView(this);
            int padding = (int) (2 * getDensity(this));
            dotView.setPadding(padding, padding, padding, padding);
            int dotSize = (int) (8 * getDensity(this));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            dotView.setLayoutParams(params);
            Drawable dotNormalDrawable = ContextCompat.getDrawable(context, R.drawable.ic_dot_normal);
            dotView.setImageDrawable(dotNormalDrawable);
            dotsLayout.addView(dotView);
        }

        // A currentPage past the last dot gives null from getChildAt, and then no dot is marked.
        ImageView selectedDotView = (ImageView) dotsLayout.getChildAt(currentPage);
        int padding = (int) (1.5 * getDensity(this));
        if (selectedDotView != null) {
            selectedDotView.setPadding(padding, padding, padding, padding);
            Drawable dotSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_dot_selected);
            selectedDotView.setImageDrawable(dotSelectedDrawable);
        }
    }

    /**
     * Reads the logical density from the default display's metrics, for example 1.0 on a baseline
     * screen and 3.0 on a triple-density one.
     */
    public final float getDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.density;
    }

    @Override
    public void onInterstitialLoaded(InterstitialAd interstitialAd) {
        // Until this is called the field is null; both show paths check for null and for isLoaded.
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only if no earlier save or back press showed one, and
        // super.onBackPressed runs before that check.
        super.onBackPressed();
        if (!adShown) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                adShown = true;
            }
        }
    }
}

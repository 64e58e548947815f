/*
 * Drives the search screen, a user's profile tabs and a highlight album under Robolectric, then
 * calls FeedClient directly to check cursor paging. Each screen test builds an activity through
 * setup and waits with TestSupport.await until a background load fills the activity's or
 * fragment's list. It then idles the main looper so the RecyclerViews bind rows before their views
 * are read. The static helpers at the bottom find a fragment by type, collect row texts, and read
 * a post's type badge or the grid's footer by adapter position.
 */
package com.lorbelix.storydownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.FeedClient;
import app.fragment.UserPostsFragment;
import app.fragment.UserProfileFragment;
import app.story.model.FeedItem;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.lorbelix.storydownloader.activity.AlbumActivity;
import com.lorbelix.storydownloader.activity.FeedPrevActivity;
import com.lorbelix.storydownloader.activity.ProfileActivity;
import com.lorbelix.storydownloader.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

/** Search, a profile's posts, highlights and stories, a highlight album. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone: the profile's ad leaves the grid room for rows

public class SearchAndProfileTest {

    /**
     * Prefix shared by every expected media URL in these tests; assertions append a file name to
     * it.
     */
    static final String MEDIA = "https://i.instagram.com/media/";

    @Before
    public void setUp() {
        // Runs before each test so stored state and recorded events from an earlier test start
        // over; the true argument starts with a stored session, which the other test class's
        // startWithoutSessionOpensLogin shows is what keeps the app off the login screen.
        TestSupport.reset(true);
    }

    /** Searching "er" lists alice and bob (erin is private and not followed); a tap opens bob's profile. */
    @Test
    public void searchListsMatchesAndOpensProfile() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchEdit.setText("er");
        activity.findViewById(R.id.search_button).performClick();
        // The search answers in the background, so the test waits until the activity's accounts
        // list is filled before reading the rows.
        TestSupport.await(() -> !activity.accounts.isEmpty());
        assertEquals(List.of("alice", "bob"), texts(activity.recyclerView, R.id.item_search_name));
        assertEquals(List.of("Alice Archer", "Bob Baker"), texts(activity.recyclerView, R.id.item_search_text));

        // Child 1 is bob's row, second in the order asserted above, so the started intent must
        // carry his id and name.
        activity.recyclerView.getChildAt(1).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1002", profile.getStringExtra("user_id"));
        assertEquals("Bob Baker", profile.getStringExtra("user_name"));
        assertTrue(MobclickAgent.events.contains("search_item_click"));
    }

    /** Rule: a private account is listed when followed; the keyboard's search key sends the trimmed query. */
    @Test
    public void searchFromKeyboardListsFollowedPrivateAccount() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchEdit.setText("  Carol Chen ");
        // Calling onEditorAction with the search action stands for the keyboard key; the spaces
        // around the text check that the query is trimmed before it is sent.
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> !activity.accounts.isEmpty());
        assertEquals(List.of("carol"), texts(activity.recyclerView, R.id.item_search_name));
    }

    /** Bob's posts, two pages (24) with type badges, the third page (27) on scroll; footer states. */
    @Test
    public void profilePostsLoadTwoPagesThenMoreOnScroll() {
        ProfileActivity activity = startProfile();
        UserPostsFragment posts = fragment(activity, UserPostsFragment.class);
        // Pages hold twelve posts, as the cursors in the paging test show, so 24 means the first
        // two pages have both arrived.
        TestSupport.await(() -> posts.posts.size() == 24);
        // Idling lets the adapter bind, so the view holders at positions 0, 2 and 5 exist and the
        // progress bar has been hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob Baker", activity.getTitle().toString());
        assertEquals(View.GONE, posts.progressBar.getVisibility());
        assertEquals(View.GONE, typeIcon(posts.recyclerView, 0).getVisibility()); // BbPhoto01
        assertEquals(R.drawable.ic_play_white, badge(posts.recyclerView, 2)); // BbVideo03
        assertEquals(R.drawable.ic_fork_white, badge(posts.recyclerView, 5)); // BbAlbum06

        // Scrolling far past the end reaches the last row, which asks for the third page;
        // footerState stays 1 while that request is out.
        posts.recyclerView.scrollBy(0, 100_000);
        assertEquals(1, posts.adapter.footerState); // loading, until the page arrives
        TestSupport.await(() -> posts.posts.size() == 27);
        assertEquals("BbAlbum27", posts.posts.get(26).code);
        // Position 27 is the footer, one past the 27 posts at indices 0 to 26, so scrolling there
        // binds it.
        posts.recyclerView.scrollToPosition(27);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, footer(posts.recyclerView).getVisibility()); // hidden once loaded
        assertEquals(R.drawable.ic_fork_white, badge(posts.recyclerView, 26));
    }

    /** The Stories tab shows bob's highlights and stories; taps open the album and the preview. */
    @Test
    public void profileTabShowsHighlightsAndStories() {
        ProfileActivity activity = startProfile();
        // Tab index 1 is the Stories tab; clicking its view adds UserProfileFragment, which the
        // next line looks up.
        TabLayout.Tab tab = ((TabLayout) activity.findViewById(R.id.profile_tab_layout)).getTabAt(1);
        tab.view.performClick();
        UserProfileFragment profile = fragment(activity, UserProfileFragment.class);
        // Highlights and stories load separately, so both counts must reach 2 before the rows are
        // read.
        TestSupport.await(() -> profile.highlights.size() == 2 && profile.stories.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = profile.getView().findViewById(R.id.highlight_view);
        RecyclerView grid = profile.getView().findViewById(R.id.story_view);
        assertEquals(List.of("Trips", "Food"), texts(row, R.id.tv_title));
        assertEquals(View.GONE, profile.progressBar.getVisibility());
        // The second story is a video, so its type icon is shown; the preview below carries the
        // same story's mp4.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.item_feed_icon).getVisibility());

        row.getChildAt(0).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album id is the highlight's id behind a highlight: prefix, and its title travels as
        // album_string.
        assertEquals("highlight:17900000001", album.getStringExtra("album_id"));
        assertEquals("Trips", album.getStringExtra("album_string"));

        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedPrevActivity.class.getName(), preview.getComponent().getClassName());
        // A story has no post code, so -1 is sent in its place, and the file name keeps the
        // video's extension.
        assertEquals("-1", preview.getStringExtra("post_code"));
        assertEquals(MEDIA + "bob_story2.mp4", preview.getStringExtra("media_url"));
        assertTrue(preview.getStringExtra("media_name").endsWith(".mp4"));
    }

    /** The Trips album lists its three items (the second a video) and shows a native ad. */
    @Test
    public void albumShowsHighlightItemsAndAd() {
        // Same extras the highlight tap in the profile test sends, so the album opens as it would
        // from there.
        Intent intent = new Intent().putExtra("album_id", "highlight:17900000001").putExtra("album_string", "Trips");
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        // A one-element array lets the lambda store the ad view it finds, since a lambda can only
        // capture effectively final locals.
        UnifiedNativeAdView[] ad = new UnifiedNativeAdView[1];
        // The items and the native ad load independently, so the wait ends only once both are in
        // place.
        TestSupport.await(() -> activity.items.size() == 3
                && (ad[0] = activity.findViewById(R.id.ad_container).findViewById(R.id.item_ad_ad)) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trips", activity.getTitle().toString());
        assertNotNull(ad[0].nativeAd);
        RecyclerView grid = activity.findViewById(R.id.story_recyclerview);
        // All three items fit on the screen set by @Config, so each has a child view.
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_feed_icon).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.item_feed_icon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progressbar).getVisibility());
        assertEquals(MEDIA + "bob_trips1.jpg", activity.items.get(0).photoUrl);
    }

    /**
     * Rule: pages chain by cursor, the last returns null; a failed page returns null, items kept;
     * every encoding offered is read.
     */
    @Test
    public void fetchFeedPageChainsCursorsAndKeepsItemsOnFailure() {
        List<FeedItem> items = new ArrayList<>();
        // A null cursor asks for the first page; the method appends that page's items to the list
        // and returns the cursor of the next page.
        String cursor = FeedClient.fetchFeedPage("1002", null, items);
        assertEquals("3100212", cursor);
        // Each page's first item records, as maxId, the cursor returned with it.
        assertEquals(cursor, items.get(0).maxId);
        assertEquals("3100224", FeedClient.fetchFeedPage("1002", cursor, items));
        // The third page adds the last 3 posts, making 27, and returns null because nothing
        // follows.
        assertNull(FeedClient.fetchFeedPage("1002", "3100224", items));
        assertEquals(27, items.size());
        FeedItem video = items.get(2);
        // Type 2 marks a video, whose thumbnail is a still image; the carousel's type 8 takes its
        // first child's image, hence the _1 suffix.
        assertEquals(2, video.mediaType);
        assertEquals(MEDIA + "BbVideo03.jpg", video.thumbnailUrl);
        FeedItem carousel = items.get(26);
        assertEquals(8, carousel.mediaType);
        assertEquals(MEDIA + "BbAlbum27_1.jpg", carousel.thumbnailUrl);

        // An unknown user answers 404 with no JSON: null, and the items already added stay.
        assertNull(FeedClient.fetchFeedPage("9999", null, items));
        assertEquals(27, items.size());

        // The server may answer deflate or unencoded, as the request allows.
        for (String encoding : List.of("deflate", "identity")) {
            // The property picks the answer's encoding for the call; clearing it in finally keeps
            // a failed assert from leaving it set for later tests.
            System.setProperty("api.standin.encoding", encoding);
            try {
                assertEquals("3100212", FeedClient.fetchFeedPage("1002", null, new ArrayList<>()));
            } finally {
                System.clearProperty("api.standin.encoding");
            }
        }
    }

    /**
     * Opens bob's profile, id 1002, with the same extras a tap in the search results sends.
     */
    static ProfileActivity startProfile() {
        Intent intent = new Intent().putExtra("user_id", "1002").putExtra("user_name", "Bob Baker");
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type; the AssertionError names the missing
     * type instead of letting a later step fail on null.
     */
    static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads only attached children, so rows not laid out are left out and the list follows screen
     * order.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * findViewHolderForAdapterPosition gives null for an unbound position, so callers scroll and
     * idle the looper first.
     */
    static ImageView typeIcon(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_type);
    }

    /**
     * Asserts the icon is shown, then returns the resource id the drawable was created from, read
     * through its shadow.
     */
    static int badge(RecyclerView grid, int position) {
        ImageView icon = typeIcon(grid, position);
        assertEquals(View.VISIBLE, icon.getVisibility());
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * The footer is the adapter's last item, one past the last post.
     */
    static View footer(RecyclerView grid) {
        return grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView;
    }
}

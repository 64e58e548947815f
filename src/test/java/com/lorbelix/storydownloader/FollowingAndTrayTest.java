/*
 * Robolectric tests of the followed-account list, the story-tray grid with its inline native ads,
 * the blur transformation, bookmarks and AccountStore's stored fields. Screens are built on the
 * data TestSupport.reset prepares and polled with TestSupport.await until their asynchronous loads
 * land. The AccountStore test pins the storage layout the UI tests rely on. The current user's
 * fields hold the session and user ids, and bookmarks are saved with the current user, so
 * switching users swaps them.
 */
package com.lorbelix.storydownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountStore;
import app.fragment.AdGridFragment;
import app.fragment.StoryListFragment;
import app.story.adapter.ReelTrayAdapter;
import app.story.image.BlurTransformation;
import app.story.model.Account;
import app.story.model.StoryItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.internal.ads.zzaeh;
import com.lorbelix.storydownloader.activity.HomeActivity;
import com.lorbelix.storydownloader.activity.LoginActivity;
import com.lorbelix.storydownloader.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

/** Followed accounts, the story tray grid, bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class FollowingAndTrayTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset(true);
    }

    /**
     * Finds a home tab fragment by type among all attached fragments; throwing keeps a missing tab
     * from passing as an empty result.
     */
    private static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Collects one view id's text from the rows currently laid out; rows without that view, such
     * as ad rows, are skipped, so only matching rows are counted.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void homeListsFollowedAccounts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StoryListFragment stories = tab(home, StoryListFragment.class);
        RecyclerView list = stories.getView().findViewById(R.id.recycler_view);
        // Polled because the list fills asynchronously; the names come in adapter order, and the
        // progress bar is gone once loaded.
        TestSupport.await(() -> texts(list, R.id.tv_name).size() == 3);
        assertEquals(List.of("bob", "carol", "dave"), texts(list, R.id.tv_name));
        assertEquals(View.GONE, stories.progressBar.getVisibility());
    }

    @Test
    public void noNetworkShowsDialog() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the dialog must appear during setup and the story list must stay
        // empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.error_no_network), message.getText().toString());
        assertTrue(tab(home, StoryListFragment.class).stories.isEmpty());
    }

    @Test
    public void rejectedSessionExpiresAndOpensLogin() {
        StoryItem stale = new StoryItem();
        stale.id = TestSupport.USER_ID;
        // The profilePicUrl field is what saveCurrentUser stores as the session id (see the store
        // test below), so this session is one the server rejects.
        stale.profilePicUrl = "expired";
        AccountStore.getInstance(app).saveCurrentUser(stale);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The rejection is seen through the analytics event; the next started activity must then
        // be the login screen, with the stored id cleared.
        TestSupport.await(() -> MobclickAgent.events.contains("session_expired"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(AccountStore.getInstance(app).getCurrentUser().id);
        assertTrue(tab(home, StoryListFragment.class).stories.isEmpty());
    }

    @Test
    public void trayGridShowsStoriesThumbnailsAndTintedAds() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AdGridFragment grid = tab(home, AdGridFragment.class);
        RecyclerView list = grid.getView().findViewById(R.id.recycler_view);
        // bob, the ad asked for when position 1 is bound, then dave; thumbnails fetched for both.
        TestSupport.await(() -> grid.items.size() == 3 && grid.items.get(1) instanceof UnifiedNativeAd
                && ((Account) grid.items.get(0)).externalUrl != null
                && ((Account) grid.items.get(2)).externalUrl != null);
        assertEquals("bob", ((Account) grid.items.get(0)).fullName);
        assertEquals("dave", ((Account) grid.items.get(2)).fullName);
        assertTrue(((Account) grid.items.get(2)).externalUrl.startsWith("https://i.instagram.com/media/"));
        // The ad row at position 1 is expected to report view type 8.
        assertEquals(8, grid.adapter.getItemViewType(1));
        ReelTrayAdapter.AdViewHolder ad = (ReelTrayAdapter.AdViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(grid.items.get(1), ad.adView.nativeAd);
        // The first ad's background gets the purple tint, and the second ad, below, gets blue.
        assertEquals(home.getColor(R.color.colorPurple50), ((ColorDrawable) ad.backgroundView.getBackground()).getColor());
        assertEquals(List.of("bob", "dave"), texts(list, R.id.item_reel_text));

        // Nine positions later (10) comes the next ad, in the next tint; none between.
        for (int i = 0; i < 9; i++) {
            // Nine more accounts make 12 items; binding position 10 then inserts the next ad,
            // giving the 13 awaited below.
            Account more = new Account();
            more.username = more.fullName = "x" + i;
            grid.items.add(more);
        }
        grid.adapter.notifyDataSetChanged();
        // Scrolling to 11 makes the row at 10 bind, which is where that ad is requested.
        list.scrollToPosition(11);
        TestSupport.await(() -> grid.items.size() == 13 && list.findViewHolderForAdapterPosition(10) != null);
        assertTrue(grid.items.get(10) instanceof UnifiedNativeAd);
        // Positions 2 through 9 stay accounts: ads land every nine positions, first at 1 and then
        // at 10.
        for (int i = 2; i < 10; i++) assertFalse(grid.items.get(i) instanceof UnifiedNativeAd);
        ad = (ReelTrayAdapter.AdViewHolder) list.findViewHolderForAdapterPosition(10);
        assertEquals(home.getColor(R.color.colorBlue50), ((ColorDrawable) ad.backgroundView.getBackground()).getColor());

        // The row rebound to an ad without an icon hides the last ad's icon.
        assertEquals(View.VISIBLE, ad.iconView.getVisibility());
        grid.items.set(10, new zzaeh("No icon", "Open", null));
        // Called directly on the reused holder, as recycling would; the icon must be reset to GONE
        // rather than kept from the last bind.
        grid.adapter.onBindViewHolder(ad, 10);
        assertEquals(View.GONE, ad.iconView.getVisibility());
    }

    @Test
    public void blurShrinksTheBitmapByScale() {
        // Legacy graphics draw no pixels (native ones lack Arm Linux here), so only the size is seen.
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        src.setDensity(320);
        // The 40 by 20 source comes out as a new 20 by 10 bitmap, not the source itself, and keeps
        // the source density of 320.
        Bitmap out = new BlurTransformation(3, 2)
                .transform(app, BitmapResource.obtain(src, Glide.get(app).getBitmapPool()), 40, 20).get();
        assertNotSame(src, out);
        assertEquals(20, out.getWidth());
        assertEquals(10, out.getHeight());
        assertEquals(320, out.getDensity());
    }

    @Test
    public void bookmarkOnHomeAndSearchRowsTogglesAndPersists() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StoryListFragment stories = tab(home, StoryListFragment.class);
        RecyclerView list = stories.getView().findViewById(R.id.recycler_view);
        TestSupport.await(() -> list.getChildCount() == 3);
        View bookmark = list.getChildAt(0).findViewById(R.id.iv_bookmark);
        // Bookmarking the first row stores that account: its username field holds the id 1002, and
        // the current user's mediaUrl gains its JSON entry.
        bookmark.performClick();
        AccountStore store = AccountStore.getInstance(app);
        assertEquals("1002", store.getBookmarks().get(0).username);
        assertTrue(store.getCurrentUser().mediaUrl.contains("\"userName\":\"bob\""));
        // The drawable is checked by resource id through the shadow, since drawables have no
        // useful equality.
        assertEquals(R.drawable.ic_bookmark_fill, shadowOf(((ImageView) bookmark).getDrawable()).getCreatedFromResId());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The query matches two accounts, and the second row is the one bookmarked above, so it
        // starts with the filled icon.
        search.searchEdit.setText("er");
        search.findViewById(R.id.search_button).performClick();
        TestSupport.await(() -> search.recyclerView.getChildCount() == 2);
        ImageView icon = search.recyclerView.getChildAt(1).findViewById(R.id.item_search_book);
        assertEquals(R.drawable.baseline_bookmark_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        // Removing the last bookmark empties both the list and the current user's mediaUrl, and
        // the icon returns to the border drawable.
        assertTrue(store.getBookmarks().isEmpty());
        assertEquals("", store.getCurrentUser().mediaUrl);
        assertEquals(R.drawable.baseline_bookmark_border_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Each screen logs its own bookmark event.
        assertTrue(MobclickAgent.events.containsAll(List.of("home_item_book", "search_item_book")));
    }

    @Test
    public void accountStoreKeysRecentUsersAndPerAccountBookmarks() {
        AccountStore store = AccountStore.getInstance(app);
        StoryItem bob = new StoryItem();
        bob.id = "1002";
        bob.username = "bob";
        bob.fullName = "Bob B";
        bob.profilePicUrl = "session-1002";
        bob.thumbnailUrl = "pic";
        bob.mediaUrl = "";
        // saveCurrentUser writes profilePicUrl under sessionid and id under ds_user_id.
        store.saveCurrentUser(bob);
        assertEquals("session-1002", store.prefs.getString("sessionid", null));
        assertEquals("1002", store.prefs.getString("ds_user_id", null));
        assertEquals("pic", store.getCurrentUser().thumbnailUrl);
        assertEquals("Bob B", store.getCurrentUser().fullName);

        // Recent users: the newest first, each once.
        StoryItem alice = new StoryItem();
        alice.id = TestSupport.USER_ID;
        alice.profilePicUrl = TestSupport.SESSION_ID;
        alice.username = alice.fullName = alice.thumbnailUrl = "alice";
        List<StoryItem> users = new ArrayList<>();
        // Newest first, each user once: [alice], then [bob, alice]; re-adding alice to the stored
        // list moves her to the front, giving [alice, bob] rather than three entries.
        store.addRecentUser(users, alice);
        store.addRecentUser(users, bob);
        store.addRecentUser(store.getUsers(), alice);
        List<StoryItem> read = store.getUsers();
        assertEquals(2, read.size());
        assertEquals(TestSupport.USER_ID, read.get(0).id);
        assertEquals("session-1002", read.get(1).profilePicUrl);

        // Bookmarks belong to the current account: switching accounts swaps them.
        Account carol = new Account();
        carol.username = "1003";
        carol.fullName = "carol";
        carol.biography = "Carol C";
        carol.profilePicUrl = "p";
        store.addBookmark(carol);
        // Adding the same account twice keeps one entry, and the stored fields come back as set,
        // biography included.
        store.addBookmark(carol);
        assertEquals(1, store.getBookmarks().size());
        assertEquals("Carol C", store.getBookmarks().get(0).biography);
        // Kept so it can be restored: bookmarks travel with the user record, so alice sees none
        // and bob's come back.
        StoryItem bobWithCarol = store.getCurrentUser();
        store.saveCurrentUser(alice);
        assertTrue(store.getBookmarks().isEmpty());
        store.saveCurrentUser(bobWithCarol);
        assertEquals("carol", store.getBookmarks().get(0).fullName);
        store.removeBookmark(carol);
        // Removing the last bookmark leaves the bookmark key as an empty string rather than
        // absent.
        assertEquals("", store.prefs.getString("bookmark", null));

        // Clearing removes the session key entirely, while getCurrentUser still returns an object,
        // whose id is null.
        store.clearCurrentUser();
        assertNull(store.getCurrentUser().id);
        assertNull(store.prefs.getString("sessionid", null));
    }
}

/*
 * Covers the app's start and session flow under Robolectric: launching without a session, web
 * sign-in through cookies, home's profile fetch, run-count prompts, account switching and the
 * drawer's menu actions. The tests share state through AccountStore's preferences, which the
 * helpers seed and read. home() waits until the runtimes count grows, which marks home's session
 * check as answered. next() idles the main looper before taking the next started activity, so work
 * a click posts has run. addApp registers activities with the shadowed package manager so store,
 * mail and companion intents can resolve.
 */
package com.lorbelix.storydownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountStore;
import app.story.adapter.AccountAdapter;
import app.story.adapter.AccountSwitchClickListener;
import app.story.model.StoryItem;
import app.story.task.UserInfoTask;
import com.google.android.gms.internal.ads.zzxq;
import com.google.android.material.tabs.TabLayout;
import com.lorbelix.storydownloader.activity.*;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/** Start, sign-in, home, account switch, drawer menu, review prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSessionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Names of recorded analytics events; tests check for membership with contains, so earlier
     * entries do not disturb them.
     */
    private final List<String> events = MobclickAgent.events;

    private SharedPreferences prefs() {
        // The preferences that sign-in, home and account switching write, read here to check their
        // effects.
        return AccountStore.getInstance(app).prefs;
    }

    /** alice's profile as UserInfoTask stores it, so home draws it without fetching. */
    private void cacheProfile() {
        // commit writes at once, so home finds the profile when it starts and does not need to
        // fetch it.
        prefs().edit().putString("username", "alice").putString("full_name", "Alice A.")
                .putString("profile_pic_url", "https://i.instagram.com/media/pic_alice.jpg").commit();
    }

    /** Starts home and waits until its followers check has answered. */
    private HomeActivity home() {
        // Only a session check that answers 200 adds to runtimes, as runCountRules shows, so a
        // larger count means home's check is done.
        int runs = prefs().getInt("runtimes", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.await(() -> prefs().getInt("runtimes", 0) > runs);
        return home;
    }

    private static Intent next() {
        // Idling first lets starts posted to the main thread happen before the shadow is asked.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails on null if nothing was started, since getComponent is called on the result.
     */
    private static void opens(Class<?> screen) {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    /** Installs an app with one activity for the action and scheme (launcher if no scheme). */
    private void addApp(String pkg, String action, String scheme) {
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Without a scheme the filter gets the launcher category, which makes the package
        // launchable.
        if (scheme != null) filter.addDataScheme(scheme); else filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is added before its filter, which is attached to that component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    private void addStoreAndMail() {
        addApp("com.android.vending", Intent.ACTION_VIEW, "market");
        addApp("com.mail", Intent.ACTION_SENDTO, "mailto");
    }

    /**
     * The exact data strings the rate and feedback actions are expected to send.
     */
    private static final String STORE = "market://details?id=com.lorbelix.storydownloader", MAIL = "mailto:feedback@example.com";

    @Test
    public void startWithoutSessionOpensLogin() {
        TestSupport.reset(false);
        // The flags are cleared so that the onCreate call below can be seen to set them again.
        zzxq.a().initialized = false;
        UMConfigure.initialized = false;
        ((BaseApplication) app).onCreate();
        assertTrue(zzxq.a().initialized && UMConfigure.initialized && MobclickAgent.pageMode != null);
        // The launcher entry is home itself; with no session home forwards to login.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, launch).setup();
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it found; the wait repeats until home has
        // started something.
        TestSupport.await(() -> (started[0] = next()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(events.contains("session_expired"));
    }

    @Test
    public void loginScreenOpensWebSignInAndHelp() {
        TestSupport.reset(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        opens(WebViewActivity.class);
        login.findViewById(R.id.btn_help).performClick();
        opens(HelpActivity.class);
    }

    @Test
    public void webSignInStoresSessionAndOpensHome() {
        TestSupport.reset(false);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        String url = "https://www.instagram.com/";
        CookieManager cookies = CookieManager.getInstance();
        // A page before the sign-in has only one of the two cookies: passed over.
        cookies.setCookie(url, "ds_user_id=1002");
        // onPageFinished is called directly; with only ds_user_id set, nothing is stored and no
        // screen opens.
        web.webViewClient.onPageFinished(web.webView, url);
        assertNull(next());
        cookies.setCookie(url, "sessionid=session-1002");
        web.webViewClient.onPageFinished(web.webView, url);
        assertEquals("1002", prefs().getString("ds_user_id", null));
        assertEquals("session-1002", prefs().getString("sessionid", null));
        opens(HomeActivity.class);
        assertTrue(web.isFinishing());
        // Once home has stored bob's profile, adding alice keeps bob, with his bookmarks, among
        // the recent users; switching back restores them. The first sign-in had nobody to keep.
        AccountStore store = AccountStore.getInstance(app);
        assertTrue(store.getUsers().isEmpty());
        String bookmarks = "[{\"id\":\"1003\"}]";
        // Stores bob's profile and bookmarks as home would, so the next sign-in has someone to
        // keep.
        prefs().edit().putString("username", "bob").putString("full_name", "Bob").putString("profile_pic_url", "pic")
                .putString("bookmark", bookmarks).commit();
        WebViewActivity add = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        cookies.setCookie(url, "ds_user_id=1001");
        cookies.setCookie(url, "sessionid=session-1001");
        add.webViewClient.onPageFinished(add.webView, url);
        opens(HomeActivity.class);
        // After alice signs in the bookmarks are cleared for the new account, while bob's copy
        // stays with his entry.
        assertNull(prefs().getString("bookmark", null));
        // Index 1 holds bob's entry; clicking it restores his id and the bookmarks saved with him.
        new AccountSwitchClickListener(new AccountAdapter(add, store.getUsers()), 1).onClick(null);
        assertEquals("1002", prefs().getString("ds_user_id", null));
        assertEquals(bookmarks, prefs().getString("bookmark", null));
    }

    @Test
    public void helpShowsText() {
        TestSupport.reset(true);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(app.getString(R.string.help_activity_text),
                ((TextView) help.findViewById(R.id.help_text)).getText().toString());
    }

    @Test
    public void homeFetchesUserShowsTabsAndMenu() throws Exception {
        TestSupport.reset(true);
        HomeActivity home = home();
        // Home fetches the profile in the background, so the test waits until the username is
        // drawn.
        TestSupport.await(() -> "alice".contentEquals(home.usernameText.getText()));
        assertEquals("Alice Archer", home.fullNameText.getText().toString());
        assertEquals("alice", prefs().getString("username", null));
        assertEquals("alice", AccountStore.getInstance(app).getUsers().get(0).username);

        // A failed profile request overwrites nothing stored.
        HomeActivity.sessionId = "expired";
        new UserInfoTask(home).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("alice", prefs().getString("username", null));
        assertEquals("alice", AccountStore.getInstance(app).getUsers().get(0).username);
        // sessionId is static, so it is restored to keep later requests working.
        HomeActivity.sessionId = TestSupport.SESSION_ID;
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Following Stories", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        shadowOf(home).clickMenuItem(R.id.download_history);
        opens(HistoryActivity.class);
        shadowOf(home).clickMenuItem(R.id.search_story);
        opens(SearchActivity.class);
    }

    @Test
    public void runCountRules() {
        TestSupport.reset(true);
        // Profile already cached, so home shows the cached full name, Alice A., not the fetched
        // one.
        cacheProfile();
        HomeActivity home = home();
        assertEquals("Alice A.", home.fullNameText.getText().toString());
        SharedPreferences p = prefs();
        Map<Integer, String> shown = new TreeMap<>();
        // Each pass sets the count to n and checks once; the expected prompts come at n = 2 for
        // the hint and 3, 7, 12 and 20 for the review.
        for (int n = 0; n <= 21; n++) {
            p.edit().putInt("runtimes", n).commit();
            // A dialog counts only if it is newer than the latest one before the call and is
            // showing.
            Dialog before = ShadowDialog.getLatestDialog();
            home.handleSessionStatus(200);
            assertEquals(n + 1, p.getInt("runtimes", 0));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != before && d.isShowing()) {
                shown.put(n, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
                d.dismiss();
            }
        }
        String hint = app.getString(R.string.login_tip_msg), review = app.getString(R.string.review_msg);
        assertEquals(Map.of(2, hint, 3, review, 7, review, 12, review, 20, review), shown);
        // Rated: no prompt. Expired session: not counted, signed out, login opens.
        p.edit().putInt("runtimes", 7).putBoolean("israted", true).commit();
        Dialog before = ShadowDialog.getLatestDialog();
        home.handleSessionStatus(200);
        assertSame(before, ShadowDialog.getLatestDialog());
        // A 403 leaves the count at 8, clears the stored user id and opens login.
        home.handleSessionStatus(403);
        assertEquals(8, p.getInt("runtimes", 0));
        assertNull(p.getString("ds_user_id", null));
        opens(LoginActivity.class);
    }

    @Test
    public void switchAccountFromDrawer() {
        TestSupport.reset(true);
        cacheProfile();
        AccountStore store = AccountStore.getInstance(app);
        StoryItem bob = new StoryItem();
        bob.id = "1002";
        bob.username = bob.fullName = bob.thumbnailUrl = "bob";
        // profilePicUrl carries session-1002 here, the value the switch below stores as sessionid.
        bob.profilePicUrl = "session-1002";
        // Alice is saved first and bob second, so rows 0 and 1 belong to them in that order.
        store.saveUsers(new ArrayList<>(List.of(store.getCurrentUser(), bob)));
        HomeActivity home = home();
        home.switchAccountButton.performClick();
        assertEquals(View.VISIBLE, home.searchLayout.getVisibility());
        RecyclerView rows = home.recyclerView;
        // Measuring and laying out by hand creates the child rows without waiting for a frame.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View aliceRow = rows.getChildAt(0), bobRow = rows.getChildAt(1);
        assertEquals("bob", ((TextView) bobRow.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, bobRow.findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, aliceRow.findViewById(R.id.iv_check).getVisibility());
        // Clicking the current account opens nothing.
        aliceRow.performClick();
        assertNull(next());
        bobRow.performClick();
        assertEquals("1002", prefs().getString("ds_user_id", null));
        assertEquals("session-1002", prefs().getString("sessionid", null));
        // The chosen account moves to the front of the stored list.
        assertEquals("bob", store.getUsers().get(0).username);
        opens(HomeActivity.class);
        assertTrue(home.isFinishing());
    }

    private Intent pick(HomeActivity home, int id) {
        // performIdentifierAction runs the drawer's item handler as a tap would.
        home.navigationView.getMenu().performIdentifierAction(id, 0);
        return next();
    }

    @Test
    public void drawerMenu() {
        TestSupport.reset(true);
        cacheProfile();
        HomeActivity home = home();
        Intent share = pick(home, R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.lorbelix.storydownloader"));
        // Nothing installed: no store, no mail app.
        assertNull(pick(home, R.id.menu_rate));
        assertEquals(app.getString(R.string.home_browser_noexist), ShadowToast.getTextOfLatestToast());
        assertNull(pick(home, R.id.menu_multiple_account));
        addStoreAndMail();
        assertEquals(STORE, pick(home, R.id.menu_rate).getDataString());
        assertEquals(MAIL, pick(home, R.id.menu_multiple_account).getDataString());
        assertTrue(pick(home, R.id.menu_more_app).getDataString().startsWith("market://developer?id="));
        String companion = "com.whatsappstatus.downloader.save.status.forwhatsapp";
        // Before the companion is installed its store page opens; once it is launchable, its own
        // launch component opens.
        assertEquals("market://details?id=" + companion, pick(home, R.id.menu_follower).getDataString());
        addApp(companion, Intent.ACTION_MAIN, null);
        assertEquals(companion, pick(home, R.id.menu_follower).getComponent().getPackageName());
        // Logout opens nothing until its dialog is confirmed with the positive button.
        assertNull(pick(home, R.id.menu_logout));
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing());
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opens(LoginActivity.class);
        assertNull(prefs().getString("ds_user_id", null));
        assertTrue(events.containsAll(List.of("menu_share_click", "menu_rate_click", "menu_feedback_click",
                "menu_moreapp_click", "menu_follower_click", "menu_logout_click")));
    }

    @Test
    public void reviewDialogButtons() {
        TestSupport.reset(true);
        cacheProfile();
        // Set before home starts, so home's own check at count 3 shows the review prompt.
        prefs().edit().putInt("runtimes", 3).commit();
        HomeActivity home = home();
        addStoreAndMail();
        List<Intent> started = new ArrayList<>();
        // Feedback, later, rate; the first dialog is the one home's own start showed.
        for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
            if (!started.isEmpty()) {
                // Each later round resets the count to 3 and checks again to bring the prompt
                // back.
                prefs().edit().putInt("runtimes", 3).commit();
                home.handleSessionStatus(200);
            }
            AlertDialog review = (AlertDialog) ShadowDialog.getLatestDialog();
            review.getButton(which).performClick();
            started.add(next());
            // Every button, even later, dismisses the dialog.
            assertFalse(review.isShowing());
        }
        assertEquals(MAIL, started.get(0).getDataString());
        // Later: nothing opens and the user stays signed in.
        assertNull(started.get(1));
        assertEquals("1001", prefs().getString("ds_user_id", null));
        assertEquals(STORE, started.get(2).getDataString());
        // Rated: the prompt does not come back at the next count.
        prefs().edit().putInt("runtimes", 7).commit();
        Dialog rated = ShadowDialog.getLatestDialog();
        // Rating set the rated flag, so count 7 shows no new dialog and the previous one stays
        // latest.
        home.handleSessionStatus(200);
        assertSame(rated, ShadowDialog.getLatestDialog());
        assertTrue(events.containsAll(List.of("review_rate_click", "review_feedback_click", "review_cancel_click")));
    }
}

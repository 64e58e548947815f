/*
 * Gives every test the same start: reset() clears the static state that the app and the ad and
 * analytics stubs keep across tests, and can sign alice in. await() pumps the main looper between
 * checks, so work posted back from background threads gets to run.
 */
package com.lorbelix.storydownloader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import api.standin.ApiStandIn;
import app.account.AccountStore;
import app.story.model.StoryItem;

import com.google.android.gms.ads.AdRequest;
import com.lorbelix.storydownloader.activity.HomeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * What the tests share: the API stand-in, a clean slate of the statics the app keeps across
 * screens, a stored session, and waiting for background work while the main looper runs.
 */
public final class TestSupport {

    /** alice's session in stubs/api/standin/data.json. */
    public static final String USER_ID = "1001";
    public static final String SESSION_ID = "session-1001";

    private TestSupport() {}

    /**
     * Starts the stand-in and forgets the statics left by an earlier test; with signedIn, stores
     * alice's session as the current user, as the web sign-in does.
     */
    public static void reset(boolean signedIn) {
        ApiStandIn.start();
        AccountStore.instance = null;
        MobclickAgent.events.clear();
        // Turns off any load failures an earlier test left queued.
        AdRequest.failNextLoads(0, 0);
        HomeActivity.userId = signedIn ? USER_ID : null;
        HomeActivity.sessionId = signedIn ? SESSION_ID : null;
        if (signedIn) {
            StoryItem user = new StoryItem();
            user.id = USER_ID;
            user.profilePicUrl = SESSION_ID;
            AccountStore.getInstance(RuntimeEnvironment.getApplication()).saveCurrentUser(user);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // 200 rounds of 50 ms give the ten seconds; the condition is checked right after each
        // idle, so one that already holds costs no sleep.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for the app");
    }
}

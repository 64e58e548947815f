/*
 * Robolectric tests of the ad paths: native ads in a placeholder or a grid, interstitials on a
 * preview screen, a blocked-impression event and the advertising-id binder. Each test starts from
 * TestSupport.reset and moves the main looper by hand, because load results arrive only when the
 * looper is idled or awaited. The three loader tests share one pattern. AdRequest.failNextLoads
 * sets how many of the three units fail, and the test checks which stage holds a loader or ad and
 * whether the screen's ad changed.
 */
package com.lorbelix.storydownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.gass.GassEventSender;
import app.ads.loader.InterstitialLoader;
import app.ads.loader.NativeAdFragmentLoader;
import app.ads.loader.NativeAdLoader;
import app.fragment.AdGridFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.gass.zzf;
import com.google.android.gms.internal.ads.zzddh;
import com.google.android.gms.internal.ads.zzddn;
import com.google.android.gms.internal.ads_identifier.zzg;
import com.lorbelix.storydownloader.activity.AlbumActivity;
import com.lorbelix.storydownloader.activity.FeedPrevActivity;
import com.lorbelix.storydownloader.activity.HomeActivity;
import com.umeng.analytics.MobclickAgent;

/** Native ads, interstitials, the blocked-impression event and the advertising id. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        TestSupport.reset(true);
    }

    private static void idle() {
        // Runs every queued main-looper task, so load callbacks posted there have run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<AlbumActivity> album() {
        // The album screen gets its id and title extras, and setup() takes it through create,
        // start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("album_id", "highlight:17900000001").putExtra("album_string", "Trips");
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup();
    }

    private static FeedPrevActivity preview() {
        // A post_code of -1 with a direct media URL makes the preview show that one item from the
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedPrevActivity.class)
                .putExtra("post_code", "-1")
                .putExtra("media_url", "https://i.instagram.com/media/bob_story1.jpg")
                .putExtra("media_name", "bob_story1.jpg");
        return Robolectric.buildActivity(FeedPrevActivity.class, intent).setup().get();
    }

    /** The ad the album's placeholder shows, or null. */
    private static UnifiedNativeAd shownAd(AlbumActivity album) {
        LinearLayout placeholder = album.findViewById(R.id.ad_container);
        // Zero children means no ad was ever placed, since showNativeAd always replaces the
        // contents with exactly one row.
        return placeholder.getChildCount() == 0 ? null : ((UnifiedNativeAdView) placeholder.getChildAt(0)).nativeAd;
    }

    @Test
    public void nativeAdShowsInPlaceholderAndReloadsAfterFailedStart() {
        // All three units fail on the first start, so the placeholder stays empty until the
        // lifecycle below loads again.
        AdRequest.failNextLoads(3, 3);
        ActivityController<AlbumActivity> controller = album();
        AlbumActivity album = controller.get();
        idle();
        assertEquals(null, shownAd(album));

        // Leaving and returning runs the reload; await polls until that ad is shown.
        controller.pause().stop().restart().start().resume();
        TestSupport.await(() -> shownAd(album) != null);
        assertEquals("House ad", ((TextView) album.findViewById(R.id.item_ad_title)).getText().toString());
        assertEquals("Open", ((TextView) album.findViewById(R.id.item_ad_btn)).getText().toString());
        assertTrue(album.adLoaded);
    }

    @Test
    public void nativeAdLoaderMovesThroughThreeUnitsThenStops() {
        AlbumActivity album = album().get();
        TestSupport.await(() -> shownAd(album) != null);
        // failures runs from 0 to 3. With f failures only stage f keeps a non-null loader: for
        // example f = 1 leaves just primaryLoader, and f = 3 leaves none, so the earlier ad stays
        // shown.
        for (int failures = 0; failures <= 3; failures++) {
            UnifiedNativeAd before = shownAd(album);
            AdRequest.failNextLoads(failures, 3);
            // A fresh loader each round, on the same album, so any success replaces the ad shown
            // before it.
            NativeAdLoader loader = new NativeAdLoader("unit-1", "unit-2", "unit-3", album);
            idle();
            Object[] stages = {loader.loader, loader.primaryLoader, loader.fallbackLoader};
            for (int i = 0; i < 3; i++) {
                assertEquals("failures " + failures + " stage " + i, i == failures, stages[i] != null);
            }
            // Compared by identity: any newly loaded ad counts, and an unchanged one shows that
            // nothing replaced it after three failures.
            assertEquals("failures " + failures, failures < 3, shownAd(album) != before);
        }
    }

    @Test
    public void fragmentLoaderMovesThroughThreeUnitsAndKeepsItsIndex() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AdGridFragment grid = (AdGridFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AdGridFragment).findFirst().get();
        // The tray (bob, dave) with the grid's own ad at position 1.
        TestSupport.await(() -> grid.items != null && grid.items.size() == 3
                && grid.items.get(1) instanceof UnifiedNativeAd);
        // The same staging as the album loader, but the stages are named loader, fallbackLoader
        // and secondLoader, in that order.
        for (int failures = 0; failures <= 3; failures++) {
            int size = grid.items.size();
            Object atTwo = grid.items.get(2);
            AdRequest.failNextLoads(failures, 3);
            // The ad goes in at index 2, so each success grows the list by one; for example 3
            // items become 4, with a new ad at 2.
            NativeAdFragmentLoader loader = new NativeAdFragmentLoader("unit-1", "unit-2", "unit-3", grid, 2);
            idle();
            Object[] stages = {loader.loader, loader.fallbackLoader, loader.secondLoader};
            for (int i = 0; i < 3; i++) {
                assertEquals("failures " + failures + " stage " + i, i == failures, stages[i] != null);
            }
            assertEquals(failures < 3 ? size + 1 : size, grid.items.size());
            assertEquals(failures < 3, grid.items.get(2) != atTwo && grid.items.get(2) instanceof UnifiedNativeAd);
        }
    }

    @Test
    public void interstitialLoaderHandsOnTheAdOfTheStageThatLoaded() {
        FeedPrevActivity prev = preview();
        // Waits for the screen's own interstitial, so the loop starts from a fully loaded screen.
        TestSupport.await(() -> prev.interstitialAd != null);
        for (int failures = 0; failures <= 3; failures++) {
            // Cleared so that assertSame below proves the new loader set the field, not the
            // earlier load.
            prev.interstitialAd = null;
            AdRequest.failNextLoads(failures, 3);
            InterstitialLoader loader = new InterstitialLoader("unit-1", "unit-2", "unit-3", prev);
            idle();
            InterstitialAd[] stages = {loader.firstAd, loader.retryAd, loader.fallbackAd};
            for (int i = 0; i < 3; i++) {
                assertEquals("failures " + failures + " stage " + i, i == failures, stages[i] != null);
            }
            // The handed-on ad must be the very instance of the stage that loaded, for example
            // fallbackAd after two failures; after three failures the field stays null.
            assertSame(failures < 3 ? stages[failures] : null, prev.interstitialAd);
        }
    }

    @Test
    public void interstitialShowsOnceOnBackOrSave() {
        FeedPrevActivity backTwice = preview();
        TestSupport.await(() -> backTwice.interstitialAd != null);
        backTwice.onBackPressed();
        // A second back press must not show it again; showCount counts calls on the same ad
        // object.
        backTwice.onBackPressed();
        assertEquals(1, backTwice.interstitialAd.showCount);

        FeedPrevActivity saveThenBack = preview();
        TestSupport.await(() -> saveThenBack.interstitialAd != null);
        // Granted first so the save click saves instead of asking for the permission.
        shadowOf(saveThenBack.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first save shows the interstitial, and the later save and back press must not show
        // it again, so the once-only rule spans both triggers.
        saveThenBack.findViewById(R.id.save_button).performClick();
        assertEquals(1, saveThenBack.interstitialAd.showCount);
        // Waits for the first save to finish before clicking again.
        TestSupport.await(() -> MobclickAgent.events.contains("save_success_times"));
        saveThenBack.findViewById(R.id.save_button).performClick();
        assertEquals(1, saveThenBack.interstitialAd.showCount);
        saveThenBack.onBackPressed();
        assertEquals(1, saveThenBack.interstitialAd.showCount);
    }

    @Test
    public void blockedImpressionEventCarriesPackageAndReason() {
        // The sent list is static, so it is cleared to keep out events from earlier tests.
        GassEventSender.sent.clear();
        zzf gass = new zzf(RuntimeEnvironment.getApplication(), Looper.getMainLooper());
        gass.a("app in background");
        // Two calls must give two distinct event objects, each keeping its own reason rather than
        // sharing one mutable event.
        gass.a("screen locked");
        assertEquals(2, GassEventSender.sent.size());
        zzddn first = GassEventSender.sent.get(0);
        assertEquals("com.lorbelix.storydownloader", first.packageName);
        assertEquals(zzddn.zza.BLOCKED_IMPRESSION, first.eventType);
        assertEquals("app in background", first.blockedReason.reason);
        // The background reason text is expected to come out with the background block type.
        assertEquals(zzddh.zza.BLOCKED_REASON_BACKGROUND, first.blockedReason.type);
        assertNotSame(first, GassEventSender.sent.get(1));
        assertEquals("screen locked", GassEventSender.sent.get(1).blockedReason.reason);
    }

    @Test
    public void advertisingIdReadsTheServiceAnswers() throws Exception {
        List<String> requests = new ArrayList<>();
        boolean[] answer = {true};
        // The binder logs each transaction by code, adding code 2's int argument, before writing a
        // reply.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // As the service does: a request without the interface token is refused.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                requests.add(code == 2 ? "2:" + data.readInt() : String.valueOf(code));
                // The exception header goes first because the reading side checks it before the
                // payload.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                } else {
                    // Codes 2 and 6 answer opposite values, so a swapped code shows.
                    reply.writeInt(answer[0] == (code == 2) ? 1 : 0);
                }
                return true;
            }
        };
        zzg adId = new zzg(service);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", adId.getId());
        assertTrue(adId.j(true));
        assertFalse(adId.u());
        // Flipping the answer flips both replies (with true, code 2 replies 1 and code 6 replies
        // 0), so each assertion below reverses.
        answer[0] = false;
        assertFalse(adId.j(true));
        assertTrue(adId.u());
        // The id is requested once only, and each of the four later calls makes exactly one
        // transaction, with code 2 always carrying argument 1.
        assertEquals(Arrays.asList("1", "2:1", "6", "2:1", "6"), requests);
    }
}

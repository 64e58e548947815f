/*
 * Robolectric tests of the post and story preview screens, saving media into
 * HistoryActivity.STORAGE_DIR, the download history and the local preview. Every test starts with
 * TestSupport.reset and an emptied save folder, because the history and size checks read that
 * folder directly. Saves are checked by toasts and by files over 10240 bytes, the same size the
 * history list needs to exceed to show a file. Helpers at the end build screens from intent
 * extras, write files of a given size and age, and read the clipboard, dialogs and shared intents.
 */
package com.lorbelix.storydownloader;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.story.model.Highlight;
import com.lorbelix.storydownloader.activity.FeedPrevActivity;
import com.lorbelix.storydownloader.activity.HistoryActivity;
import com.lorbelix.storydownloader.activity.LocalPrevActivity;
import com.lorbelix.storydownloader.activity.ReelTrayActivity;

/** Post and story previews, saving, the download history and the local preview. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAndSaveTest {
    /**
     * PHOTO is the single image used by previews built from the intent.
     */
    static final String MEDIA = "https://i.instagram.com/media/", PHOTO = MEDIA + "DvPhoto01.jpg";
    final Application app = RuntimeEnvironment.getApplication();
    final File dir = new File(HistoryActivity.STORAGE_DIR);

    @Before
    public void setUp() {
        TestSupport.reset(true);
        // listFiles returns null when the folder does not exist yet, for example before anything
        // has been saved.
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) f.delete();
    }

    @Test
    public void postPreviewShowsPagesOwnerCaptionAndCopies() {
        FeedPrevActivity a = feed("DvAlbum01", null, null);
        // The test waits for mediaType to reach 1 before checking the album's three pages and
        // their three dots.
        TestSupport.await(() -> a.mediaType == 1);
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertEquals(3, a.dotsLayout.getChildCount());
        TextView bio = a.findViewById(R.id.media_bio);
        // Owner name, two spaces, then the caption; only the owner name carries the bold span.
        assertEquals("dave  Walk with Rex #dog #park", bio.getText().toString());
        Spanned text = (Spanned) bio.getText();
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("dave", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        a.findViewById(R.id.bio_copy_button).performClick();
        // The caption copy leaves the owner out, and the tag copy joins tags with a trailing space
        // after each.
        assertEquals("Walk with Rex #dog #park", clip());
        assertEquals(app.getString(R.string.feedprev_copy_status), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tags_copy_button).performClick();
        assertEquals("#dog #park ", clip());
    }

    @Test
    public void captionTagsAreCollectedAndButtonsHideWithoutThem() {
        FeedPrevActivity a = feed("-1", PHOTO, "p.jpg");
        // Fed straight to onPostMediaLoaded. "#sea." is copied as "#sea", so trailing punctuation
        // is not part of a tag.
        a.onPostMediaLoaded(List.of(post("Day at #sea. #sun")));
        a.findViewById(R.id.tags_copy_button).performClick();
        assertEquals("#sea #sun ", clip());
        a.onPostMediaLoaded(List.of(post("Rex asleep")));
        // Without tags only the tag button hides; a null caption then hides the caption button
        // too.
        assertEquals(View.GONE, a.findViewById(R.id.tags_copy_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bio_copy_button).getVisibility());
        a.onPostMediaLoaded(List.of(post(null)));
        assertEquals(View.GONE, a.findViewById(R.id.bio_copy_button).getVisibility());
    }

    @Test
    public void storyViewerPagesTheUsersItemsAndSavesAll() {
        // user_id selects the account whose two story items fill the pager.
        Intent intent = new Intent(app, ReelTrayActivity.class).putExtra("user_id", "1004");
        ReelTrayActivity a = Robolectric.buildActivity(ReelTrayActivity.class, intent).setup().get();
        TestSupport.await(() -> a.mediaItems != null);
        assertEquals(2, a.viewPager.getAdapter().getCount());
        assertEquals(2, a.dotsLayout.getChildCount());
        // In these items the ownerId field holds the media URL, and createdAt holds the saved file
        // name, as the loop below uses it.
        assertEquals(MEDIA + "dave_story2.mp4", a.mediaItems.get(1).ownerId);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The view held in backButton starts saving every item, and each file must exceed 10240
        // bytes.
        a.backButton.performClick();
        awaitToast(R.string.save_success);
        for (Highlight item : a.mediaItems) assertTrue(new File(dir, item.createdAt).length() > 10240);
    }

    @Test
    public void saveAsksForPermissionExplainsDenialsAndSavesOnGrant() {
        FeedPrevActivity a = feed("-1", PHOTO, "p.jpg"); // the post preview's one item from the intent
        assertEquals(1, a.viewPager.getAdapter().getCount());
        // The actions row stays hidden for a preview built from the intent.
        assertEquals(View.GONE, a.actionsLayout.getVisibility());
        String[] perm = {WRITE_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(perm);
        a.saveButton.performClick();
        // With the permission denied, the click requests it with code 101 instead of saving.
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);

        // While rationale is allowed, the denial dialog explains and keeps its positive button;
        // once it is not, the refusal message shows with that button gone.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        a.onRequestPermissionsResult(101, perm, new int[] {PackageManager.PERMISSION_DENIED});
        assertDialog(R.string.save_error_message, View.VISIBLE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        a.onRequestPermissionsResult(101, perm, new int[] {PackageManager.PERMISSION_DENIED});
        assertDialog(R.string.save_error_refuse, View.GONE);
        // No file appears while the permission is denied.
        assertFalse(new File(dir, "p.jpg").exists());

        shadowOf(app).grantPermissions(perm);
        a.onRequestPermissionsResult(101, perm, new int[] {PackageManager.PERMISSION_GRANTED});
        // Granting starts the save at once with a start toast, and the success toast follows once
        // the file is written.
        assertEquals(app.getString(R.string.save_start), ShadowToast.getTextOfLatestToast());
        awaitToast(R.string.save_success);
        File saved = new File(dir, "p.jpg");
        assertTrue(saved.length() > 10240);
        // The saved file is announced to the media scanner by its file URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void saveFailingMidBatchDeletesTheCutFileAndKeepsEarlierOnes() throws Exception {
        // A server that sends part of a file and hangs up.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                // In chunked encoding, 1388 is hexadecimal for 5000, so the header promises
                // exactly the 5000 bytes sent; the closing zero-size chunk never comes before the
                // socket closes, so the client reads a cut stream.
                String head = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1388\r\n";
                s.getOutputStream().write((head + "x".repeat(5000)).getBytes());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        // Built from the port the system picked when the server was opened on port 0 on loopback.
        String cut = new URL("http", server.getInetAddress().getHostAddress(), server.getLocalPort(), "/cut.jpg").toString();
        FeedPrevActivity a = feed("-1", PHOTO, "a.jpg");
        // Three items in order: a full photo, the cut file, then a video.
        a.mediaItems.add(new Highlight(null, null, null, false, cut, "b.jpg"));
        a.mediaItems.add(new Highlight(null, null, null, false, MEDIA + "DvVideo01.mp4", "c.mp4"));
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        a.saveButton.performClick();
        awaitToast(R.string.save_failed);
        // Closed only after the failure toast, by which time the server thread has served its one
        // connection.
        server.close();
        // The first file stays, the cut file is deleted rather than left partial, and the batch
        // stops, so the third file is never written.
        assertTrue(new File(dir, "a.jpg").length() > 10240);
        assertFalse(new File(dir, "b.jpg").exists());
        assertFalse(new File(dir, "c.mp4").exists());
    }

    @Test
    public void historyListsFilesOver10KbNewestFirstAndDropsADeletedOne() throws Exception {
        // Sizes and times are set so that 10241 bytes is kept and 10240 is dropped; order follows
        // the times, newest first: new at 3000000, kept at 2000000, old at 1000000.
        String old = file("old.jpg", 20000, 1000_000), video = file("kept.mp4", 10241, 2000_000);
        String image = file("new.jpg", 20000, 3000_000);
        file("small.jpg", 10240, 4000_000);
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(List.of(image, video, old), h.files);
        RecyclerView grid = h.findViewById(R.id.local_recyclerview);
        // Idled so the grid lays out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getChildCount());
        // The video row, at index 1, shows its video marker.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_video).getVisibility());
        // Registered under the media authority so the local preview's delete reaches
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");

        grid.getChildAt(0).performClick();
        IntentForResult open = shadowOf(h).getNextStartedActivityForResult();
        // The history opens the preview for a result with request code 4, and that same intent is
        // used to build the preview.
        assertEquals(4, open.requestCode);
        LocalPrevActivity p = Robolectric.buildActivity(LocalPrevActivity.class, open.intent).setup().get();
        p.findViewById(R.id.btn_delete).performClick();
        assertFalse(new File(image).exists());
        // The delete's first selection argument is the file path.
        assertEquals(image, MediaStoreStandIn.deleted[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals(image, shadowOf(p).getResultIntent().getStringExtra("delete_path"));
        // Handing the preview's result back removes that path from both the list and the grid.
        shadowOf(h).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(video, old), h.files);
        assertEquals(2, grid.getChildCount());

        // A path that is no longer listed leaves the list as it is.
        shadowOf(h).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(video, old), h.files);
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void localPreviewShowsImageOrVideoAndShares() throws Exception {
        String image = file("p.jpg", 20000, 1000_000);
        LocalPrevActivity p = local(image);
        // An image path shows the image view and hides the video view.
        assertEquals(View.VISIBLE, p.findViewById(R.id.storyPrev_image).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.storyPrev_video).getVisibility());
        p.findViewById(R.id.btn_share).performClick();
        // The started activity carries the actual share intent in EXTRA_INTENT, which shared
        // unwraps.
        Intent share = shared(p);
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(new File(image)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        p.findViewById(R.id.btn_instagram).performClick();
        // The second button aims the share at one app's package.
        assertEquals("com.instagram.android", shared(p).getPackage());

        LocalPrevActivity v = local(file("v.mp4", 20000, 1000_000));
        assertEquals(View.VISIBLE, v.videoView.getVisibility());
        v.findViewById(R.id.btn_share).performClick();
        assertEquals("video/*", shared(v).getType());
    }

    FeedPrevActivity feed(String code, String url, String name) {
        // With a null URL and name, as the album test passes, the post is loaded by its code.
        Intent intent = new Intent(app, FeedPrevActivity.class).putExtra("post_code", code)
                .putExtra("media_url", url).putExtra("media_name", name);
        return Robolectric.buildActivity(FeedPrevActivity.class, intent).setup().get();
    }

    LocalPrevActivity local(String path) {
        Intent intent = new Intent(app, LocalPrevActivity.class).putExtra("media_path", path);
        return Robolectric.buildActivity(LocalPrevActivity.class, intent).setup().get();
    }

    static Highlight post(String caption) {
        // A one-photo post in which only the caption varies between calls.
        return new Highlight("eve", caption, null, false, PHOTO, "p.jpg");
    }

    String clip() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    void awaitToast(int text) {
        // Polled because the toast comes only after the asynchronous save finishes.
        TestSupport.await(() -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    void assertDialog(int message, int buttonVisibility) {
        // Reads the latest dialog; buttonVisibility is the expected visibility of its positive
        // button.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(message), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals(buttonVisibility, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    static Intent shared(Activity a) {
        return shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A file in the save folder; returns its path. */
    String file(String name, int size, long modified) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[size]);
        // The modification time sets the history order, and the size decides the 10240-byte cut.
        f.setLastModified(modified);
        return f.getAbsolutePath();
    }

    /** A device's media store: Robolectric's fake refuses any delete on a collection URI. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static so the test can read what the last delete received after the activity made the
         * call.
         */
        static String[] deleted;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        /**
         * Records the selection arguments and reports one row deleted.
         */
        public int delete(Uri u, String s, String[] a) { deleted = a; return 1; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}

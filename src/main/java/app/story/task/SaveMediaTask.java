/*
 * Downloads a list of Highlight items into the storage directory, one file per item, and asks the
 * media scanner to index each file once it is written. Toasts shown before and after the run
 * report start, success or failure, and the outcome is also logged as an analytics event. The run
 * counts as a success only if every item downloads. The first failure stops the loop and deletes
 * the file being written, while files finished earlier stay on disk.
 */
package app.story.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lorbelix.storydownloader.activity.HistoryActivity;
import com.umeng.analytics.MobclickAgent;

import app.story.model.Highlight;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class SaveMediaTask extends AsyncTask<Void, Void, Boolean> {
    public WeakReference<Activity> activityRef;
    public List<Highlight> items;

    public SaveMediaTask(List<Highlight> items, Activity activity) {
        this.items = items;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public Boolean doInBackground(Void... params) {
        Activity activity = activityRef.get();
        boolean result = false;
        // An empty list skips all work and reports failure.
        if (activity != null && !activity.isFinishing() && this.items.size() > 0) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            HttpURLConnection urlConnection = null;
            File currentFile = null;
            try {
                File storageDir = new File(HistoryActivity.STORAGE_DIR);
                if (!storageDir.exists()) {
                    // mkdirs also creates any missing parent directories.
                    storageDir.mkdirs();
                }
                for (Highlight item : items) {
                    // Each item's createdAt is used as the file name and its ownerId as the
                    // download URL. Two items with the same createdAt write to the same file, and
                    // the later download replaces the earlier one.
                    currentFile = new File(storageDir, item.createdAt);
                    URL url = new URL(item.ownerId);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    // Both timeouts are 10000 ms, ten seconds. An expired timeout throws and ends
                    // the whole loop through the catch.
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setConnectTimeout(10000);
                    inputStream = urlConnection.getInputStream();
                    fileOutputStream = new FileOutputStream(currentFile);

                    byte[] buffer = new byte[1024];
                    int bufferLength;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream, writing
                    // only bufferLength bytes so a short final chunk is not padded.
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer,0, bufferLength);
                    }
                    // Each item's streams and connection are closed before the next item opens its own.
                    inputStream.close();
                    fileOutputStream.close();
                    urlConnection.disconnect();

                    // Sent only after the file is closed, so the scanner sees the complete file.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(currentFile);
                    mediaScanIntent.setData(contentUri);
                    activity.sendBroadcast(mediaScanIntent);

                }
                // Reached only when every item was downloaded without an exception.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                // drop the partially written file and its media store entry
                if (currentFile != null && currentFile.exists()) {
                    // currentFile is the item in progress, so only that file is removed; items
                    // saved earlier remain even though the result stays false.
                    boolean success = currentFile.delete();
                    if (success) {
                        try {
                            // The media store row is matched by absolute path in the DATA column.
                            // An error here is only printed, so the task still returns false.
                            activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?", new String[]{currentFile.getAbsolutePath()});
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } finally {
                // On the failure path these close whatever the loop left open. After a normal run,
                // the last item's streams were already closed in the loop and are closed again
                // here.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return result;

    }

    @Override
    public void onPostExecute(Boolean result) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Unboxing cannot fail here because doInBackground always returns true or false, never
            // null.
            if (result) {
                MobclickAgent.onEvent(activity, "save_success_times");
                Toast.makeText(activity, activity.getResources().getString(2131689514), Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onEvent(activity, "save_failed_times");
                Toast.makeText(activity, activity.getResources().getString(2131689513), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread before doInBackground, so this toast appears before any download
     * starts.
     */
    @Override
    public void onPreExecute() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, activity.getResources().getString(2131689515), Toast.LENGTH_SHORT).show();
        }
    }

}

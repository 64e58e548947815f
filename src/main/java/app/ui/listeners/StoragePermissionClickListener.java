/*
 * Saves the feed preview's media on tap by calling FeedPrevActivity.saveMediaFrom, but only when
 * storage write permission is granted. Otherwise it only asks for the permission, using request
 * code 101, the same code the reel tray save uses.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbelix.storydownloader.activity.FeedPrevActivity;

public class StoragePermissionClickListener implements View.OnClickListener {

    public final FeedPrevActivity activity;

    public StoragePermissionClickListener(FeedPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            FeedPrevActivity.saveMediaFrom(activity);
        }
    }
}

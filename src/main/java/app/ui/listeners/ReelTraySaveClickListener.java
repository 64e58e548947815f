/*
 * Saves the reel tray's media when tapped, but only once storage write permission has been
 * granted. Without the permission, the tap only asks for it. After the save starts, it logs an
 * analytics event and may show an interstitial ad.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbelix.storydownloader.activity.ReelTrayActivity;
import com.umeng.analytics.MobclickAgent;

import app.story.task.SaveMediaTask;

public class ReelTraySaveClickListener implements View.OnClickListener {

    public final ReelTrayActivity activity;

    public ReelTraySaveClickListener(ReelTrayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(this.activity.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 101 identifies this request in the activity's permission result, and
            // this tap does not start the save.
            ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            // SaveMediaTask is given the activity's current mediaItems and the activity itself,
            // and it is started before the event is logged and the ad is checked.
            new SaveMediaTask(this.activity.mediaItems, this.activity).execute();

            MobclickAgent.onEvent(this.activity.context, "reeltray_save_times");

            // show the interstitial once it is ready
            if (this.activity.interstitialAd != null && this.activity.interstitialAd.isLoaded()) {
                this.activity.interstitialAd.show();
                // interstitialShown is set right after show() is called.
                this.activity.interstitialShown = true;
            }
        }
    }
}

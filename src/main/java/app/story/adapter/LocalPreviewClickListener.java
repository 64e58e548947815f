/*
 * Opens LocalPrevActivity for one media path using request code 4, so the hosting activity's
 * onActivityResult gets the outcome under that code. The adapter's context has to be an Activity
 * for the cast in onClick to succeed.
 */
package app.story.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorbelix.storydownloader.activity.LocalPrevActivity;

public class LocalPreviewClickListener implements View.OnClickListener {

    public final LocalMediaAdapter adapter;
    public final String path;

    public LocalPreviewClickListener(LocalMediaAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, LocalPrevActivity.class);
        intent.putExtra("media_path", path);
        ((Activity) adapter.context).startActivityForResult(intent, 4);
    }
}

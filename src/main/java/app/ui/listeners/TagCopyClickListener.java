/*
 * Copies the tag text given at construction to the system clipboard on tap, shows the tag-copied
 * toast and logs a tag-copy analytics event. It differs from the copy-all listener only in its
 * message and event name.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorbelix.storydownloader.R;
import com.lorbelix.storydownloader.activity.FeedPrevActivity;
import com.umeng.analytics.MobclickAgent;

public class TagCopyClickListener implements View.OnClickListener {

    public final FeedPrevActivity activity;
    public final String text;

    public TagCopyClickListener(FeedPrevActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        // Setting the primary clip replaces the previous clipboard content, and the "Label" string
        // is only the clip's description, not the copied text.
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(activity.context, activity.getResources().getString(R.string.feedprev_copy_tag), Toast.LENGTH_SHORT).show();

        MobclickAgent.onEvent(activity.context, "media_copy_tag");
    }
}

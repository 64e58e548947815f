/*
 * Callback with one method that hands a list of Profile objects to its implementer.
 */
package app.ads.callback;

import java.util.List;

import app.story.model.Profile;

public interface NativeListCallback {

    public void onStoryItemsLoaded(List<Profile> items);

}

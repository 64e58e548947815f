/*
 * Callback with one method that hands a list of Highlight objects to its implementer.
 */
package app.ads.callback;

import java.util.List;

import app.story.model.Highlight;

public interface NativeAdsReadyCallback {

    public void onPostMediaLoaded(List<Highlight> mediaItems);

}

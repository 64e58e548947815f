package app.ads.callback;

/**
 * Receives the HTTP status code of the followers request.
 */
public interface AdReadyMarker {

    public void onError(int httpCode);

}

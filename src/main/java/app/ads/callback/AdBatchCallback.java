/*
 * Callback with one method that hands a list of Account objects to its implementer.
 */
package app.ads.callback;

import java.util.List;

import app.story.model.Account;

public interface AdBatchCallback {

    public void onBatchLoaded(List<Account> accounts);

}

/*
 * Receives the rating dialog's outcome, which is true only when the user was sent to the store
 * page.
 */
package app.theme.rate;

public interface RateResultCallback {

    void onResult(boolean isOnGP);
}

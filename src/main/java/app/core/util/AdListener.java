/*
 * Callers that only know CompletionCallback reach onAdFinished through the default onComplete;
 * overriding onComplete cuts that link.
 */
package app.core.util;

/**
 * What the splash screen hears from its ad: shown to the end, or failed. The ad's loader ends with
 * {@link #onComplete()}, which counts as the ad finished.
 */
public interface AdListener extends CompletionCallback {
    void onAdFinished();

    void onAdFailed(String error);

    @Override
    default void onComplete() {
        onAdFinished();
    }
}

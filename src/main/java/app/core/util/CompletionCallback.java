/*
 * Its one method carries no argument, so the outcome of the load isn't passed along.
 */
package app.core.util;

/** Told once a retried load (RetryHelper) has come to its end. */
public interface CompletionCallback {
    void onComplete();
}

/*
 * Exposes a tag for lookup, a cancel call, and a query of whether cancellation happened.
 */
package app.core.util;

/**
 * A task known to the registry by its tag.
 */
public interface CancellableTask {
    String getTag();

    void cancel();

    boolean isCancelled();
}

/*
 * Accepts a ProgressCallback to schedule and reports a delay as a long.
 */
package app.core.util;

public interface Scheduler {
    void schedule(ProgressCallback progressCallback);

    long getDelay();
}

package app.core.util;

/** What a Scheduler is given to run. */
public interface ProgressCallback {
}

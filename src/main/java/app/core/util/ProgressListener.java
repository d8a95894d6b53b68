/*
 * Callback receiving progress as a current amount against a maximum, both long values.
 */
package app.core.util;

public interface ProgressListener {
     void onProgress(long progress, long max);
}

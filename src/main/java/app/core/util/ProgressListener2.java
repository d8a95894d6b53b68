/*
 * A callback that receives progress as a single int through onProgress.
 */
package app.core.util;

public interface ProgressListener2 {
    void onProgress(int i);
}

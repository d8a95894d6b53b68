/*
 * Creates segmented download tasks from a Paths configuration and a CacheConfig, both rejected in
 * the constructor if null. Each task is given minSize from the options' maxMemorySize and
 * chunkSize from maxDiskSize. Its resume method is called before the task is returned.
 */
package app.core.util;

public class RequestFactory2 {

    public Paths config;

    public CacheConfig options;

    public RequestFactory2(Paths configurations, CacheConfig cacheConfig) {
        if (configurations == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (cacheConfig != null) {
            this.config = configurations;
            this.options = cacheConfig;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public SegmentedDownloadTask createRequest(String str, String str2, String str3, String str4) {
        SegmentedDownloadTask segmentedDownloadTask = new SegmentedDownloadTask(this.config, null, str, str2, str3, str4);

        // The sizes are assigned before resume so that resume sees them.
        segmentedDownloadTask.minSize = this.options.maxMemorySize;
        segmentedDownloadTask.chunkSize = this.options.maxDiskSize;
        segmentedDownloadTask.resume();
        return segmentedDownloadTask;
    }
}

/*
 * Holds the DNS lookup, connect and whole-task durations in milliseconds plus the remote address;
 * cancel() has an empty body.
 */
package app.core.util;

/**
 * Timings of one HTTP request, handed on when the request is done.
 */
public class CacheStrategy {
    public long dnsLookupTookMs;
    public long connectTookMs;
    public long fullTaskTookMs;
    public String remoteAddress;

    /** Called once the timings of the request are complete. */
    public void cancel() {
    }
}

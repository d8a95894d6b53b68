/*
 * Immutable byte span written onto an HttpConnection as a request header. An end of -1 gives the
 * open-ended form, the no-argument constructor marks an empty range, and suffixOnly makes writeTo
 * do nothing. Factory offers the named ways to build one.
 */
package app.core.util;

import java.net.ProtocolException;

public class ByteRange {

    public final boolean suffixOnly;
    public final long end;
    public final long start;
    public final long total;
    public final long head;
    public final boolean empty;

    public ByteRange(long headLength, long start, long end, long total, boolean suffixOnly) {
        // suffixOnly is accepted only with head and end both zero: (0, 0, 0, 0, true) passes,
        // while (0, 0, -1, 5, true) throws IllegalArgumentException.
        if ((headLength != 0 || end != 0) && suffixOnly) {
            throw new IllegalArgumentException();
        }
        this.head = headLength;
        this.start = start;
        this.end = end;
        this.total = total;
        this.suffixOnly = suffixOnly;
        this.empty = false;
    }

    // 构造空范围
    public ByteRange() {
        this.head = 0;
        this.start = 0;
        this.end = 0;
        this.total = 0;
        this.suffixOnly = false;
        this.empty = true;
    }

    public ByteRange(long headLength, long start, long end, long total) {
        this(headLength, start, end, total, false);
    }


    public static class Factory {
        public static ByteRange ofSuffix(long suffixLength) {
            // Builds a range that is not suffixOnly, with start 0 and end -1, so writeTo emits the
            // open-ended form; suffixLength is stored in total.
            return new ByteRange(0, 0, -1, suffixLength);
        }

        public static ByteRange ofHeadRange(long headLength, long start, long total) {
            return new ByteRange(headLength, start, -1, total);
        }

        public static ByteRange ofRange(long headLength, long start, long end, long total) {
            return new ByteRange(headLength, start, end, total);
        }

        public static ByteRange ofEmpty() {
            return new ByteRange();
        }

        public static ByteRange ofInvalid() {
            // The only factory result with suffixOnly set; it passes the constructor check because
            // head and end are zero.
            return new ByteRange(0, 0, 0, 0, true);
        }
    }


    public void writeTo(HttpConnection conn) throws ProtocolException {
        if (suffixOnly)
            return;
        // An empty range changes the request method only when debug metrics are on; in both cases
        // the header below is still added, with start 0.
        if (empty && MetricsConfig.getInstance().debugEnabled)
            conn.setRequestMethod2(StringLookup.decode(""));

        // an end of -1 means the range is open-ended
        String range = end == -1
                ? AppInfoHelper.format(StringLookup.decode(""), Long.valueOf(start))
                : AppInfoHelper.format(StringLookup.decode(""), Long.valueOf(start), Long.valueOf(end));
        // For example, start 100 with end -1 formats start alone, while start 100 with end 199
        // formats both values.
        conn.addHeader(StringLookup.decode(""), range);
    }

    @Override
    public String toString() {
        // Arguments are passed in the order head, end, start.
        return AppInfoHelper.format(StringLookup.decode(""), head, end, start);
    }
}

/*
 * Mutable record of the bytes one uid transferred on one network type over a start-to-end
 * interval. It converts to ContentValues under the KEY_ constants. A static helper sums interval
 * lengths across records.
 */
package app.core.util;

import android.content.ContentValues;

import java.util.List;

public class TrafficRecord {
    public int uid;
    public int networkType;
    public long startTime;
    public long endTime;
    public long bytes;

    public static final String KEY_UID = StringCipher.decode("");
    public static final String KEY_NETWORK_TYPE = StringCipher.decode("");
    public static final String KEY_START_TIME = StringCipher.decode("");
    public static final String KEY_END_TIME = StringCipher.decode("");
    public static final String KEY_BYTES = StringCipher.decode("");

    /**
     * Adds end minus start for each record, with no check on order or overflow. For example,
     * intervals 10 to 40 and 50 to 60 give 40, and an empty list gives 0.
     */
    public static long sumDurations(List<TrafficRecord> records) {
        long sum = 0;
        for (TrafficRecord r: records) {
            sum += (r.getEndTime() - r.getStartTime());
        }
        return sum;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    /**
     * Each of the five fields is stored under its matching KEY_ constant.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(KEY_UID, uid);
        values.put(KEY_NETWORK_TYPE, networkType);
        values.put(KEY_START_TIME, startTime);
        values.put(KEY_END_TIME, endTime);
        values.put(KEY_BYTES, bytes);
        return values;
    }

    @Override
    public String toString() {
        // The format arguments place bytes before endTime.
        return AppInfoHelper.format(StringCipher.decode(""),
                uid, networkType, startTime, bytes, endTime);
    }
}

/*
 * Caches one provider result under key; a new entry is invalid until tag, priority and a future
 * expiry are all set.
 */
package app.core.util;

/**
 * One id a system provider hands out, cached with its status code and expiry time.
 */
public class CacheEntry {
    public final String key;
    public String tag;
    public long expiryTime;
    public int priority;

    public CacheEntry(String key) {
        this.key = key;
    }

    /** A value the provider gave with its success code (1000) that has not expired. */
    public boolean isValid() {
        // expiryTime is wall-clock milliseconds, so the entry expires at that instant of
        // System.currentTimeMillis.
        return tag != null && priority == 1000 && expiryTime > System.currentTimeMillis();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}

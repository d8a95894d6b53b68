/*
 * Caches one id under a fixed key, and the setters fill in the value, expiry and status later. A
 * new entry is never valid, because value starts null and state starts at 0. expiresAt is in epoch
 * milliseconds, so setting it to now + 60000 keeps the entry valid for one minute.
 */
package app.core.util;

/**
 * One id a system provider hands out, cached with its status code and expiry time.
 */
public class ProviderEntry {
    public final String key;
    public String value;
    public long expiresAt;
    public int state;

    public ProviderEntry(String key) {
        this.key = key;
    }

    /** A value the provider gave with its success code (1000) that has not expired. */
    public boolean isValid() {
        return value != null && state == 1000 && expiresAt > System.currentTimeMillis();
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setCode(int code) {
        this.state = code;
    }
}

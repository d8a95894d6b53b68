/*
 * Holds a key and an integer type together with an absolute expiry time in epoch milliseconds,
 * which is fixed at construction and never recalculated.
 */
package app.core.util;

public class ExpiringValue {
    public String key;
    public int type;
    public long expireAt;

    public ExpiringValue(String key, int type) {
        this.key = key;
        this.type = type;
        // Expires one day after creation
        expireAt = System.currentTimeMillis() + 86400000L;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + key + '\'' +
                StringDecoder.decode("") + type + StringDecoder.decode("") + expireAt + '}';
    }
}

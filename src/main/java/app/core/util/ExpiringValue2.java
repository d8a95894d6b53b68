package app.core.util;

/**
 * Represents a value that has a time-based expiration
 */
public class ExpiringValue2 {
    public String value;
    public int code;
    public long expiresAt;      // 过期时间戳

    /**
     * Creates a new expiring value with current time + 24 hours as expiration
     * @param value stored value
     * @param code associated code
     */
    public ExpiringValue2(String value, int code) {
        this.value = value;
        this.code = code;
        this.expiresAt = System.currentTimeMillis() + 24 * 60 * 60 * 1000; // 24小时过期，毫秒为单位
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(StringLookup.decode(""));
        sb.append(value).append('\'');
        sb.append(StringLookup.decode(""));
        sb.append(code);
        sb.append(StringLookup.decode(""));
        sb.append(expiresAt);
        sb.append('}');
        return sb.toString();
    }
}

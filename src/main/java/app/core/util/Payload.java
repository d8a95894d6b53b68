package app.core.util;

/**
 * Immutable holder pairing an enabled flag with a byte array; the array is stored and returned
 * without copying, so its contents stay mutable.
 */
public final class Payload {

    public final boolean enabled;
    public final byte[] data;

    public Payload(boolean enabled, byte[] data) {
        this.enabled = enabled;
        this.data = data;
    }

    /**
     * 是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取负载数据包
     */
    public byte[] getData() {
        return data;
    }
}

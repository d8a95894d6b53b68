package app.core.util;

/**
 * 二进制数据抽象类。
 */
public abstract class BinaryPayload {
    public byte type;
    public byte length;
    public byte[] data;

    public void write() {
    }

    /** Fills the payload before it is written; by default it starts empty. */
    public void prepare() throws Exception {
        reset();
    }

    public void reset() {
    }
}

package app.core.util;

/**
 * 二进制数据抽象类。
 */
public abstract class BinaryPayload {
    public byte type;
    public byte[] data;

    public abstract void write();
}

/*
 * Holds the fields of a binary record header; subclasses fill them in prepare() and clear them in
 * reset(), which do nothing here.
 */
package app.core.util;

/**
 * Header part of a binary record: its type, length and bytes, filled by {@link #prepare()}.
 */
public abstract class HeaderSpec {
    public byte type;
    public byte length;
    public byte[] data;
    public int count;
    public int state;
    public int offset;

    public void prepare() throws Exception {
    }

    public void reset() throws Exception {
    }
}

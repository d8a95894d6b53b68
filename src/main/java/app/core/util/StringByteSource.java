/*
 * HeaderSpec whose prepare() encodes the stored string into bytes and records count and length.
 */
package app.core.util;

public final class StringByteSource extends HeaderSpec {
    public final String content;

    public StringByteSource(String classBytes) {
        this.content = classBytes;
    }

    @Override
    public void prepare() throws Exception {
        count = 1;
        data = content.getBytes(StringLookup.decode(""));
        // The cast keeps length equal to data.length only up to 127; 200 bytes would store -56.
        length = (byte) data.length;
    }
}

/*
 * Assembles a fixed-layout byte record from a two-character key, a timestamp, a typed header, a
 * short value and a length-prefixed payload, and wraps it in a ByteBlock. build calls prepare() on
 * each protocol object before reading its type, length and data, so those fields are only read
 * after preparation. createDefault calls build with fixed arguments and turns any failure into
 * null.
 */
package app.core.util;

public class ByteBlock extends ByteArrayBase {

    public ByteBlock(byte[] data) {
        super(data);
    }

    // 静态工厂方法：创建默认数据包
    public static ByteBlock createDefault() {
        try {
            // Any exception thrown while building is swallowed, and the caller gets null instead.
            return build(StringDecoder.decode("Cl8="), 0L, new StringByteSource(""), (short) 0, new StateReset());
        } catch (Exception e) {
            return null;
        }
    }

    // 静态工厂方法：创建数据包实例
    public static ByteBlock build(
            String keyId, long time, HeaderSpec headProtocol, short volume, BinaryPayload valueProtocol) throws Exception {

        // The layout is 1 start byte, 2 key, 8 time, 2 reserved, 1 header type, 1 header length,
        // the header, 2 volume, 2 reserved, 1 value length, the value, and a 4-byte trailer: 24
        // bytes plus header and value. The asserts check these sizes only when assertions are
        // enabled.
        byte[] startTag = ByteEncoder.ofByte((byte) 1);
        assert startTag.length == 1;

        // Only the first two characters of keyId are used; a shorter key makes charAt throw.
        byte[] keyIdBuffer = ByteEncoder.ofChars(keyId.charAt(0), keyId.charAt(1));
        assert keyIdBuffer.length == 2;

        byte[] dateBuffer = ByteEncoder.ofLong(time);
        assert dateBuffer.length == (Long.SIZE / 8);

        byte[] reserved2 = ByteEncoder.reservedBytes();
        assert reserved2.length == 2;

        headProtocol.prepare();
        byte[] headerTypeBuffer = ByteEncoder.ofByte(headProtocol.type);
        assert headerTypeBuffer.length == 1;

        byte[] headerLengthBuffer = ByteEncoder.ofByte(headProtocol.length);
        assert headerLengthBuffer.length == 1;

        byte[] headerBuffer = headProtocol.data.clone();
        // The length byte is read as unsigned, so a section can hold up to 255 bytes; the clone
        // keeps later changes to the protocol's array out of the record.
        assert headerBuffer.length == (headProtocol.length & 0xff);

        byte[] volumeBuffer = ByteEncoder.ofShort(volume);
        assert volumeBuffer.length == 2;

        byte[] reserved6 = ByteEncoder.reservedBytes();
        assert reserved6.length == 2;

        valueProtocol.prepare();
        byte[] valueTypeBuffer = ByteEncoder.ofByte(valueProtocol.length);
        assert valueTypeBuffer.length == 1;

        byte[] valueBuffer = valueProtocol.data.clone();
        assert valueBuffer.length == (valueProtocol.length & 0xff);

        byte[] suffix = ByteEncoder.trailerBytes();
        assert suffix.length == 4;

        return new ByteBlock(
                ByteEncoder.concat(
                        startTag, keyIdBuffer,
                        dateBuffer, reserved2,
                        headerTypeBuffer, headerLengthBuffer, headerBuffer,
                        volumeBuffer, reserved6, valueTypeBuffer, valueBuffer,
                        suffix
                ));
    }

}

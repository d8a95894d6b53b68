/*
 * Pairs a text string with a PackedValue. decode reads them from a ByteBuffer in that order: first
 * the string through ByteBufferUtils.readByteString, then the payload through PackedValue.decode.
 */
package app.core.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class MessageFrame {

    public final String text;
    public final PackedValue payload;

    public MessageFrame(String text, PackedValue payload) {
        this.text = text;
        this.payload = payload;
    }

    public static MessageFrame decode(ByteBuffer buf) {
        String text = null;
        try {
            text = ByteBufferUtils.readByteString(buf);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PackedValue payload = PackedValue.decode(buf);
        return new MessageFrame(text, payload);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MessageFrame.class != o.getClass()) return false;

        MessageFrame that = (MessageFrame) o;

        // Both fields are dereferenced directly, so equals and hashCode need text and payload to
        // be non-null.
        if (!text.equals(that.text)) return false;
        return payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        int result = text.hashCode();
        result = 31 * result + payload.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return StringLookup.decode("") +
                text + '\'' +
                StringLookup.decode("") + payload +
                '}';
    }

    public PackedValue getPayload() {
        return payload;
    }

    public String getText() {
        return text;
    }
}

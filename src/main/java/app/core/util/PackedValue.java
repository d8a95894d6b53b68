/*
 * Reads one tagged value from a ByteBuffer into a small wrapper type with a final value field. The
 * first byte picks a ValueType, and the matching payload is then read from the buffer's current
 * position. Booleans carry no payload because the tag alone holds true or false. Numbers follow
 * the buffer's byte order, dates are one millisecond long and UUIDs two longs, while byte arrays
 * and strings are read through ByteBufferUtils. Each wrapper reports its tag through getType and
 * compares equal only to its own exact class, and only StringValue overrides the throwing asString
 * default.
 */
package app.core.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public abstract class PackedValue {
    /**
     * Advances the buffer past the tag and its payload; if too few bytes remain, the ByteBuffer
     * get calls throw BufferUnderflowException.
     */
    public static PackedValue decode(ByteBuffer buffer) {
        ValueType type = ValueType.fromByte(buffer.get());
        switch (type) {
            // TRUE and FALSE read nothing further, so a boolean takes exactly one byte.
            case TRUE:
                return new BooleanValue(true);
            case FALSE:
                return new BooleanValue(false);
            case BYTE:
                return new ByteValue(buffer.get());
            case SHORT:
                return new ShortValue(buffer.getShort());
            case INT:
                return ofInt(buffer.getInt());
            case LONG:
                return new LongValue(buffer.getLong());
            case BYTES:
                return ofBytes(ByteBufferUtils.readShortBytes(buffer));
            case STRING:
                // The checked encoding error is printed and then turned into an unchecked
                // IllegalStateException instead of returning null.
                try {
                    return ofString(ByteBufferUtils.readShortString(buffer));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                throw new IllegalStateException();
            case DATE:
                return DateValue.readDate(buffer);
            case UUID:
                return UuidValue.readUuid(buffer);
            // Any tag without a case here reaches the exception below.
            default:
                break;
        }
        throw new IllegalStateException();
    }

    /**
     * Each subclass returns the same tag that decode reads for it.
     */
    public abstract ValueType getType();

    /**
     * Every wrapper except StringValue inherits this, so asString on a number, date or UUID
     * throws.
     */
    public String asString() {
        throw new IllegalStateException();
    }

    public static final class BooleanValue extends PackedValue {
        public final boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public ValueType getType() {
            // The tag is derived from the value, so true maps to TRUE and false to FALSE.
            return this.value ? ValueType.TRUE : ValueType.FALSE;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Comparing exact classes means wrappers of different types never compare equal, so
            // IntValue 1 is not LongValue 1 or ByteValue 1.
            if (obj == null || BooleanValue.class != obj.getClass()) {
                return false;
            }
            return this.value == ((BooleanValue) obj).value;
        }

        public int hashCode() {
            // Returns 1 for true and 0 for false, which agrees with equals.
            return this.value ? 1 : 0;
        }

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class ByteValue extends PackedValue {
        public final byte value;

        public ByteValue(byte value) {
            this.value = value;
        }

        public ValueType getType() {
            return ValueType.BYTE;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ByteValue.class != obj.getClass()) {
                return false;
            }
            return this.value == ((ByteValue) obj).value;
        }

        public int hashCode() {
            // The signed byte widens to int, so byte -1 hashes to -1.
            return this.value;
        }

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class ShortValue extends PackedValue {
        public final short value;

        public ShortValue(short value) {
            this.value = value;
        }

        public ValueType getType() {
            return ValueType.SHORT;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ShortValue.class != obj.getClass()) {
                return false;
            }
            return this.value == ((ShortValue) obj).value;
        }

        public int hashCode() {
            return this.value;
        }

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class IntValue extends PackedValue {
        public final int value;

        public IntValue(int value) {
            this.value = value;
        }

        public ValueType getType() {
            return ValueType.INT;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || IntValue.class != obj.getClass()) {
                return false;
            }
            return this.value == ((IntValue) obj).value;
        }

        public int hashCode() {
            return this.value;
        }

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class LongValue extends PackedValue {
        public final long value;

        public LongValue(long value) {
            this.value = value;
        }

        public ValueType getType() {
            return ValueType.LONG;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || LongValue.class != obj.getClass()) {
                return false;
            }
            return this.value == ((LongValue) obj).value;
        }

        public int hashCode() {
            // Folds the high half into the low one, like Long.hashCode: for 0x1_0000_0001 the
            // upper 1 xors onto the lower 1, leaving 0 after the int cast.
            return (int) ((this.value >>> 32) ^ this.value);
        }

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class BytesValue extends PackedValue {
        public final byte[] value;

        public BytesValue(byte[] value) {
            Preconditions.checkNotNull(value, StringDecryptor.decrypt(""));
            this.value = value;
        }

        public ValueType getType() {
            return ValueType.BYTES;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || BytesValue.class != obj.getClass()) {
                return false;
            }
            // Compares array contents, not references; Arrays.hashCode below agrees with it, so
            // equal arrays hash alike.
            return Arrays.equals(this.value, ((BytesValue) obj).value);
        }

        public int hashCode() {
            return Arrays.hashCode(this.value);
        }

        public String toString() {
            return ByteStrings.decode(this.value);
        }
    }

    public static final class StringValue extends PackedValue {
        public final String value;

        public StringValue(String value) {
            Preconditions.checkNotNull(value, StringDecryptor.decrypt(""));
            this.value = value;
        }

        public ValueType getType() {
            return ValueType.STRING;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || StringValue.class != obj.getClass()) {
                return false;
            }
            return this.value.equals(((StringValue) obj).value);
        }

        public int hashCode() {
            return this.value.hashCode();
        }

        public String toString() {
            // Wraps the text in double quotes for display; asString returns it unquoted.
            return "\"" + this.value + "\"";
        }

        public String asString() {
            return this.value;
        }
    }

    public static final class DateValue extends PackedValue {
        public final Date value;

        public DateValue(Date value) {
            Preconditions.checkNotNull(value, StringDecryptor.decrypt(""));
            this.value = value;
        }

        public static DateValue readDate(ByteBuffer buffer) {
            // The stored long is milliseconds since the epoch, as the Date constructor expects.
            return new DateValue(new Date(buffer.getLong()));
        }

        public ValueType getType() {
            return ValueType.DATE;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || DateValue.class != obj.getClass()) {
                return false;
            }
            return this.value.equals(((DateValue) obj).value);
        }

        public int hashCode() {
            return this.value.hashCode();
        }

        public String toString() {
            return this.value.toString();
        }
    }

    public static final class UuidValue extends PackedValue {
        public final UUID value;

        public UuidValue(UUID value) {
            Preconditions.checkNotNull(value, StringDecryptor.decrypt(""));
            this.value = value;
        }

        public static UuidValue readUuid(ByteBuffer buffer) {
            // Arguments are evaluated left to right, so the first long read becomes the most
            // significant bits and the second the least significant.
            return new UuidValue(new UUID(buffer.getLong(), buffer.getLong()));
        }

        public ValueType getType() {
            return ValueType.UUID;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || UuidValue.class != obj.getClass()) {
                return false;
            }
            return this.value.equals(((UuidValue) obj).value);
        }

        public int hashCode() {
            return this.value.hashCode();
        }

        public String toString() {
            return this.value.toString();
        }
    }

    /**
     * decode builds INT, BYTES and STRING values through these factories, and the other types
     * through their constructors or read helpers.
     */
    public static PackedValue ofInt(int value) {
        return new IntValue(value);
    }

    public static PackedValue ofBytes(byte[] value) {
        return new BytesValue(value);
    }

    public static PackedValue ofString(String value) {
        return new StringValue(value);
    }
}

/*
 * Holds shared byte-to-text helpers in an enum with no constants. A static block records once
 * whether a class named by a looked-up string loads, then either stores a looked-up pair in a new
 * map or logs a warning. decode turns bytes into text through ENCODER and AsciiCodec.
 */
package app.core.util;

import java.util.HashMap;

public enum ByteStrings {

    ;
    public static final Base64Encoder ENCODER = new Base64Encoder();
    public static final boolean classAvailable;

    static {
        boolean isClassAvailable;
        try {
            Class.forName(StringLookup.decode(""));
            isClassAvailable = true;
        } catch (Exception e) {
            isClassAvailable = false;
        }
        classAvailable = isClassAvailable;
        if (classAvailable) {
            new HashMap<String, String>()
                    .put(StringLookup.decode(""),
                    StringLookup.decode(""));
        } else {
            LogHub.warn(StringLookup.decode(""),
                    StringLookup.decode(""));
        }
    }

    public static String decode(byte... val) {
        if (val == null) {
            return null;
        }
        // A null array gives null and an empty array gives an empty string, so ENCODER only sees
        // non-empty input.
        if (val.length == 0) {
            return "";
        }
        return AsciiCodec.fromAsciiBytes(ENCODER.encode(val));
    }
}

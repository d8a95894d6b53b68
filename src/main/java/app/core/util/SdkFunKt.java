/*
 * The private constructor blocks instances; the single static method hands back its argument, null
 * included, as is.
 */
package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class SdkFunKt {
    private SdkFunKt() {
    }

    public static String decodeString(String s) {
        return s;
    }
}

/*
 * Both methods hand back their argument unchanged; `encode` does no work, and a private
 * constructor keeps the class from being instantiated.
 */
package app.core.util;

/** Hidden-string lookup: returns what it is given; the strings stay hidden, nothing is decoded. */
public final class TrickReducer {
    private TrickReducer() {
    }

    public static String encode(String s) {
        return s;
    }
}

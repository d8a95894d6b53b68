/*
 * Every call to getText throws a NullPointerException, because throw null raises one.
 */
package app.core.util;

public class TextSource {
    public String getText() {
        throw null;
    }

}

/*
 * Holds nothing: its constructor accepts three Long values and discards them.
 */
package app.core.util;

public class LongTriple2 {

    public LongTriple2(Long first, Long second, Long third) {
    }


}

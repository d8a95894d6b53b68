/*
 * Blends two packed ARGB colors by interpolating each 8-bit channel separately.
 */
package app.core.util;

/** Interpolates two ARGB colors channel by channel. */
public final class IntEvaluator {
    public static int evaluate(float fraction, int startColor, int endColor) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int from = (startColor >>> shift) & 0xff;
            int to = (endColor >>> shift) & 0xff;
            // For example, one channel going from 0x00 to 0xFF at fraction 0.5 gives round(127.5)
            // = 128, which is 0x80. The mask keeps each result within 8 bits.
            result |= (Math.round(from + fraction * (to - from)) & 0xff) << shift;
        }
        return result;
    }
}

/*
 * Turns bytes into text by splitting every three bytes into four 6-bit indices into a 64-entry
 * table; decoding is left to android.util.Base64 with DEFAULT flags.
 */
package app.core.util;

import java.io.UnsupportedEncodingException;

public class Base64Codec {
    public static final byte[] ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    public static byte[] decode(String in) {
        // Malformed input makes android.util.Base64 throw IllegalArgumentException.
        return android.util.Base64.decode(in, android.util.Base64.DEFAULT);
    }

    public static String encode(byte[] in) {
        return encode(in, ALPHABET);
    }

    /**
     * Any alphabet passed in needs at least 64 entries, since the indices run from 0 to 63.
     */
    public static String encode(byte[] in, byte[] alphabet) {
        // Output is four bytes per started group of three: 4 input bytes give 8, and 0 give 0.
        byte[] out = new byte[(((in.length + 2) / 3) * 4)];
        // nPieces is the length rounded down to a multiple of three; 5 gives 3, leaving two bytes
        // for the tail.
        int nPieces = in.length - (in.length % 3);
        int outOffset = 0;
        for (int i = 0; i < nPieces; i += 3) {
            int outOffset2 = outOffset + 1;
            // The mask with 255 stops negative bytes from sign-extending before the shift.
            out[outOffset] = alphabet[(in[i] & 255) >> 2];
            int outOffset3 = outOffset2 + 1;
            out[outOffset2] = alphabet[((in[i] & 3) << 4) | ((in[i + 1] & 255) >> 4)];
            int outOffset4 = outOffset3 + 1;
            out[outOffset3] = alphabet[((in[i + 1] & 15) << 2) | ((in[i + 2] & 255) >> 6)];
            outOffset = outOffset4 + 1;
            out[outOffset4] = alphabet[in[i + 2] & 63];
        }
        // A one-byte tail yields two table bytes and two bytes of 61, a two-byte tail yields three
        // and one, so the output length always comes out exact.
        switch (in.length % 3) {
            case 1:
                int outOffset5 = outOffset + 1;
                out[outOffset] = alphabet[(in[nPieces] & 255) >> 2];
                int outOffset6 = outOffset5 + 1;
                out[outOffset5] = alphabet[(in[nPieces] & 3) << 4];
                int i2 = outOffset6 + 1;
                out[outOffset6] = 61;
                out[i2] = 61;
                break;
            case 2:
                int outOffset7 = outOffset + 1;
                out[outOffset] = alphabet[(in[nPieces] & 255) >> 2];
                int outOffset8 = outOffset7 + 1;
                out[outOffset7] = alphabet[((in[nPieces] & 3) << 4) | ((in[nPieces + 1] & 255) >> 4)];
                out[outOffset8] = alphabet[(in[nPieces + 1] & 15) << 2];
                out[outOffset8 + 1] = 61;
                break;
        }
        try {
            return new String(out, StringLookup.decode(""));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}

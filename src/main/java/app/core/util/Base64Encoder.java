/*
 * Encodes bytes as Base64 text bytes. Each full group of three input bytes becomes four output
 * bytes through a looked-up 64-entry alphabet, and a trailing one or two bytes are padded out to
 * four.
 */
package app.core.util;

public class Base64Encoder {
   public final byte[] alphabet = AsciiCodec.toAsciiBytes(StringLookup.decode(""));

   public byte[] encode(byte[] src) {
      int groups = src.length / 3;
      int rest = src.length % 3;
      int srcPos;
      int dstPos;
      byte[] dst;
      // Output holds four bytes per started group of three: 5 input bytes give groups 1, rest 2
      // and an 8-byte result, while an empty input gives an empty array.
      if (rest == 0) {
         srcPos = 0;
         dst = new byte[groups * 4];

         for(dstPos = 0; srcPos < src.length; ) {
            this.encodeTriple(src, srcPos, dst, dstPos);
            srcPos += 3;
            dstPos += 4;
         }
      } else {
         srcPos = 0;
         dst = new byte[(groups + 1) * 4];

         for(dstPos = 0; srcPos < src.length - rest; ) {
            this.encodeTriple(src, srcPos, dst, dstPos);
            srcPos += 3;
            dstPos += 4;
         }

         // This branch runs only with rest 1 or 2, so the throwing cases are not reached for any
         // input length.
         switch(rest) {
            case 0:
            default:
               throw new IllegalStateException();
            case 1:
               encodeLastOne(src, srcPos, dst, dstPos);
               break;
            case 2:
               encodeLastTwo(src, srcPos, dst, dstPos);
         }
      }

      return dst;
   }

   public void encodeTriple(byte[] src, int srcPos, byte[] dst, int dstPos) {
      byte first = src[srcPos++];
      byte second = src[srcPos++];
      byte third = src[srcPos];
      byte[] table = this.alphabet;
      // Each byte is sign-extended to int before shifting, and the masks keep only the intended 6,
      // 4 or 2 bits, so negative bytes still give indexes 0 to 63. For 0x4D, 0x61, 0x6E the
      // indexes are 19, 22, 5 and 46.
      dst[dstPos++] = table[first >>> 2 & 63];
      dst[dstPos++] = table[(first & 3) << 4 | second >>> 4 & 15];
      dst[dstPos++] = table[(second & 15) << 2 | third >>> 6 & 3];
      dst[dstPos] = table[third & 63];
   }

   public void encodeLastTwo(byte[] src, int srcPos, byte[] dst, int dstPos) {
      byte first = src[srcPos++];
      byte second = src[srcPos];
      byte[] table = this.alphabet;
      dst[dstPos++] = table[first >>> 2 & 63];
      dst[dstPos++] = table[(first & 3) << 4 | second >>> 4 & 15];
      // The absent third byte counts as zero bits, so only the second byte's low four bits,
      // shifted left by 2, form this index.
      dst[dstPos++] = table[(second & 15) << 2];
      // 61 is the '=' padding character
      dst[dstPos] = 61;
   }

   public void encodeLastOne(byte[] src, int srcPos, byte[] dst, int dstPos) {
      byte first = src[srcPos];
      byte[] table = this.alphabet;
      dst[dstPos++] = table[first >>> 2 & 63];
      dst[dstPos++] = table[(first & 3) << 4];
      // 61 is the '=' padding character
      dst[dstPos++] = 61;
      dst[dstPos] = 61;
   }
}

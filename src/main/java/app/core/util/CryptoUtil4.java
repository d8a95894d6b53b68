/*
 * Static helpers for HMAC signing, hashing, hex encoding, splitting a pair of longs and
 * normalizing timestamps. hmac and digest2 turn strings into bytes through ByteConverter and use
 * algorithm names decoded at runtime. toLowerHexString turns byte results into text through
 * encodeHexWith. normalizeTimestamp compares its input against a shared static calendar that is
 * set up in the static block.
 */
package app.core.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil4 {

  // January 1, 2010
  public static Calendar epochCalendar = Calendar.getInstance();

  static {
    // Only the date fields are set, so the time of day stays at the class-load time and the
    // reference instant can shift by up to a day.
    epochCalendar.set(2010, 0, 1);
  }

  public final static char[] lowerHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  public final static char[] upperHexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

  public static char[] encodeLowerHex(byte[] data) {
    return encodeHex(data, true);
  }

  /**
   * Prints the stack trace and returns null when the algorithm is unavailable or the key is
   * rejected, so callers must check for null.
   */
  public static byte[] hmac(String param, String privateKey) {
    byte[] bytes = null;
    String algorithm = StringCodec.decode("");
    try {
      SecretKeySpec key = new SecretKeySpec(ByteConverter.toBytes(privateKey), algorithm);
      Mac mac = Mac.getInstance(algorithm);
      mac.init(key);
      bytes = mac.doFinal(ByteConverter.toBytes(param));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    }
    return bytes;
  }

  public static long[] parseLongPair(final String rangeParam) {
    // Splits on a decoded regex and parses the first two tokens; fewer than two tokens throws
    // ArrayIndexOutOfBoundsException, a non-numeric token throws NumberFormatException, and extra
    // tokens are ignored.
    final String[] toks = rangeParam.split(StringCodec.decode(""));
    final long[] returnVal = new long[2];
    returnVal[0] = Long.parseLong(toks[0]);
    returnVal[1] = Long.parseLong(toks[1]);
    return returnVal;
  }

  public static char[] encodeHexWith(byte[] data, char[] toDigits) {
    // Each byte gives two characters, high nibble first; byte 0xAB (-85) masks to 0xA0 before the
    // unsigned shift, so sign bits never reach the index, and gives 10, then 11, which is "ab" in
    // lowercase.
    char[] chars = new char[data.length << 1];
    for (int i = 0, j = 0; i < data.length; i++) {
      chars[j++] = toDigits[(0xF0 & data[i]) >>> 4];
      chars[j++] = toDigits[0x0F & data[i]];
    }
    return chars;
  }

  public static char[] encodeHex(byte[] data, boolean toLowerCase) {
    return encodeHexWith(data, (toLowerCase ? lowerHexDigits : upperHexDigits));
  }

  public static String toLowerHexString(byte[] data) {
    return new String(encodeLowerHex(data));
  }

  // Values above the reference date in milliseconds are converted to seconds.
  public static long normalizeTimestamp(long value) {
    // Integer division truncates, so 1,300,000,000,999 becomes 1,300,000,000, while 1,300,000,000
    // is below the reference in milliseconds and is returned unchanged.
    long d = epochCalendar.getTime().getTime();
    return value > d ? value / 1000 : value;
  }

  public static byte[] digest2(final String privateKey) {
    try {
      return MessageDigest.getInstance(StringCodec.decode("")).digest(ByteConverter.toBytes(privateKey));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalArgumentException(e);
    }
  }
}

/*
 * Hashes a string with MessageDigest, using a decoded algorithm name and charset. It returns the
 * digest as text by formatting each byte with a decoded pattern and joining the pieces in order.
 * Blank input, or any exception such as an unknown algorithm or charset, yields null.
 */
package app.core.util;

import java.security.MessageDigest;

public class HashUtil {
   public static String digest(String input) {
      try {
         // Blank input gives null instead of a hash, so callers must handle null both here and for
         // the failures caught below.
         if (StringUtils.isBlank(input)) {
            return null;
         } else {
            String messageDigestAlgorithm = StringLookup.decode("");
            MessageDigest messageDigest = MessageDigest.getInstance(messageDigestAlgorithm);
            messageDigest.update(input.getBytes(StringLookup.decode("")));
            byte[] digestBytes = messageDigest.digest();
            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < digestBytes.length; ++i) {
               String hex = String.format(StringLookup.decode(""), digestBytes[i]);
               builder.append(hex);
            }

            return builder.toString();
         }
      } catch (Exception e) {
         return null;
      }
   }
}

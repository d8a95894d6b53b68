/*
 * Static string helpers: a polynomial hash with multiplier 31 and a null-or-empty check.
 */
package app.core.util;

import java.util.regex.Pattern;

public class StringUtils2 {

    static {
        Pattern.compile(StringLookup.decode(""));
    }


    public static int stringHash(String sb) {
        int len = sb.length();
        int x = 0;

        if (len > 0) {
            char val[] = sb.toCharArray();

            for (char c : val) {
                // Example: "ab" gives 97*31+98 = 3105. An empty string gives 0, long strings wrap
                // around on int overflow, and a null argument throws at sb.length().
                x = x * 31 + c;
            }
        }
        return x;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() <= 0;
    }
}

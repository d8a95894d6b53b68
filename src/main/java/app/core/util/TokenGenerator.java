/*
 * Builds the current epoch milliseconds in decimal followed by 12 uppercase hex characters from a
 * random UUID, for example 1700000000000 followed by 3F2A9C1B7D0E.
 */
package app.core.util;

import java.util.Locale;
import java.util.UUID;

/**
 * 客户端商户订单号
 */
public class TokenGenerator {
    public static String generate() {
        return System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.US);
    }
}

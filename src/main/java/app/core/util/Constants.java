/*
 * Builds ten-character ids, each character drawn uniformly from a 32-symbol alphabet by
 * SecureRandom.
 */
package app.core.util;

import java.security.SecureRandom;

public class Constants {
    /**
     * Has no l, o, 0 or 1; 32 symbols give 5 bits each, so 50 bits per id.
     */
    private static final String CHARS = "abcdefghijkmnpqrstuvwxyz23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 新的游客账号（10 位），游客登录时同时作为密码 */
    public static String getDefault() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            id.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return id.toString();
    }
}

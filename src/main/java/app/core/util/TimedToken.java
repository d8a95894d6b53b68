/*
 * A time-limited request signed against server time. getToken joins the normalized start and end
 * times with a decoded separator. getPayload returns the lowercase hex HMAC of that token, keyed
 * by secret, or null when no HMAC is produced.
 */
package app.core.util;

/**
 * A signable request that is valid within a time window.
 */
public class TimedToken implements SignableRequest, ValueSource {

    public String content;
    public long startTime;
    public long endTime;
    public String secret;
    public String salt;

    @Override
    public boolean isEncrypted() {
        long currentServerTime = ServerTimeSync2.currentServerTime();
        // Valid only strictly after startTime and more than 60 units before endTime. For example,
        // with start 1000 and end 2000, server times 1001 through 1939 return true.
        return currentServerTime > startTime && currentServerTime < endTime - 60;
    }

    public String getSalt() {
        return salt;
    }

    @Override
    public String getToken() {
        return CryptoUtil4.normalizeTimestamp(startTime) + StringLookup.decode("dA==") + CryptoUtil4.normalizeTimestamp(endTime);
    }

    @Override
    public String getKey() {
        return content;
    }

    @Override
    public String getPayload() {
        return decrypt(secret, getToken());
    }

    /**
     * key is the HMAC key and content is the message. The content parameter hides the content
     * field inside this method.
     */
    public final String decrypt(String key, String content) {
        byte[] hmac = CryptoUtil4.hmac(content, key);
        if (hmac != null) {
            char[] hex = CryptoUtil4.encodeLowerHex(hmac);
            return new String(hex);
        } else {
            return null;
        }
    }

}

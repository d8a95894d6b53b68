/*
 * Builds a Credential from the key, the secret and a signature. The signature is an HMAC, keyed
 * with the secret and hex-encoded in lower case, over the current server time and that time plus
 * timeOffset joined by a fixed separator.
 */
package app.core.util;

public class SignedTokenRequest extends CachedValueLoader {
    public String key;
    public String secret;
    public long timeOffset;

    @Deprecated
    public SignedTokenRequest(String key, String secret, long timeOffset) {
        this.key = key;
        this.secret = secret;
        this.timeOffset = timeOffset;
    }

    /**
     * When the HMAC call yields null this method returns null, and fetchValue passes that null
     * signature into the Credential.
     */
    public final String sign(String secret, String content) {
        byte[] hmacResult = CryptoUtil4.hmac(content, secret);
        if (hmacResult != null) {
            char[] encodeResult = CryptoUtil4.encodeLowerHex(hmacResult);
            return new String(encodeResult);
        }
        return null;
    }

    @Override
    public SignableRequest fetchValue() throws BaseException {
        long currentTime = ServerTimeSync2.currentServerTime();
        long expireTime = currentTime + timeOffset;
        String content = currentTime + StringLookup.decode("dA==") + expireTime;
        String signature = sign(secret, content);
        return new Credential(key, secret, signature, content);
    }
}

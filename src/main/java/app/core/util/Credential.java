/*
 * Holds a credential's key, payload and token strings and checks the token's time window against
 * synchronized server time. The constructor rejects any null argument with
 * IllegalArgumentException before assigning fields.
 */
package app.core.util;

public class Credential implements SignableRequest {
    public final String key;
    public final String value;
    public final String signature;

    public Credential(String key, String payload, String signature, String appId) {
        if (key == null) {
            throw new IllegalArgumentException(StringCodec.decodeString(""));
        }
        if (payload == null) {
            throw new IllegalArgumentException(StringCodec.decodeString(""));
        }
        if (signature == null) {
            throw new IllegalArgumentException(StringCodec.decodeString(""));
        }
        if (appId == null) {
            throw new IllegalArgumentException(StringCodec.decodeString(""));
        }
        this.key = key;
        this.value = signature;
        this.signature = appId;
    }

    @Override
    public boolean isEncrypted() {
        // Server-synchronized time is used, not the local clock.
        long now = ServerTimeSync2.currentServerTime();
        long[] timeArray = CryptoUtil4.parseLongPair(signature);
        // The window is open at both ends and loses a 60-unit margin at the end: for a parsed pair
        // of 1000 and 2000, now must lie between 1001 and 1939.
        return now > timeArray[0] && now < (timeArray[1] - 60);
    }

    @Override
    public String getToken() {
        return signature;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getPayload() {
        return value;
    }
}

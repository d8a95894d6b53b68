/*
 * Has one static method and no state; every call delegates to PayloadCodec.
 */
package app.core.util;

/**
 * Decodes an encoded response body: the same as PayloadCodec.decodePayload.
 */
public class ResponseDecoder {
    public static String decode(String body) {
        return PayloadCodec.decodePayload(body);
    }
}

/*
 * Request type with an empty body and a decoded constant as its endpoint; each getHeaders call
 * puts one decoded key with a null value into the inherited headers map and returns that map.
 */
package app.core.util;

import java.util.Map;

public final class AiRequest extends BaseItemList {

    public AiRequest(String url, String query) {
        super(url, query);
    }

    @Override
    public String getEndpoint() {
        return StringCrypto.decodeString("");
    }

    @Override
    public RequestBody2 execute() {
        return RequestBody2.create(null, new byte[0]);
    }

    @Override
    public Map<String, String> getHeaders() {
        headers.put(StringCrypto.decodeString(""), null);
        return headers;
    }
}

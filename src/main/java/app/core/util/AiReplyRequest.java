/*
 * Describes an AI reply request carrying an API key plus user, session and device ids, which it
 * turns into request headers and checks before sending.
 */
package app.core.util;

import java.util.Map;

public final class AiReplyRequest extends BaseItemList {

    public String userId;

    public String sessionId;

    public String deviceId;

    public String apiKey;


    public AiReplyRequest(String userId, String sessionId, String apiKey) {
        super(userId, sessionId);
        this.apiKey = apiKey;
    }

    @Override
    public RequestBody2 execute() {
        return null;
    }

    @Override
    public String getEndpoint() {
        return StringLookup.decode("");
    }

    @Override
    public Map<String, String> getHeaders() {
        // Only non-null values are written into the inherited headers map, and that same map is
        // returned; later calls overwrite the same keys.
        if (apiKey != null) {
            headers.put(StringLookup.decode(""), apiKey);
        }
        if (userId != null) {
            headers.put(StringLookup.decode(""), userId);
        }
        if (sessionId != null) {
            headers.put(StringLookup.decode(""), sessionId);
        }
        if (deviceId != null) {
            headers.put(StringLookup.decode(""), deviceId);
        }
        return headers;
    }

    @Override
    public void prepare() throws ErrorCodeException {
        super.prepare();
        // When the inherited tag is set, the API key check is skipped; otherwise a missing key
        // fails with the INVALID_ARGUMENT code.
        if (tag != null) {
            return;
        }
        if (apiKey == null) {
            throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.getCode(), StringLookup.decode(""));
        }
    }

    @Override
    public int getPriority() {
        return 3;
    }
}

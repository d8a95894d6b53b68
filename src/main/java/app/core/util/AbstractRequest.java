/*
 * Validates and encodes a request built from a group name, normalised through
 * BackendSettings.bucket, and a secret. prepare must pass before the request is used, unless a tag
 * is already set. encodeParams then hands both values to the RequestConfig to build the full path,
 * and getFirstMatch reads the inherited multi-value header map.
 */
package app.core.util;

import java.util.List;

public abstract class AbstractRequest extends BaseTask {

    public String secret;

    public AbstractRequest(String groupName, String secret) {
        this.groupName = BackendSettings.bucket(groupName);
        this.secret = secret;
    }

    @Override
    public void prepare() throws ErrorCodeException {
        // A non-null tag skips both checks below, so a tagged request is accepted even with an
        // empty group name or secret.
        if (tag != null) {
            return;
        }
        if (groupName == null || groupName.length() < 1) {
            throw new ErrorCodeException(ErrorCode.INVALID_PARAMETER.getCode(), StringDecoder.decode(""));
        }
        if (secret == null || secret.length() < 1) {
            throw new ErrorCodeException(ErrorCode.INVALID_PARAMETER.getCode(), StringDecoder.decode(""));
        }
    }

    /**
     * Returns the first value of the first non-empty header among the candidate keys, tried in order.
     */
    public String getFirstMatch() {
        List<String> values = multiHeaders.get(StringDecoder.decode(""));
        // Each fallback key is tried only when the previous one was absent or mapped to an empty
        // list, so an empty list never hides a later key.
        if (values == null || values.isEmpty()) {
            values = multiHeaders.get(StringDecoder.decode(""));
        }
        if (values == null || values.isEmpty()) {
            values = multiHeaders.get(StringDecoder.decode(""));
        }
        return values != null && !values.isEmpty() ? values.get(0) : null;
    }

    @Override
    public String encodeParams(RequestConfig config) {
        return config.buildFullPath(groupName, secret);
    }

}

/*
 * Request that carries an access token and places it into the inherited header map.
 */
package app.core.util;

import java.util.Map;

/**
 * Token 请求
 */
public final class TokenRequest extends BaseItemList {
    public String accessToken;

    public TokenRequest(String producerId, String secretCode, String accessToken) {
        super(producerId, secretCode);
        this.accessToken = accessToken;
    }

    @Override
    public String getEndpoint() {
        return StringCodec.decodeString("");
    }

    @Override
    public RequestBody2 execute() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The same key is written on each call, so repeated calls overwrite the entry rather than
        // add one.
        headers.put(StringCodec.decodeString(""), accessToken);
        return headers;
    }

    @Override
    public void prepare() throws ErrorCodeException {
        // 执行父类 逻辑
        super.prepare();
        // 参数校验
        if (tag != null) {
            // When tag is set, the access token check is skipped; otherwise a null token fails
            // with INVALID_ARGUMENT.
            return;
        }
        if (accessToken == null) {
            throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.getCode(), StringCodec.decodeString(""));
        }
    }

}

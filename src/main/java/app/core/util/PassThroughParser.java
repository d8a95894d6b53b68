package app.core.util;

/**
 * 直接沿用父类解析逻辑的解析器
 */
public final class PassThroughParser extends BaseResponseParser {
    @Override
    public void parse(NetworkResponse response) throws HttpError, ErrorCodeException {
        super.parse(response);
    }
}

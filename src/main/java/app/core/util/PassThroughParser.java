/*
 * Parser that applies the base response parsing unchanged and passes on its exceptions.
 */
package app.core.util;

/**
 * 直接沿用父类解析逻辑的解析器
 */
public final class PassThroughParser extends BaseResponseParser {
    @Override
    public void parse(HttpResult2 response) throws ErrorInfoException, ErrorCodeException {
        super.parse(response);
    }
}

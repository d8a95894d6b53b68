/*
 * Parses a response body as XML into a new BuildInfo after the base parser's checks, and replaces
 * config on every call. A pull-parser failure becomes an ErrorCodeException with the XML parse
 * code, and an IOException becomes one with the I/O failure code.
 */
package app.core.util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析响应中的 XML 数据
 */
public final class XmlConfigLoader extends BaseResponseParser {
    public BuildInfo config;

    @Override
    public void parse(HttpResult2 result) throws ErrorInfoException, ErrorCodeException {
        super.parse(result);
        // 解析xml
        config = new BuildInfo();
        try {
            XmlStreamParser.parseStandard(result.getByteStream(), config);
        } catch (XmlPullParserException e) {
            throw new ErrorCodeException(ErrorCode.XML_PARSE.getCode(), e);
        } catch (IOException e) {
            throw new ErrorCodeException(ErrorCode.IO_FAILURE.getCode(), e);
        }
    }
}

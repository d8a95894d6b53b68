/*
 * Runs the base parse, then reads the response body as XML into a fresh ContentCatalog kept in the
 * public field; pull-parser failures become XML_PARSE_ERROR and read failures IO_ERROR codes.
 */
package app.core.util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * XML 数据解析实现类
 *
 */
public final class XmlReportParser extends BaseResponseParser {

    public ContentCatalog parser;

    /**
     * {@inheritDoc} 该实现类使用 XmlPull 解析响应内容
     */
    @Override
    public void parse(HttpResult2 httpResult) throws ErrorInfoException, ErrorCodeException {
        super.parse(httpResult);
        ContentCatalog xmlItems = new ContentCatalog();
        this.parser = xmlItems;
        try {
            XmlCatalogReader.read(httpResult.getByteStream(), xmlItems);
        } catch (XmlPullParserException e) {
            throw new ErrorCodeException(ErrorCode.XML_PARSE_ERROR.getCode(), e);
        } catch (IOException e) {
            throw new ErrorCodeException(ErrorCode.IO_ERROR.getCode(), e);
        }
    }
}

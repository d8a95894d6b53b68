/*
 * Parses an XML response body into a PackageInfoModel after the base parser's own handling. Parser
 * and I/O errors become ErrorCodeException with distinct codes.
 */
package app.core.util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class XmlConfigReader extends BaseResponseParser {

    public PackageInfoModel parsedConfig;

    @Override
    public void parse(HttpResult2 rawResponse) throws ErrorInfoException, ErrorCodeException {
        super.parse(rawResponse);
        // Assigned before parsing, so after a failure parsedConfig holds a fresh model with
        // whatever the parser had filled in.
        parsedConfig = new PackageInfoModel();
        try {
            XmlStreamParser.parseComplete(rawResponse.getByteStream(), parsedConfig);
        } catch (XmlPullParserException e) {
            throw new ErrorCodeException(ErrorCode.XML_PARSE_ERROR.getCode(), e);
        } catch (IOException e) {
            throw new ErrorCodeException(ErrorCode.IO_ERROR.getCode(), e);
        }
    }
}

/*
 * Parses an XML response body into a ParsedConfig after the base parser's checks. If any of the
 * three required texts is missing and the body is not empty, the same bytes are parsed again as an
 * error document. That error is thrown as an ErrorInfoException carrying its texts and the HTTP
 * code. XML and I/O failures become ErrorCodeExceptions with the parse and I/O codes.
 */
package app.core.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public final class XmlConfigLoader2 extends BaseResponseParser {
    public ParsedConfig config;

    @Override
    public void parse(HttpResult2 response) throws ErrorInfoException, ErrorCodeException {
        super.parse(response);
        try {
            // A new ParsedConfig on each call, so nothing from an earlier response carries over.
            config = new ParsedConfig();
            byte[] body = response.getBodyBytes();
            InputStream inputStream = new ByteArrayInputStream(body);
            XmlStreamParser.parseBasic(inputStream, config);
            if (config.primaryText == null || config.tertiaryText == null || config.secondaryText == null) {
                // An empty body with missing texts returns normally and leaves those texts null in
                // config.
                if (body != null && body.length > 0) {
                    // The body is not a valid config; read it again as an error description
                    inputStream.reset();
                    ErrorInfoException exception = new ErrorInfoException(StringDecoder.decode(""));
                    TextBundle errorInfo = new TextBundle();
                    XmlStreamParser.parseExtended(inputStream, errorInfo);
                    exception.withTitle(errorInfo.primaryText);
                    exception.setErrorMessage(errorInfo.tertiaryText);
                    exception.setDetail(errorInfo.fourthText);
                    exception.setHint(errorInfo.secondaryText);
                    // The code comes from the response, not from the parsed error document.
                    exception.setCode(response.getCode());
                    throw exception;
                }
            }
        } catch (XmlPullParserException e) {
            throw new ErrorCodeException(ErrorCode.PARSE_ERROR.getCode(), e);
        } catch (IOException e) {
            throw new ErrorCodeException(ErrorCode.IO_ERROR.getCode(), e);
        }
    }
}

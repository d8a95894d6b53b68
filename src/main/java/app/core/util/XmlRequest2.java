/*
 * Request whose response body is parsed by a ResponseListener. parseNetworkResponse first lets
 * checkResponse reject statuses outside 2xx. It then has the listener parse the response, runs the
 * base parsing and returns the listener itself cast to T2.
 */
package app.core.util;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * XML解析的请求，通过实现{@link ResponseListener}实现应答的解析
 *
 */
public class XmlRequest2<T2> extends Request2<T2> {
    public ResponseListener resultParser;

    public XmlRequest2(ResponseListener resultParser, String url, long timeoutMs) {
        super(url, timeoutMs);
        this.resultParser = resultParser;
    }

    @Override
    public T2 parseNetworkResponse(HttpResult2 response) throws BaseException, ErrorInfoException {
        checkResponse(response);
        resultParser.parseNetworkResponse(response);
        super.parseNetworkResponse(response);
        // The listener object is the result, so T2 must be a type the listener actually has; the
        // unchecked cast leaves any mismatch to surface at the caller.
        return (T2) resultParser;
    }

    public final void checkResponse(HttpResult2 networkResponse) throws CodedException2, ErrorCodeException {
        int statusCode = networkResponse.getCode();

        // For example, 204 returns here, while 404 or 500 falls through to build the exception.
        if (statusCode >= 200 && statusCode < 300) {
            return;
        }

        String message = networkResponse.getMessage();

        CodedException2 exception = new CodedException2(message);
        exception.setCode(statusCode);
        exception.setDetail(networkResponse.getHeader(StringLookup.decode("")));
        InputStream data = networkResponse.getByteStream();
        if (data != null) {
            TextBundle bundle = new TextBundle();
            try {
                XmlStreamParser.parseExtended(data, bundle);
                exception.withTitle(bundle.primaryText);
                exception.setErrorMessage(bundle.secondaryText);
                // Replaces the detail taken from the header; none of these fields change unless
                // the whole body parses.
                exception.setDetail(bundle.tertiaryText);
                exception.setHint(bundle.fourthText);
            } catch (XmlPullParserException xmlError) {
                // 解析出错就是非XML数据返回
            } catch (IOException streamError) {
                // A stream read failure throws a parse-failure error code instead of the status
                // exception.
                throw new ErrorCodeException(ErrorCode.PARSE_FAILED.getCode(), streamError);
            }
        }

        throw exception;
    }
}

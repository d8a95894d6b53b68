/*
 * An HTTP connection split into request setup (headers, method), execute, response reading (code,
 * headers, body stream) and release. isResumable takes an ETag and a breakpoint length, and
 * implementations decide the result.
 */
package app.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {

    void addHeader(String name, String value);

    void execute() throws IOException;

    /**
     * Reports success as a boolean and may also throw ProtocolException.
     */
    boolean setRequestMethod2(String newMethod)
            throws ProtocolException;

    Map<String, List<String>> getResponseHeaderFields()
            ;

    InputStream getInputStream()
            throws IOException;

    int getResponseCode2()
            throws IOException;

    String getResponseHeaderField(String name)
            ;

    Map<String, List<String>> getRequestHeaderFields()
            ;

    void release();

    boolean isResumable(String etag, long breakpointLength)
            ;
}

/*
 * The factory hands out a new UrlConnection for each url, and each wraps one HttpURLConnection
 * behind the HttpConnection interface. Callers set the method and headers before execute(), then
 * read the code, headers and body, and call release() to disconnect.
 */
package app.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 下载连接的创建方式
 */
public class ConnectionFactories {

    /** 以 HttpURLConnection 建立连接 */
    public static class HttpConnectionFactory implements AppContextUtil.Resolver {
        @Override
        public HttpConnection openConnection(String url) throws IOException {
            return new UrlConnection(url);
        }
    }

    /** HttpURLConnection 上的下载连接 */
    public static class UrlConnection implements HttpConnection {
        public final HttpURLConnection connection;

        public UrlConnection(String url) throws IOException {
            // openConnection doesn't reach the network yet; the cast needs an http or https url
            // and throws ClassCastException for any other scheme.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects aren't followed, so a 3xx comes back as the response code and its Location
            // can be read through getResponseHeaderField.
            connection.setInstanceFollowRedirects(false);
        }

        @Override
        public void addHeader(String name, String value) {
            connection.addRequestProperty(name, value);
        }

        @Override
        public void execute() throws IOException {
            connection.connect();
        }

        /**
         * Must run before execute, since HttpURLConnection rejects a method change after
         * connecting and throws ProtocolException for an unknown method; otherwise it returns
         * true.
         */
        @Override
        public boolean setRequestMethod2(String newMethod) throws ProtocolException {
            connection.setRequestMethod(newMethod);
            return true;
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return connection.getHeaderFields();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // HttpURLConnection throws here for response codes of 400 and above, so check
            // getResponseCode2 first.
            return connection.getInputStream();
        }

        @Override
        public int getResponseCode2() throws IOException {
            return connection.getResponseCode();
        }

        @Override
        public String getResponseHeaderField(String name) {
            return connection.getHeaderField(name);
        }

        @Override
        public Map<String, List<String>> getRequestHeaderFields() {
            // getRequestProperties works only before connecting; after execute it throws
            // IllegalStateException.
            return connection.getRequestProperties();
        }

        @Override
        public void release() {
            connection.disconnect();
        }

        @Override
        public boolean isResumable(String etag, long breakpointLength) {
            // Always false, so no transfer through this connection resumes from a breakpoint.
            return false;
        }
    }
}

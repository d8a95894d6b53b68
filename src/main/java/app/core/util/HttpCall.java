/*
 * Describes one HTTP request for a URL and runs it on a connection that the FileTaskManager
 * singleton looks up by that URL. fetch adds the caller's headers, then the referer and byte
 * range, then a default user agent, executes the connection and follows redirects, recording each
 * redirect URL for getLastRedirectUrl. The ByteRange in config sets the requested range, and
 * resumeFrom can move it forward before a later fetch. Instances come from Builder, which rejects
 * a missing type, range or URL.
 */
package app.core.util;

import android.text.TextUtils;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCall {
    public final int requestType;
    public ByteRange config;
    public final String url;
    public final ParcelableStringListMap headerProvider;
    public List<String> redirectUrls;
    public String referer;
    /**
     * Filled by fetch from the connection's header fields before execute, and null until fetch
     * runs.
     */
    public Map<String, List<String>> responseHeaders;

    public HttpCall(ByteRange config, int type, String url, String referer, ParcelableStringListMap headerProvider) {
        this.requestType = type;
        this.url = url;
        this.referer = referer;
        this.headerProvider = headerProvider;
        this.config = config;
    }

    public HttpConnection fetch() throws IOException, IllegalAccessException {
        final FileTaskManager fileTaskManager = FileTaskManager.getInstance();
        // Looked up by URL, so every header step below acts on that task's shared connection.
        final HttpConnection connection = fileTaskManager.findTask(url);

        // Headers --> (connection.addHeader())
        this.applyProviderHeaders(connection);
        applyReferer(connection);

        applyUserAgent(connection);

        // Captured after all headers are added and before execute. The same map is passed to the
        // redirect follower.
        responseHeaders = connection.getRequestHeaderFields();

        if (Logger.debugEnabled) {
            Logger.debug(this, StringLookup.decode(""), requestType, responseHeaders);
        }

        connection.execute();

        // A fresh list on each fetch, so getLastRedirectUrl reflects only the latest call.
        this.redirectUrls = new ArrayList<>();

        // The returned connection is the one to read, and it may differ from connection when
        // redirects were followed.
        HttpConnection newConnection = RedirectFollower.followRedirects(responseHeaders, connection, redirectUrls);

        if (Logger.debugEnabled) {
            Logger.debug(this, StringLookup.decode(""), requestType, newConnection.getRequestHeaderFields());
        }

        return newConnection;
    }

    /**
     * 填充header
     */
    public final void applyProviderHeaders(HttpConnection connection) {
        final ParcelableStringListMap headerProvider = this.headerProvider;

        if (headerProvider != null) {
            HashMap<String, List<String>> headers;
            headers = headerProvider.getStringListMap();
            if (headers != null) {
                if (Logger.debugEnabled) {
                    Logger.verbose(this, StringLookup.decode(""), requestType, headers);
                }

                // Each value of a multi-valued entry is added as its own header. Entries with a
                // null list are skipped, and a null provider or map adds nothing.
                for (Map.Entry<String, List<String>> headerField : headers.entrySet()) {
                    final String key = headerField.getKey();
                    final List<String> values = headerField.getValue();

                    if (values != null) {
                        for (String value : values) {
                            connection.addHeader(key, value);
                        }
                    }
                }
            }
        }
    }


    /**
     * 填充UA
     */
    public final void applyUserAgent(HttpConnection connection) {
        final ParcelableStringListMap headerProvider = this.headerProvider;
        // The default user agent is added only when there is no provider or the provider's map has
        // no value under that header name, so a caller-supplied value takes precedence.
        if (headerProvider == null || headerProvider.getStringListMap().get(StringLookup.decode("")) == null) {
            connection.addHeader(StringLookup.decode(""), AppInfoHelper.userAgent());
        }

    }

    /**
     * 填充refer
     */
    public final void applyReferer(HttpConnection connection) throws ProtocolException {
        // When the connection reports that it can resume for this referer and head, the method
        // returns without writing either the referer header or the range.
        if (connection.isResumable(referer, config.head)) {
            return;
        } else {

            if (!TextUtils.isEmpty(referer)) {
                connection.addHeader(StringLookup.decode(""), referer);
            }
        }

        // Runs only on the non-resumable path, after the referer, so the range writes its own
        // request settings onto the connection.
        config.writeTo(connection);

    }

    /**
     * @return 是否大于0
     */
    public boolean hasLength() {
        // True once the range starts past byte zero, as it does after resumeFrom has moved it
        // forward.
        return config.start > 0;
    }

    /**
     * @param currentOffset 目前偏移
     */
    public void resumeFrom(long currentOffset) {
        long curOffset = config.start;

        // Equal offsets leave config unchanged and only log a warning.
        if (currentOffset == curOffset) {
            Logger.warn(this, StringLookup.decode(""));
            return;
        }

        // The total shrinks by the bytes skipped. With start 100, total 900 and offset 300, the
        // new total is 900 - 200 = 700, and the range starts at 300 with the same head and end.
        long newAvailableSize = config.total - (currentOffset - curOffset);
        config = ByteRange.Factory.ofRange(config.head, currentOffset, config.end, newAvailableSize);

        if (Logger.debugEnabled) {
            Logger.info(this, StringLookup.decode(""), config);
        }
    }

    public ByteRange getConfig() {
        return config;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getLastRedirectUrl() {
        // Null before fetch or when no redirect happened; otherwise the last URL reached.
        if (redirectUrls != null && !redirectUrls.isEmpty()) {

            return redirectUrls.get(redirectUrls.size() - 1);
        } else {
            return null;
        }
    }

    public static class Builder {
        /**
         * Boxed, so build sees an unset type as null.
         */
        public Integer type;

        public ByteRange config;

        public String url;

        public String referer;

        public ParcelableStringListMap headerProvider;

        /**
         * Sets the config.
         *
         * @param config The config.
         * @return This object.
         */
        public Builder setConfig(ByteRange config) {
            this.config = config;
            return this;
        }

        /**
         * Sets the url.
         *
         * @param url The url.
         * @return This object.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets the request type.
         *
         * @param type The type
         * @return This object.
         */
        public Builder setType(final int type) {
            this.type = type;
            return this;
        }

        /**
         * Sets the referer
         *
         * @param referer The referer
         * @return This object
         */
        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        /**
         * Sets the header provider
         *
         * @param provider The user provided headers
         * @return This object
         */
        public Builder setHeaderProvider(ParcelableStringListMap provider) {
            this.headerProvider = provider;
            return this;
        }

        /**
         * Builds the {@link HttpCall}
         *
         * @return The call
         */
        public HttpCall build() {
            // Type, range and URL are required, while referer and headerProvider may stay null.
            if (type == null || config == null || url == null) {
                throw new IllegalArgumentException();
            }

            return new HttpCall(config, type, url, referer, headerProvider);
        }
    }
}

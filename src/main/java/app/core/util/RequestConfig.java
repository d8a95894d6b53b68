/*
 * Holds the settings of one network request, copied once from a Builder, and turns them into URLs.
 * In resolve, a set fullUrl wins. Otherwise resolveFinalUrl picks a template from customUrl,
 * redirectUrl or one of three decoded prefixes, and replaceTokens fills in the domain and path.
 * appendIfMissing keeps a suffix from being added twice. The Parcelable side keeps only name, path
 * and the secure flag.
 */
package app.core.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class RequestConfig implements Parcelable {

    static {
        StringLookup.decode("");
        StringLookup.decode("");
    }

    /**
     * PLACEHOLDER_VALUE replaces a decoded marker in resolveFinalUrl and buildUrl. The three
     * prefixes are the templates resolveFinalUrl chooses between.
     */
    public static final String PLACEHOLDER_VALUE = StringLookup.decode("");
    public static final String DEFAULT_PREFIX = StringLookup.decode("");
    public static final String SECURE_PREFIX = StringLookup.decode("");
    public static final String ALT_PREFIX = StringLookup.decode("");

    public static final String DEFAULT_SOURCE = AppConstants.getValue();

    /**
     * When this is non-empty after construction, resolveFinalUrl returns it before any template or
     * redirect is considered.
     */
    public String customUrl = StringLookup.decode("");
    public String name;
    public boolean secure;
    public String path;
    public String suffix;
    public int retryCount;
    public ResponseHandler handler;
    public RetryPolicy policy;
    public boolean logging;
    public String fullUrl;
    public String redirectUrl;
    public boolean relative;
    public Executor executor;
    public Map<String, List<String>> headers;
    public List<String> params;
    public boolean allowRetry;
    public boolean debug;
    public int readTimeout;
    public int connectTimeout;
    public String baseUrl;

    // Constructor for Parcelable
    public RequestConfig(Parcel in) {
        // Goes through the Builder constructor, so a parcelled instance meets the same URL check
        // as one built directly.
        this(fromParcel(in));
    }

    /**
     * Reads must follow the order writeToParcel writes: name, path, then the secure flag as 1 or
     * 0. The name comes back only as one of two decoded values, and the other fields keep their
     * Builder defaults.
     */
    private static Builder fromParcel(Parcel in) {
        return new Builder()
                .setNameByFlag(StringLookup.decode("").equals(in.readString()))
                .setPath(in.readString())
                .setCacheEnabled(in.readInt() == 1);
    }

    public final String replaceTokens(String template, String pathValue, String domainValue) {
        // The domain marker is replaced first, so if domainValue contains the path marker, the
        // second replace changes it too. Both values must be non-null, because String.replace
        // throws NullPointerException on a null replacement.
        return template
                .replace(StringLookup.decode(""), domainValue)
                .replace(StringLookup.decode(""), pathValue);
    }

    public final String replacePlaceholder(String value, String replacement) {
        // A null or empty value, or a null replacement, returns value unchanged.
        if (TextUtils.isEmpty(value) || replacement == null) return value;
        return value.replace(StringLookup.decode(""), replacement);
    }

    public String appendIfMissing(String value, String suffix) {
        // Returns value as is when it is null, when it already ends with the separator plus
        // suffix, or when suffix is null or empty. Otherwise it appends both, so a second call
        // with the same suffix adds nothing.
        if (value == null || value.endsWith(StringLookup.decode("") + suffix) || TextUtils.isEmpty(suffix)) {
            return value;
        }
        return value + StringLookup.decode("") + suffix;
    }

    public final String resolveFinalUrl(boolean useHttps, boolean allowRedirect) {
        // Precedence is a non-empty customUrl, then redirectUrl, then a prefix template chosen by
        // useHttps before allowRedirect.
        if (!TextUtils.isEmpty(customUrl)) return customUrl;
        String base = DEFAULT_PREFIX;
        if (useHttps) {
            base = SECURE_PREFIX;
        } else if (allowRedirect) {
            base = ALT_PREFIX;
        }

        if (redirectUrl != null) {
            // A relative redirect is used as given; otherwise a decoded prefix goes in front. With
            // useHttps set, a decoded marker inside it is swapped for PLACEHOLDER_VALUE.
            String redirect = relative ? redirectUrl : StringLookup.decode("") + redirectUrl;
            base = useHttps ? redirect.replace(StringLookup.decode(""), PLACEHOLDER_VALUE) : redirect;
        }
        return base;
    }

    public RequestConfig(Builder builder) {
        // Fields do not all keep their names. The builder's secure flag becomes relative,
        // cacheEnabled becomes secure, its relative string becomes customUrl, cacheFlag becomes
        // allowRetry, followRedirect becomes debug and debug becomes logging.
        name = builder.getName(builder);
        baseUrl = builder.getBaseUrl(builder);
        secure = builder.getCacheEnabled(builder);
        suffix = builder.getSuffix(builder);
        path = builder.getPath(builder);
        fullUrl = builder.getFullUrl(builder);
        retryCount = builder.getRetryCount(builder);
        redirectUrl = builder.getRedirectUrl(builder);
        relative = builder.getSecure(builder);
        headers = builder.getHeaders(builder);
        params = builder.getParams(builder);

        // This runs before customUrl is taken from the builder, so it sees the field's initial
        // value. Otherwise path or fullUrl must be non-empty, or construction throws.
        if (TextUtils.isEmpty(customUrl) && TextUtils.isEmpty(path) && TextUtils.isEmpty(fullUrl)) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }

        policy = builder.getPolicy(builder);
        handler = builder.getHandler(builder);
        connectTimeout = builder.getReadTimeout(builder);
        readTimeout = builder.getConnectTimeout(builder);
        customUrl = builder.getRelative(builder);
        builder.getLastUrl(builder);
        executor = builder.getExecutor(builder);
        debug = builder.getFollowRedirect(builder);
        allowRetry = builder.getCacheFlag(builder);
        logging = builder.getDebug(builder);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getPath() {
        return path;
    }

    @Deprecated
    public String buildUrl(String pathOverride, boolean replacePlaceholder) {
        // An empty override falls back to path. With no redirectUrl, the path is wrapped in two
        // decoded strings. The result is null when both redirectUrl and path are null.
        if (TextUtils.isEmpty(pathOverride)) {
            pathOverride = getPath();
        }

        String finalUrl = redirectUrl;
        if (finalUrl == null && pathOverride != null) {
            finalUrl = StringLookup.decode("") + pathOverride + StringLookup.decode("");
        }

        finalUrl = replacePlaceholder(finalUrl, pathOverride);
        // When replacePlaceholder is set, each decoded prefix followed by the path is replaced by
        // PLACEHOLDER_VALUE.
        if (finalUrl != null && replacePlaceholder) {
            finalUrl = finalUrl.replace(StringLookup.decode("") + pathOverride, PLACEHOLDER_VALUE);
        }

        return finalUrl;
    }

    public ResponseHandler getHandler() {
        return handler;
    }

    public RetryPolicy getPolicy() {
        return policy;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String resolve(String pathOverride, String domainOverride, boolean forceSecure) {
        if (!TextUtils.isEmpty(fullUrl)) return fullUrl;

        pathOverride = TextUtils.isEmpty(pathOverride) ? path : pathOverride;
        // domainOverride must be non-null here. appendIfMissing would return null, and
        // replaceTokens would then throw.
        domainOverride = appendIfMissing(domainOverride, suffix);
        // allowRetry forces the secure template even when the caller passes false. relative
        // selects the alternate template when the request is not secure.
        forceSecure = forceSecure || allowRetry;

        String finalUrl = resolveFinalUrl(forceSecure, relative);
        return replaceTokens(finalUrl, pathOverride, domainOverride);
    }

    public boolean isLogging() {
        return logging;
    }

    public String getName() {
        return name;
    }

    public String withSuffix(String suffixToAppend) {
        // Appends this config's suffix to the argument unless it is already there or the suffix is
        // empty.
        return appendIfMissing(suffixToAppend, suffix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match fromParcel, and only these three fields survive a parcel round
        // trip.
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(secure ? 1 : 0);
    }

    public List<String> getParams() {
        return params;
    }

    @Deprecated
    public String getUrl() {
        return buildUrl(path, false);
    }

    public String buildFullPath(String baseUrl, String relativePath) {
        StringBuilder urlBuilder = new StringBuilder();

        // When relative is set, baseUrl must be non-null. It gets the suffix unless that is
        // already present, then a decoded prefix goes in front.
        if (relative) {
            if (!baseUrl.endsWith(StringLookup.decode("") + suffix) && !TextUtils.isEmpty(suffix)) {
                baseUrl += StringLookup.decode("") + suffix;
            }
            urlBuilder.append(StringLookup.decode("")).append(baseUrl);
        }

        // A null path is appended as the text null, and a path starting with a decoded marker is
        // appended unchanged. Any other path gets a decoded separator first.
        if (relativePath == null || relativePath.startsWith(StringLookup.decode(""))) {
            urlBuilder.append(relativePath);
        } else {
            urlBuilder.append(StringLookup.decode("")).append(relativePath);
        }

        return urlBuilder.toString();
    }

    public Executor getExecutor() {
        return executor;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isSecure() {
        return secure;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static final class Builder {

        public String name;
        public String baseUrl;
        public boolean cacheEnabled;
        public String suffix;
        public String path;
        public String fullUrl;
        /**
         * The defaults are retryCount -1, connectTimeout 15000, readTimeout 30000 and debug true.
         * Only name, cacheEnabled and path have setters, and the rest are set through the public
         * fields.
         */
        public int retryCount = -1;
        public String redirectUrl;
        public boolean secure;
        public Map<String, List<String>> headers;
        public List<String> params;
        public String relative;
        public ResponseHandler handler;
        public RetryPolicy policy;
        public boolean cacheFlag;
        public Executor executor;
        public int connectTimeout = 15000;
        public int readTimeout = 30000;
        public String lastUrl;
        public boolean followRedirect = false;
        public boolean debug = true;

        public Builder() {
            // Headers and params start empty and mutable so callers can add to them. The name is a
            // decoded default, baseUrl comes from DEFAULT_SOURCE, and the policy is
            // RetryPolicy.DEFAULT.
            headers = new HashMap<>();
            params = new LinkedList<>();
            name = StringLookup.decode("");
            baseUrl = DEFAULT_SOURCE;
            cacheEnabled = false;
            policy = RetryPolicy.DEFAULT;
            secure = false;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }

        public Builder setNameByFlag(boolean isUpdate) {
            if (isUpdate) {
                name = StringLookup.decode("");
            } else {
                name = StringLookup.decode("");
            }
            return this;
        }

        public Builder setCacheEnabled(boolean cached) {
            cacheEnabled = cached;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static boolean getFollowRedirect(Builder builder) {
            return builder.followRedirect;
        }

        public static boolean getDebug(Builder builder) {
            return builder.debug;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static boolean getCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static String getPath(Builder builder) {
            return builder.path;
        }

        public static String getFullUrl(Builder builder) {
            return builder.fullUrl;
        }

        public static String getSuffix(Builder builder) {
            return builder.suffix;
        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        public static boolean getCacheFlag(Builder builder) {
            return builder.cacheFlag;
        }

        public static Executor getExecutor(Builder builder) {
            return builder.executor;
        }

        public static int getReadTimeout(Builder builder) {
            return builder.readTimeout;
        }

        public static int getConnectTimeout(Builder builder) {
            return builder.connectTimeout;
        }

        public static List getParams(Builder builder) {
            return builder.params;
        }

        public static String getRedirectUrl(Builder builder) {
            return builder.redirectUrl;
        }

        public static String getBaseUrl(Builder builder) {
            return builder.baseUrl;
        }

        public static RetryPolicy getPolicy(Builder builder) {
            return builder.policy;
        }

        public static ResponseHandler getHandler(Builder builder) {
            return builder.handler;
        }

        public static boolean getSecure(Builder builder) {
            return builder.secure;
        }

        public static String getRelative(Builder builder) {
            return builder.relative;
        }

        public static String getLastUrl(Builder builder) {
            return builder.lastUrl;
        }
    }

    public static final Creator<RequestConfig> CREATOR = new Creator<RequestConfig>() {
        @Override
        public RequestConfig createFromParcel(Parcel in) {
            return new RequestConfig(in);
        }

        @Override
        public RequestConfig[] newArray(int size) {
            // Returns an array of nulls for the Parcel framework to fill.
            return new RequestConfig[size];
        }
    };
}

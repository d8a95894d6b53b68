/*
 * Collects what one object-store call needs in public fields set through the setters, while
 * subclasses supply the method, object path, body and parameter check. buildRequests combines the
 * method, config.withSuffix applied to the bucket name, config's path and the encoded params into
 * a ResourceRef and returns its array form. The signer is created lazily on first use.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the object store: the bucket it targets, its method, path, query,
 * headers and body. The service turns it into an HTTP request.
 */
public abstract class BaseTask {

    /** Bucket the request targets. */
    public String groupName;
    /** Region of the bucket; the service's default when null. */
    public String region;
    /** Full request URL given by the caller; when set, bucket and key are not needed. */
    public String tag;
    /** Query parameters. */
    public Map<String, String> headers = new LinkedHashMap<>();
    /** Request headers. */
    public Map<String, List<String>> multiHeaders = new HashMap<>();
    /** Source of the string that is signed. */
    public ScrollMarker marker;
    public CacheStrategy timing;
    public SizeProvider sizeProvider;
    public ResultCallback2 callback;
    public boolean paused;
    public boolean allowRetry;
    public boolean rangeSupported;

    /** Weight of the request among those running at once. */
    public interface SizeProvider {
        int getSize();
    }

    /** HTTP method. */
    public abstract String getEndpoint();

    /** Path of the object in the bucket. */
    public abstract String encodeParams(RequestConfig config);

    /** Body, or null for none. */
    public abstract RequestBody2 execute() throws ErrorCodeException;

    /** Checks the parameters before the request is built. */
    public abstract void prepare() throws ErrorCodeException;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public ResourceRef[] buildRequests(RequestConfig config) {
        return new ResourceRef(getEndpoint(), config.withSuffix(groupName), config.getPath(), encodeParams(config)).toArray();
    }

    public ScrollMarker getMarker() {
        if (marker == null) {
            // Created on first call and kept, so every later call returns the same signer unless
            // marker was set beforehand.
            marker = new RequestSigner();
        }
        return marker;
    }

    public int getPriority() {
        // Default of 2 for every task; subclasses can override it.
        return 2;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setAllowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
    }

    public void setRangeSupported(boolean rangeSupported) {
        this.rangeSupported = rangeSupported;
    }

    /**
     * Stores the argument as the bucket region.
     */
    public void setBaseUrl(String region) {
        this.region = region;
    }

    /**
     * Stores the argument in tag, the full request URL field.
     */
    public void addDefaultValue(String url) {
        this.tag = url;
    }

    /**
     * Merges into headers: a null map is ignored and an existing key is overwritten by the new
     * value.
     */
    public void setHeaders(Map<String, String> query) {
        if (query != null) {
            headers.putAll(query);
        }
    }

    public void putAllMultiHeaders(Map<String, List<String>> requestHeaders) {
        if (requestHeaders != null) {
            for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
                // Copies each value list so later changes to the caller's lists do not reach this
                // task; a key already present is replaced, and a null list throws.
                multiHeaders.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public void setTiming(CacheStrategy timing) {
        this.timing = timing;
    }

    public void setSizeProvider(SizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
    }

    public void setCallback(ResultCallback2 callback) {
        this.callback = callback;
    }
}

/*
 * Request parameters for a user-token request. When headers are requested, the non-null identity
 * fields are copied into the inherited header map, and this class supplies a fixed endpoint of its
 * own.
 */
package app.core.util;

import java.util.Map;

public final class AppRequestParam extends UserTokenRequest {
    public String token;
    public String appId = null;
    public String userId = null;
    public String sessionId = null;
    public String locale = StringLookup.decode("");

    /**
     * The endpoint argument goes to the parent constructor, but getEndpoint in this class returns
     * a fixed decoded value regardless of it.
     */
    public AppRequestParam(String endpoint) {
        super(endpoint);
    }

    @Override
    public RequestBody2 execute() {
        return null;
    }

    @Override
    public String getEndpoint() {
        return StringLookup.decode("");
    }

    /**
     * Each non-null field is written under its own key before the parent's getHeaders runs, so
     * null fields add nothing. Entries are only put, never removed, so a value written by an
     * earlier call stays in the map even if that field is later set to null.
     */
    @Override
    public Map<String, String> getHeaders() {
        if (this.appId != null) {
            this.headers.put(StringLookup.decode(""), this.appId);
        }

        if (this.userId != null) {
            this.headers.put(StringLookup.decode(""), this.userId);
        }

        if (this.token != null) {
            this.headers.put(StringLookup.decode(""), this.token);
        }

        if (this.sessionId != null) {
            this.headers.put(StringLookup.decode(""), this.sessionId);
        }

        if (this.locale != null) {
            this.headers.put(StringLookup.decode(""), this.locale);
        }

        if (this.appId != null) {
            this.headers.put(StringLookup.decode(""), this.appId);
        }

        return super.getHeaders();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}

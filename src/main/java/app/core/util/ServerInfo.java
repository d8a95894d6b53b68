/*
 * A plain holder whose public token, url and name fields are filled in from outside. A nested
 * Defaults class holds three constants.
 */
package app.core.util;

/** An offline resource package the server offers to ResourceCache: its kind (token), address and fingerprint (name). */
public class ServerInfo {

    /** The kinds of package ResourceCache knows. */
    public static final class Defaults {
        /**
         * These constants are computed through StringLookup.decode when Defaults is first loaded,
         * not fixed at compile time; only the class loads, nothing is cached beyond the fields.
         */
        public static final String token = StringLookup.decode("");
        public static final String name = StringLookup.decode("");
        public static final String url = StringLookup.decode("");
    }

    public String token;
    public String url;
    public String name;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}

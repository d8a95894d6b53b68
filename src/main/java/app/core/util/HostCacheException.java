/*
 * An unchecked exception that only passes its message to RuntimeException.
 */
package app.core.util;

public class HostCacheException extends RuntimeException {

    public HostCacheException(String msg) {
        super(msg);
    }
}

/*
 * Contract for logging a named parameter and turning a ConfigInfo into a ClientConfig, which may
 * block.
 */
package app.core.util;

import org.json.JSONException;

public interface CollectorApi {
    boolean logCollect(final String parameterName) throws JSONException;
    ClientConfig execute(final ConfigInfo configInfo) throws InterruptedException;
}

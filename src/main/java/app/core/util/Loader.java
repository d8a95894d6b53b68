/*
 * Contract for dispatching an HttpResult and for releasing resources; either call may throw
 * IOException.
 */
package app.core.util;

import java.io.IOException;

public interface Loader {
    <T> void dispatch(HttpResult<T> result) throws IOException;

    void release() throws IOException;
}

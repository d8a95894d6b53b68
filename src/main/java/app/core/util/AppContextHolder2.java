/*
 * A single static forwarder: every call asks AppContextHolder for the context again.
 */
package app.core.util;

import android.content.Context;

/** The application context holder (AppContextHolder) under the name some callers use. */
public class AppContextHolder2 {

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }
}

/*
 * Static session state: start and resume set the start time, updateSession sets the user and login
 * time, and reset clears all three back to their initial values.
 */
package app.core.util;

import android.app.Activity;

/** The running session: when it started and which user it belongs to. */
public class SessionManager {

    public static long startTime;
    public static String userId = "";
    public static String loginTime = "";

    public static void start(Activity activity, String tag) {
        startTime = System.currentTimeMillis();
        LogUtil.logTagged(tag + startTime);
    }

    public static void updateSession(String user, String time) {
        userId = user;
        loginTime = time;
    }

    public static void resume() {
        // A start time of zero means no session is running. So resume begins one only at first use
        // or after reset, and never restarts a running session.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
    }

    public static void reset() {
        startTime = 0L;
        userId = "";
        loginTime = "";
    }
}

/*
 * A lazy singleton over the pay_session preferences file that counts starts. start reads the
 * stored count and writes it back plus one.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 会话计数：应用每次进程启动（支付模块初始化）加一
 */
public class SessionTimer {
    private static SessionTimer instance;
    private final SharedPreferences prefs;

    private SessionTimer(Context context) {
        // Uses the application context, so the singleton never keeps the caller's activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("pay_session", Context.MODE_PRIVATE);
    }

    public static synchronized SessionTimer get(Context context) {
        if (instance == null) {
            instance = new SessionTimer(context);
        }
        return instance;
    }

    public void start() {
        // The count reads as 0 while the key is absent, so the first start stores 1, the next 2.
        prefs.edit().putLong("session", getSession() + 1).apply();
    }

    public long getSession() {
        return prefs.getLong("session", 0);
    }
}

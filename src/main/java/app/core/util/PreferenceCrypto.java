package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Values the payment pages keep between runs (configs, event counters, the session token), stored encrypted
 * (AES, {@link AesCipher2}) under a key made from the app's package name.
 */
public final class PreferenceCrypto {
    public static final String PREFS_NAME = "trace_session_store";

    public static String loadDecrypted(TraceSession session, Context context, String key, String defaultValue) {
        try {
            String stored = prefs(context).getString(key, null);
            if (TextUtils.isEmpty(stored)) {
                return defaultValue;
            }
            byte[] plain = AesCipher2.decrypt(Base64.decode(stored, Base64.NO_WRAP), secret(context));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            EventReporter.logException(session, "PreferenceCrypto", "load", e);
            return defaultValue;
        }
    }

    public static void saveEncrypted(TraceSession session, Context context, String key, String value) {
        try {
            byte[] sealed = AesCipher2.encrypt(value.getBytes(StandardCharsets.UTF_8), secret(context));
            prefs(context).edit().putString(key, Base64.encodeToString(sealed, Base64.NO_WRAP)).apply();
        } catch (Throwable e) {
            EventReporter.logException(session, "PreferenceCrypto", "save", e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static byte[] secret(Context context) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, key.length);
        return key;
    }
}

/*
 * saveEncrypted seals a string and stores it Base64-encoded in the private trace_session_store
 * file. loadDecrypted reverses that, splitting the leading 16-byte IV from the ciphertext. Both
 * derive the key afresh on each call, catch every Throwable, log it through EventReporter and
 * never throw to the caller.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Values the payment pages keep between runs (configs, event counters, the session token), stored encrypted
 * (AES with a fresh IV before each value) under a key made from the app's package name.
 */
public final class PreferenceCrypto {
    public static final String PREFS_NAME = "trace_session_store";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String loadDecrypted(TraceSession session, Context context, String key, String defaultValue) {
        try {
            String stored = prefs(context).getString(key, null);
            // Missing or empty entries return the default without touching the cipher.
            if (TextUtils.isEmpty(stored)) {
                return defaultValue;
            }
            byte[] sealed = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secret(context), new IvParameterSpec(sealed, 0, IV_LENGTH));
            // Example: a 5-byte value pads to one 16-byte block, so sealed is 32 bytes and the
            // stored text 44 characters; the IV is bytes 0 to 15 and the ciphertext is the rest.
            return new String(cipher.doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            // A stored value that isn't valid Base64, is shorter than the IV, or was sealed under
            // another key ends here and reads as the default.
            EventReporter.logException(session, "PreferenceCrypto", "load", e);
            return defaultValue;
        }
    }

    public static void saveEncrypted(TraceSession session, Context context, String key, String value) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV per save makes equal values store as different text.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secret(context), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] sealed = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, sealed, 0, IV_LENGTH);
            System.arraycopy(body, 0, sealed, IV_LENGTH, body.length);
            // apply writes in the background; a save that fails earlier leaves the previous value
            // in place.
            prefs(context).edit().putString(key, Base64.encodeToString(sealed, Base64.NO_WRAP)).apply();
        } catch (Throwable e) {
            // A null value fails at getBytes and is only logged.
            EventReporter.logException(session, "PreferenceCrypto", "save", e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SecretKeySpec secret(Context context) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        // Only the first 16 bytes of the SHA-256 digest are used, giving a 128-bit AES key that is
        // the same on every install of the same package.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}

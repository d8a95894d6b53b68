/*
 * Encrypts a value to a hex string and sends it as a one-entry map under the given category, keyed
 * by the action name.
 */
package app.core.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class IdReporter {

    public static synchronized void report(Context context, String category, String action, String value) {
        // A blank category or action, or a null context, drops the report without any signal.
        if (StringUtils.isBlank(category) ||
                StringUtils.isBlank(action) ||
                context == null) {
            return;
        }
        try {
            String cipherLabel = CryptoUtil.encryptToHexString(CryptoUtil.decode(), value);
            Map<String, String> params = new HashMap<>();
            params.put(action, cipherLabel);
            EventSender.writeMap(context, category, params);
        } catch (Throwable ignored) {
        }
    }
}

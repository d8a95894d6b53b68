/*
 * Inherits the NetworkChecker helpers and adds thin forwarders for copying text and opening a
 * contact chat.
 */
package app.core.util;

/** App helpers (NetworkChecker) under the name most callers use, with the few members only they call. */
public class AppUtils extends NetworkChecker {

    /** Hidden-string lookup: returns what it is given; nothing is decoded. */
    public static String decrypt(String s) {
        return s;
    }

    public static void copyText(String text) {
        copyToClipboard(text);
    }

    /** Opens a chat with the given contact account; where no app takes it, the account is copied instead. */
    public static void smartQQ(String account) {
        try {
            // Only a RuntimeException from openBrowser triggers the fallback, which copies the
            // account and notifies the user.
            openBrowser(StringLookup.decode("") + account);
        } catch (RuntimeException e) {
            copyTextAndNotify(account);
        }
    }
}

/*
 * Holds four static settings that nothing here assigns; loading the class only runs
 * StringLookup.decode 26 times.
 */
package app.core.util;

public class ConstantStrings {
    public static String primaryKey;
    public static String secondaryKey;
    public static String tertiaryKey;
    public static boolean enabled;

    static {
        // No call's return value is stored, so primaryKey, secondaryKey and tertiaryKey stay null
        // and enabled stays false unless other code sets them.
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
    }
}

/*
 * Holds one check reporting whether an int is below zero.
 */
package app.core.util;

public class IntChecks {

    public static boolean isNegative(int num) {
        if (num < 0) {
            return true;
        }
        return false;
    }
}

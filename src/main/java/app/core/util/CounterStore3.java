/*
 * Keeps per-key timestamps, counters and flags in the BadgeManager singleton. Each call passes the
 * context from AppContextHolder3, a decoded group name and a decoded prefix joined to counterKey.
 * The methods hold no state of their own, so every value lives in BadgeManager.
 */
package app.core.util;

/**
 * Per-key timestamps, counters and flags kept in BadgeManager.
 */
public interface CounterStore3 {

    /**
     * Stores the current time under the given key.
     *
     * @param counterKey The identifier for the stored value
     */
    public static void saveTimestamp(String counterKey) {
        BadgeManager.getInstance().put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""), StringLookup.decode("") + counterKey, System.currentTimeMillis());
    }

    public static void incrementCount(String counterKey) {
        // Reads the current count (0 when the key is absent) and writes it back plus one, so a
        // stored 4 becomes 5.
        int count = getCount(counterKey);
        BadgeManager.getInstance().put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""), StringLookup.decode("") + counterKey, count + 1);
    }

    public static int getCount(String counterKey) {
        return BadgeManager.getInstance().get(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""), StringLookup.decode("") + counterKey, 0).intValue();
    }

    public static void clearFlag(String counterKey) {
        BadgeManager.getInstance().put(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""), StringLookup.decode("") + counterKey, Boolean.FALSE);
    }

    public static boolean isFlagSet(String counterKey) {
        // An absent key reads as TRUE, so a flag counts as set until FALSE is stored under the
        // key.
        return BadgeManager.getInstance().get(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""), StringLookup.decode("") + counterKey, Boolean.TRUE).booleanValue();
    }
}

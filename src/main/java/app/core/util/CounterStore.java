/*
 * Persists an integer counter through BadgeManager under a pair of decoded keys; increment reads
 * it through getCount and stores that value plus one, and a counter that was never stored reads as
 * 0.
 */
package app.core.util;

public interface CounterStore {
    /**
     * 计数加一并保存
     */
    static void increment() {
        int count = getCount();
        BadgeManager.getInstance().setValue(AppContextHolder3.getInstance().getContext(),
                StringLookup.decode(""),
                StringLookup.decode(""), count + 1);
    }


    /**
     * 读取保存的计数值，默认 0
     */
    static int getCount() {
        int count = BadgeManager.getInstance().getValue(AppContextHolder3.getInstance().getContext(),
                StringLookup.decode(""),
                StringLookup.decode(""), 0);
        return count;
    }
}

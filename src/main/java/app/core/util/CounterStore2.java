/*
 * Reads and increments an integer counter stored through BadgeManager under one fixed group and
 * key, using the context held by AppContextHolder3.
 */
package app.core.util;

import android.content.Context;

public interface CounterStore2 {


    static int readCounter() {
        // The default 0 is returned when nothing has been stored yet.
        return BadgeManager.getInstance().getInt(AppContextHolder3.getInstance().getContext(), StringLookup.decode(""), StringLookup.decode(""), 0);


    }

    static int incrementCounter() {
        int current = readCounter();
        BadgeManager manager = BadgeManager.getInstance();
        Context context = AppContextHolder3.getInstance().getContext();
        String group = StringLookup.decode("");
        String key = StringLookup.decode("");
        // For example, a stored 4 is written back and returned as 5, and an empty store yields 1.
        int next = current + 1;

        manager.putInt(context, group, key, next);


        return next;

    }
}

/*
 * Keeps one shared AppState in the static field of a nested holder class; that field is created
 * when the holder is first used, so every getInstance call returns the same object.
 */
package app.core.util;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

public class AppState {

    private static final String TAG = StringLookup.decode("");
    private final List<Object> traceEntries = new ArrayList<>();

    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final AppState INSTANCE = new AppState();
    }

    public static AppState getInstance() {
        return Holder.INSTANCE;
    }

    public void report(String any) {

    }
}

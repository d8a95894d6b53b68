/*
 * Watches one system setting and passes each change to the registered ThemeChangeListeners on the
 * main thread. register must receive the Application before onChange does anything, and it
 * subscribes to the setting's URI only once. Each change reads the setting as an int, defaulting
 * to 0.
 */
package app.core.util;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;

public final class SystemSettingObserver extends ContentObserver {
    public Application application;
    /**
     * Set only after registerContentObserver succeeds, so a null URI lets a later register call
     * try again.
     */
    public Boolean registered = Boolean.FALSE;
    public ArrayList<ThemeChangeListener> observers;

    /**
     * Holder idiom: the class loader creates INSTANCE on first use, which is thread-safe without
     * locks.
     */
    public static class InstanceHolder {
        public static final SystemSettingObserver INSTANCE = new SystemSettingObserver();

        public static SystemSettingObserver getInstance() {
            return INSTANCE;
        }
    }

    public SystemSettingObserver() {
        // The main-looper Handler makes onChange run on the main thread.
        super(new Handler(Looper.getMainLooper()));
    }

    public static SystemSettingObserver getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addListener(ThemeChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (this.observers == null) {
            this.observers = new ArrayList<>();
        }
        // Duplicates are found by equals and ignored, so each listener is called once per change.
        if (!this.observers.contains(listener)) {
            this.observers.add(listener);
        }
    }

    public void removeListener(ThemeChangeListener listener) {
        if (listener != null && this.observers != null) {
            this.observers.remove(listener);
        }
    }

    public void register(Application app) {
        // Stored before any check, so a null app clears the field and onChange then does nothing.
        this.application = app;
        if (Build.VERSION.SDK_INT >= 17 && app != null && app.getContentResolver() != null) {
            if (!this.registered.booleanValue()) {
                Uri uri = Settings.System.getUriFor(StringLookup.decode(""));
                if (uri != null) {
                    this.application.getContentResolver().registerContentObserver(uri, true, this);
                    this.registered = true;
                }
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (Build.VERSION.SDK_INT >= 17 && this.application != null) {
            if (this.application.getContentResolver() != null) {
                if (this.observers != null && !this.observers.isEmpty()) {
                    int mode = Settings.System.getInt(this.application.getContentResolver(), StringLookup.decode(""), 0);
                    RefreshResult refreshResult = RefreshResult.NORMAL;
                    // 1 selects ALTERNATE and any other value NORMAL; the first argument is true
                    // only for 0, so a value of 2 gives false with NORMAL.
                    if (mode == 1) {
                        refreshResult = RefreshResult.ALTERNATE;
                    }
                    Iterator it = this.observers.iterator();
                    while (it.hasNext()) {
                        ((ThemeChangeListener) it.next()).onThemeChanged(mode == 0, refreshResult);
                    }
                }
            }
        }
    }
}

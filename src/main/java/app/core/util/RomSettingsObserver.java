/*
 * Watches a setting chosen by ROM and, on each change, recomputes the status bar mode and tells
 * every listener. register picks one to three settings URIs by device vendor and registers this
 * observer on each. It also keeps the application, which onChange later passes to
 * StatusBarDetector and BarConfig. One instance is shared through SingletonHolder.
 */
package app.core.util;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.gyf.immersionbar.OSUtils;

import java.util.ArrayList;

public final class RomSettingsObserver extends ContentObserver {
    public boolean registered = false;
    public Application application;

    public static class SingletonHolder {
        public static final RomSettingsObserver instance = new RomSettingsObserver();

        public static RomSettingsObserver getInstance() {
            return instance;
        }
    }

    /**
     * A main-looper Handler makes onChange run on the main thread.
     */
    public RomSettingsObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    public static RomSettingsObserver getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Returns before querying the mode when there is no one to tell.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        StatusBarDetector.StatusBarMode mode = StatusBarDetector.detectMode(application);
        // The flag is true when the mode lacks dark text, or when it has dark icons and a
        // navigation bar height above 0; for example, dark text, dark icons and a height of 0 give
        // false.
        boolean shouldNotify = !mode.darkText;
        if (!shouldNotify) {
            if (mode.darkIcons && BarConfig.getNavBarHeight(application) > 0) {
                shouldNotify = true;
            }
        }

        // Each listener receives the same flag and the detected style.
        for (RefreshCallback listener : listeners) {
            listener.onLoaded(shouldNotify, mode.style);
        }
    }

    public void removeListener(RefreshCallback listener) {
        if (listener == null) return;
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void register(Application application) {
        // The application is stored before the checks, so onChange can use it even when
        // registration is skipped. The method returns below API 17, on a null application or
        // resolver, or once already registered.
        this.application = application;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || application == null || application.getContentResolver() == null || registered) {
            return;
        }

        Uri uri = null;
        Uri secondUri = null;
        Uri thirdUri = null;

        // 按 ROM 选择要监听的设置项
        if (OSUtils.isHuaWei() || OSUtils.isEMUI()) {
            if (OSUtils.isEMUI3_x() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                uri = Settings.System.getUriFor(StringLookup.decode(""));
            } else {
                uri = Settings.Global.getUriFor(StringLookup.decode(""));
            }
        } else if (OSUtils.isXiaoMi() || OSUtils.isMIUI()) {
            uri = Settings.Global.getUriFor(StringLookup.decode(""));
            secondUri = Settings.Global.getUriFor(StringLookup.decode(""));
        } else if (OSUtils.isVivo() || OSUtils.isFuntouchOrOriginOs()) {
            uri = Settings.Secure.getUriFor(StringLookup.decode(""));
        } else if (OSUtils.isOppo() || OSUtils.isColorOs()) {
            uri = Settings.Secure.getUriFor(StringLookup.decode(""));
        } else if (OSUtils.isSamsung()) {
            // On Samsung, three global URIs are watched when this setting reads -1 (absent),
            // otherwise one.
            if (Settings.Global.getInt(this.application.getContentResolver(), StringLookup.decode(""), -1) == -1) {
                uri = Settings.Global.getUriFor(StringLookup.decode(""));
                secondUri = Settings.Global.getUriFor(StringLookup.decode(""));
                thirdUri = Settings.Global.getUriFor(StringLookup.decode(""));
            } else {
                uri = Settings.Global.getUriFor(StringLookup.decode(""));
            }
        } else {
            uri = Settings.Secure.getUriFor(StringLookup.decode(""));
        }
        if (uri != null) {
            // The flag is set only after the first URI registers, so a later call with no URI can
            // try again. The second and third URIs register on their own.
            this.application.getContentResolver().registerContentObserver(uri, true, this);
            registered = true;
        }
        if (secondUri != null) {
            this.application.getContentResolver().registerContentObserver(secondUri, true, this);
        }
        if (thirdUri != null) {
            this.application.getContentResolver().registerContentObserver(thirdUri, true, this);
        }
    }

    /**
     * Can be null, which onChange and removeListener check for.
     */
    public ArrayList<RefreshCallback> listeners;
}

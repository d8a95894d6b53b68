/*
 * Hooks app-wide foreground and background callbacks to show a copy-search dialog from the
 * clipboard and, after a long enough absence, to open the ad screen. register stamps processName
 * with DateFormatUtil.formatNow() and installs one listener on ActivityTracker. onBackground
 * records lastActiveTime, and onForeground measures the time away against it. shouldShowAd is a
 * one-shot skip flag: when false, the next foreground only resets it to true. init is separate and
 * only copies the debug flag and runs AppInitializer2.
 */
package app.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.dl.du.dd.zhu.trick.main.ad.AdActivity;

public class AppStartupTracker {

    public static String processName;

    /**
     * Set at class load, so a foreground event before any background event measures elapsed time
     * from that moment.
     */
    public static long lastActiveTime = System.currentTimeMillis();
    public static boolean shouldShowAd = true;

    public static void init(Application application) {
        LogUtil.debugEnabled = Logger.isDebugEnabled();
        AppInitializer2.init(application);
    }

    public static void register(final Application application) {
        long createTime = System.currentTimeMillis();
        processName = DateFormatUtil.formatNow();
        Logger.d(StringLookup.decode(""));

        ActivityTracker.getInstance(application).addForegroundListener(new ActivityTracker.ForegroundListener() {

            @Override
            public void onForeground(final Activity activity) {
                Logger.d(StringLookup.decode("") + activity);
                // The clipboard is read one second later on the main handler on every foreground,
                // before the ad checks that may return early.
                AppContextHolder3.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String clipboardText = AppUtils.getClipboardText(activity);
                        CopySearchDialog.showCopySearch(clipboardText);
                    }
                }, 1000);
                // Resetting to true makes a skip apply to a single foreground only; an ad hidden
                // by ConfigManager2 also stops here.
                if (!shouldShowAd || ConfigManager2.isAdHidden()) {
                    shouldShowAd = true;
                    return;
                }
                // The preference defaults to true, so the ad stays suppressed until that key has
                // been stored as false.
                boolean windowRecreated = PrefsStore.getBoolean(StringLookup.decode(""), true);
                Logger.d(StringLookup.decode("") + windowRecreated + StringLookup.decode("") + (System.currentTimeMillis() - lastActiveTime));

                // Open the ad screen once the app was in the background for more than 30 seconds
                if (System.currentTimeMillis() - lastActiveTime > 30 * 1000
                        && !windowRecreated
                        && TextUtils.equals(processName, DateFormatUtil.formatNow())) {
                    // Only an ActivityView opens the ad. For example, returning after 45 s with
                    // the flag false and formatNow unchanged qualifies, while returning after 20 s
                    // does not.
                    if (activity instanceof ActivityView) {
                        Intent intent = new Intent(application.getApplicationContext(), AdActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(intent);
                    }
                }
            }

            @Override
            public void onBackground() {
                lastActiveTime = System.currentTimeMillis();
                Logger.d(StringLookup.decode(""));
            }
        });

        Logger.d(StringLookup.decode(""));
    }
}

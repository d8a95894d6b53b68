/*
 * Decides, each time an activity resumes, whether to show a red-packet dialog, and tracks the
 * resumed activity through a weak reference. register hooks lifecycle callbacks on the
 * Application. onActivityResumed records the activity, runs checkEligibility and, on code 200,
 * calls ServerTime.setCrash and opens RedPackageDialog. Stop and destroy clear the reference only
 * if it still points at that activity. checkEligibility runs ordered gates, returns a distinct
 * code for the first that fails, and caches three results in flags that short-circuit later calls.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sdk.globals.payment.bean.RedPackageConfig;

import java.lang.ref.WeakReference;

public class RedPacketTracker {

    /**
     * Once any of these three flags is true, checkEligibility returns 301 at once; nothing in this
     * class sets them back to false.
     */
    public boolean frequencyLimited = false;
    public boolean capReached = false;
    public boolean alreadyClaimed = false;
    /**
     * Weak, so the single long-lived tracker does not keep a finished activity from being
     * garbage-collected.
     */
    public WeakReference<Activity> currentActivity;

    /**
     * Holder idiom: the JVM creates INSTANCE only when this class is first used, which makes
     * creation lazy and thread-safe without locking.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final RedPacketTracker INSTANCE = new RedPacketTracker();

        public static RedPacketTracker getInstance() {
            return INSTANCE;
        }
    }

    public static RedPacketTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Each call registers another set of callbacks, so calling it twice runs the check twice per
     * resume.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A null activity leaves the previous reference in place, but the check below
                // still runs.
                if (activity != null) {
                    currentActivity = new WeakReference<>(activity);
                }
                int code = checkEligibility(activity);
                Logger2.debug(StringDecryptor.decrypt("")
                        + code + StringDecryptor.decrypt("") + activity);
                // Only 200 means every gate passed; any other code is only logged.
                if (code == 200) {
                    ServerTime.INSTANCE.setCrash();
                    RedPackageDialog.show4(activity,
                            StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clears only when the stopped activity is the tracked one, so stopping an older
                // activity after a newer one has resumed keeps the newer reference.
                if (currentActivity != null && currentActivity.get() != null) {
                    if (currentActivity.get() == activity) {
                        currentActivity.clear();
                        currentActivity = null;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Same identity check as on stop; if stop already cleared the reference, nothing
                // happens here.
                if (currentActivity != null && currentActivity.get() != null) {
                    if (currentActivity.get() == activity) {
                        currentActivity.clear();
                        currentActivity = null;
                    }
                }
            }
        });
    }

    /**
     * 检查 Activity 是否适合展示红包
     *
     * @param activity Activity 实例
     * @return 状态码，200 表示可以显示
     */
    public final int checkEligibility(Activity activity) {
        // A cached flag from an earlier call skips every gate and returns 301, the same code as an
        // activity class with no canonical name.
        if (!frequencyLimited && !capReached && !alreadyClaimed) {
            RedPackageConfig packageModel =
                    AppSdkManager.getInstance().getConfig().getRedPackageConfig();
            // Config gates come first: 305 when the red-packet feature is off, 313 when auto-show
            // is off.
            if (!RedPackageConfig.RedPackageHelper.open(packageModel)) {
                return 305;
            }
            if (!RedPackageConfig.RedPackageHelper.isAutoShow(packageModel)) {
                return 313;
            }
            // getCanonicalName is null for anonymous and local classes, so such activities return
            // 301.
            String path = activity.getClass().getCanonicalName();
            if (path == null) {
                return 301;
            }
            // Lower-cased so the substring checks below compare against a lower-case class name.
            path = path.toLowerCase();
            Logger2.logDebug(StringDecryptor.decrypt("")
                    + path);
            String name = activity.getClass().getName();

            // If the canonical name contains any of these substrings, the activity is excluded
            // with 302.
            if (path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt("")) ||
                    path.contains(StringDecryptor.decrypt(""))
            ) {
                return 302;
            }
            // This check uses getName rather than the lower-cased canonical name, so it is
            // case-sensitive and sees nested classes with '$' instead of '.'.
            if (name.contains(StringDecryptor.decrypt(""))) {
                return 312;
            }
            // This assigns rather than compares: the result is stored in capReached, so true
            // returns 306 now and blocks every later call.
            if (capReached = ServerTime.INSTANCE.isNotify()) {
                return 306;
            }
            // Same caching for frequencyLimited (307) and, below, alreadyClaimed (310).
            frequencyLimited = ServerTime.INSTANCE.isCrash();
            if (frequencyLimited) {
                return 307;
            }
            alreadyClaimed = ServerTime.INSTANCE.isAgreed();
            if (alreadyClaimed) {
                return 310;
            }
            long lastTime = ServerTime.INSTANCE.getTimestamp();
            long currentTime = System.currentTimeMillis();
            long interval = RedPackageConfig.RedPackageHelper.getCountDownInterval(packageModel);
            // Whole seconds since the stored timestamp, taken as an absolute value so a future
            // timestamp also counts. For example, 90,500 ms apart gives 90, which is below an
            // interval of 120 and returns 309.
            long diff = Math.abs(currentTime - lastTime) / 1000;

            Logger2.debug(StringDecryptor.decrypt("")
                    + lastTime + StringDecryptor.decrypt("") + currentTime +
                    StringDecryptor.decrypt("") + interval + StringDecryptor.decrypt("") +
                    diff / 1000);

            if (diff < interval) {
                return 309;
            }
            long validTime = RedPackageConfig.RedPackageHelper.getValidTime(packageModel);
            long time = System.currentTimeMillis();
            long timestamp = ServerTime.INSTANCE.getTimestamp();
            // Unlike diff, this elapsed time keeps its sign and stays in milliseconds, hence
            // validTime * 1000; with validTime 600, anything over 600,000 ms returns 308.
            long interval0 = time - timestamp;

            Logger2.debug(StringDecryptor.decrypt("")
                    + time + StringDecryptor.decrypt("") +
                    timestamp + StringDecryptor.decrypt("") +
                    validTime + StringDecryptor.decrypt("") +
                    interval0 / 1000);

            if (interval0 > validTime * 1000) {
                return 308;
            }
            return 200; // 满足条件
        }

        return 301;
    }



    /**
     * Null when nothing is tracked or the activity has already been collected.
     */
    public Activity getActivity() {
        if (currentActivity == null) return null;
        return currentActivity.get();
    }

}

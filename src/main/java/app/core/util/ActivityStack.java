/*
 * Tracks the app's live activities in an insertion-ordered map, along with the activity currently
 * in the foreground, as one process-wide instance reached through a lazy holder class.
 * registerLifecycle wires the application's callbacks into it. Creation records an activity,
 * resume makes it current, stop or destroy clear it only if it is still current, and destroy also
 * drops its map entry. finishAll finishes every recorded activity and keeps retrying until the map
 * is empty.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 全局只存在一个 Activity 栈
 */
public class ActivityStack {
    /**
     * Keys are the last piece of each class's simple name, so two classes yielding the same key
     * share one slot. Re-adding a key replaces the activity but keeps its original position in
     * iteration order.
     */
    public Map<String, Activity> activities = new LinkedHashMap<String, Activity>();
    /**
     * Cleared only when the stopping or destroyed activity is the one stored here, so a late stop
     * from an older activity does not wipe a newer current one.
     */
    public Activity currentActivity;

    /**
     * The holder class is initialised only when first touched, which delays building the singleton
     * until getInstance is first called.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final ActivityStack INSTANCE = new ActivityStack();

        public static ActivityStack getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityStack getInstance() {
        return Holder.getInstance();
    }

    public final void removeActivity(Activity activity) {
        if (activities.size() <= 0 || activity == null) {
            return;
        }
        // The key must be derived exactly as addActivity derives it, by splitting the simple name
        // on a decoded pattern and taking the last piece, or the lookup misses.
        String[] split = activity.getClass().getSimpleName().split(StringDecoder.decode(""));
        Activity activity1 = activities.get(split[split.length - 1]);
        // Identity check: the entry is removed only while it still maps to this exact instance, so
        // destroying an older instance does not drop a newer one recorded under the same key.
        if (activity1 == activity) {
            activities.remove(split[split.length - 1]);
        }
    }

    public void finishAll() {
        if (activities.size() > 0) {
            Iterator<String> it = activities.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Activity activity = activities.get(key);
                // Activities already finishing are skipped and stay in the map; they leave only
                // when onActivityDestroyed removes them.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    it.remove();
                }
            }
        }
        // While any entry remains, the method reposts itself on the shared handler every 1000 ms,
        // so it stops only after destroy callbacks have emptied the map.
        if (activities.size() > 0) {
            AppContextHolder3.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAll();
                }
            }, 1000L);
        }
    }

    public final void addActivity(Activity activity) {
        String[] split = activity.getClass().getSimpleName().split(StringDecoder.decode(""));
        activities.put(split[split.length - 1], activity);
    }

    public void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity == null) {
                    return;
                }
                recordActivity(ActivityStack.this, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == null) {
                    return;
                }
                synchronized (ActivityStack.class) {
                    LogUtil.logDebug(StringDecoder.decode("") + activity);
                    setCurrentActivity(ActivityStack.this, activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.logDebug(StringDecoder.decode("") + activity);
                if (currentOf(ActivityStack.this) == activity) {
                    setCurrentActivity(ActivityStack.this, null);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity != null) {
                    removeRecordFor(ActivityStack.this, activity);
                }
                if (currentOf(ActivityStack.this) == activity) {
                    setCurrentActivity(ActivityStack.this, null);
                }
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean hasActivity(String className) {
        if (activities.size() <= 0) {
            return false;
        }
        Iterator<String> iterator = activities.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            Activity activity = activities.get(next);
            // Matches against the fully qualified canonical name, not against the map key.
            if (activity != null && activity.getClass().getCanonicalName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public Activity findMatchingActivity() {
        if (activities.size() <= 0) {
            return null;
        }
        Iterator<String> iterator = activities.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            Activity activity = activities.get(next);
            // Returns the first activity, in recording order, whose canonical name contains a
            // decoded fragment, or null if none does.
            if (activity != null && activity.getClass().getCanonicalName().contains(StringDecoder.decode(""))) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Static forwarders used by the lifecycle callbacks; each acts on the stack passed in and
     * touches nothing else.
     */
    public static void recordActivity(ActivityStack activityStack, Activity activity) {
        activityStack.addActivity(activity);
    }

    public static Activity setCurrentActivity(ActivityStack activityStack, Activity activity) {
        activityStack.currentActivity = activity;
        return activity;
    }

    public static Activity currentOf(ActivityStack activityStack) {
        return activityStack.currentActivity;
    }

    public static void removeRecordFor(ActivityStack activityStack, Activity activity) {
        activityStack.removeActivity(activity);
    }
}

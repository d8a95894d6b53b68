/*
 * Tracks whether the app is in the foreground by listening to every activity's lifecycle callbacks
 * through one shared instance registered with the Application. A resume cancels any pending
 * background check and, if the app was not already marked resumed, notifies each listener's
 * onForeground. A pause schedules a check on the main thread 500 ms later, which reports
 * background only if no activity resumed in the meantime. The resumed and paused flags are shared
 * between the callbacks and that delayed Runnable. Separately, newly created activities whose
 * class name matches a decoded pattern get the status bar styled.
 */
package app.core.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dl.dd.zhu.lib.R;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   /**
    * Set only by register, which also hooks the instance into the application's lifecycle
    * callbacks.
    */
   public static ActivityTracker instance;
   /**
    * The delayed background check from the latest pause; it is cancelled on each resume and
    * replaced on each pause.
    */
   public Runnable pendingBackgroundTask;
   /**
    * True from a resume until the delayed check confirms the app stayed paused. It starts false,
    * so isInBackground is true before any activity resumes.
    */
   public boolean resumed = false;
   /**
    * True between a pause and the next resume; the delayed check reads it to tell whether any
    * activity resumed during the delay.
    */
   public boolean paused = true;
   public Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * A copy-on-write list means the notification loops iterate a snapshot, so adding a listener
    * during a callback does not disturb them.
    */
   public List<ActivityTracker.ForegroundListener> listeners = new CopyOnWriteArrayList<>();

   public interface ForegroundListener {
      void onBackground();

      void onForeground(Activity activity);
   }

   /**
    * Delegates to register, which repeats the null check, so this is safe to call repeatedly.
    */
   public static ActivityTracker getInstance(Application application) {
      if (instance == null) {
         register(application);
      }

      return instance;
   }

   /**
    * When no instance exists, it registers through the application context. It throws
    * IllegalStateException if that context is not an Application.
    */
   public static ActivityTracker requireInstance(Context context) {
      if (instance == null) {
         Context ctx = context.getApplicationContext();
         if (ctx instanceof Application) {
            return register((Application)ctx);
         }

         throw new IllegalStateException(StringLookup.decode(""));
      } else {
         return instance;
      }
   }

   /**
    * Only the first call creates and registers a tracker. Later calls return the existing one,
    * even when they pass a different Application.
    */
   public static ActivityTracker register(Application app) {
      if (instance == null) {
         instance = new ActivityTracker();
         app.registerActivityLifecycleCallbacks(instance);
      }

      return instance;
   }

   public void addForegroundListener(ActivityTracker.ForegroundListener listener) {
      this.listeners.add(listener);
   }

   public boolean isInBackground() {
      return !this.resumed;
   }

   public boolean isResumed() {
      return this.resumed;
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      if (activity != null) {
         String canonicalName = activity.getClass().getCanonicalName();
         String pattern = StringLookup.decode("");
         // Only activities whose canonical class name contains the decoded pattern get the status
         // bar styling.
         if (canonicalName.contains(pattern)) {
            StatusBarHelper.setStatusBar(activity, false, R.color.app_base_bg_style_color);
         }
      }

   }

   @Override
   public void onActivityStarted(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
      this.paused = false;
      boolean wasInBackground = !this.resumed;
      this.resumed = true;
      // Cancelling here lets a quick pause then resume, such as one activity replacing another,
      // pass without a background report.
      if (this.pendingBackgroundTask != null) {
         this.mainHandler.removeCallbacks(this.pendingBackgroundTask);
      }

      String message;
      // Listeners hear onForeground only on the transition from not resumed. For example, A pauses
      // and B resumes within 500 ms: resumed is still true, so wasInBackground is false and only a
      // log line is written.
      if (wasInBackground) {
         message = StringLookup.decode("");
         LogUtil.logInfo(message);
         Iterator<ActivityTracker.ForegroundListener> iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ActivityTracker.ForegroundListener listener = iterator.next();

            // Each listener is isolated, so an exception is logged and the remaining listeners are
            // still notified.
            try {
               listener.onForeground(activity);
            } catch (Exception e) {
               message = StringLookup.decode("");
               LogUtil.logTagged(message + e);
            }
         }
      } else {
         message = StringLookup.decode("");
         LogUtil.logInfo(message);
      }

   }

   @Override
   public void onActivityPaused(Activity activity) {
      this.paused = true;
      // Removes the previous check so only one delayed check is ever queued.
      if (this.pendingBackgroundTask != null) {
         this.mainHandler.removeCallbacks(this.pendingBackgroundTask);
      }

      // Report going to background only if no activity resumes within the delay
      this.pendingBackgroundTask = new Runnable() {
         @Override
         public void run() {
            // It reports background only if nothing resumed since the pause (paused is still true)
            // and background was not already reported (resumed is still true). Clearing resumed
            // makes the next resume count as a return to the foreground.
            if (ActivityTracker.this.resumed && ActivityTracker.this.paused) {
               ActivityTracker.this.resumed = false;
               String message = StringLookup.decode("");
               LogUtil.logInfo(message);
               Iterator<ActivityTracker.ForegroundListener> iterator = ActivityTracker.this.listeners.iterator();

               while(iterator.hasNext()) {
                  ActivityTracker.ForegroundListener listener = iterator.next();

                  try {
                     listener.onBackground();
                  } catch (Exception e) {
                     String prefix = StringLookup.decode("");
                     LogUtil.logTagged(prefix + e);
                  }
               }
            } else {
               String message = StringLookup.decode("");
               LogUtil.logInfo(message);
            }

         }
      };
      // The delay is in milliseconds, and the Runnable runs on the main looper, the same thread as
      // the lifecycle callbacks.
      this.mainHandler.postDelayed(this.pendingBackgroundTask, 500L);
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
   }
}

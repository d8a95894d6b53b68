/*
 * Tunes a SwipeDismissBehavior for snackbars and pauses or resumes the shared SnackbarManager
 * timeout while the user touches the bar, keyed by the listener field.
 */
package app.core.util;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SnackbarSwipeHelper {
   public SnackbarManager.DismissCallback listener;

   public SnackbarSwipeHelper(SwipeDismissBehavior<?> behavior) {
      // The bar starts fading once dragged 10% of its width and is fully faded at 60%; direction 0
      // is SWIPE_DIRECTION_START_TO_END.
      behavior.setStartAlphaSwipeDistance(0.1F);
      behavior.setEndAlphaSwipeDistance(0.6F);
      behavior.setSwipeDirection(0);
   }

   public boolean isSnackbarView(View view) {
      return view instanceof Snackbar.SnackbarLayout;
   }

   public void handleTouch(CoordinatorLayout layout, View child, MotionEvent event) {
      switch (event.getActionMasked()) {
         // Action 0 is ACTION_DOWN; a down outside the child's bounds leaves the timeout running.
         case 0:
            // Pause the dismiss timeout while the bar is touched
            if (layout.isPointInChildBounds(child, (int)event.getX(), (int)event.getY())) {
               SnackbarManager.getInstance().pauseTimeout(this.listener);
            }
            break;
         // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; either one resumes the timeout, even
         // when the down never paused it.
         case 1:
         case 3:
            SnackbarManager.getInstance().resumeTimeout(this.listener);
      }
   }
}

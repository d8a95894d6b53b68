/*
 * Sets a DrawableContainer's constant state through a method looked up by reflection. The lookup
 * runs once and is cached in static fields. A missing method or a failing call is logged and
 * reported as false.
 */
package app.core.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.util.Log;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Method;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DrawableStateUtil {

  public static final String TAG = StringDecoder.decode("");
  public static Method constantStateMethod;
  public static boolean reflectionReady;

  public static boolean setConstantState(DrawableContainer container, Drawable.ConstantState state) {
    return invokeSetConstantState(container, state);
  }

  public static boolean invokeSetConstantState(DrawableContainer container, Drawable.ConstantState state) {
    if (!reflectionReady) {
      try {
        constantStateMethod = DrawableContainer.class.getDeclaredMethod(StringDecoder.decode(""), DrawableContainer.DrawableContainerState.class);
        constantStateMethod.setAccessible(true);
      } catch (NoSuchMethodException e) {
        Log.e(TAG, StringDecoder.decode(""));
      }
      // Set even when the lookup failed, so a missing method is never searched for again and every
      // later call returns false at once.
      reflectionReady = true;
    }

    if (constantStateMethod != null) {
      try {
        constantStateMethod.invoke(container, state);
        // True only means that invoke returned without throwing.
        return true;
      } catch (Exception e) {
        Log.e(TAG, StringDecoder.decode(""));
      }
    }
    return false;
  }
}

/*
 * Gets a Context with no caller by invoking a static accessor resolved through reflection, then
 * hands checks and ID lookups to the ProviderChecker singleton. The resolved Method is cached in a
 * static field, so the class lookup is repeated only until it succeeds.
 */
package app.core.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class DeviceIdHelper {

  public static final String logTag = StringLookup.decode("");

  /**
   * Null until resolved; if the lookup throws before assignment, the next call tries again.
   */
  public static Method accessorMethod;

  /**
   * Obtains a context through a reflectively resolved static accessor and
   * checks it with the provider checker.
   *
   * @return false when no context could be obtained.
   */
  public static final boolean isAdTrackingLimited() {
    Context context = null;
    try {
      if (null == accessorMethod) {
        Class<?> observer = Class.forName(StringLookup.decode(""));
        accessorMethod = observer.getMethod(StringLookup.decode(""));
        accessorMethod.setAccessible(true);
      }
      // Passing null as the receiver works only because the accessor is static.
      context = (Context) accessorMethod.invoke(null);
    } catch (Exception e) {
      // Exceptions are logged, not rethrown, so control falls through with context still null.
      StringBuilder sb = new StringBuilder(StringLookup.decode(""));
      sb.append(e.toString());
      String msg = sb.toString();
      Log.e(logTag, msg);
    }

    if (null == context) return false;
    ProviderChecker instance = ProviderChecker.getInstance();
    return instance.isAvailable(context, false);
  }

  public static String getDeviceId(Context context) {
    ProviderChecker instance = ProviderChecker.getInstance();
    // Passes the application context rather than the caller's, together with the checker's own
    // packageState field.
    return instance.resolveValue(context.getApplicationContext(), instance.packageState);
  }

}

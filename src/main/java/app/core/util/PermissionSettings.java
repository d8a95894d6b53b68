/*
 * Android helpers for permission-related settings. One method opens a settings screen through
 * explicit components, with layered fallbacks. Another checks an app-op through an AppOpsManager
 * method found by reflection. canDrawOverlays builds on isOpAllowed with op code 24, and failures
 * are logged under TAG.
 */
package app.core.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;

public class PermissionSettings {

  public static final String TAG = StringCodec.decode("");

  /**
   * Opens a system settings screen, falling back to another component when the first one fails.
   */
  public static void openAutoStartSettings(Context context) {
    try {
      Intent intent = new Intent();
      // NEW_TASK is needed because the passed context may not be an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      intent.setComponent(new ComponentName(StringCodec.decode(""), StringCodec.decode("")));
      // The component set above is launched only when getVersion returns exactly 3.1; any other
      // value replaces it with a second component first.
      if (DeviceShellUtils.getVersion() == 3.1) {
        context.startActivity(intent);
      } else {
        intent.setComponent(new ComponentName(StringCodec.decode(""), StringCodec.decode("")));
        context.startActivity(intent);
      }

    } catch (SecurityException e) {
      Intent intent = new Intent();
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setComponent(new ComponentName(StringCodec.decode(""), StringCodec.decode("")));
      context.startActivity(intent);

      LogUtil.logLongDebugTagged(TAG, Log.getStackTraceString(e));
    } catch (ActivityNotFoundException e) {
      Intent intent = new Intent();
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setComponent(new ComponentName(StringCodec.decode(""), StringCodec.decode("")));
      try {
        context.startActivity(intent);
      } catch (ActivityNotFoundException notFound) {
        Toast.makeText(context, StringCodec.decode(""), Toast.LENGTH_LONG).show();
      }

      e.printStackTrace();

      LogUtil.logLongDebugTagged(TAG, Log.getStackTraceString(e));
    } catch (Exception e) {
      Toast.makeText(context, StringCodec.decode(""), Toast.LENGTH_LONG).show();

      LogUtil.logLongDebugTagged(TAG, Log.getStackTraceString(e));
    }
  }

  @TargetApi(value = Build.VERSION_CODES.KITKAT)
  public static boolean isOpAllowed(Context context, int op) {
    // Below API 19 no check is made and the op is reported as not allowed.
    if (Build.VERSION.SDK_INT >= 19) {
      AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(StringCodec.decode(""));
      try {
        // The method is looked up with an (int, int, String) signature and called with the op, the
        // calling uid and this package; a result of 0, AppOpsManager.MODE_ALLOWED, counts as
        // allowed, and any reflection failure is logged and falls through to false.
        Method methodCheckOp = AppOpsManager.class.getDeclaredMethod(StringCodec.decode(""), int.class, int.class, String.class);
        return (Integer) methodCheckOp.invoke(appOpsMgr, op, Binder.getCallingUid(), context.getPackageName()) == 0;
      } catch (Exception e) {
        LogUtil.logLongDebugTagged(TAG, Log.getStackTraceString(e));
      }
    } else {
      LogUtil.logLongDebugTagged(TAG, StringCodec.decode(""));
    }
    return false;
  }

  public static boolean canDrawOverlays(Context context) {
    if (Build.VERSION.SDK_INT >= 19) {
      // Below API 19 overlays are assumed allowed, which is the opposite of the default in
      // isOpAllowed.
      return isOpAllowed(context, 24);
    } else {
      return true;
    }
  }
}

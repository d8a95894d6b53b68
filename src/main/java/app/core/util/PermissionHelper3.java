/*
 * Checks a background-start app op and opens a settings screen where the user can change it.
 * openAutoStartSettings tries two explicit activity components in order, starts the first one that
 * resolves, and logs when neither does. canResolveIntent guards each start so a missing component
 * is never launched. isAutoStartEnabled checks op 24 through checkAppOp, which calls an
 * AppOpsManager method found by reflection with the op code, the calling uid and the package name.
 */
package app.core.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class PermissionHelper3 {
    public static final String TAG = StringLookup.decode("");

    /**
     * Opens the first of two settings activities that can be resolved.
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName(StringLookup.decode(""), StringLookup.decode(""));

        // NEW_TASK lets a context that is not an activity start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (canResolveIntent(intent, context)) {
            context.startActivity(intent);
            return;
        }

        // The same intent is reused with the second component, and its flags stay set.
        intent.setClassName(StringLookup.decode(""), StringLookup.decode(""));
        if (canResolveIntent(intent, context)) {
            context.startActivity(intent);
            return;
        }

        LogUtil.logLongDebugTagged(TAG, StringLookup.decode(""));
    }

    /**
     * 检查某项权限是否开启
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkAppOp(Context context, int operation) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final AppOpsManager manager = (AppOpsManager) context.getSystemService(StringLookup.decode(""));
            try {
                // The method is looked up by name with an (int, int, String) signature. Any lookup
                // or invoke failure is logged, and the method then returns false.
                Method method = AppOpsManager.class.getDeclaredMethod(StringLookup.decode(""), new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                Integer result = (Integer) method.invoke(manager, operation, Binder.getCallingUid(), context.getPackageName());
                // Only MODE_ALLOWED counts as enabled; every other mode gives false.
                flag = result == AppOpsManager.MODE_ALLOWED;
                return flag;
            } catch (Exception e) {
                LogUtil.logLongDebugTagged(TAG, Log.getStackTraceString(e));
            }
        } else {
            LogUtil.logLongDebugTagged("", StringLookup.decode(""));
        }
        return flag;
    }

    /**
     * Checks app op 24 on API 19 and above; older versions always pass.
     */
    public static boolean isAutoStartEnabled(Context context) {
        final int CODE_GET_BACKGROUND = 24;
        boolean isOpened = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isOpened = isOpened && checkAppOp(context, CODE_GET_BACKGROUND);
        }
        return isOpened;
    }


    /**
     * 检查Intent是否存在
     */
    public static boolean canResolveIntent(Intent intent, Context context) {
        if (intent == null)
            return false;
        // A non-empty match list means startActivity will find a target for this intent.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}

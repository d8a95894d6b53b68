/*
 * Shows and hides a single overlay view through the system WindowManager, and checks or requests
 * the permission to draw over other apps. getInstance hands out one shared manager whose isHidden,
 * windowManager and floatDelegate fields carry state from showFloatWindow to hideFloatWindow, so a
 * view is only removed after a show has added it. Below Android 6.0, canDrawOverlay and
 * ensureOverlayPermission use DeviceShellUtils to pick a per-device check or settings screen.
 * Otherwise they fall back to canDrawOverlaysCompat and requestOverlayPermission. Every ensure
 * path goes through checkOverlayPermission, whose callback runs before that method returns.
 */
package app.core.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.dl.du.dd.zhu.trick.main.ui.view.MinFloatWindowDelegate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatWindowManager {
    /**
     * Volatile, so the double-checked locking in getInstance never publishes a partly built
     * manager to another thread.
     */
    public static volatile FloatWindowManager instance;
    public static final String TAG = StringLookup.decode("");

    /**
     * Starts true because no view has been added yet. showFloatWindow sets it to false and
     * hideFloatWindow sets it back to true, and each method returns early when the flag already
     * shows its target state.
     */
    public boolean isHidden = true;

    /**
     * Fetched on the first show and kept, so hideFloatWindow can remove the view through the same
     * manager.
     */
    public WindowManager windowManager = null;
    public MinFloatWindowDelegate floatDelegate = null;

    /**
     * Reads a static String field of Settings by reflection and uses its value as the intent
     * action, with the data URI built from a fixed prefix plus this app's package name.
     * FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity. Reflection
     * and startActivity errors propagate to the caller.
     */
    public static void openOverlaySettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        Field overlay = Settings.class.getDeclaredField(StringLookup.decode(""));
        Intent intent = new Intent(overlay.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(StringLookup.decode("") + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Lazily creates the one shared manager. The second null check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static FloatWindowManager getInstance() {
        FloatWindowManager localInstance = instance;
        if (localInstance == null) {
            synchronized (FloatWindowManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new FloatWindowManager();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    /**
     * When the check passes, opens the auto-start screen of PermissionHelper3. The other
     * ensureOverlayVariant methods have the same shape and differ only in which helper screen they
     * open: PermissionSettings for B, PermissionUtils2 for C, D and E.
     */
    public final void ensureOverlayVariantA(Context context) { checkOverlayPermission(context, granted -> { if (granted) { PermissionHelper3.openAutoStartSettings(context); } else { LogUtil.logLongDebugTagged(StringLookup.decode(""), StringLookup.decode("")); } }); }

    public final void ensureOverlayVariantB(Context context) { checkOverlayPermission(context, granted -> { if (granted) { PermissionSettings.openAutoStartSettings(context); } else { LogUtil.logLongDebugTagged(StringLookup.decode(""), StringLookup.decode("")); } }); }

    /**
     * Delegates to PermissionSettings.canDrawOverlays. Variants C, D and E do the same, while F
     * asks PermissionHelper3 whether auto-start is enabled.
     */
    public final boolean canDrawOverlayVariantA(Context context) { return PermissionSettings.canDrawOverlays(context); }

    /**
     * When checkCommandOutput holds, uses the PermissionSettings check on any Android version.
     * Otherwise, from Android 6.0 up, it calls a one-argument Context method of Settings looked up
     * by name.
     */
    public final boolean canDrawOverlaysCompat(Context context) {
        if (DeviceShellUtils.checkCommandOutput()) {
            return canDrawOverlayVariantC(context);
        } else {
            // Before Android 6.0 the overlay permission is granted at install time, so this
            // default TRUE is returned unchanged there.
            Boolean result = Boolean.TRUE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class<?> settingsClazz = Settings.class;
                    Method canDrawMethod = settingsClazz.getDeclaredMethod(StringLookup.decode(""), Context.class);
                    result = (Boolean) canDrawMethod.invoke(null, context);
                } catch (Exception e) {
                    LogUtil.logLongDebugTagged(TAG, Log.getStackTraceString(e));
                    // If the reflective lookup or call fails, the public Settings.canDrawOverlays
                    // is used instead; it exists on every version this branch runs on.
                    return Settings.canDrawOverlays(context);
                }
            }
            return result;
        }
    }

    /**
     * 检测通过后打开 AppOpsUtil 对应的权限设置页，否则记录日志
     *
     * @param context 应用上下文
     */
    public final void ensureOverlayVariantC(Context context) {
        checkOverlayPermission(context, granted -> {
            if (granted) {
                // 权限已授予，引导用户打开设置页
                PermissionUtils2.openAppSettings(context);
            } else {
                // 权限未授予，记录错误信息
                LogUtil.logLongDebugTagged(StringLookup.decode(""), StringLookup.decode(""));
            }
        });
    }

    /**
     * 检测通过后打开 PermissionUtils 对应的权限设置页，否则记录日志
     *
     * @param context 当前应用上下文
     */
    public final void ensureOverlayVariantD(Context context) {
        checkOverlayPermission(context, granted -> {
            if (granted) {
                // 权限已授予，跳转至设置页
                PermissionUtils2.openAppSettings(context);
            } else {
                // 权限未授予，记录错误信息
                LogUtil.logLongDebugTagged(StringLookup.decode(""), StringLookup.decode(""));
            }
        });
    }

    public final boolean canDrawOverlayVariantD(Context context) { return PermissionSettings.canDrawOverlays(context); }

    public final void ensureOverlayVariantE(Context context) { checkOverlayPermission(context, granted -> { if (granted) { PermissionUtils2.openAppSettings(context); } else { LogUtil.logLongDebugTagged(StringLookup.decode(""), StringLookup.decode("")); } }); }

    /**
     * Adds a new overlay view built by MinFloatWindowDelegate and marks it as showing. Any failure
     * that escapes the attempts below is reported and leaves the manager hidden, so a later call
     * can retry.
     */
    public void showFloatWindow(Context context) {
        // 已在显示时不再重复添加
        if (!isHidden) {
            LogUtil.logLongDebugTagged(TAG, StringLookup.decode(""));
            return;
        }

        try {
            // Cleared before the view is added, so a repeated call made during the add returns
            // early. The outer catch restores it if adding fails.
            isHidden = false;
            if (windowManager == null) {
                // Uses the application context, so the cached manager does not hold on to an
                // Activity.
                windowManager = SystemServices.get(context.getApplicationContext(), StringLookup.decode(""), WindowManager.class);
            }

            // 针对 Android 7.1 依次尝试不同的窗口类型
            if (Build.VERSION.SDK_INT == 25) {
                // On API 25, a TYPE_TOAST window is tried first, then TYPE_PHONE, and finally the
                // delegate's default parameters. Each attempt builds a fresh delegate.
                try {
                    floatDelegate = new MinFloatWindowDelegate(context.getApplicationContext());
                    // 设置显示状态
                    floatDelegate.setIsShowing(true);
                    WindowManager.LayoutParams params = floatDelegate.createLayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
                    windowManager.addView(floatDelegate, params);
                } catch (Exception e) {
                    AnalyticsTracker.recordEventLabel(StringLookup.decode(""), StringLookup.decode("") + e.getMessage());
                    AnalyticsTracker.recordException(e);
                    LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + Log.getStackTraceString(e));

                    try {
                        floatDelegate = new MinFloatWindowDelegate(context.getApplicationContext());
                        floatDelegate.setIsShowing(true);
                        WindowManager.LayoutParams params = floatDelegate.createLayoutParams(WindowManager.LayoutParams.TYPE_PHONE);
                        windowManager.addView(floatDelegate, params);
                    } catch (Exception criticalError) {
                        AnalyticsTracker.recordEventLabel(StringLookup.decode(""), StringLookup.decode("") + e.getMessage());
                        AnalyticsTracker.recordException(e);
                        LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + Log.getStackTraceString(e));
                        // If this last addView also throws, the exception reaches the outer catch,
                        // which resets isHidden.
                        floatDelegate = new MinFloatWindowDelegate(context.getApplicationContext());
                        // 设置显示状态
                        floatDelegate.setIsShowing(true);
                        // 创建布局参数
                        WindowManager.LayoutParams params = floatDelegate.getDefaultParams();
                        // 添加悬浮窗
                        windowManager.addView(floatDelegate, params);
                    }
                }
            } else {
                // 通用型展示逻辑
                // 1. 获取悬浮窗视图
                floatDelegate = new MinFloatWindowDelegate(context.getApplicationContext());
                // 2. 设置显示状态
                floatDelegate.setIsShowing(true);
                // 3. 创建布局参数
                WindowManager.LayoutParams params = floatDelegate.getDefaultParams();
                // Logs the window type the default parameters chose, since on other versions that
                // choice comes from the delegate.
                LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + params.type);
                // 4. 添加悬浮窗
                windowManager.addView(floatDelegate, params);
            }

            LogUtil.logLongDebugTagged(TAG, StringLookup.decode(""));
        } catch (Exception e) {
            isHidden = true;
            AnalyticsTracker.recordEventLabel(StringLookup.decode(""), StringLookup.decode("") + e.getMessage());
            AnalyticsTracker.recordException(e);
            LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + Log.getStackTraceString(e));
        }
    }

    public final boolean canDrawOverlayVariantC(Context context) { return PermissionSettings.canDrawOverlays(context); }

    /**
     * Queries a content provider for rows selected by this app's package name and reads one
     * integer column from the first row. A value of 1 gives true and any other value, such as 0,
     * gives false. A null cursor, an empty result or any exception all give true.
     */
    public final boolean canDrawOverlayViaProvider(Context context) { try { Cursor cursor = context.getContentResolver().query(Uri.parse(StringLookup.decode("")), null, StringLookup.decode(""), new String[]{ context.getPackageName() }, null); if (cursor != null) { if (cursor.moveToFirst()) { String resultVal = StringLookup.decode(""); int result = cursor.getInt(cursor.getColumnIndex(StringLookup.decode(""))); LogUtil.logDebugDefault(resultVal + result); cursor.close(); return result == 1; } else { cursor.close(); return true; } } } catch (Exception exc) { exc.printStackTrace(); } return true; }

    public final boolean canDrawOverlayVariantE(Context context) { return PermissionSettings.canDrawOverlays(context); }

    public final boolean canDrawOverlayVariantF(Context context) { return PermissionHelper3.isAutoStartEnabled(context); }

    /**
     * Reverses showFloatWindow by marking the delegate as not showing and detaching it at once
     * with removeViewImmediate. The reference is then dropped, so the next show builds a new view.
     * Errors are only logged, and isHidden stays true.
     */
    public void hideFloatWindow() {
        // 已隐藏时不再重复移除
        if (isHidden) {
            LogUtil.logLongDebugTagged(TAG, StringLookup.decode(""));
            return;
        }

        try {
            isHidden = true;
            floatDelegate.setIsShowing(false);
            if (windowManager != null && floatDelegate != null) {
                windowManager.removeViewImmediate(floatDelegate);
                floatDelegate = null;
            }

            LogUtil.logLongDebugTagged(TAG, StringLookup.decode(""));
        } catch (Exception e) {
            LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + Log.getStackTraceString(e));
        }
    }

    /**
     * 判断当前设备是否可以绘制悬浮窗：
     * Android 6.0 以下按设备类型选择检测方式，其余情况使用通用检测
     *
     * @param context 当前应用上下文
     * @return true 表示可以绘制悬浮窗
     */
    public boolean canDrawOverlay(Context context) {
        // Below Android 6.0, the first device check in this order that matches decides the result.
        // When none matches, canDrawOverlaysCompat is reached with checkOverlayCommandOutput
        // already false, so it returns TRUE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (DeviceShellUtils.hasCommandOutput()) {
                return canDrawOverlayVariantA(context);
            }
            else if (DeviceShellUtils.checkCommandOutput()) {
                return canDrawOverlayVariantC(context);
            }
            else if (DeviceShellUtils.isManufacturerMatch()) {
                return canDrawOverlayVariantE(context);
            }
            else if (DeviceShellUtils.isVendorDeviceA()) {
                return canDrawOverlayVariantF(context);
            }
            else if (DeviceShellUtils.isVendorDeviceC()) {
                return canDrawOverlayVariantD(context);
            }
            else if (DeviceShellUtils.isVendorDeviceB()) {
                return canDrawOverlayViaProvider(context);
            }
        }
        // 默认情况：检测悬浮窗权限
        return canDrawOverlaysCompat(context);
    }

    /**
     * Runs the permission check for a fixed name; the result reaches the callback through
     * invokeCallback.
     */
    public final void checkOverlayPermission(Context context, Callback2 callback) { invokeCallback(context, StringLookup.decode(""), callback); }

    /**
     * 打开悬浮窗权限设置页：
     * Android 6.0 以下按设备类型选择对应的设置页，其余情况走 requestOverlayPermission
     *
     * @param context 当前应用上下文
     */
    public void ensureOverlayPermission(Context context) {
        // Below Android 6.0, a device that matches none of these checks gets no settings screen at
        // all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (DeviceShellUtils.hasCommandOutput()) {
                ensureOverlayVariantE(context);
            } else if (DeviceShellUtils.checkCommandOutput()) {
                ensureOverlayVariantC(context);
            } else if (DeviceShellUtils.isManufacturerMatch()) {
                ensureOverlayVariantB(context);
            } else if (DeviceShellUtils.isVendorDeviceA()) {
                ensureOverlayVariantA(context);
            } else if (DeviceShellUtils.isVendorDeviceC()) {
                ensureOverlayVariantD(context);
            }
        } else {
            requestOverlayPermission(context);
        }
    }

    public final void requestOverlayPermission(Context context) {
        // checkCommandOutput takes priority on every Android version. Otherwise, only Android 6.0
        // and up opens the system overlay settings screen, so older devices reaching this method
        // get nothing.
        if (DeviceShellUtils.checkCommandOutput()) {
            ensureOverlayVariantC(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.logDebug(StringLookup.decode(""));
            checkOverlayPermission(context, new Callback2() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        try {
                            // Failures of the reflective lookup or of starting the activity are
                            // only logged.
                            openOverlaySettings(context);
                        } catch (Exception e) {
                            // 打印异常信息
                            LogUtil.logLongDebugTagged(StringLookup.decode(""), Log.getStackTraceString(e));
                        }
                    } else {
                        LogUtil.logLongDebugTagged(StringLookup.decode(""), StringLookup.decode(""));
                    }
                }
            });
        }
    }

    // 权限检测结果回调
    public interface Callback2 { void onResult(boolean granted); }

    /**
     * Ignores the context and name and reports true to the callback immediately, on the calling
     * thread.
     */
    public final void invokeCallback(Context context, String packageName, Callback2 cb) { cb.onResult(true); }

    /**
     * Null before the first successful show and after each hide.
     */
    public MinFloatWindowDelegate getFloatDelegate() { return floatDelegate; }
}

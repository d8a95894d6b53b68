/*
 * Static Android helpers for the app's own package and process, device details, clipboard, network
 * state and outgoing intents. Methods that take no Context use the one from AppConfig. Two static
 * fields carry state between calls: processName is filled lazily by isMainProcess from
 * getProcessName, and userAgent is set by initUserAgent. initUserAgent reads userAgent from
 * SharedPrefs, or else builds a WebView after a 3-second delay and saves the result so later runs
 * use the cache. getDeviceInfoJson builds on getDeviceIdentifier, and copyTextAndNotify builds on
 * copyToClipboard.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dl.du.dd.zhu.trick.main.ui.activity.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.json.JSONObject;

public class NetworkChecker {
    /**
     * Cached by isMainProcess. A null result from getProcessName counts as empty to
     * TextUtils.isEmpty, so the lookup is repeated on each call until a name is found.
     */
    public static String processName;
    /**
     * Stays null until initUserAgent finds a cached value or its delayed task runs, so code
     * reading it soon after startup can see null.
     */
    public static String userAgent;

    public static void restartApp(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent2 = new Intent(StringDecoder.decode(""));
        // An explicit component inside this package sends the intent straight to SplashActivity,
        // whatever its action resolves to.
        intent2.setClassName(context.getPackageName(), SplashActivity.class.getCanonicalName());
        // Needed because the passed Context need not be an Activity; without a new task, starting
        // from an application context throws.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
    }

    /**
     * get the version name
     *
     * @param context Current Context
     * @return the version name for the app.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed package lookup yields an empty string rather than null, so callers can use the
        // result without a null check.
        return "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A package with no launcher activity also has no launch intent, so it is reported as not
        // installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null;
    }

    /**
     * get the device info as JSON
     */
    public static String getDeviceInfoJson() {
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put(StringDecoder.decode(""), Build.MODEL);
            jsonObject1.put(StringDecoder.decode(""), Build.BRAND);
            String androidVer = Build.VERSION.RELEASE;
            jsonObject1.put(StringDecoder.decode(""), androidVer);
            // The identifier is read with AppConfig's context, so this works without a Context
            // argument.
            jsonObject1.put(StringDecoder.decode(""), getDeviceIdentifier(AppConfig.getInstance().getContext()));

            return jsonObject1.toString();
        } catch (Exception e) {
            // Any failure, a JSONException included, gives an empty string rather than partial
            // JSON.
            return "";
        }
    }

    /**
     * 判断是否在主进程
     *
     * @return true：是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessName();
        }
        // The main process is named after the package; secondary processes carry a suffix after
        // the package name, so they compare unequal and give false.
        return TextUtils.equals(processName, context.getPackageName());
    }

    public static void openBrowser(String url) {
        Context context = AppConfig.getInstance().getContext();
        Intent intent = new Intent();
        // The AppConfig context is not an Activity, so a new task is required to start anything
        // from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(StringDecoder.decode(""));
        intent.setData(Uri.parse(url));
        // No handler for the URI raises ActivityNotFoundException, which is not caught here.
        context.startActivity(intent);
    }

    public static boolean launchAppOrToast(Context context, String pkg, String url) {
        // A null or empty package returns false without showing a toast.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(pkg);
        // An absent package or one with no launch intent shows a short toast and returns false.
        if (intent == null) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            return false;
        }

        context.startActivity(intent);
        return true;
    }

    public static boolean isNetworkAvailable() {
        boolean isNetAvailable;
        try {
            Context context = AppConfig.getInstance().getContext();
            // Any exception, including a null manager, is caught below and reported as no network.
            ConnectivityManager manager = SystemServices.get(context, StringDecoder.decode(""), ConnectivityManager.class);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Only isAvailable is checked, not whether the network is connected or reaches the
            // internet.
            isNetAvailable = info != null && info.isAvailable();
        } catch (Exception e) {
            isNetAvailable = false;
        }
        return isNetAvailable;
    }


    public static void openAppSettings(Context context) {
        Uri packageURI = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""), packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AnalyticsTracker.recordEventLabel(StringDecoder.decode(""), e.getMessage());
            e.printStackTrace();
        }
    }

    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;

        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when the package lookup fails.
        return 0;
    }

    public static void openContentPicker(Activity activity, int requestCode) {
        // With the permission already held, the picker opens at once; otherwise the permission is
        // requested first.
        if (PermissionState.hasPermission(activity, StringDecoder.decode(""))) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.setType(StringDecoder.decode(""));
            activity.startActivityForResult(intent, requestCode);
        } else {
            PermissionHelper4.requestPermissions(activity, StringDecoder.decode(""), StringDecoder.decode(""), new PermissionCallback() {
                @Override
                public void onPermissionsResult(@NonNull List<String> deniedPermission, boolean allPermissionGranted) {
                    // The picker opens whatever allPermissionGranted says, so it also opens after
                    // a denial.
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.addCategory(StringDecoder.decode(""));
                    intent.setType(StringDecoder.decode(""));
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static void copyToClipboard(String text) {
        try {
            // Uses the current Activity from AppConfig; if that or the manager is missing, the
            // exception is swallowed and nothing is copied.
            ClipboardManager clipboardManager = SystemServices.get(AppConfig.getInstance().getCurrentActivity(),
                    StringDecoder.decode(""), ClipboardManager.class);
            ClipData clipData = ClipData.newPlainText(null, text);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
        }
        // Outside the try, so the text goes into history even when the clipboard write failed.
        CopySearchDialog.saveHistory(text);
    }

    public static void copyTextAndNotify(String text) {
        copyToClipboard(text);
        PaymentToast.showWarningToast(StringDecoder.decode(""));
    }

    public static String getClipboardText(Context context) {
        try {
            ClipboardManager clipboardManager = SystemServices.get(context, StringDecoder.decode(""), ClipboardManager.class);
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first item is read. An item with no text makes getText() null, and the
                // exception it raises is caught, so null is returned.
                return clipData.getItemAt(0).getText().toString();
            }
        } catch (Exception e) {
        }
        // Null covers both an empty clipboard and any failure.
        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIdentifier(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                String DEVICE_ID = null;
                try {
                    // The caught SecurityException leaves DEVICE_ID null, so control falls through
                    // to the secure setting below.
                    DEVICE_ID = tm.getDeviceId();
                } catch (SecurityException ignored) {
                    // refused from Android 10 on: the secure id below is used
                }
                if (DEVICE_ID != null) {
                    return DEVICE_ID;
                }
            }

            String android_id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), StringDecoder.decode(""));
            // This value can itself be null, which is returned as is.
            return android_id;
        } catch (Exception e) {
            e.printStackTrace();
            // Other failures give an empty string, so callers get null, an empty string or an
            // identifier.
            return "";
        }
    }

    public static String getProcessName() {
        BufferedReader reader = null;
        try {
            // The path is built around this process's own pid. The first line is split and its
            // first part is taken as the name.
            reader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            String line = reader.readLine();
            if (line != null) {
                String[] split = line.split(StringDecoder.decode(""));
                if (split.length > 0) {
                    return split[0];
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // the path above is hidden: where it gives no name, the name Android gives
        return Build.VERSION.SDK_INT >= 28 ? android.app.Application.getProcessName() : null;
    }


    /**
     * get userAgent
     */
    public static void initUserAgent() {
        // Without this whitelist entry the method returns at once and userAgent stays null.
        if (!AppConfig.getInstance().whitelist.contains(StringDecoder.decode(""))) {
            return;
        }
        SharedPrefs defaultPreferences = SharedPrefs.getDefault();
        // A non-empty cached value skips creating a WebView.
        String cachedUserAgent = defaultPreferences.getStringOrEmpty(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(cachedUserAgent)) {
            userAgent = cachedUserAgent;
            Logger.logTagged(StringDecoder.decode("") + userAgent);
            return;
        }

        // The WebView work is posted to AppConfig's handler and runs 3000 ms later, not during
        // this call.
        AppConfig.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logTagged(StringDecoder.decode(""));
                    // The WebView is built only to read its default user-agent string.
                    WebView webView = new WebView(AppConfig.getInstance().getContext());
                    WebSettings webSettings = webView.getSettings();
                    userAgent = webSettings.getUserAgentString();
                    if (!TextUtils.isEmpty(userAgent)) {
                        // Only a non-empty value is stored, so an empty result never blocks a
                        // later retry.
                        SharedPrefs.getDefault().putString3(StringDecoder.decode(""), userAgent);
                    }
                    Logger.logTagged(StringDecoder.decode("") + userAgent);
                } catch (Exception e) {
                    // On failure the message is logged and userAgent keeps whatever value it had.
                    Logger.logTagged(StringDecoder.decode("") + e.getMessage());
                }
            }
        }, 3000);
    }
}

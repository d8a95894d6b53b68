/*
 * Gathers device facts such as brand, model, screen, ABI, network and SIM operator, and makes
 * SHA-256 hashes in lowercase hex for telemetry, plus url helpers for the cashier page. Most
 * helpers turn failure into null, an empty string or an empty object instead of throwing, and the
 * url helpers report errors to EventReporter along with the session. The process id is made once
 * under a lock and kept in a static field.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alipay.sdk.m.web.PageView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Device facts, ids and hashes for the telemetry and the cashier page, plus the page's url helpers.
 */
public final class DeviceFingerprint {

    public static final String ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static String generatedId;

    /**
     * Uses a new SecureRandom per call and the 62-symbol set, so length 8 gives 62^8
     * possibilities; length 0 gives an empty string, and a negative length makes StringBuilder
     * throw.
     */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    /** This process's id, made once. */
    public static synchronized String generateId() {
        // Check and set happen under the class lock, so concurrent first calls all get the same
        // UUID.
        if (generatedId == null) {
            generatedId = UUID.randomUUID().toString();
        }
        return generatedId;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel size as width*height in the current orientation, for example 1080*2400.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getCpuAbi(Context context) {
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI; an empty array gives
        // "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Gives "" when there is no manager or no active network, otherwise a type name such as
        // WIFI or MOBILE.
        return info == null ? "" : info.getTypeName();
    }

    public static String getSimInfo(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the MCC and MNC digits, or an empty string when no SIM is ready.
        return manager == null ? "" : manager.getSimOperator();
    }

    /** The manifest entry of the activity a context stands for; null for any other context. */
    public static ActivityInfo getActivityInfo(Context context) {
        Activity activity = PackageChecks.getActivity(context);
        if (activity == null) {
            return null;
        }
        try {
            // A failed lookup, such as NameNotFoundException, is caught below and yields null.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String buildFingerprint(TraceSession session) {
        // Joins the fields with |; a null session drops the package and version but keeps the
        // trailing |, as in brand|model|13|.
        return getBrand() + "|" + getModel() + "|" + Build.VERSION.RELEASE + "|"
                + (session == null ? "" : session.getPackageName() + "|" + session.getVersionName());
    }

    public static String hash(String text) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return text == null ? null : digest(text.getBytes());
    }

    public static String fingerprintOf(String text) {
        return hash(text);
    }

    /** The digest of a file's content; null when it can't be read. */
    public static String fingerprintOf(File file) {
        if (file == null) {
            return null;
        }
        // try-with-resources closes the stream even when hashing fails; read returns -1 at the
        // end, which stops the loop.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            // Uses the same hex form as digest, so a file and a byte array with equal content hash
            // alike.
            return CryptoUtil4.toLowerHexString(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String digest(byte[] data) {
        try {
            return CryptoUtil4.toLowerHexString(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens dial, message, mail and store links with the system; true when the url was one of them. */
    public static boolean handleSpecialUrl(TraceSession session, String url, Activity activity) {
        String scheme = Uri.parse(url).getScheme();
        // Only tel, sms, mailto and market are handled, compared case-sensitively; any other
        // scheme returns false and starts nothing.
        if (scheme == null || !(scheme.equals("tel") || scheme.equals("sms") || scheme.equals("mailto") || scheme.equals("market"))) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // A failure to start, such as no app for the link, is logged but still returns true,
            // so the url counts as handled.
            EventReporter.logError(session, scheme, e);
        }
        return true;
    }

    /** The query parameters of a url, decoded. */
    public static Map<String, String> parseParams(TraceSession session, String url) {
        Map<String, String> params = new HashMap<>();
        try {
            // A url without ? is read as a bare query: "a=1&b=2" becomes "?a=1&b=2" and yields a=1
            // and b=2, and a repeated name keeps its first value.
            Uri uri = Uri.parse(url.contains("?") ? url : "?" + url);
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            // On failure the map collected so far is returned, possibly empty.
            EventReporter.logException(session, "", "", e, url);
        }
        return params;
    }

    public static JSONObject parseJson(String text) {
        try {
            // Invalid or null text gives an empty object, so callers can't tell bad input from {}.
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Only a secure page may use the page's privileged calls. */
    public static boolean isAllowedUrl(TraceSession session, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }

    public static PageView resolveView(WeakReference<PageView> reference) {
        // Null when the reference is missing or its page has been collected.
        return reference == null ? null : reference.get();
    }
}

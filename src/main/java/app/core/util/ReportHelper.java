/*
 * collectDeviceInfo always fills in brand, model and OS version. Screen, ABI, network, package and
 * version are added only when the session has a context, so a null session yields just the three
 * keys.
 */
package app.core.util;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

/**
 * The device facts a device report carries.
 */
public final class ReportHelper {

    public static HashMap<String, String> collectDeviceInfo(TraceSession session) {
        // A new map is built on every call, so a caller's changes affect no other caller.
        HashMap<String, String> info = new HashMap<>();
        info.put("brand", DeviceFingerprint.getBrand());
        info.put("model", DeviceFingerprint.getModel());
        info.put("os_version", Build.VERSION.RELEASE);
        Context context = session == null ? null : session.getContext();
        if (context != null) {
            info.put("screen", DeviceFingerprint.getScreenInfo(context));
            info.put("abi", DeviceFingerprint.getCpuAbi(context));
            info.put("network", DeviceFingerprint.getNetworkType(context));
            info.put("package", session.getPackageName());
            info.put("version", session.getVersionName());
        }
        return info;
    }
}

package app.core.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Device manufacturer checks and shell command helpers.
 */
public class DeviceShellUtils {

    public static final String TAG = StringLookup.decode("");

    /**
     * Checks whether the manufacturer contains either of two markers.
     *
     * @return boolean
     */
    public static boolean isVendorDeviceA() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.contains(StringLookup.decode("")) || manufacturer.contains(StringLookup.decode(""));
    }

    /**
     * Checks whether the manufacturer contains either of two markers.
     *
     * @return boolean
     */
    public static boolean isVendorDeviceB() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.contains(StringLookup.decode("")) || manufacturer.contains(StringLookup.decode(""));
    }

    public static double getVersion() {
        final String KEY_VERSION_PRO = StringLookup.decode("");
        try {
            String version = execCommand(KEY_VERSION_PRO);
            String reslut = version.substring(version.indexOf(StringLookup.decode("")) + 1);
            return Double.parseDouble(reslut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 4;// default return 4
    }

    public static boolean checkCommandOutput() {
        String result = execCommand(StringLookup.decode(""));
        return !TextUtils.isEmpty(result) && (result.contains(StringLookup.decode("")) ||
                result.toLowerCase().contains(StringLookup.decode("")));
    }

    /**
     * Checks whether the manufacturer contains a marker.
     *
     * @return boolean
     */
    public static boolean isManufacturerMatch() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.contains(StringLookup.decode(""));
    }

    /**
     * verify command output is not empty
     * @return True not empty.
     */
    public static boolean hasCommandOutput() {
        return !TextUtils.isEmpty(execCommand(StringLookup.decode("")));
    }

    /**
     * Checks whether the manufacturer contains either of two markers.
     *
     * @return boolean
     */
    public static boolean isVendorDeviceC() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.contains(StringLookup.decode("")) || manufacturer.contains(StringLookup.decode(""));
    }

    /**
     * execCommand
     *
     * @param command argument appended to the command prefix
     * @return first output line, or null when the command line can't be started or read
     */
    public static String execCommand(String command) {
        BufferedReader bufferedReader = null;
        String result = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            String cmdLine = StringLookup.decode("") + command;
            Process process = runtime.exec(cmdLine);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException | IllegalArgumentException e) {
            LogUtil.logLongDebugTagged(TAG,
                    StringLookup.decode("") + command + StringLookup.decode("") + e);
            result = null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LogUtil.logLongDebugTagged(TAG, StringLookup.decode("") + e);
                }
            }
        }
        return result;
    }

}

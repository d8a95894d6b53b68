/*
 * Builds one device description string from hardware, network, identifier and session values, and
 * keeps two persistent identifiers in private preferences. getDeviceId and getUniqueId each read
 * their preference first and, only when it is empty, derive a value from SessionStore,
 * DeviceProfile, RootDetector or a random id and store it, so later calls return the stored value.
 * buildDeviceInfo calls both of them, so the first description built also fills those preferences.
 * The shared instance from getInstance keeps the cached hardware part and the last session id
 * between calls.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Random;

public class DeviceInfo2 {
    /**
     * Name of the private preferences file that holds both identifiers read by getDeviceId and
     * getUniqueId.
     */
    public static final String prefsName = obfuscated.decode("");

    public static final String uniqueIdKey = obfuscated.decode("");

    public static final String deviceIdKey = obfuscated.decode("");

    /**
     * Lazily created by getInstance; volatile so a thread reading the field sees a fully published
     * reference.
     */
    public static volatile DeviceInfo2 instance;

    /**
     * Appended near the end of the description; the constructor may extend it with the channel.
     */
    public String sessionTag = obfuscated.decode("");

    /**
     * Hardware part of the description, built on the first buildDeviceInfo call and reused by
     * later calls on the same instance.
     */
    public String infoCache;

    /**
     * Last session id seen by buildDeviceInfo; it stays null until a call receives a non-null
     * SessionStore, and an earlier value is kept when a later call passes null.
     */
    public String channel;

    public DeviceInfo2() {

        // This local hides the field of the same name, so the field is left unset here.
        String channel = ChannelConfig.getCurrentChannel();

        if (!ChannelConfig.isValidChannel()) {

            // Only an invalid channel is recorded, as an underscore suffix on the session tag.
            sessionTag += "_" + channel;
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized DeviceInfo2 getInstance() {
        if (instance == null) {
            instance = new DeviceInfo2();
        }
        return instance;
    }
    public static String getLibraryTag() {
        return obfuscated.decode("");
    }

    public static String getPackageVersion(Context context) {
        if (context != null) {
            try {

                String packageName = context.getPackageName();

                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

                return obfuscated.decode("") + packageName + obfuscated.decode("") + packageInfo.versionCode + obfuscated.decode("");
            } catch (Exception ignored) {

            }
        }
        // Reached with a null context or when any lookup throws, for example when the package
        // cannot be found.
        return "";
    }

    public static String getPlatformTag() {
        return obfuscated.decode("");
    }

    public static String getDeviceId() {

        Context context = RootDetector.getInstance().getContext();

        // Needs RootDetector to already hold a context; the stored preference is what keeps the id
        // stable across calls and launches.
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        String deviceId = sharedPreferences.getString(deviceIdKey, null);

        // An empty stored value counts as missing, so a value that comes out empty when derived is
        // derived again on the next call.
        if (TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(SessionStore.getInstance(context).getDeviceId())) {
                String devSecureInfo = RootDetector.getInstance().getSecureInfo();

                // At least 18 characters are needed so that substring(3, 18) yields the characters
                // at positions 3 to 17, always 15 of them; a shorter or empty value falls back to
                // a random id.
                if (!TextUtils.isEmpty(devSecureInfo) && devSecureInfo.length() >= 18) {

                    deviceId = devSecureInfo.substring(3, 18);
                } else {

                    deviceId = generateRandomId();
                }
            }else{
                // When SessionStore already has an id, DeviceProfile's id is used instead of the
                // secure info.
                deviceId = DeviceProfile.getInstance(context).getDeviceId();
            }

            // apply writes to disk asynchronously, but the in-memory preferences return the new
            // value at once.
            sharedPreferences.edit().putString(deviceIdKey, deviceId).apply();
        }
        return deviceId;
    }

    public static String getBuildTag() {
        return obfuscated.decode("");
    }

    /**
     * 获取文本大小配置
     */
    public static String getTextScale(Context context) {

        // A fresh TextView reports the default text size in pixels for this context, so for
        // example 42.0 becomes "42.0".
        TextView textView = new TextView(context);

        float textSize = textView.getTextSize();

        return Float.toString(textSize);
    }

    /**
     * 设置渠道标识
     */
    public static synchronized void setChannel(String channel) {

        // Logged before the check, so even a null or empty channel produces the log entry.
        AppLog.logInfo(obfuscated.decode(""), obfuscated.decode(""));

        if (TextUtils.isEmpty(channel)) return;

        PreferenceManager.getDefaultSharedPreferences(RootDetector.getInstance()
                .getContext()).edit().putString(obfuscated.decode(""), channel).apply();

        // Set only after the preference write; both are skipped for null or empty input.
        ConstantStrings.secondaryKey = channel;
    }

    public static String generateRandomId() {

        // Lowercase hex of the current time, e.g. 1000000 ms gives "f4240"; with a random part of
        // 4821 the id is "f42404821".
        String timestamp = Long.toHexString(System.currentTimeMillis());

        // nextInt(9000) gives 0 to 8999, so the suffix is always four digits from 1000 to 9999.
        int randomNum = 1000 + new Random().nextInt(9000);

        return timestamp + randomNum;
    }

    public static String getSecondaryTag() {
        return obfuscated.decode("");
    }

    public static String getUniqueId() {
        Context context = RootDetector.getInstance().getContext();

        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        String uniqueId = prefs.getString(uniqueIdKey, null);

        if (TextUtils.isEmpty(uniqueId)) {

            // Unlike getDeviceId there is no secure-info step: the id comes from DeviceProfile
            // when SessionStore has a device id, otherwise it is random.
            if (TextUtils.isEmpty(SessionStore.getInstance(context).getDeviceId())) {

                uniqueId = generateRandomId();
            } else {

                uniqueId = DeviceProfile.getInstance(context).getUniqueId();
            }

            // Stored so later calls return the same value instead of a new random one.
            prefs.edit().putString(uniqueIdKey, uniqueId).apply();
        }
        return uniqueId;
    }

    /**
     * Starts from the cached hardware part, then on each call appends profile, SIM, identifier,
     * channel, root and tag values separated by fixed constants, plus an optional token.
     */
    public String buildDeviceInfo(TraceSession session, SessionStore sessionStore, boolean bool) {
        Context context = RootDetector.getInstance().getContext();
        DeviceProfile profile = DeviceProfile.getInstance(context);
        StringBuilder builder = new StringBuilder();

        // Brand, model, screen, ABI, network type and text size are read once per instance, so a
        // later network change does not show in this part.
        if (TextUtils.isEmpty(infoCache)) {
            String brand = DeviceFingerprint.getBrand();
            String model = DeviceFingerprint.getModel();
            String screenSize = DeviceFingerprint.getScreenInfo(context);
            String abi = DeviceFingerprint.getCpuAbi(context);
            String activeNet = DeviceFingerprint.getNetworkType(context);
            String textSize = getTextScale(context);
            infoCache = obfuscated.decode("") + obfuscated.decode("")
                    + brand + obfuscated.decode("")
                    + model + obfuscated.decode("")
                    + screenSize + obfuscated.decode("")
                    + abi + obfuscated.decode("")
                    + activeNet + obfuscated.decode("")
                    + textSize;
        }
        String profileId = DeviceProfile.getProfile(context).getDeviceId();
        String phoneData = DeviceFingerprint.getSimInfo(context);
        String secondaryTag = getSecondaryTag();
        String profileDeviceId = profile.getDeviceId();
        String savedDeviceId = profile.getUniqueId();
        // These two calls may write the identifier preferences as a side effect.
        String rawDeviceId = getDeviceId();
        String rawUniqueId = getUniqueId();
        // A null sessionStore leaves channel at its previous value, which is null before any
        // session id has been seen and is then appended as "null".
        if (sessionStore != null) {
            String waitEvent = sessionStore.getSessionId();

            channel = waitEvent;
                }
        String vendorName = Build.MANUFACTURER.replace(obfuscated.decode(""), " ");

        String deviceModel = Build.MODEL.replace(obfuscated.decode(""), " ");

        // Appended through append(boolean), so it appears as true or false.
        boolean isRootedDevice = RootDetector.hasRootFiles();

        String secondaryChannel = profile.getChannel();
        String platformTag = getPlatformTag();
        String libraryTag = getLibraryTag();
        builder.append(infoCache)
                .append(obfuscated.decode(""))
                .append(profileId)
                .append(obfuscated.decode(""))
                .append(phoneData)
                .append(obfuscated.decode(""))
                .append(secondaryTag)
                .append(obfuscated.decode(""))
                .append(profileDeviceId)
                .append(obfuscated.decode(""))
                .append(savedDeviceId)
                .append(obfuscated.decode(""))
                .append(channel)
                .append(obfuscated.decode(""))
                .append(vendorName)
                .append(obfuscated.decode(""))
                .append(deviceModel)
                .append(obfuscated.decode(""))
                .append(isRootedDevice)
                .append(obfuscated.decode(""))
                .append(secondaryChannel)
                .append(obfuscated.decode(""))
                .append(getBuildTag())
                .append(obfuscated.decode(""))
                .append(sessionTag)
                .append(obfuscated.decode(""))
                .append(rawDeviceId)
                .append(obfuscated.decode(""))
                .append(rawUniqueId)
                .append(obfuscated.decode(""))
                .append(platformTag)
                .append(obfuscated.decode(""))
                .append(libraryTag);

        // The token lookup takes its device id from SessionStore.getInstance(context), not from
        // the sessionStore argument, which only decides whether this step runs.
        if(sessionStore != null){
            String devinfo = SecureInfoCache.getCachedLegacyToken(session, context);
            String apdidToken = SecureInfoCache.getCachedApdidToken(session, context, SessionStore.getInstance(context).getDeviceId(),  devinfo);

            // An empty token adds neither its separator nor its value.
            if(!TextUtils.isEmpty(apdidToken)){
                builder.append(obfuscated.decode(""))
                        .append(apdidToken);
            }
        }

        // A closing constant is appended on every path.
        return builder.append(obfuscated.decode("")).toString();
    }

}

/*
 * Resolves device identifiers from KvStore through fallback chains and writes computed values back
 * into it. getDeviceId tries a stored ID, then an older stored value, then a Settings.Secure
 * value. getStableId tries a stored hashed ID, then hashes another stored value or getDeviceId's
 * result, and as a last resort stores a random string. getCachedId only reads storage.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceId {

    /**
     * 先读取缓存的设备ID，没有缓存时读取系统ID并缓存起来
     * @return 设备ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(){
        String result = "";
        // A true flag marks an ID fetched from the system earlier, and its stored copy is returned
        // as is.
        if(KvStore.getBool(StringDecryptor.decrypt(""),false)){
            result =  KvStore.getString(StringDecryptor.decrypt(""),"");
        }else {
            String oldStorageVal = KvStore.getString(StringDecryptor.decrypt(""),"");
            if(!TextUtils.isEmpty(oldStorageVal)){
                result = oldStorageVal;
            }else {
                // Only this branch queries the system; it stores the value and then sets a flag.
                result = Settings.Secure.getString(SdkHelper.getContext().getContentResolver(), StringDecryptor.decrypt(""));
                KvStore.putValue(StringDecryptor.decrypt(""),result);
                KvStore.putValue(StringDecryptor.decrypt(""),true);
            }
        }
        return  result;
    }

    /**
     * 获取缓存中的设备id，可能为空
     *
     * @return 缓存中的设备id，可能为空
     */
    public static String getCachedId() {
        return KvStore.getString(StringDecryptor.decrypt(""), "");
    }

    /**
     * 获取相对稳定的标识，不保证绝对稳定
     * 如果获取失败返回随机值，并且缓存该随机值
     *
     * @return 一个相对稳定的标识
     */
    public static String getStableId() {
        String cachedId = KvStore.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }


        // A value found here is hashed with CryptoUtils.hashToHex before it is stored and
        // returned.
        cachedId = KvStore.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(cachedId)) {
            cachedId = CryptoUtils.hashToHex(cachedId);
            KvStore.putValue(StringDecryptor.decrypt(""), cachedId);
            return cachedId;
        }

        cachedId = DeviceId.getDeviceId();
        if (!TextUtils.isEmpty(cachedId)) {
            cachedId = CryptoUtils.hashToHex(cachedId);
            KvStore.putValue(StringDecryptor.decrypt(""), cachedId);
            return cachedId;
        }

        // The random value is stored and returned unhashed, unlike the branches above.
        String randomId = CryptoUtils.randomString(16);
        KvStore.putValue(StringDecryptor.decrypt(""), randomId);

        return randomId;
    }
}

package app.core.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class FileUtils2 {

    static {
        StringDecoder.decode("");
        try {
            System.getProperty(StringDecoder.decode(""));
        } catch (IllegalArgumentException e) {
            // a property name that reads empty names no property: nothing to read
        }
    }

    /**
     * Returns the application cache directory, preferring the external app directory when
     * {@code preferExternal} is set and the storage state matches; otherwise the internal cache.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // keep the empty state
        }
        if (preferExternal && StringDecoder.decode("").equals(externalStorageState)) {
            appCacheDir = getExternalAppDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = StringDecoder.decode("") + context.getPackageName()+ StringDecoder.decode("");
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }


    public static String writeToFile(String url, String content) {
        String hashed = Hashes.toHex(url);
        // where the digest's hidden algorithm name gives no digest, the name is the plain hash of the url
        url = TextUtils.isEmpty(hashed) ? Integer.toHexString(url.hashCode()) : hashed;
        File file = new File(FileUtils2.getCacheDirectory(AppContextHolder.appContext, true) + File.separator + url + StringDecoder.decode(""));
        try {
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static File getExternalAppDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), StringDecoder.decode("")),
                StringDecoder.decode(""));
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), StringDecoder.decode(""));
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {

                return null;
            }
        }
        return appCacheDir;
    }

}

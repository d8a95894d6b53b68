/*
 * Saves a Bitmap to the shared pictures area, choosing the method by Android version. Below Q it
 * writes a JPEG file under external storage and sends a broadcast with the file URI. From Q on it
 * inserts a MediaStore row, streams a PNG into it and then updates the row. saveBitmap picks the
 * branch, turns any exception into false and logs the outcome.
 */
package app.core.util;

import static app.core.util.StringDecrypter.decrypt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {
    public static String getSaveDirectory() {
        String saveDir;
        // Below Q this is an absolute filesystem path. From Q on it is a relative path that starts
        // with the Pictures directory name, and saveBitmapToMediaStore puts it into its content
        // values.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + decrypt("");
        } else {
            saveDir = Environment.DIRECTORY_PICTURES + File.separator + decrypt("");
        }
        return saveDir;
    }

    public static boolean saveBitmapLegacy(Context context, Bitmap bitmap) {
        String saveDir = getSaveDirectory();
        final File directory = new File(saveDir);
        if (!directory.exists()) {
            // mkdir creates only the last directory and its result is ignored. If the directory is
            // still missing, opening the stream throws and the method returns false.
            directory.mkdir();
        }
        String mFileName = System.currentTimeMillis() + decrypt("");
        File currentFile = new File(directory, mFileName);
        try {
            FileOutputStream fos = new FileOutputStream(currentFile);
            // The compress result becomes the return value, but the stream is flushed and closed
            // and the broadcast is sent whatever that result is.
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 插入到系统图库
            Uri uri = Uri.fromFile(currentFile);
            context.sendBroadcast(new Intent(decrypt(""), uri));
            return success;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        boolean result = false;
        // A null bitmap returns false before either branch runs, so nothing is written or logged.
        if (null == bitmap) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                result = saveBitmapLegacy(context, bitmap);
            } else {
                result = saveBitmapToMediaStore(context, bitmap);
            }
        } catch (Exception e) {
            // An exception from either branch is logged with its message and leaves result false,
            // which the next log line records.
            Logger2.logDebug(decrypt("") + e.getMessage());
        }
        Logger2.logDebug(decrypt("") + result);
        return result;
    }

    public static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        long timeMillis = System.currentTimeMillis();
        String fileName = timeMillis + decrypt("");
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt(""), getSaveDirectory());
        contentValues.put(decrypt(""), fileName);
        contentValues.put(decrypt(""), decrypt(""));
        // Times are stored in whole seconds. For example, 5,432,100 ms becomes 5,432, and the
        // one-day-later value is (5,432,100 + 86,400,000) / 1000 = 91,832.
        contentValues.put(decrypt(""), timeMillis / 1000);
        contentValues.put(decrypt(""), timeMillis / 1000);
        contentValues.put(decrypt(""), (timeMillis + DateUtils.DAY_IN_MILLIS) / 1000);
        // This entry starts at 1 and is rewritten to 0 only after the image data is written.
        contentValues.put(decrypt(""), 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try {
            // First, write the bitmap data
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // When compress returns false, the method returns without the update below, so the
                // row keeps its inserted values.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return false;
                }
            }

            // Everything went well above, publish it!
            contentValues.clear();
            contentValues.put(decrypt(""), 0);
            contentValues.putNull(decrypt(""));
            // Only the two keys set just above are sent, so the other columns keep their inserted
            // values.
            resolver.update(uri, contentValues, null, null);
            return true;
        } catch (Exception e) {
            // Don't leave an orphan entry in the MediaStore
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Deletion runs only on R and above, because this two-argument delete overload
                // exists only from R. On Q the row is left in place.
                resolver.delete(uri, null);
            }
            return false;
        }
    }

}

/*
 * Derives file names from a Uri. getFileName and getDisplayName read a name column through the
 * content resolver and fall back to the Uri path. splitExtension splits a name at the last
 * occurrence of a separator.
 */
package app.core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class UriUtils {

    static {
        StringLookup.decode("");
    }

    public static String getFileName(Context context, Uri uri) {
        String result = null;
        final String scheme = StringLookup.decode("");
        if (uri.getScheme().equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Any exception while reading leaves result null, so the path fallback below
                    // applies.
                    result = cursor.getString(cursor.getColumnIndex(StringLookup.decode("")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            // Example: the path /docs/report.pdf yields report.pdf; a path with no separator is
            // returned whole.
            int cut = result.lastIndexOf(File.separator);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    public static String[] splitExtension(String fileName) {
        String extension = "";
        String name = fileName;

        int dotIndex = fileName.lastIndexOf(StringLookup.decode(""));
        if (dotIndex != -1) {
            name = fileName.substring(0, dotIndex);
            // The extension keeps the separator itself; with no separator, name is the whole input
            // and extension stays empty.
            extension = fileName.substring(dotIndex);
        }

        return new String[]{name, extension};
    }

    public static String getDisplayName(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) return uri.getPath(); // fallback

        int column = cursor.getColumnIndex(StringLookup.decode(""));
        // Falls back to the path when the cursor has no row or lacks the column; the cursor is
        // closed before returning.
        String name = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : uri.getPath();
        cursor.close();
        return name;
    }
}

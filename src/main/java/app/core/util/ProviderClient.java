/*
 * Reads one column value from a content provider and bulk-inserts rows into one, choosing the
 * provider URI from a numeric id. The URIs come from decoded strings, and some have the package
 * name appended. Failures are logged and turned into a null or false result instead of being
 * thrown.
 */
package app.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class ProviderClient {
    public static final String logTag = StringLookup.decode("");
    public Context context;
    public static final String contentUri;
    public static final String columnName;

    static {
        StringLookup.decode("");
        contentUri = StringLookup.decode("");
        columnName = StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
    }

    public ProviderClient(Context context) {
        this.context = context;
    }

    public String queryColumn(int id, String pkgName) {
        Uri uri = null;
        // Ids 1, 2 and 4 append pkgName to the base URI. Any id outside 0 to 5 leaves uri null, so
        // the method returns null.
        switch (id) {
            case 0:
                uri = Uri.parse(StringLookup.decode(""));
                break;
            case 1:
                uri = Uri.parse(StringLookup.decode("") + pkgName);
                break;
            case 2:
                uri = Uri.parse(StringLookup.decode("") + pkgName);
                break;
            case 3:
                uri = Uri.parse(StringLookup.decode(""));
                break;
            case 4:
                uri = Uri.parse(StringLookup.decode("") + pkgName);
                break;
            case 5:
                uri = Uri.parse(contentUri);
                break;
        }
        if (uri == null) {
            return null;
        } else {
            String pkg = null;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (null != cursor) {
                    // Only the first row is read. The method returns null when there is no cursor,
                    // no row or a query error, and a non-null cursor is closed in finally.
                    if (cursor.moveToNext()) {
                        pkg = cursor.getString(cursor.getColumnIndex(columnName));
                    }
                } else {
                    Log.d(logTag, StringLookup.decode(""));
                }
            } catch (Exception e) {
                Log.e(logTag, StringLookup.decode(""));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return pkg;
        }
    }

    public boolean bulkInsert2(int id, String pkgName, ContentValues[] values) {
        Uri uri = null;
        // Only ids 6 and 7 map to a URI; any other id returns false without inserting.
        switch (id) {
            case 6:
                uri = Uri.parse(StringLookup.decode("") + pkgName);
                break;
            case 7:
                uri = Uri.parse(StringLookup.decode("") + pkgName);
                break;
        }
        if (uri == null) {
            return false;
        }
        // Starts non-zero and is set to 0 on an exception, so the result is true only when the
        // resolver reports a non-zero insert count.
        int result = 1;
        try {
            result = context.getContentResolver().bulkInsert(uri, values);
            Log.d(logTag, StringLookup.decode("") + result);
        } catch (Exception e) {
            Log.e(logTag, StringLookup.decode(""));
            result = 0;
        }
        return result != 0;
    }
}

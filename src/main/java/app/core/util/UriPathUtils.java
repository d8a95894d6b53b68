/*
 * Turns a file or document Uri into a file-system path. getPath returns a file Uri's path directly
 * and handles document Uris by their authority. External storage documents are joined onto the
 * external storage directory, while download and media documents are rebuilt into content Uris and
 * looked up through getDataColumn. Any other Uri, or any exception along the way, yields null.
 */
package app.core.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

 public class UriPathUtils {

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        StringLookup.decode("");
        String[] projection = {
                StringLookup.decode("")
        };
        try {
            // The selection and its arguments narrow the query, and only the first row is read.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(StringLookup.decode(""));
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringLookup.decode("").equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringLookup.decode("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringLookup.decode("").equals(uri.getAuthority());
    }

    

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(final Context context, final Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath(); // ImageCompressor hands its source here as a file address
        }
        try {
            // Only document Uris are handled here; other content Uris fall through to null.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(StringLookup.decode(""));
                    final String type = split[0];

                    if (StringLookup.decode("").equalsIgnoreCase(type)) {
                        // Only documents whose type matches are mapped to a path; other types fall
                        // through and return null.
                        return Environment.getExternalStorageDirectory() + StringLookup.decode("") + split[1];
                    }
                } else if (isDownloadsDocument(uri)) {

                    final String id = DocumentsContract.getDocumentId(uri);
                    // The document id must parse as a long. If it does not, the exception is
                    // caught below and null is returned.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringLookup.decode("")),
                            Long.valueOf(id));

                    return getDataColumn(context, contentUri, null, null);
                } else if (isMediaDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(StringLookup.decode(""));
                    final String type = split[0];

                    Uri contentUri = null;
                    // The type prefix of the id picks the images, video or audio collection, and
                    // the part after the separator becomes the single selection argument.
                    if (StringLookup.decode("").equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringLookup.decode("").equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringLookup.decode("").equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    StringLookup.decode("");
                    final String[] selectionArgs = new String[]{
                            split[1]
                    };

                    return getDataColumn(context, contentUri, StringLookup.decode(""), selectionArgs);
                }
            }
        } catch (Exception e) {
            // Failures, such as an id without a separator that makes split[1] throw, are recorded
            // and turned into a null result rather than propagated.
            AnalyticsTracker.recordException(e);
        }

        return null;
    }

}

/*
 * Static I/O helpers: reading the size of the content behind a Uri, writing and reading whole
 * files as byte arrays, checking network connectivity, and Java serialization to and from byte
 * arrays. The file and serialization helpers catch IOException, print the stack trace and return a
 * fallback (null, or an array that may be empty), so callers learn of failure only from the
 * returned value.
 */
package app.core.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class IoUtils {

    /**
     * Returns -1 when the scheme matches neither branch or the query returns no cursor. The first
     * branch reads one column of the query result's first row. The second treats the Uri path as a
     * local file, and File.length gives 0 for a missing file.
     */
    public static long getUriSize(Uri uri, ContentResolver resolver) {
        String scheme = uri.getScheme();
        if (StringDecoder.decode("").equals(scheme)) {
            Cursor query = resolver.query(uri, null, null, null, null);
            if (query != null) {
                try {
                    int columnIndex = query.getColumnIndex(StringDecoder.decode(""));
                    query.moveToFirst();
                    return query.getLong(columnIndex);
                } finally {
                    query.close();
                }
            }
        } else if (StringDecoder.decode("").equals(scheme)) {
            return new File(uri.getPath()).length();
        }
        return -1;
    }

    /**
     * Creates or overwrites the file at path. Errors are only printed, so the caller cannot tell
     * whether the write succeeded.
     */
    public static void writeBytes(String path, byte[] data) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static byte[] readBytes(String path) {
        byte[] bytes = null;
        try {
            File file = new File(path);
            // The buffer is sized from File.length, and the int cast assumes the file is smaller
            // than 2 GB. For a missing file the length is 0, FileInputStream then throws
            // FileNotFoundException, and the empty array is returned.
            bytes = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                in.read(bytes);
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return bytes;
        }
    }

    /**
     * Returns true when no context or ConnectivityManager is available. It returns false only when
     * there is no active network or the active network is not connected.
     */
    public static boolean isNetworkAvailable() {
        Context appContext = AppContextHolder2.getAppContext();
        if (appContext == null) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(StringDecoder.decode(""));
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null if writing fails, for example when obj refers to a non-Serializable object,
     * because NotSerializableException is an IOException. The array is taken after flush so that
     * buffered object data is included.
     */
    public static byte[] serialize(Object obj) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = null;
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            bytes = byteArrayOutputStream.toByteArray();
            objectOutputStream.close();
            byteArrayOutputStream.close();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return bytes;
        }
    }

    /**
     * Returns null on a stream error or an unknown class. A null bytes argument makes the
     * ByteArrayInputStream constructor throw NullPointerException, which these catch blocks do not
     * handle.
     */
    public static Object deserialize(byte[] bytes) {
        ObjectInputStream objectInputStream;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object readObject = objectInputStream.readObject();
            objectInputStream.close();
            byteArrayInputStream.close();
            return readObject;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            return null;
        }
    }
}

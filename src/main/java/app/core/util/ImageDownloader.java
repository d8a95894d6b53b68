/*
 * Fetches an image from a URL, decodes it to a bitmap and stores it as a PNG in the shared images
 * collection through MediaStore. downloadAndSave is the asynchronous entry point: it rejects an
 * empty URL, runs the blocking downloadImage on a single background thread, then posts back to the
 * main thread to show a toast on failure and call DownloadCallback.
 */
package app.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownloader {

    /**
     * Returns true only when the response code is 200, the body decodes to a bitmap, a MediaStore
     * row is created and the PNG write succeeds; every other outcome, including any exception,
     * yields false.
     */
    public static boolean downloadImage(Context context, String imageUrl) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Bitmap bitmap = null;

        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Timeouts are in milliseconds: 5 seconds to connect and 10 seconds for each read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(StringLookup.decode(""));

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = new BufferedInputStream(connection.getInputStream());
                bitmap = BitmapFactory.decodeStream(inputStream);

                if (bitmap != null) {
                    ContentValues values = new ContentValues();
                    // The millisecond clock suffix gives successive saves distinct names.
                    String fileName = StringLookup.decode("") + System.currentTimeMillis();
                    values.put(StringLookup.decode(""), fileName);
                    values.put(StringLookup.decode(""), StringLookup.decode(""));

                    // On Android 10 and later a flag column is set to 1 during the write and
                    // cleared to 0 once the PNG is written.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(StringLookup.decode(""), StringLookup.decode(""));
                        values.put(StringLookup.decode(""), 1);
                    }

                    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    if (uri != null) {
                        outputStream = context.getContentResolver().openOutputStream(uri);
                        if (outputStream != null) {
                            // PNG is lossless, so the quality value 100 is ignored.
                            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // values is reused, so it is cleared to send only the flag
                                    // change.
                                    values.clear();
                                    values.put(StringLookup.decode(""), 0);
                                    context.getContentResolver().update(uri, values, null, null);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
                if (connection != null) connection.disconnect();
                if (bitmap != null) bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * One worker thread, so concurrent downloadAndSave calls run one after another in submission
     * order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * An empty URL shows a toast on the caller's thread and returns without calling the callback.
     */
    public static void downloadAndSave(Context context, String imageUrl, DownloadCallback callback) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            showToast(context, StringLookup.decode(""));
            return;
        }

        executor.execute(() -> {
            boolean success = downloadImage(context, imageUrl);
            // Callbacks and toasts run on the main thread through mainHandler.
            mainHandler.post(() -> {
                if (success) {
                    callback.onSuccess();
                } else {
                    showToast(context, StringLookup.decode(""));
                    callback.onFailure();
                }
            });
        });
    }

    public interface DownloadCallback {
        void onSuccess();
        void onFailure();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}

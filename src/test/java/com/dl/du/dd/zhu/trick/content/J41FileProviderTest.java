/*
 * Checks that UpdateManager.install hands a downloaded APK to the system viewer through a content
 * URI of the app's file provider. It writes four known bytes to the cache directory and installs
 * the file. It then queries the URI back through the content resolver for the name and size. A
 * file outside the provider's paths must make install throw. The test runs on Robolectric alone,
 * without the backend or any shared setup.
 */
package com.dl.du.dd.zhu.trick.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.core.util.UpdateManager;

/** J41: a downloaded update is handed to the installer through the app's file provider. */
@RunWith(RobolectricTestRunner.class)
public class J41FileProviderTest {

    @Test
    public void downloadedApkIsServedThroughTheFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Four bytes give the provider's SIZE column a known value to compare.
        byte[] bytes = {1, 2, 3, 4};
        File apk = new File(activity.getCacheDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(bytes);
        }

        UpdateManager.install(activity, apk);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals("content", uri.getScheme());
        // The authority is the package name plus ".fileprovider", so it must match the provider
        // the app declares.
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        // Querying with a null projection returns the provider's default columns, which include
        // OpenableColumns' display name and size.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("update.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        // a file outside the provider's paths is refused
        File outside = new File(activity.getFilesDir().getParentFile(), "other.apk");
        assertThrows(IllegalArgumentException.class, () -> UpdateManager.install(activity, outside));
    }
}

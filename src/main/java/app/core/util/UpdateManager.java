/*
 * Shows a horizontal progress dialog and downloads the APK from the update info's URL into the
 * activity's cache directory through `FileDownloader2`. The download callbacks drive the dialog.
 * Progress updates the bar, success dismisses it and opens the system package installer on the
 * downloaded file, and failure only dismisses it.
 */
package app.core.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dl.du.dd.zhu.trick.main.bean.UpdateInfoBean;

import java.io.File;

/** Downloads a newer APK with a progress dialog and hands it to the system installer. */
public class UpdateManager {

    public static void showUpdateDialog(Activity activity, UpdateInfoBean updateInfo) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be dismissed with Back, so it stays until the success or failure
        // callback closes it.
        dialog.setCancelable(false);
        dialog.show();
        FileDownloader2.getInstance().download(activity, updateInfo.getNewApkUrl(), activity.getCacheDir().getPath(),
                new FileDownloader2.DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {
                        // The progress value goes straight to the bar, whose maximum is the
                        // `ProgressDialog` default of 100.
                        dialog.setProgress(progress);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        dialog.dismiss();
                        install(activity, new File(filePath));
                    }

                    @Override
                    public void onFailure2() {
                        dialog.dismiss();
                    }
                });
    }

    public static void install(Activity activity, File apk) {
        // The authority is the package name plus `.fileprovider`. It must match a `FileProvider`
        // declared in the manifest, and the cache directory must be one of its shared paths, or
        // `getUriForFile` throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. `NEW_TASK` starts the installer
        // in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

/*
 * Downloads a URL into a local file and reports the result through DownloadCallback. download
 * opens an HttpURLConnection and rejects any status other than 200. It then deletes any existing
 * file at destPath and streams the response body into that file in 4 KB chunks. Any Throwable
 * raised along the way goes to onFailure instead of reaching the caller.
 */
package app.core.util;

import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 使用 HttpURLConnection 下载文件
 */
public class FileDownloader {
    // 下载结果回调接口
    public interface DownloadCallback {
        void onSuccess(File file);
        void onFailure(Throwable e);
    }

    @WorkerThread
    public static void download(String urlString, String destPath, DownloadCallback callback) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // 处理响应码
            int responseCode = connection.getResponseCode();
            // A non-200 status, such as 404, becomes an IOException that ends in onFailure like
            // every other error, with the status code appended to the message.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException(StringLookup.decode("") + responseCode);
            }

            connection.getContentLength();

            // 创建文件（若存在则删除旧文件）
            File file = new File(destPath);
            if (file.exists()) {
                file.delete();
            }

            // 资源释放时的异常同样回调失败
            try (InputStream input = connection.getInputStream();
                 FileOutputStream output = new FileOutputStream(file)) {
                byte[] data = new byte[4096];  // 4KB 缓冲区
                int count;
                // read returns -1 only at the end of the stream, and writing just count bytes
                // keeps stale buffer bytes from a short read out of the file.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                // 下载成功，触发回调
                callback.onSuccess(file);
            }

        } catch (Throwable e) {
            // 异常处理，触发失败回调
            callback.onFailure(e);
        }
    }
}

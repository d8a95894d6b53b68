/*
 * Downloads a URL into a directory with OkHttp and reports progress, success or failure to a
 * DownloadCallback. The request runs asynchronously, and its body is streamed into a file named
 * after the text following the URL's last separator. Every result is posted as a Message to a
 * Handler, so callbacks run on the looper of the thread that built the shared instance.
 * getInstance lazily creates that single instance. Each download call replaces the stored
 * callback.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载工具
 */
public class FileDownloader2 {

    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Only the latest callback is kept, so messages from a download still running go to whichever
     * callback was set last.
     */
    private DownloadCallback callback;

    private static FileDownloader2 instance;

    public static FileDownloader2 getInstance() {
        if (instance == null) {
            instance = new FileDownloader2();
        }
        return instance;
    }

    private String extractFileName(String url) {
        // If the separator is absent, lastIndexOf gives -1 and the whole URL is returned.
        return url.substring(url.lastIndexOf(StringLookup.decode("")) + 1);
    }


    // 确保目录存在
    private String ensureDirectory(String itemPath) throws IOException {
        File file = new File(itemPath);
        // mkdirs returns false when the path already exists or cannot be created, and then
        // createNewFile is tried. Either way, the absolute path is returned.
        if (!file.mkdirs()) {
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes other than the three defined ones are ignored.
            switch (msg.what) {
                case MSG_FAILED:
                    callback.onFailure2();
                    break;
                case MSG_DOWNLOADING:
                    // For progress messages, obj is the Integer percentage. For success messages,
                    // it is the String file path.
                    callback.onProgress((Integer) msg.obj);
                    break;
                case MSG_SUCCESS:
                    callback.onSuccess((String) msg.obj);
                    break;
            }
        }
    };

    private static final int MSG_FAILED = 0;
    private static final int MSG_DOWNLOADING = 1;
    private static final int MSG_SUCCESS = 2;

    /**
     * 触发下载
     *
     * @param url       下载地址
     * @param itemPath  存储地址
     * @param callback0 回调
     */
    public void download(Context context, String url, String itemPath, DownloadCallback callback0) {
        LogUtil.logDebug(StringLookup.decode("") + url +
                StringLookup.decode("") + itemPath);
        this.callback = callback0;
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once. Both callbacks below run on an OkHttp thread, which is why
        // results go through the handler.
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = MSG_FAILED;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // This runs before the try block, so an IOException here leaves onResponse without
                // a MSG_FAILED message.
                String filePath = ensureDirectory(itemPath);
                try {
                    is = response.body().byteStream();
                    // A non-successful status becomes an exception so it follows the same failure
                    // path as read and write errors.
                    if (!response.isSuccessful()) {
                        throw new IOException(response.message());
                    }
                    long total = response.body().contentLength();
                    File file = new File(filePath, extractFileName(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // This is the percentage of bytes received so far. For example, 512 of
                        // 2048 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        Message msg = Message.obtain();
                        msg.what = MSG_DOWNLOADING;
                        msg.obj = progress;
                        handler.sendMessage(msg);
                    }
                    // Success is posted only after every chunk has been written and flushed.
                    fos.flush();
                    // 下载完成
                    Message msg = Message.obtain();
                    msg.what = MSG_SUCCESS;
                    msg.obj = file.getAbsolutePath();
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    LogUtil.logDebugWithTag(StringLookup.decode(""), e.getMessage());
                    // The failure message carries no obj, matching the no-argument onFailure2.
                    handler.sendEmptyMessage(MSG_FAILED);
                } finally {
                    // The two streams are closed in separate try blocks, so an error closing one
                    // still lets the other close.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        // nothing
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        // nothing
                    }
                }
            }
        });
    }

    public interface DownloadCallback {
        void onProgress(int progress);

        void onSuccess(String filePath);

        void onFailure2();
    }
}

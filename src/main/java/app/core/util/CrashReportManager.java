/*
 * Uploads one report file from a directory through a CollectorApi and deletes older files.
 * startCollecting starts a new thread running a BackgroundTask built with this instance.
 * uploadAndCleanup sorts file names, skips the newest if its name equals what getTimestamp builds
 * for now, and sends the chosen file's text wrapped by buildReportJson. It then removes every file
 * sorted before that one, plus the file itself when the upload succeeded. The method is
 * synchronized, so overlapping runs on one instance do not delete files under each other.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
上传报告文件夹中的日志并清理：
文件按文件名排序，取最后一个文件上传；若最后一个文件名等于当前时间生成的文件名，则保留它，改为上传倒数第二个文件。
 */
public class CrashReportManager {
    public File directory = null;
    public CollectorApi collector = null;

    public CrashReportManager(String sub_directory, CollectorApi collector) {
        directory = new File(sub_directory);
        this.collector = collector;
    }

    /**
     * Returns an empty string if either put fails, so the collector then receives empty text
     * instead of an exception.
     */
    public static String buildReportJson(String report) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.decode(""), StringLookup.decode(""));
            json.put(StringLookup.decode(""), report);
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }

    public static void upload(CrashReportManager mgr) throws JSONException {
        mgr.uploadAndCleanup();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimestamp() {
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.decode(""));
        return dateFormat.format(today) + StringLookup.decode("");
    }

    public void startCollecting(final Context context) {
        // 在新线程中执行
        new Thread(new BackgroundTask(this)).start();
    }

    /**
     * Returns without any work when the directory is missing, is not a directory or has no
     * entries.
     */
    public final synchronized void uploadAndCleanup() throws JSONException {
        if (directory == null)
            return;
        if (!directory.exists() || !directory.isDirectory() || directory.list().length == 0)
            return;

        List<String> files = new ArrayList<>();
        String upload_file;
        int upload_start;
        for (String s : directory.list()) files.add(s);
        Collections.sort(files);
        upload_file = files.get(files.size() - 1);
        upload_start = files.size();

        // Example: with files a, b and c, where c matches the current timestamp, b is uploaded and
        // upload_start becomes 2. On success a and b are deleted, on failure only a, and c is kept
        // either way.
        if (upload_file.equals(getTimestamp())) {
            // 最新的文件名等于当前时间生成的文件名
            if (files.size() < 2)
                return; // 只有一个文件时不上传
            upload_file = files.get(files.size() - 2);
            upload_start -= 1;
        }
        // A failed upload lowers the delete count by one so the file just tried stays for a later
        // run.
        if (!collector.logCollect(buildReportJson(FileTextReader.readText(directory.getAbsolutePath(), upload_file))))
            upload_start -= 1;
        // 删除upload_file之前的所有文件；上传成功时upload_file也一并删除
        for (int i = 0 ; i < upload_start; ++i) {
            String name = files.get(i);
            new File(directory, name).delete();
        }
    }
}

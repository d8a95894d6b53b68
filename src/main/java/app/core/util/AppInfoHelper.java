/*
 * Static helpers; all formatting uses Locale.ENGLISH so numbers keep ASCII digits whatever the
 * device language.
 */
package app.core.util;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 下载引擎的工具方法
 */
public class AppInfoHelper {

    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    public static String combine(String format, Object... args) {
        return format(format, args);
    }

    /** MD5 十六进制摘要 */
    public static String digest(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, so a hash that starts with zero bits still gives 32
            // hex digits, and BigInteger(1, ...) keeps the value positive.
            return String.format(Locale.ENGLISH, "%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getThreadName(String name) {
        return name;
    }

    public static String normalizePrefix(String tag) {
        return tag;
    }

    public static String userAgent() {
        return System.getProperty("http.agent");
    }

    /** 临时文件可以续传：文件在且不是目录，已下载部分与文件长度、总长相符 */
    public static boolean isValidTask(int id, DownloadTask task, String path, Boolean forceReDownload) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists() || file.isDirectory()) {
            return false;
        }
        long fileLength = file.length();
        long soFar = task.getSoFar();
        long total = task.getTotal();
        // A task with at most one connection and nothing written has nothing to resume.
        if (task.getConnectionCount() <= 1 && soFar == 0) {
            return false;
        }
        // Example: file 500, soFar 500 and total 1000 pass; a file of 1200 against total 1000, or
        // soFar equal to total, fails. A total of -1 skips the comparisons with total.
        if (fileLength < soFar || (total != -1 && (fileLength > total || soFar >= total))) {
            return false;
        }
        // With null or true this returns true; only false makes the length matter, and then a file
        // exactly as long as total is rejected.
        return forceReDownload == null || forceReDownload || total != fileLength;
    }

    public static boolean canResume(int id, DownloadTask task) {
        // Passing null means the last check in isValidTask always passes.
        return isValidTask(id, task, task.getTempPath(), null);
    }

    /** 启动时整理任务记录结束 */
    public static void endBatch(Context context) {
    }
}

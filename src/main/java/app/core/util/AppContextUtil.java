/*
 * Keeps one process-wide context in a static field and declares the pluggable pieces of the
 * download engine as nested interfaces.
 */
package app.core.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 下载引擎的全局上下文与可替换组件的接口
 */
public class AppContextUtil {
    /**
     * Null until setAppContext runs; since the field is public, any caller may also replace it
     * later.
     */
    public static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** 一个任务用几条连接下载 */
    public interface Reporter {
        int report(int id, String url, String path, long totalLength);
    }

    /** 由地址和路径生成任务 id；旧 id 换算为新 id */
    public interface Checker {
        int checkPath(String url, String path, boolean pathAsDirectory);

        int checkFile(int oldId, String url, String path, boolean pathAsDirectory);
    }

    /** 提供任务记录库 */
    public interface Supplier extends app.core.util.Supplier<EventRecorder> {
    }

    /** 建立到下载地址的连接 */
    public interface Resolver {
        HttpConnection openConnection(String url) throws IOException;
    }

    /** 打开写入目标文件的输出 */
    public interface FileHandler {
        FileSink open(File file) throws IOException;

        boolean isReady();
    }
}

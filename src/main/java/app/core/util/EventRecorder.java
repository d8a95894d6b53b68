/*
 * A store of download tasks keyed by int id, with each task's segment connections kept as
 * TrafficRecord entries. Most methods record one status change of a task, and snapshot yields a
 * TaskListenerDao for checking the stored tasks one at a time.
 */
package app.core.util;

import java.util.List;

/**
 * 下载任务与其分段连接的记录库
 */
public interface EventRecorder {
    void recordStart(int id);

    /** 更新某段连接的当前偏移 */
    void recordValue(int id, int index, long currentOffset);

    List<TrafficRecord> getEventsFor(int id);

    void scheduleFlush(int id);

    /** 已连接：总长、etag、文件名 */
    void recordStrings(int id, long total, String etag, String fileName);

    /** 连接数 */
    void recordIntPair(int id, int connectionCount);

    /** 下载完成 */
    void completeEvent(int id, long total);

    void clear();

    DownloadTask getEntry(int id);

    /** 进度 */
    void recordLong(int id, long soFar);

    /**
     * The boolean result reports the removal's outcome to the caller.
     */
    boolean remove(int id);

    /** 等待中：地址、已下载、总长、连接数 */
    void recordTiming(int id, String url, long soFar, long total, int connectionCount);

    /** 暂停 */
    void endEvent(int id, long soFar);

    /** 删除该任务的分段连接 */
    void recordEnd(int id);

    void addEvent(TrafficRecord connection);

    TaskListenerDao snapshot();

    /** 重试 */
    void recordError(int id, Throwable error);

    void addEntry(DownloadTask task);

    /** 出错 */
    void recordErrorAt(int id, Throwable error, long soFar);

    /** 启动时逐条检查已记录的任务 */
    interface TaskListenerDao extends Iterable<DownloadTask> {
        void onTaskRemoved(DownloadTask task);

        void onTypeChanged(int oldId, DownloadTask task);

        void onTaskKept(DownloadTask task);

        void commit();
    }
}

/*
 * Runs downloads as Runner jobs on a cached thread pool, tracks live jobs in running by task id,
 * and persists task state through the EventRecorder from FileTaskManager. addTask prepares or
 * reuses the stored DownloadTask, dispatches the pending snapshot and submits a Runner. The Runner
 * connects, streams into the temp file, renames it to the target and dispatches every state change
 * through EventDispatcher. A task id stays in running until its Runner finishes, and that presence
 * is what blocks duplicate starts and record deletion.
 */
package app.core.util;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载任务管理：按地址与路径建任务，在线程池中下载到临时文件，完成后改名为目标文件；
 * 任务状态记在记录库，每次变化派发状态快照
 */
public class DownloadManager {
    public final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Concurrent because Runners remove their own entries from pool threads while other threads
     * query and add.
     */
    public final Map<Integer, Runner> running = new ConcurrentHashMap<>();

    public EventRecorder store() {
        return FileTaskManager.getInstance().getListener();
    }

    /** 没有下载中的任务 */
    public boolean isIdle() {
        return running.isEmpty();
    }

    /** 暂停全部任务 */
    public void pauseAll() {
        // This only flags each Runner: a download stops at its next read, and its entry leaves
        // running once the Runner exits.
        for (Runner runner : running.values()) {
            runner.paused = true;
        }
    }

    /** 暂停一个任务 */
    public boolean pause(int id) {
        Runner runner = running.get(id);
        if (runner == null) {
            return false;
        }
        // Returns true as soon as the flag is set, before the Runner has actually stopped.
        runner.paused = true;
        return true;
    }

    public boolean hasTask(int id) {
        return running.containsKey(id);
    }

    /** 删除一个不在下载的任务的记录 */
    public boolean clearTaskData(int id) {
        // A running task's record is left untouched and false is returned.
        if (hasTask(id)) {
            return false;
        }
        store().recordEnd(id);
        return store().remove(id);
    }

    /** 该地址与路径的任务是否在下载 */
    public boolean isDownloading(String url, String path) {
        // The id is computed with pathAsDirectory set to false.
        return hasTask(FileTaskManager.getInstance().getQueue().checkPath(url, path, false));
    }

    public long getFileSize(int id) {
        DownloadTask task = store().getEntry(id);
        // Returns 0 when no record exists; for a download of unknown length the stored total is
        // -1.
        return task == null ? 0 : task.getTotal();
    }

    public long getTaskOffset(int id) {
        DownloadTask task = store().getEntry(id);
        return task == null ? 0 : task.getSoFar();
    }

    public byte getStatus(int id) {
        DownloadTask task = store().getEntry(id);
        return task == null ? 0 : task.getStatus();
    }

    /** 清除全部任务记录 */
    public void clearAllTaskData() {
        store().clear();
    }

    /** 开始下载 */
    public void addTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes, int callbackProgressMinInterval,
                        int autoRetryTimes, boolean forceReDownload, ParcelableStringListMap header, boolean wifiRequired) {
        int id = FileTaskManager.getInstance().getQueue().checkPath(url, path, pathAsDirectory);
        // If the task is already running, the call is ignored, even with forceReDownload.
        if (hasTask(id)) {
            return;
        }
        EventRecorder store = store();
        DownloadTask task = store.getEntry(id);
        // A fresh record starts at soFar 0; an existing record is reused, so the Runner resumes
        // from its stored soFar.
        if (task == null || forceReDownload) {
            store.remove(id);
            task = new DownloadTask();
            task.id = id;
            task.url = url;
            task.path = path;
            task.pathAsDirectory = pathAsDirectory;
            if (pathAsDirectory) {
                // The file name is the URL's last path segment, so a URL ending in /files/a.zip
                // gives a.zip. It may be null, in which case getFilePath falls back to the path
                // itself.
                task.fileName = Uri.parse(url).getLastPathSegment();
            }
            store.addEntry(task);
        }
        task.status = 1;
        store.recordTiming(id, url, task.soFar, task.total, 1);
        dispatch((byte) 1, task, new DownloadCallback.ProcessResult());
        Runner runner = new Runner(task, header, autoRetryTimes);
        // The task is registered before it is submitted, so the Runner's finally block can never
        // remove the entry before it exists. The reverse order could leave a stale id that blocks
        // later addTask calls.
        running.put(id, runner);
        pool.execute(runner);
    }

    public void dispatch(byte status, DownloadTask task, DownloadCallback.ProcessResult result) {
        EventDispatcher.getInstance().dispatch(ResponseFactory.createByType(status, task, result));
    }

    public class Runner implements Runnable {
        public final DownloadTask task;
        public final ParcelableStringListMap header;
        public final int autoRetryTimes;
        /**
         * Volatile so that a flag set on a caller's thread is seen by the pool thread inside the
         * read loop.
         */
        public volatile boolean paused;

        public Runner(DownloadTask task, ParcelableStringListMap header, int autoRetryTimes) {
            this.task = task;
            this.header = header;
            this.autoRetryTimes = autoRetryTimes;
        }

        @Override
        public void run() {
            EventRecorder store = store();
            // One result object is shared by every dispatch of this run, so fields set during a
            // retry stay set in later snapshots.
            DownloadCallback.ProcessResult result = new DownloadCallback.ProcessResult();
            try {
                for (int attempt = 1; ; attempt++) {
                    try {
                        download(store, result);
                        return;
                    } catch (IOException e) {
                        // This allows autoRetryTimes + 1 attempts in total. With 2, attempts 1 and
                        // 2 dispatch retry snapshots with retryCount 1 and 2, and a third failure
                        // becomes the error. A paused task is never retried.
                        if (attempt > autoRetryTimes || paused) {
                            throw e;
                        }
                        result.exception = e;
                        result.retryCount = attempt;
                        task.status = 5;
                        store.recordError(task.id, e);
                        dispatch((byte) 5, task, result);
                    }
                }
            } catch (Exception e) {
                // Ends up here for any non-IOException from download, or for an IOException past
                // the retry limit; the task is marked -1 and its current offset is recorded.
                result.exception = e;
                task.status = -1;
                task.errMsg = e.toString();
                store.recordErrorAt(task.id, e, task.soFar);
                dispatch((byte) -1, task, result);
            } finally {
                // Runs on success, pause and failure alike, freeing the id for a later addTask.
                running.remove(task.id);
            }
        }

        private void download(EventRecorder store, DownloadCallback.ProcessResult result) throws Exception {
            // Each attempt resumes from the offset already saved in the task, so a retry keeps the
            // bytes written earlier.
            long start = task.soFar;
            HttpConnection connection = new HttpCall(ByteRange.Factory.ofHeadRange(0, start, task.total), task.id, task.url, null, header).fetch();
            try {
                int code = connection.getResponseCode2();
                if (code != 200 && code != 206) {
                    throw new IOException("HTTP " + code);
                }
                if (code == 200) {
                    // A 200 means the whole body is coming, so writing restarts at byte 0 even if
                    // a partial file exists.
                    start = 0;
                }
                result.resuming = start > 0;
                long length = parseLength(connection.getResponseHeaderField("Content-Length"));
                // A missing or unparsable Content-Length gives -1. Otherwise the total includes
                // the skipped prefix: resuming at 1000 with Content-Length 4000 gives 5000.
                task.total = length < 0 ? -1 : start + length;
                task.etag = connection.getResponseHeaderField("ETag");
                task.status = 2;
                store.recordStrings(task.id, task.total, task.etag, task.fileName);
                dispatch((byte) 2, task, result);

                File temp = new File(task.getTempPath());
                File dir = temp.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                FileSink sink = FileTaskManager.getInstance().writeToFile(temp);
                try (InputStream in = connection.getInputStream()) {
                    // Positions the write at the resume offset, so earlier bytes are kept and
                    // later ones are overwritten.
                    sink.seek(start);
                    byte[] buffer = new byte[8192];
                    long soFar = start;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // The pause check comes after a read, so the bytes just read are dropped;
                        // the saved soFar covers only written bytes, and that is where the next
                        // start resumes. Returning here skips the rename and makes run exit
                        // without an error.
                        if (paused) {
                            sink.flush();
                            task.status = -2;
                            store.endEvent(task.id, soFar);
                            return;
                        }
                        sink.write(buffer, 0, n);
                        soFar += n;
                        task.soFar = soFar;
                        task.status = 3;
                        // Progress is persisted and dispatched on every read, which is up to 8192
                        // bytes each time.
                        store.recordLong(task.id, soFar);
                        dispatch((byte) 3, task, result);
                    }
                    sink.flush();
                } finally {
                    sink.close();
                }
                File target = new File(task.getFilePath());
                // This parses as (exists && !delete) || !renameTo, so a target that cannot be
                // deleted fails without trying the rename. The IOException counts toward the retry
                // loop just like a network failure.
                if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                    throw new IOException(target.getPath());
                }
                task.status = -3;
                store.completeEvent(task.id, task.total);
                dispatch((byte) -3, task, result);
            } finally {
                // The connection is released on every path, including pause and failure.
                connection.release();
            }
        }

        private long parseLength(String value) {
            try {
                // Trims whitespace first; null or non-numeric values map to -1, which the caller
                // treats as an unknown length.
                return value == null ? -1 : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}

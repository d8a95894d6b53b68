/*
 * Lazily builds and caches download task components. Each getter creates its component from a
 * shared SettingsHolder on first use, using a double check under the instance lock, and stores it
 * in a public field. reset installs a new SettingsHolder and clears some cached components so they
 * are rebuilt from it. The first getListener call also sweeps stored tasks through
 * processPendingTasks, which adjusts statuses, drops tasks that cannot resume and records type
 * changes before committing.
 */
package app.core.util;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public class FileTaskManager {
    public SettingsHolder config;
    public EventRecorder listener;
    public AppContextUtil.Checker queue;
    public AppContextUtil.FileHandler fileDao;
    public AppContextUtil.Reporter taskStore;
    public AppContextUtil.Resolver fileStore;
    public DownloadNotificationConfig statsStore;

    /**
     * The first build runs processPendingTasks while holding this lock. That method calls
     * getInstance().getQueue(), which locks the singleton again. This is reentrant when this
     * object is the singleton.
     */
    public EventRecorder getListener() {
        if (listener != null) {
            return listener;
        }

        synchronized (this) {
            if (listener == null) {
                listener = getConfig().getSenary();
                processPendingTasks(listener.snapshot());
            }
        }

        return listener;
    }

    public boolean isEnabled() {
        return getFileDao().isReady();
    }

    /**
     * Clears the config-dependent caches so the next getter call rebuilds them from the new
     * values. Because listener becomes null, the next getListener call repeats the pending-task
     * sweep. taskStore and statsStore are not cleared and keep instances built from the previous
     * config.
     */
    public void reset(SettingsHolder.Values values) {
        synchronized (this) {
            config = new SettingsHolder(values);
            fileStore = null;
            queue = null;
            fileDao = null;
            listener = null;
        }
    }

    public final AppContextUtil.FileHandler getFileDao() {
        if (fileDao != null) {
            return fileDao;
        }

        synchronized (this) {
            if (fileDao == null) {
                fileDao = getConfig().getQuinary();
            }
        }

        return fileDao;
    }

    /**
     * Falls back to a default SettingsHolder if reset was never called. Every other component
     * getter builds from the holder returned here.
     */
    public final SettingsHolder getConfig() {
        if (config != null) {
            return config;
        }

        synchronized (this) {
            if (config == null) {
                config = new SettingsHolder();
            }
        }

        return config;
    }

    /**
     * Delegates to the reporter from getTaskStore and returns its int result unchanged.
     */
    public int insertTask(int type, String url, String title, long size) {
        return this.getTaskStore().report(type, url, title, size);
    }

    public FileSink writeToFile(File file) throws IOException {
        return getFileDao().open(file);
    }

    public final AppContextUtil.Reporter getTaskStore() {
        if (taskStore != null) {
            return taskStore;
        }
        synchronized (this) {
            if (taskStore == null) {
                taskStore = getConfig().getPrimary();
            }
        }
        return this.taskStore;
    }

    public HttpConnection findTask(String url) throws IOException {
        return this.getFileStore().openConnection(url);
    }

    public final AppContextUtil.Resolver getFileStore() {
        if (fileStore != null) {
            return fileStore;
        }

        synchronized (this) {
            if (this.fileStore == null) {
                this.fileStore = getConfig().getTertiary();
            }
        }

        return this.fileStore;
    }

    public int getTaskCount() {
        return this.getConfig().getCount();
    }

    public DownloadNotificationConfig getStatsStore() {
        if (statsStore != null) {
            return statsStore;
        }

        synchronized (this) {
            if (statsStore == null) {
                statsStore = this.getConfig().getQuaternary();
            }
        }

        return statsStore;
    }

    public AppContextUtil.Checker getQueue() {
        if (queue != null) {
            return this.queue;
        }

        synchronized (this) {
            if (queue == null) {
                queue = getConfig().getSecondary();
            }
        }

        return this.queue;
    }

    public static FileTaskManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * INSTANCE is created when the holder class is first initialized, which the JVM does once, so
     * getInstance needs no lock.
     */
    public static final class SingletonHolder {
        public static final FileTaskManager INSTANCE = new FileTaskManager();

        public static FileTaskManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Handles each task in order: status adjustment, an optional rename to the temp path, a
     * removal check and, for tasks that survive, a type recheck through the queue. The counters
     * feed only the debug log. The finally block ends the batch and commits the DAO even if
     * iteration throws, so changes made up to that point are committed.
     */
    public static void processPendingTasks(EventRecorder.TaskListenerDao listenerDao) {
        Iterator<DownloadTask> iterator = listenerDao.iterator();
        AppContextUtil.Checker queue = FileTaskManager.getInstance().getQueue();
        long startTime = System.currentTimeMillis();
        long keptCount = 0L;
        long removedCount = 0L;
        long typeChangedCount = 0L;

        try {
            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();

                // Adjust task status
                if (task.getStatus() != 3 && (task.getStatus() != 2 && task.getStatus() != -1)) {
                    if (task.getStatus() == 1 && task.getSoFar() > 0L) {
                        task.setStatus((byte) -2);
                    }
                } else {
                    task.setStatus((byte) -2);
                }

                boolean shouldRemove = false;
                String filePath = task.getFilePath();

                // A task with no file path is removed without any file checks.
                if (filePath == null) {
                    shouldRemove = true;
                } else {
                    File file = new File(filePath);

                    // Attempt to rename file for a valid task with status -2
                    if (task.getStatus() == -2 && AppInfoHelper.isValidTask(task.getId(), task, task.getPath(), null)) {
                        File tempFile = new File(task.getTempPath());
                        if (!tempFile.exists() && file.exists()) {
                            boolean renamed = file.renameTo(tempFile);
                            if (Logger.debugEnabled) {
                                Logger.debug(EventRecorder.class, StringLookup.decode(""),
                                        renamed, file.getPath(), tempFile.getPath());
                            }
                        }
                    }

                    // Remove task if it can't be resumed
                    boolean pendingWithoutProgress = task.getStatus() == 1 && task.getSoFar() <= 0L;
                    if (pendingWithoutProgress || !AppInfoHelper.canResume(task.getId(), task) || file.exists()) {
                        shouldRemove = true;
                    }
                }

                if (shouldRemove) {
                    iterator.remove();
                    listenerDao.onTaskRemoved(task);
                    removedCount++;
                } else {
                    // Check if task type needs to be updated
                    int currentType = task.getId();
                    int newType = queue.checkFile(currentType, task.getUrl(), task.getPath(), task.isPathAsDirectory());
                    if (newType != currentType) {
                        if (Logger.debugEnabled) {
                            Logger.debug(EventRecorder.class, StringLookup.decode(""), currentType, newType);
                        }
                        task.setId(newType);
                        listenerDao.onTypeChanged(currentType, task);
                        typeChangedCount++;
                    }

                    listenerDao.onTaskKept(task);
                    keptCount++;
                }
            }

        } finally {
            AppInfoHelper.endBatch(AppContextUtil.getAppContext());
            listenerDao.commit();
            if (Logger.debugEnabled) {
                Logger.debug(EventRecorder.class, StringLookup.decode(""),
                        keptCount, removedCount, typeChangedCount, System.currentTimeMillis() - startTime);
            }
        }
    }

    public FileTaskManager() {
    }
}

package app.core.util;

/**
 * Uploads the oldest finished crash report of a {@link CrashReportManager} and clears the older ones.
 */
public class CrashReportTask implements Runnable {
    public final CrashReportManager manager;

    public CrashReportTask(CrashReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            CrashReportManager.upload(manager);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}

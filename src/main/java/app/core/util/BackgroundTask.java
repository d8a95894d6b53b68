/*
 * Runs one crash-report upload as a Runnable, so it can be handed to a thread or executor; any
 * exception is logged rather than thrown.
 */
package app.core.util;

public class BackgroundTask implements Runnable {
    public final CrashReportManager task;

    public BackgroundTask(CrashReportManager crashReport) {
        this.task = crashReport;
    }

    @Override
    public void run() {
        try {
            CrashReportManager.upload(task);
        } catch (Exception e) {
            FileLogger.logThrowable(e);
        }
    }
}

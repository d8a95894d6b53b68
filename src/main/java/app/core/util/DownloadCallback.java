/*
 * Holds the details a download passes with each change; a fresh ProcessResult means no exception,
 * not resuming and zero retries.
 */
package app.core.util;

/**
 * 下载过程的状态回调
 */
public class DownloadCallback {

    /** 一次状态变化携带的结果：异常、是否续传、重试次数 */
    public static class ProcessResult {
        public Throwable exception;
        public boolean resuming;
        public int retryCount;

        public Throwable getException() {
            return exception;
        }

        public boolean isResuming() {
            return resuming;
        }

        public int getRetryCount() {
            return retryCount;
        }
    }
}

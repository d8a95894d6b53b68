/*
 * setExecutor takes the ProgressListener the parser should report to.
 */
package app.core.util;

/**
 * A response parser that reports the progress of reading the body.
 */
public interface ExecutorAwareParser {
    void setExecutor(ProgressListener listener);
}

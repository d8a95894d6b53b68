/*
 * Lets the first of trySetResult, trySetException or trySetComplete win; later calls return false
 * and change nothing. Every read and write goes through the public lock, and each winning call
 * runs notifyAll so threads waiting on the lock wake up.
 */
package app.core.util;

/**
 * The state of a task that completes once: with a result, with an error, or cancelled.
 */
public class CompletionState<TResult> {
    /**
     * Waiters synchronize on this object and wait until complete turns true.
     */
    public final Object lock = new Object();
    public boolean complete;
    public boolean cancelled;
    public TResult result;
    public Exception error;

    /**
     * Example: trySetResult(a) then trySetException(e) leaves result a and error null, and the
     * second call returns false.
     */
    public boolean trySetResult(TResult value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            lock.notifyAll();
            return true;
        }
    }

    public boolean trySetException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            error = exception;
            lock.notifyAll();
            return true;
        }
    }

    /** Completes the task as cancelled; false when it had completed already. */
    public boolean trySetComplete() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            // A cancel leaves result and error null, as a null result would, so only the cancelled
            // flag tells the two apart.
            complete = true;
            cancelled = true;
            lock.notifyAll();
            return true;
        }
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }
}

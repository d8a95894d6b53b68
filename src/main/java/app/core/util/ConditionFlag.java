/*
 * A reusable gate. await blocks until open sets the flag, open wakes every waiter only on a change
 * from false to true, and close re-arms the gate.
 */
package app.core.util;

public class ConditionFlag {
    public volatile boolean flag;

    public synchronized void await() throws InterruptedException {
        // The loop re-checks after each wakeup, so a spurious wakeup does not let a waiter
        // through.
        while (!this.flag) {
            wait();
        }
    }

    public synchronized void open() {
        boolean old = this.flag;
        this.flag = true;
        if (!old) {
            notifyAll();
        }
    }

    public synchronized void close() {
        this.flag = false;
    }

    public synchronized void set(boolean f) {
        if (f) {
            open();
        } else {
            close();
        }
    }
}

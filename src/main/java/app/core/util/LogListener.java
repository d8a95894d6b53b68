/*
 * Callback that receives log output as an integer type and message.
 */
package app.core.util;

public interface LogListener extends BaseView {
    void onLog(int type, String msg);
}

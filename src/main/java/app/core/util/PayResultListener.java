/*
 * Receives a payment result as a status and code, or a cancel.
 */
package app.core.util;

public interface PayResultListener {

    void onResult(int status, String code);

    void onCancel();
}

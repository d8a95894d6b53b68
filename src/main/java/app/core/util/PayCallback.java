/*
 * Two-way outcome of a payment: a success message with its order id, or an error code with a
 * message.
 */
package app.core.util;

/**
 * 支付结果回调
 */
public interface PayCallback {
    void onSuccess(String msg, String orderId);

    void onFail(int code, String msg);
}

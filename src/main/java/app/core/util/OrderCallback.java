/*
 * Receives the order number on success, or a code and a message on failure.
 */
package app.core.util;

/**
 * 下单结果回调
 */
public interface OrderCallback {
    void onSuccess(String orderNo);

    void onFail(int code, String msg);
}

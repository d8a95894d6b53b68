/*
 * Callback that delivers data, or reports a response carrying network and error-info exceptions.
 */
package app.core.util;

/**
 * 带数据和响应状态的回调。
 */
public interface StateCallback<T> {
    void onData(T data);
    void onResponse(NetworkException exception, ErrorInfoException errorInfo);
}

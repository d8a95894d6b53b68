/*
 * Single-method callback that hands a StateListener2 result to its implementer.
 */
package app.core.util;

/**
 * 结果回调接口。
 */
public interface ValueCallback {
    void onResult(StateListener2 result);
}

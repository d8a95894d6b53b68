/*
 * Delivers one int value per call to the implementer.
 */
package app.core.util;

/**
 * 动图播放完一轮的回调，参数为轮次
 */
public interface IntCallback {
    void onValue(int value);
}

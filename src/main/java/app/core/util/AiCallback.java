package app.core.util;

public interface AiCallback extends ResultCallback5 {
    /**
     * 成功时回调
     *
     * @param result 结果字符串
     */
    void onSuccess(String result);
}

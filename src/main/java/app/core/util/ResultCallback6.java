package app.core.util;

public interface ResultCallback6 {

    /**
     * 结果回调
     *
     * @param result result 结果
     */
    void onResult(ResultData2 result);
}

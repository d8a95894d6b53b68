package app.core.util;

/**
 * 检查接口，用于判断任务是否被接受。
 */
public interface Checker {

    /**
     * 按键返回整数值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 整数值
     */
    int resolveInt(String key, int defaultValue);

    /**
     * 判断是否接受该任务
     *
     * @param task 当前任务
     * @return 是否接受
     */
    boolean accept(DownloadTask task);
}

/*
 * Passes the format string and its arguments unchanged to AppInfoHelper.format.
 */
package app.core.util;

/**
 * 按格式串拼出日志与异常的文字
 */
public class MessageFormatter {
    public static String format(String format, Object... args) {
        return AppInfoHelper.format(format, args);
    }
}

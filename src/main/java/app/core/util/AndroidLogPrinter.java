package app.core.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Android端日志打印实现
 *
 * 封装android.util.Log，按日志级别（VERBOSE、DEBUG、INFO、WARN、ERROR）输出日志，
 * 并支持打印异常堆栈。
 */
public final class AndroidLogPrinter implements LogPrinter {

    /**
     * println方法 - 打印日志
     *
     * 根据日志级别调用相应的Android Log方法，其他级别不输出。
     *
     * @param level 日志级别（VERBOSE、DEBUG、INFO、WARN、ERROR）
     * @param tag 日志标签
     * @param msg 日志消息内容
     * @param t 异常对象（可为null）
     */
    @Override
    public void println(int level, @NonNull String tag, @NonNull String msg, @Nullable Throwable t) {
        switch (level) {
            case Log.DEBUG:
                debug(tag, msg, t);
                break;
            case Log.ERROR:
                error(tag, msg, t);
                break;
            case Log.INFO:
                info(tag, msg, t);
                break;
            case Log.VERBOSE:
                verbose(tag, msg, t);
                break;
            case Log.WARN:
                warn(tag, msg, t);
                break;
        }
    }

    /**
     * error方法 - 错误日志
     *
     * @param tag 日志标签
     * @param msg 日志消息内容
     * @param t 异常对象
     * @return 日志输出结果
     */
    public final int error(String tag, String msg, @Nullable Throwable t) {
        return t == null ? Log.e(tag, msg) : Log.e(tag, msg, t);
    }

    /**
     * info方法 - 信息日志
     *
     * @param tag 日志标签
     * @param msg 日志消息内容
     * @param t 异常对象
     * @return 日志输出结果
     */
    public final int info(String tag, String msg, @Nullable Throwable t) {
        return t == null ? Log.i(tag, msg) : Log.i(tag, msg, t);
    }

    /**
     * verbose方法 - 详细日志
     *
     * @param tag 日志标签
     * @param msg 日志消息内容
     * @param t 异常对象
     * @return 日志输出结果
     */
    public final int verbose(String tag, String msg, @Nullable Throwable t) {
        return t == null ? Log.v(tag, msg) : Log.v(tag, msg, t);
    }

    /**
     * warn方法 - 警告日志
     *
     * @param tag 日志标签
     * @param msg 日志消息内容
     * @param t 异常对象
     * @return 日志输出结果
     */
    public final int warn(String tag, String msg, @Nullable Throwable t) {
        return t == null ? Log.w(tag, msg) : Log.w(tag, msg, t);
    }

    /**
     * debug方法 - 调试日志
     *
     * @param tag 日志标签
     * @param msg 日志消息内容
     * @param t 异常对象
     * @return 日志输出结果
     */
    public final int debug(String tag, String msg, @Nullable Throwable t) {
        return t == null ? Log.d(tag, msg) : Log.d(tag, msg, t);
    }

    /**
     * isLoggable方法 - 检查日志可打印性
     *
     * 标签为空或长度不小于23时返回false，否则交由Log.isLoggable判断。
     *
     * @param logLevel 日志级别
     * @param tag 日志标签
     * @return true表示可以打印，false表示不可以打印
     */
    @Override
    public boolean isLoggable(int logLevel, @Nullable String tag) {
        if (!TextUtils.isEmpty(tag) && tag.length() < 23) {
            return Log.isLoggable(tag, logLevel);
        } else {
            return false;
        }
    }
}

/*
 * Holds one log record and renders it as text. The constructor stamps the current time and the
 * calling thread. toString joins the level label, formatted time, thread, tag, message and an
 * optional stack trace into one newline-ended record, and estimateSize gives a rough size for it.
 */
package app.core.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class LogEntry {
    public long time = 0;           // 写日志的时间
    public long threadId = 0;       // 线程ID
    public String threadName = null;

    public String tag = null;       // TAG
    public String message = null;   // 消息
    public Throwable throwable = null;

    public int level = 0;

    /**
     * Time and thread are taken here, so an entry describes the thread that created it, not the
     * one that later formats it.
     */
    public LogEntry(final String tag, final int level, final String message, final Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
        this.time = System.currentTimeMillis();
        this.threadId = Thread.currentThread().getId();
        this.threadName = Thread.currentThread().getName();
    }

    /**
     * 格式化时间戳
     */
    public static String formatTime(long timestamp, String format) {
        Date date = new Date(timestamp);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Any value outside the five listed android.util.Log levels falls to the default label.
     */
    public static String levelName(int logLevel) {
        switch (logLevel) {
            case Log.VERBOSE:
                return StringDecoder.decode("");
            case Log.DEBUG:
                return StringDecoder.decode("");
            case Log.INFO:
                return StringDecoder.decode("");
            case Log.WARN:
                return StringDecoder.decode("");
            case Log.ERROR:
                return StringDecoder.decode("");
            default:
                break;
        }

        return StringDecoder.decode("");
    }

    /**
     * Counts message characters, not bytes, plus a fixed 40 for the other fields: a null message
     * gives 40 and a 10-character one gives 50.
     */
    public long estimateSize() {
        long ret = 0;

        if (message != null) {
            ret += message.length();
        }

        // additional space
        ret += 40;

        return ret;
    }

    @Override
    public String toString() {
        StringBuilder record = new StringBuilder(256);

        record.append(levelName(level))
                .append(StringDecoder.decode(""))
                .append(formatTime(time, StringDecoder.decode("")))
                .append(StringDecoder.decode(""))
                .append(threadName).append(" ")
                .append(threadId)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(tag)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(message)
                .append(StringDecoder.decode(""));

        // The stack trace follows the message only when a throwable was given.
        if (throwable != null) {
            record.append(StringDecoder.decode(""));
            record.append(Log.getStackTraceString(throwable));
        }

        record.append("\n");

        return record.toString();
    }
}

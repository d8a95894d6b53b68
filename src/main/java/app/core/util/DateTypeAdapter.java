/*
 * Converts Date values to and from JSON strings for the project's JSON converter. The factory
 * hands out a fresh adapter only when the requested raw type is exactly Date, and returns null
 * otherwise so other adapters can be tried. Writing always uses the first registered format, while
 * reading tries every format in order and then an ISO parser. Both paths are synchronized because
 * the DateFormat instances are shared and DateFormat is not thread-safe.
 */
package app.core.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 用来解析 Json 的 Date 类型
 */
public final class DateTypeAdapter extends TypeAdapter<Date> {
    /**
     * 用来注册 TypeAdapter
     */
    public static final AdapterFactory FACTORY = new AdapterFactory() {
        @Override
        public <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> typeToken) {
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
        }
    };

    /**
     * Order matters: index 0, the US medium format, is the write format and the first read
     * attempt.
     */
    public final List<DateFormat> formats = new ArrayList<>();

    public DateTypeAdapter() {
        // 美国格式
        formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));

        // 系统默认的 Locale
        if (!Locale.getDefault().equals(Locale.US)) {
            // Skipped when the default locale is US, which avoids repeating the first format.
            formats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }

        // 满足运行环境条件时追加兼容格式
        if (RuntimeVersion.isAtLeastJava9()) {
            formats.add(DateFormatCompat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
    }

    /**
     * 读取 Json, 解析 Date 类型
     */
    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        return parseDate(in.nextString());
    }

    @Override
    public synchronized void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String dateFormatAsString = formats.get(0).format(value);
        out.value(dateFormatAsString);
    }

    public final synchronized Date parseDate(String date) {
        // 依次尝试各个格式, 都失败时按 ISO 格式解析
        for (DateFormat dateFormat : formats) {
            try {
                return dateFormat.parse(date);
            } catch (ParseException ignored) {
            }
        }

        try {
            // Last resort; a failure here is wrapped with the offending string in JsonIOException2
            // rather than returning null.
            return IsoDateParser.parse(date, new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonIOException2(date, e);
        }
    }
}

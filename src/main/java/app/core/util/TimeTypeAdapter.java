/*
 * Converts java.sql.Time to and from JSON strings with one SimpleDateFormat. FACTORY hands out a
 * new adapter only for the exact raw type Time and returns null for all others.
 */
package app.core.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends TypeAdapter<Time> {
    public static final AdapterFactory FACTORY = new AdapterFactory() {
        @Override
        public <T> TypeAdapter<T> createCall(JsonConverter2 gson, TypeToken<T> type) {
            return type.getRawType() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
        }
    };

    public final DateFormat format = new SimpleDateFormat(StringLookup.decode(""));

    public TimeTypeAdapter() {
    }

    /**
     * The methods are synchronized because SimpleDateFormat is not thread-safe; a null value is
     * written as JSON null.
     */
    @Override
    public synchronized void write(JsonWriter out, Time value) throws IOException {
        out.value(value == null ? null : format.format(value));
    }

    @Override
    public synchronized Time read(JsonReader in) throws IOException {
        // A JSON null is consumed and read as null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            Date date = format.parse(in.nextString());
            // The parsed Date's millisecond value builds the Time; a parse failure is wrapped in
            // JsonIOException2.
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new JsonIOException2(e);
        }
    }

}

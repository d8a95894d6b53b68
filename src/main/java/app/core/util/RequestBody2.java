/*
 * Each factory sets one source, and contentLength and open pick the source in the order bytes,
 * file, URL, content URI. toRequestBody wraps this object in an OkHttp RequestBody that defers to
 * contentLength and writeTo. writeTo skips offset bytes and copies at most length bytes, going
 * through a ProgressSink when a listener is set. A stream body is spooled once into its file on
 * the first contentLength or open, so later writes read the file.
 */
package app.core.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Request body read from a file (or a range of it), bytes, a stream, a URL or a content URI,
 * reporting its progress as it is written.
 */
public class RequestBody2 {
    public MediaType mediaType;
    public File file;
    public long offset;
    /**
     * -1 means up to the end of the source.
     */
    public long length = -1;
    public byte[] bytes;
    public InputStream stream;
    public URL url;
    public Uri uri;
    public Context context;
    public ProgressListener progressListener;

    public static RequestBody2 create(String contentType, File file) {
        return create(contentType, file, 0, -1);
    }

    public static RequestBody2 create(String contentType, File file, long offset, long length) {
        RequestBody2 body = of(contentType);
        body.file = file;
        body.offset = offset;
        body.length = length;
        return body;
    }

    public static RequestBody2 create(String contentType, byte[] bytes) {
        RequestBody2 body = of(contentType);
        body.bytes = bytes;
        return body;
    }

    /**
     * getBytes uses the platform default charset, which is UTF-8 on Android.
     */
    public static RequestBody2 create(String contentType, String text) {
        return create(contentType, text.getBytes());
    }

    /** The stream is first copied to the given file, then sent from it. */
    public static RequestBody2 create(String contentType, File tempFile, InputStream stream) {
        // tempFile is overwritten with the stream's bytes on first use; offset 0 and length -1
        // send it whole.
        RequestBody2 body = create(contentType, tempFile);
        body.stream = stream;
        return body;
    }

    public static RequestBody2 create(String contentType, URL url) {
        RequestBody2 body = of(contentType);
        body.url = url;
        return body;
    }

    public static RequestBody2 create(String contentType, Uri uri, Context context) {
        return create(contentType, uri, context, 0, -1);
    }

    public static RequestBody2 create(String contentType, Uri uri, Context context, long offset, long length) {
        RequestBody2 body = of(contentType);
        body.uri = uri;
        body.context = context;
        body.offset = offset;
        body.length = length;
        return body;
    }

    public static RequestBody2 of(String contentType) {
        RequestBody2 body = new RequestBody2();
        // MediaType.parse yields null for text it cannot read, and OkHttp then sends no content
        // type.
        body.mediaType = contentType == null ? null : MediaType.parse(contentType);
        return body;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** The body as OkHttp sends it. */
    public RequestBody toRequestBody() {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() throws IOException {
                return RequestBody2.this.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                RequestBody2.this.writeTo(sink);
            }
        };
    }

    public MediaType contentType() {
        return mediaType;
    }

    /**
     * Byte bodies ignore offset and length, which the byte factories leave at 0 and -1. For a
     * file, the length is clamped to what lies after offset. With a 1000-byte file and offset 200,
     * length 500 gives 500, length -1 gives 800, and offset 1200 gives 0. URL and URI bodies
     * return length as given, where -1 tells OkHttp the size is unknown.
     */
    public long contentLength() throws IOException {
        if (bytes != null) {
            return bytes.length;
        }
        if (file != null) {
            bufferStream();
            long available = Math.max(0, file.length() - offset);
            return length >= 0 ? Math.min(length, available) : available;
        }
        return length;
    }

    /**
     * Copies the stream into file in 8 KiB chunks, truncating the file first. It closes and drops
     * the stream even when copying fails, so the stream is never read twice.
     */
    public final void bufferStream() throws IOException {
        if (stream != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                stream.close();
                stream = null;
            }
        }
    }

    public final InputStream open() throws IOException {
        if (bytes != null) {
            return new java.io.ByteArrayInputStream(bytes);
        }
        if (file != null) {
            bufferStream();
            return new FileInputStream(file);
        }
        if (url != null) {
            return url.openStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }

    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        // total is the figure the ProgressSink measures progress against.
        BufferedSink target = progressListener == null ? sink
                : Okio.buffer(new ProgressSink(sink, total, progressListener));
        try (InputStream in = open()) {
            long skipped = 0;
            // skip may move fewer bytes than asked, so this loops; a result of 0 or less means the
            // end of the stream and stops it.
            while (skipped < offset) {
                long n = in.skip(offset - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            byte[] buffer = new byte[8192];
            long remaining = length >= 0 ? length : Long.MAX_VALUE;
            int read;
            // Each read asks for at most the remaining bytes; with 500 left and an 8192-byte
            // buffer it asks for 500. The int cast cannot overflow, since the value is at most
            // 8192.
            while (remaining > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                target.write(buffer, 0, read);
                remaining -= read;
            }
        }
        // Pushes any bytes still held in the Okio buffer around the ProgressSink through to the
        // sink. Without it, the tail of the body could stay buffered.
        target.flush();
    }
}

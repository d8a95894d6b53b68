/*
 * Describes an upload whose body comes from one of four sources: a file path with an optional byte
 * range, a byte array, an InputStream, or a content Uri. prepare validates the fields before use.
 * getHeaders adds the source type and MIME type. execute turns the first non-null source, in that
 * order, into a RequestBody2.
 */
package app.core.util;

import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public final class FileRequest extends BaseItemList {
    /**
     * A value of -1 means no range; execute sends the whole file when offset is -1.
     */
    public long offset = -1;
    public long length = -1;
    public String filePath;
    public int sourceType;
    public String mimeType;
    public byte[] data;
    public InputStream stream;
    public Uri uri;
    public ByteProgressListener listener;

    public FileRequest(String operation, String requestId) {
        super(operation, requestId);
        // Range support is enabled for every request built through any of the constructors.
        setRangeSupported(true);
    }

    public FileRequest(String operation, String requestId, int sourceType, String filePath, long offset, long length, String mimeType) {
        this(operation, requestId);
        this.sourceType = sourceType;
        setFileRange(filePath, offset, length);
        this.mimeType = mimeType;
    }

    public FileRequest(String operation, String requestId, int sourceType, Uri uri, long offset, long length, String mimeType) {
        this(operation, requestId);
        this.sourceType = sourceType;
        this.uri = uri;
        this.offset = offset;
        this.length = length;
        this.mimeType = mimeType;
    }

    public void setFileRange(String filePath, long offset, long length) {
        this.filePath = filePath;
        this.offset = offset;
        this.length = length;
    }


    @Override
    public String getEndpoint() {
        return StringCipher.decode("");
    }

    @Override
    public void prepare() throws ErrorCodeException {
        super.prepare();
        // Source type and MIME type are required only when the inherited tag is null.
        if (tag == null) {
            if (sourceType <= 0)
                throw new DownloadError(ErrorCode.INVALID_PARAM.getCode(),StringCipher.decode(""));
            if (mimeType == null)
                throw new DownloadError(ErrorCode.INVALID_PARAM.getCode(),StringCipher.decode(""));
        }
        if (filePath == null && data == null && stream == null && uri == null )
            throw new  DownloadError(ErrorCode.INVALID_PARAM.getCode(),StringCipher.decode(""));
        // Only a path source is checked for existence; data, stream and uri are accepted as given.
        if (filePath != null && !new File(filePath).exists())
            throw new DownloadError(ErrorCode.INVALID_PARAM.getCode(), StringCipher.decode(""));
    }

    public void setListener(ByteProgressListener listener) {
        this.listener = listener;
    }

    public ByteProgressListener getListener() {
        return listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Writes into the inherited headers map before delegating, so repeated calls replace the
        // same two entries.
        headers.put(StringCipher.decode(""), String.valueOf(sourceType));
        headers.put(StringCipher.decode(""), mimeType);
        return super.getHeaders();
    }

    @Override
    public RequestBody2 execute() throws DownloadError {
        // Sources are checked in priority order, so a set filePath wins even when data, stream or
        // uri are also set.
        if (filePath != null) {
            if (offset != -1) {
                // length is passed through unchecked, so only that slice of the file is sent.
                return RequestBody2.create(getFirstMatch(), new File(filePath), offset, length);
            } else {
                return RequestBody2.create(getFirstMatch(), new File(filePath));
            }
        } else if (data != null) {
            return RequestBody2.create(null, data);
        } else if (stream != null) {
            // The stream is paired with a new cache file named by the current time in
            // milliseconds.
            return RequestBody2.create(null, new File(Paths.cacheDir, String.valueOf(System.currentTimeMillis())), stream);
        } else {
            // A Uri needs an application context; without one, or with no source at all, execute
            // returns null.
            if (uri != null && AppContextHolder.getAppContext() != null) {
                return RequestBody2.create(null, uri, AppContextHolder.getAppContext(), offset, length);
            }
        }
        return null;
    }
}

/*
 * Describes an upload whose body comes from a file path, a byte array or an input stream. prepare
 * checks that at least one source is set and that a given file exists. execute then turns the
 * first set source into a RequestBody2.
 */
package app.core.util;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 上传请求实现类，请求体来自文件、字节数组或输入流。
 */
public final class UploadRequest extends AbstractRequest {
    
    public InputStream inputStream;

    public long contentLength = 0L;

    public ByteProgressListener bodyCallback;

    public String filePath;

    public byte[] data;

    public UploadRequest() {
        super(null, null);
    }



    @Override
    public String getEndpoint() {
        return StringLookup.decode("");
    }

    @Override
    public RequestBody2 execute() throws ErrorCodeException {
        // Sources are tried in the order file path, bytes, stream, so if several are set only the
        // first one is used. With none set the result is null, a case that prepare rules out when
        // it is called first.
        if (filePath != null) {
            return RequestBody2.create(getFirstMatch(), new File(filePath));
        } else if (data != null) {
            return RequestBody2.create(null, data);
        } else if (inputStream != null) {
            return RequestBody2.create(null, new File(Paths.cacheDir), inputStream);
        }

        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        headers.put(StringLookup.decode(""), null);
        // contentLength is sent as text and stays 0 unless the caller sets it; each call puts both
        // keys into the inherited map again.
        headers.put(StringLookup.decode(""), String.valueOf(contentLength));
        return headers;
    }

    public ByteProgressListener getBodyCallback() {
        return bodyCallback;
    }

    @Override
    public void prepare() throws ErrorCodeException {
        super.prepare();

        if (filePath == null && data == null && inputStream == null) {
            throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.getCode(), StringLookup.decode(""));
        }

        if (filePath != null && !new File(filePath).exists()) {
            throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.getCode(), StringLookup.decode(""));
        }
    }
}

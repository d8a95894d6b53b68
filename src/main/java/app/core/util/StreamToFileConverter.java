/*
 * Copies an HTTP response body to a file while feeding each chunk to a PacketReader. Every parsed
 * Packet is converted by PacketConverter and passed to an optional progress listener. parse checks
 * the response, opens the target with openOutputFile, loops over 256-byte reads, closes the file
 * and returns the DownloadResult given at construction, cast to T. An IOException during the copy
 * is wrapped in BaseException.
 */
package app.core.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StreamToFileConverter<T> extends ResponseParser<T> {
    public DownloadResult result;
    public PacketReader parser;
    public String filePath;
    public ResultCallback6 progressListener;

    public StreamToFileConverter(DownloadResult result, String filePath) {
        this.result = result;
        parser = new PacketReader();
        this.filePath = filePath;
    }


    @Override
    public T parse(HttpResult2<T> response) throws BaseException, ErrorInfoException {
        HttpResult2.checkSuccess(response);
        InputStream in = response.getByteStream();
        byte[] bytes = new byte[256];
        FileOutputStream outputStream = openOutputFile(filePath);
        try {
            int act;
            // The loop ends when read returns -1 at end of stream, and also on a zero-length read.
            // Only the first act bytes of the buffer are valid on each pass.
            while ((act = in.read(bytes)) > 0) {
                // The parser sees every chunk even when no file is open, so progress still arrives
                // when filePath is empty.
                List<Packet> list = parser.parse(bytes, 0, act);
                if(outputStream != null)
                    outputStream.write(bytes, 0, act);
                for (Packet packet : list) {
                    ResultData2 progressBean = PacketConverter.toResultData(packet);
                    if(progressListener != null) {
                        progressListener.onResult(progressBean);
                    }
                }
            }
            closeQuietly(outputStream);
            return (T) result;
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(e);
        }
    }

    /**
     * Returns null for an empty path, in which case parse writes nothing. An existing file is
     * deleted first so the download starts from zero bytes.
     */
    public final FileOutputStream openOutputFile(String filePath) throws BaseException {
        if (TextUtils.isEmpty(filePath))
            return null;
        File file = new File(filePath);
        if(file.exists())
            file.delete();
        try {
            FileOutputStream outputStream = null;
            // createNewFile returns false if the file still exists, which also leaves the result
            // null.
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
            }
            return outputStream;
        } catch (IOException e) {
            e.printStackTrace();
            throw new BaseException(e);
        }
    }

    /**
     * Does nothing for null, matching openOutputFile's possible null result. A close failure is
     * rethrown as BaseException.
     */
    public final void closeQuietly(FileOutputStream outputStream) throws BaseException {
        if(outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw new BaseException(e);
            }
        }
    }

    public void setProgressListener(ResultCallback6 listener) {
        this.progressListener = listener;
    }
}

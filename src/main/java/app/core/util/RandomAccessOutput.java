/*
 * Writes a file through a RandomAccessFile, buffering writes in a BufferedOutputStream over the
 * same file descriptor. Because the descriptor is shared, a seek also moves where the stream
 * writes. Bytes still buffered at a seek land at the new position, so callers should flush before
 * seeking. FileOutputFactory opens a new instance per file and always reports ready.
 */
package app.core.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * {@link FileSink} that targets a file on disk using {@link RandomAccessFile}
 * which allows for seeking to arbitrary locations.
 */
public class RandomAccessOutput implements FileSink {
    public final RandomAccessFile randomAccessFile;
    public final BufferedOutputStream bufferedOut;
    public final FileDescriptor fileDescriptor;

    public RandomAccessOutput(File file) throws IOException {
        // The access mode comes from StringDecoder.
        randomAccessFile = new RandomAccessFile(file, StringDecoder.decode("PXA="));
        fileDescriptor = randomAccessFile.getFD();
        bufferedOut = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
    }

    @Override
    public void skip(long bytes) throws IOException {
        // This sets the file length rather than moving the position: skip(1024) leaves the file
        // exactly 1024 bytes long, cutting it short or extending it.
        randomAccessFile.setLength(bytes);
    }

    @Override
    public void seek(long bytes) throws IOException {
        randomAccessFile.seek(bytes);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        bufferedOut.write(buffer, offset, count);
    }

    @Override
    public void flush() throws IOException {
        bufferedOut.flush();
        // After the buffer is emptied, sync forces the bytes to storage, which can be slow.
        fileDescriptor.sync();
    }

    @Override
    public void close() throws IOException {
        // The stream is closed first so its buffered bytes are written before the file is closed.
        bufferedOut.close();
        randomAccessFile.close();
    }

    public static class FileOutputFactory implements AppContextUtil.FileHandler {
        @Override
        public FileSink open(File file) throws IOException {
            return new RandomAccessOutput(file);
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }
}

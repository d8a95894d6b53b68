package app.core.util;

import java.io.IOException;

/**
 * 文件接收器
 */
public interface FileSink {
    /**
     * 关闭流
     */
    void close() throws IOException;

    /**
     * 写入指定字节数
     */
    void write(byte[] data, int offset, int len) throws IOException;

    /**
     * 跳过指定字节
     */
    void skip(long len) throws IOException,IllegalAccessException;

    /**
     * 刷新数据
     */
    void flush() throws IOException;

    /**
     * 移动指针到指定位置
     */
    void seek(long position)throws IOException,IllegalAccessException;
}

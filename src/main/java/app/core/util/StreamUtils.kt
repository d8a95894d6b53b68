/*
 * Reads an entire InputStream into a string using a named charset and closes the stream afterward,
 * even when reading fails. closeQuietly prints and swallows any error thrown while closing.
 */
package app.core.util

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.InputStream
import java.nio.charset.Charset

object StreamUtils {
    /**
     * 从输入流读取字符串内容
     */
    @JvmStatic
    fun readString(stream: InputStream, charsetName: String): String? {
        try {
            // available() only sizes the initial buffer; the output grows as more bytes arrive.
            val output = ByteArrayOutputStream(stream.available().toInt())
            val buffer = ByteArray(1024)
            var length: Int
            // Copies 1024-byte chunks until read returns -1 at end of stream.
            while (stream.read(buffer).also { length = it } > 0) {
                output.write(buffer, 0, length)
            }
            // An unknown charsetName throws from Charset.forName only after the whole stream has
            // been read.
            return String(output.toByteArray(), Charset.forName(charsetName))
        } finally {
            closeQuietly(stream)
        }
    }

    /**
     * 安静地关闭资源，忽略可能的异常
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}

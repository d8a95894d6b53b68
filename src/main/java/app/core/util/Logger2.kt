/*
 * A singleton logger whose output is gated by the enabled flag, which is first taken from
 * SdkHelper's config when the object is initialized. Debug calls go through printChunked, so long
 * text is logged in several entries. Error and info calls log a single entry. Every message is
 * prefixed by formatMessage with the current time.
 */
package app.core.util

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import java.text.SimpleDateFormat
import kotlin.jvm.JvmStatic

object Logger2 {
    val TAG: String = StringDecryptor.decrypt("")

    init {
        StringDecryptor.decrypt("")
    }

    @JvmField
    var enabled = SdkHelper.getConfig().state == 1

    @JvmStatic
    fun debug(content: String) = logDebug(content)

    @JvmStatic
    fun debugTagged(tag: String, content: String) {
        if (enabled) printChunked(tag, StringDecryptor.decrypt("") + formatMessage(content))
    }

    @JvmStatic
    fun logDebug(content: String) {
        if (enabled) printChunked(TAG, StringDecryptor.decrypt("") + formatMessage(content))
    }

    @JvmStatic
    fun error(content: String) = errorLog(content)

    @JvmStatic
    fun errorLog(content: String) {
        if (enabled) Log.e(TAG, formatMessage(content))
    }

    @JvmStatic
    fun errorTagged(tag: String, content: String) {
        if (enabled) Log.e(tag, formatMessage(content))
    }

    @JvmStatic
    fun errorFormat(format: String?, vararg args: Any?) {
        // format!! throws a NullPointerException for a null format, but only while enabled, since
        // the flag is checked first.
        if (enabled) Log.e(TAG, formatMessage(String.format(format!!, *args)))
    }

    @JvmStatic
    fun info(content: String) {
        if (enabled) Log.i(TAG, formatMessage(content))
    }

    // Logcat truncates long entries, so the text is split into numbered chunks
    fun printChunked(tag: String, content: String) {
        val maxLen = 3000
        val total = content.length
        var start = 0
        var end = maxLen
        var segment = 0
        // Example: 7000 characters log as tag0 (0 to 3000) and tag1 (3000 to 6000), then the last
        // 1000 under the bare tag. A message of exactly 3000 is one entry under the bare tag.
        // After 100 numbered pieces the loop ends, and any remaining text is not logged.
        while (segment <= 99) {
            if (total > end) {
                Log.d("$tag$segment", content.substring(start, end))
                start = end
                end += maxLen
                segment++
            } else {
                Log.d(tag, content.substring(start, total))
                break
            }
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @SuppressLint("SimpleDateFormat")
    fun formatMessage(content: Any?): String {
        val splitter = StringDecryptor.decrypt("")
        val now = System.currentTimeMillis()
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads.
        val timestamp = SimpleDateFormat(StringDecryptor.decrypt("")).format(now)
        // An empty splitter drops both the splitter and the piece that joins it to the content.
        return if (TextUtils.isEmpty(splitter)) {
            "[" + timestamp + StringDecryptor.decrypt("") + content
        } else {
            "[" + timestamp + StringDecryptor.decrypt("") + splitter + StringDecryptor.decrypt("") + content
        }
    }
}

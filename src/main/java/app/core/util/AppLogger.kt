/*
 * Writes timestamped messages to Android Log, but only while the shared enabled flag is true.
 * Every public call first builds the text in buildMessage, adding a formatted time and an optional
 * class name. The debug and custom-tag paths then pass the text to logChunked, which splits it
 * into 3000-character pieces.
 */
package app.core.util

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
object AppLogger {

    private val TAG_ERROR = StringCrypto.decodeString("")
    private val TAG_DEBUG = StringCrypto.decodeString("")
    /**
     * Off by default, and every logging method checks it on each call, so changing it at runtime
     * takes effect on the next call.
     */
    var enabled: Boolean = false

    private fun buildMessage(log: Any?): String {
        val className = StringCrypto.decodeString("")
        val currentTimeMillis = System.currentTimeMillis()
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        val simpleDateFormat = SimpleDateFormat(StringCrypto.decodeString(""))
        val strDate = simpleDateFormat.format(currentTimeMillis)
        return if (TextUtils.isEmpty(className)) {
            "[$strDate${StringCrypto.decodeString("")}$log"
        } else {
            "[$strDate${StringCrypto.decodeString("")}$className${StringCrypto.decodeString("")}$log"
        }
    }

    fun errorLog(log: String) {
        if (enabled) {
            Log.e(TAG_ERROR, buildMessage(log))
        }
    }

    fun debug(log: String) {
        if (enabled) {
            logChunked(TAG_ERROR, StringCrypto.decodeString("") +  buildMessage(log))
        }
    }

    /**
     * 处理日志长度过长 分段打印
     */
    private fun logChunked(tagsender: String, msg: String) {
        val length = msg.length
        var max = 3000
        var min = 0
        // For a 7000-character message, this logs 0–3000 under the tag plus 0, then 3000–6000
        // under the tag plus 1, then 6000–7000 under the bare tag. After 100 chunks the loop ends
        // and any text left over is not printed.
        for (i in 0..99) {
            if (length > max) {
                Log.d(tagsender + i, msg.substring(min, max))
                //重置最大值 与最小值
                min = max
                max += 3000
            } else {
                Log.d(tagsender, msg.substring(min, length))
                return
            }
        }
    }

    /**
     * debug用
     */
    fun debugLog(msg: String) {
        if (enabled) {
            Log.d(TAG_DEBUG, buildMessage(msg))
        }
    }

    /**
     * 自定义输入tag
     */
    fun debugWithTag(tag: String, log: String) {
        if (enabled) {
            logChunked(tag, StringCrypto.decodeString("") +  buildMessage(log))
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}

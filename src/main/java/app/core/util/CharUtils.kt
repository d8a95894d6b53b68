/*
 * Treats a character as blank if it is Java whitespace or a Unicode space character, so the
 * no-break space counts too.
 */
package app.core.util

object CharUtils {
    /**
     * 判断是否是空白字符（包含 Unicode 空格字符）
     */
    @JvmStatic
    fun isWhitespaceChar(c: Char): Boolean {
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }
}

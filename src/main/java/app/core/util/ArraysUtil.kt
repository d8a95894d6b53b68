package app.core.util

/**
 * 数组工具类
 */
open class ArraysUtil : ArraysUtilBase() {
    companion object {
        /**
         * 将数组转换为List
         *
         * @param os 要转换的数组
         * @param <T> 数组元素类型
         * @return 包含数组元素的List
         */
        @JvmStatic
        fun <T> asList(os: Array<out T>): List<T> {
            return ArrayUtils2.asList(os)
        }
    }
}

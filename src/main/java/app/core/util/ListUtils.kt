/*
 * Builds a mutable ArrayList from varargs, and returns a plain new list when no items are given.
 */
package app.core.util

open class ListUtils : CollectionUtils() {

    companion object {
        /** 由可变参数创建 ArrayList  */
        @JvmStatic
        fun <T : Any?> listOf(vararg items: T): ArrayList<T> {
            return if (items.isEmpty()) ArrayList() else ArrayList(ArrayCollection(items, true))
        }
    }
}

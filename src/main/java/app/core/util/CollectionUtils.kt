package app.core.util

import java.util.Arrays
import java.util.Collections

open class CollectionUtils {
    companion object {
    // Copies into a plain Object[] unless reuse is allowed and the array already is one.
    @JvmStatic
    fun <T> toObjectArray(array: Array<T>, reuseIfObjectArray: Boolean): Array<Any?> {
        return if (!reuseIfObjectArray || array.javaClass != Array<Any?>::class.java) {
            Arrays.copyOf(array, array.size, Array<Any?>::class.java)
        } else array as Array<Any?>
    }

    @JvmStatic
    fun <T> singletonList(element: T): List<T> {
        return Collections.singletonList(element)
    }
}
}

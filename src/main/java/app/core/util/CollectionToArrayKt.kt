package app.core.util

import java.util.Arrays

@JvmField
val EMPTY_ARRAY: Array<Any?> = Array(0) { null }

@JvmName("toArray")
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // Reuse the given array when it is large enough, else allocate one with the same component type
    var result: Array<Any?> = if (size <= array.size) array else {
        @Suppress("UNCHECKED_CAST")
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                array[i] = null
                return array
            }
            return Arrays.copyOf(result, i)
        }
    }
}

/** The elements as an Object[]; a vararg array that already is one is returned as it is. */
@Suppress("UNCHECKED_CAST")
internal fun copyToObjectArray(array: Array<out Any?>, isVarargs: Boolean): Array<Any?> =
    if (isVarargs && array.javaClass == Array<Any?>::class.java) array as Array<Any?>
    else Arrays.copyOf(array, array.size, Array<Any?>::class.java)

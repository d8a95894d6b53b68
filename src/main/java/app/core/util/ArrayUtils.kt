/*
 * Static helpers that find an element's position in an array and test whether it is present,
 * matching a null element by null and any other element by equals.
 */
package app.core.util

open class ArrayUtils : ArraysUtil() {

    companion object {
        @JvmStatic
        fun <T> indexOf(arr: Array<T>, obj: T?): Int {
            // A null element gets its own loop, so equals is never called on null.
            if (obj == null) {
                var i = 0
                val len = arr.size
                while (i < len) {
                    if (arr[i] == null) {
                        return i
                    }
                    i++
                }
            } else {
                var i = 0
                val len = arr.size
                while (i < len) {
                    // The first match wins, so "b" in [a, b, b] gives 1.
                    if (obj == arr[i]) {
                        return i
                    }
                    i++
                }
            }
            // -1 means absent; contains returns true only for an index of zero or more.
            return -1
        }

        @JvmStatic
        fun <T> contains(arr: Array<T>, obj: T?): Boolean {
            return indexOf(arr, obj) >= 0
        }
    }
}

/*
 * Inclusive range given by start and endInclusive. Helper counts both bounds as members, so a
 * range with start equal to end holds one value. It is empty only when start is greater than
 * endInclusive.
 */
package app.core.util

interface ClosedRange<T : Comparable<T>> {

    val start: T

    val endInclusive: T

    object Helper {
        @JvmStatic
        public fun <T : Comparable<T>> contains(range: ClosedRange<T>, value: T): Boolean {
            return value >= range.start && value <= range.endInclusive
        }

        @JvmStatic
        public fun <T : Comparable<T>> isEmpty(range: ClosedRange<T>): Boolean {
            return range.start > range.endInclusive
        }
    }
}

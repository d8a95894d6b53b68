/*
 * Open class whose only method ignores its argument and raises NullPointerException.
 */
package app.core.util

open class Unreachable {
    // Always throws
    fun fail(value: Int) {
        throw NullPointerException()
    }
}

/*
 * Declares a callback taking two untyped values and returning anything.
 */
package app.core.util

interface PairCallback {
    fun invoke(first: Any?, second: Any?): Any?
}

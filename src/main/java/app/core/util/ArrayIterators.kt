/*
 * Module-internal helper that wraps any array in an ArrayIterator.
 */
package app.core.util

internal fun <T> arrayIterator(array: Array<out T>): Iterator<T> = ArrayIterator(array)

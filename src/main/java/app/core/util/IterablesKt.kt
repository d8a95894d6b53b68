/*
 * Adapts a sequence to Iterable, calling its iterator() afresh on each iteration.
 */
package app.core.util

fun <T> Sequence<T>.asIterable(): Iterable<T> {
    return Iterable { this.iterator() }
}

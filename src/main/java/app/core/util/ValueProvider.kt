/*
 * A single-method functional interface, so a Kotlin or Java lambda can supply the value.
 */
package app.core.util

/** Supplies the value that a lazy holder computes on first access. */
fun interface ValueProvider<out T> {
    fun provide(): T
}

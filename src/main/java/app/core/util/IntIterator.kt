/*
 * Subclasses implement nextInt, and the final next only delegates to it.
 */
package app.core.util

abstract class IntIterator : Iterator<Int> {
    final override fun next() = nextInt()

    public abstract fun nextInt(): Int
}

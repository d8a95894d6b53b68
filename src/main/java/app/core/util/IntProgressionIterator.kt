/*
 * Walks an integer progression from first to last by step; the value equal to last is returned
 * once, and then hasNext turns false.
 */
package app.core.util

import java.util.NoSuchElementException

internal class IntProgressionIterator : IntIterator {
    private val step: Int
    private val end: Int
    private var hasMore = false

    /** The next value to return. */
    private var nextValue: Int

    constructor(first: Int, last: Int, step: Int) {
        this.step = step
        end = last
        hasMore = if (step > 0) first <= last else first >= last
        // In the empty case, e.g. first 5, last 1, step 1, nextValue is set to last, so nextInt
        // throws instead of stepping.
        nextValue = if (hasMore) first else last
    }

    override fun hasNext(): Boolean = hasMore

    override fun nextInt(): Int {
        val value = nextValue
        if (value == end) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            nextValue += step
        }
        return value
    }
}

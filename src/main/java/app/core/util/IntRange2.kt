/*
 * An ascending integer range with step one whose bounds are IntProgression's first and last.
 */
package app.core.util

class IntRange2(
    start: Int,
    endInclusive: Int
) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start get() = first
    override val endInclusive get() = last

    override fun isEmpty() = first > last

    /**
     * Every empty range equals every other, so (1,0) equals (5,2); non-empty ranges compare
     * bounds.
     */
    override fun equals(other: Any?) = other is IntRange2 && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    /**
     * Empty ranges share -1 so hashing agrees with equals.
     */
    override fun hashCode() = if (isEmpty()) -1 else 31 * first + last

    override fun toString() = "$first${StringDecoder.decode("YSk=")}$last"

    companion object {
        val EMPTY = IntRange2(1, 0)
    }
}

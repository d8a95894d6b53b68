/*
 * Int helpers for clamping values and for building ranges and descending progressions.
 */
package app.core.util

internal fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An inverted range is rejected; otherwise, for example, 7.coerceIn(1, 5) gives 5.
    if (minimumValue > maximumValue) throw IllegalArgumentException(StringDecoder.decode(
        ""
    ) + maximumValue + StringDecoder.decode("") + minimumValue + ".")
    return when {
        this < minimumValue -> minimumValue
        this > maximumValue -> maximumValue
        else -> this
    }
}

internal infix fun Int.until(to: Int): IntRange2 {
    // to - 1 would overflow at Int.MIN_VALUE, so an empty range is returned there; 0 until 3 gives
    // IntRange2(0, 2).
    if (to <= Int.MIN_VALUE) return IntRange2.Companion.EMPTY
    return IntRange2(this, to - 1)
}

internal infix fun Int.downTo(to: Int): IntProgression {
    // Descends by one as a closed range, so to itself is included.
    return IntProgression.Companion.fromClosedRange(this, to, -1)
}

internal fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

internal fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}

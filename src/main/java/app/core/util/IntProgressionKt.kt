package app.core.util

fun mod(a: Int, b: Int): Int {
    val r = a % b
    return if (r >= 0) r else r + b
}

/**
 * Calculates the difference of modulo between [a] and [b] with respect to [c].
 */
fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c)
}

/**
 * Returns the last element reached from [start] towards [end] with the given non-zero [step].
 */
@PublishedApi
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException(StringLookup.decode(""))
}

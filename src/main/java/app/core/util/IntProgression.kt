package app.core.util

open class IntProgression internal constructor(start: Int, endInclusive: Int, step: Int) : Iterable<Int> {

	init {
		if (step == 0) throw IllegalArgumentException(StringLookup.decode(""))
		if (step == Int.MIN_VALUE) throw IllegalArgumentException(StringLookup.decode(""))
	}

	/** Number of the first element in the progression. */
	public val first: Int = start

	/** Number of the last element in the progression. */
	public val last: Int = getProgressionLastElement(start, endInclusive, step)

	/** Step of the progression. */
	public val step: Int = step

	override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)

	/** Checks if the progression is empty. */
	open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

	override fun equals(other: Any?): Boolean = other is IntProgression && (isEmpty() && other.isEmpty() ||
	                                                                       first == other.first && last == other.last && step == other.step)

	override fun hashCode(): Int = if (isEmpty()) -1 else (31 * (31 * first + last) + step)

	override fun toString(): String = if (step > 0) StringBuilder().append(first).append(StringLookup.decode("")).append(last)
		.append(StringLookup.decode("")).append(step).toString()
	else StringBuilder().append(first).append(StringLookup.decode("")).append(last).append(StringLookup.decode("")).append(-step)
		.toString()

	companion object {
		/**
		 * Creates a progression from the specified [rangeStart], [rangeEnd], and [step] values.
		 */
		fun fromClosedRange(rangeStart: Int, rangeEnd: Int, step: Int): IntProgression = IntProgression(rangeStart, rangeEnd, step)
	}
}

/*
 * Splits text around matches of a compiled regular expression, capping how many pieces come back.
 * The pattern sits in a serializable wrapper, and toString returns the pattern text.
 */
package app.core.util

import java.io.Serializable
import java.util.regex.Pattern
import kotlin.PublishedApi

class RegexSplitter @PublishedApi internal constructor(@JvmField val pattern: Pattern) : Serializable {
    constructor(pattern: String): this(Pattern.compile(pattern))

    fun split(input: CharSequence, limit: Int): List<String> {
        require(limit >= 0) { StringLookup.decode("") + "$limit." }
        val matcher = pattern.matcher(input)
        if (!matcher.find() || limit == 1) return CollectionUtils.singletonList(input.toString())
        val result = ArrayList<String>(limit.coerceAtMost(10).takeIf { limit > 0 } ?: 10)
        // Limit 0 makes this -1, so the loop runs until matches run out. For ",", "a,b,c" and
        // limit 2 it is 1: after "a" the size equals 1, the loop stops, and "b,c" is added as the
        // last piece.
        var matchCount = limit - 1
        var lastEnd = 0
        do {
            val matchStart = matcher.start()
            result.add(input.subSequence(lastEnd, matchStart).toString())
            lastEnd = matcher.end()
            if ((matchCount < 0) || (result.size != matchCount)) {
                val hasNext = matcher.find()
                if (!hasNext) break
            } else break
        } while (true)
        result.add(input.subSequence(lastEnd, input.length).toString())
        return result
    }

    override fun toString(): String = pattern.toString()
}

/*
 * String helpers: a region comparison that uses the case-sensitive overload unless ignoreCase is
 * set, and a routine that replaces every occurrence by scanning with indexOf into one
 * StringBuilder.
 */
package app.core.util

fun String.regionMatchesAt(
    thisOffset: Int,
    other: String,
    otherOffset: Int,
    length: Int,
    ignoreCase: Boolean = false
): Boolean = if (!ignoreCase)
    regionMatches(thisOffset, other, otherOffset, length)
else regionMatches(thisOffset, other, otherOffset, length, ignoreCase)

/**
 * Example: "aXbXc" with "X" replaced by "-" finds matches at 1 and 3, appends "a-" and "b-", then
 * the tail "c". An empty oldValue advances one character at a time, so "ab" becomes "-a-b-".
 */
fun String.replaceAll(oldValue: String, newValue: String, ignoreCase: Boolean): String {
    var occurrenceIndex: Int = indexOf(oldValue, 0, ignoreCase)
    // FAST PATH: no match
    if (occurrenceIndex < 0) return this

    val oldValueLength: Int = oldValue.length
    // Stepping by at least 1 keeps an empty pattern from matching the same index forever.
    val searchStep: Int = oldValueLength.coerceAtLeast(1)
    val newLengthHint: Int = length - oldValueLength + newValue.length
    // A match means length is at least oldValueLength, so a negative sum can only come from Int
    // overflow.
    if (newLengthHint < 0) throw OutOfMemoryError()
    val stringBuilder: StringBuilder = StringBuilder(newLengthHint)

    var i: Int = 0
    do {
        stringBuilder.append(this, i, occurrenceIndex)
        stringBuilder.append(newValue)
        i = occurrenceIndex + oldValueLength
        // Only an empty pattern can match at index length; stopping there ends the scan.
        if (occurrenceIndex >= length) break

        occurrenceIndex = indexOf(oldValue, occurrenceIndex + searchStep, ignoreCase)
    } while (occurrenceIndex > 0)
    return stringBuilder.append(this, i, length).toString()
}

/** The index of the last character, -1 when empty. */
fun CharSequence.getLastIndex2(): Int = length - 1

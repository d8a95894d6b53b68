package app.core.util

// Function to extract a single item from List
fun <T> List<T>.singleFromCollection(): T {
    return when (size) {
        0 -> throw NoSuchElementException(StringDecoder.decode(""))
        1 -> this[0]
        else -> throw IllegalArgumentException(StringDecoder.decode(""))
    }
}

// Function to extract a single item from Iterable
fun <T> Iterable<T>.singleFromIterable(): T {
    return when (this) {
        is List -> this.singleFromCollection()
        else -> iterator().let {
            if (!it.hasNext()) {
                throw NoSuchElementException(StringDecoder.decode(""))
            }
            val single = it.next()
            if (it.hasNext()) {
                throw IllegalArgumentException(StringDecoder.decode(""))
            }
            single
        }
    }
}

/*
 * Iterates an array front to back, with position as the index of the next element to return.
 * Reading past the end throws NoSuchElementException, and remove is not supported.
 */
package app.core.util

class ArrayIterator<T>(@JvmField val array: Array<T>) : MutableIterator<T> {
    @JvmField
    var position = 0
    override fun hasNext(): Boolean {
        return position < array.size
    }

    override fun next(): T {
        return try {
            array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so a failed read leaves position at array.size.
            position--
            throw NoSuchElementException(e.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException(TrickReducer.encode(""))
    }
}

/*
 * Exposes an existing array as a read-only Collection: size, emptiness, membership and iteration
 * all read straight from the array, and toArray passes the array and its vararg flag to
 * copyToObjectArray.
 */
package app.core.util

internal class ArrayCollection<out T>(
    val array: Array<out T>,
    private val isVararg: Boolean
) : Collection<T> {
    override val size: Int get() = array.size

    override fun isEmpty(): Boolean = array.isEmpty()

    override fun contains(element: @UnsafeVariance T): Boolean = array.contains(element)

    /**
     * An empty argument yields true, since all holds vacuously.
     */
    override fun containsAll(elements: Collection<@UnsafeVariance T>): Boolean = elements.all { contains(it) }

    override fun iterator(): Iterator<T> = array.iterator()

    fun toArray(): Array<out Any?> = copyToObjectArray(array, isVararg)
}

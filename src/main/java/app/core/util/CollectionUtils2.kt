/*
 * Gives iterables a size hint: a Collection's real size, otherwise the caller's default.
 */
package app.core.util

open class CollectionUtils2 : ListUtils() {
    companion object {
        @PublishedApi
        @JvmStatic
        internal fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int = if (this is Collection<*>) this.size else default
    }
}

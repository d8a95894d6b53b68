/*
 * Declares one mapping from any nullable value to another.
 */
package app.core.util

interface ValueMapper {
    fun invoke(value: Any?): Any?
}

/*
 * Builds a new GenericTypeNames on every call. @JvmStatic lets Java call StringResolver.resolve
 * directly.
 */
package app.core.util

/** Renders a lambda object as its function type. */
object StringResolver {
    @JvmStatic
    fun resolve(lambda: FunctionBase<*>): String = GenericTypeNames().renderLambda(lambda)
}

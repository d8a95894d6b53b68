/*
 * An open ClassCastException subtype that passes on an optional message and adds no behaviour.
 */
package app.core.util

open class CastFailureException(message: String?) : ClassCastException(message)

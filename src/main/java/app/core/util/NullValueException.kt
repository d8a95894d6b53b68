/*
 * An open NullPointerException subtype with no message, fields or overrides.
 */
package app.core.util

open class NullValueException : NullPointerException() {
}

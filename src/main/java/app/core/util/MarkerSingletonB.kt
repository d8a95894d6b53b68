/*
 * Declares an empty singleton object with no state or behavior.
 */
package app.core.util

object MarkerSingletonB {
}

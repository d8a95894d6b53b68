/*
 * An open subclass of ListBase that adds no members or overrides.
 */
package app.core.util

open class PlaceholderBase : ListBase() {
}

/*
 * Open base class adding nothing to PlaceholderBase, available for subclassing.
 */
package app.core.util

open class ContentBaseView : PlaceholderBase() {
}

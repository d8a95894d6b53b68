/*
 * An open subclass of ContentItemBase that adds no members.
 */
package app.core.util

open class SearchPresenterBase:ContentItemBase()

/*
 * Open subclass of ListBase that adds no members of its own.
 */
package app.core.util

open class ContentItemBase : ListBase()

/*
 * Open subclass of CollectionUtils2 that adds no members of its own.
 */
package app.core.util

open class ListBase : CollectionUtils2()

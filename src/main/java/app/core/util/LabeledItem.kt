/*
 * Abstract item whose subclasses supply a title, a subtitle and an enabled flag.
 */
package app.core.util

abstract class LabeledItem {
    abstract val title: String

    abstract val subtitle: String

    abstract val isEnabled: Boolean
}

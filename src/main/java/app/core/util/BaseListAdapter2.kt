/*
 * Adds nothing to PlaceholderBase2, so all of its behavior is inherited.
 */
package app.core.util

open class BaseListAdapter2 : PlaceholderBase2() {

}

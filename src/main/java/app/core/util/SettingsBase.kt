/*
 * Adds nothing to FunContentPlaceholder, so all of its behavior is inherited.
 */
package app.core.util

open class SettingsBase : FunContentPlaceholder() {

}

/*
 * Open, empty subclass of ViewBase that other classes can extend.
 */
package app.core.util

open class FunContentBasePresenter : ViewBase() {
}

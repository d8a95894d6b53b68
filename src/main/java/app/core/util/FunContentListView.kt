/*
 * Interface extending BaseView that declares no members of its own.
 */
package app.core.util

interface FunContentListView : BaseView {
}

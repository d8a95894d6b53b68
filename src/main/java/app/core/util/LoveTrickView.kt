/*
 * View contract that adds no members of its own beyond BaseView.
 */
package app.core.util

interface LoveTrickView : BaseView

/*
 * A presenter bound to a FunContentListView that adds nothing to BasePresenter2.
 */
package app.core.util

class HelpPresenter(view: FunContentListView?) :
    BasePresenter2<FunContentListView>(view)

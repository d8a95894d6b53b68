/*
 * BasePresenter2 specialised for a LoveTrickView, with no members of its own.
 */
package app.core.util

class OptionalValue(
    view: LoveTrickView?
) : BasePresenter2<LoveTrickView>(view)

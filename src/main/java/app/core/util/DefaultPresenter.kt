/*
 * Presenter on BasePresenter2 whose view is a nullable ExtendedCallback.
 */
package app.core.util

class DefaultPresenter(callback: ExtendedCallback?) :
    BasePresenter2<ExtendedCallback?>(callback)

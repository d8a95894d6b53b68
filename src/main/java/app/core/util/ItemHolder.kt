/*
 * Presenter bound to a QuestionListener view that adds nothing to BasePresenter2.
 */
package app.core.util

class ItemHolder(listener: QuestionListener?) :
    BasePresenter2<QuestionListener>(listener)

/*
 * An interface that extends BaseView and adds nothing, so implementers need only BaseView's
 * members.
 */
package app.core.util

interface QuestionObserver : BaseView {

}

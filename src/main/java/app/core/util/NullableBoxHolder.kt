/*
 * Passes a possibly null QuestionObserver straight to BasePresenter2's constructor.
 */
package app.core.util

class NullableBoxHolder(value: QuestionObserver?) : BasePresenter2<QuestionObserver?>(value)

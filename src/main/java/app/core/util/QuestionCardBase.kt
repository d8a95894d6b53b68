package app.core.util

/** The view a NullableValueHolder presents: a base view, no members of its own. */
interface QuestionCardBase : BaseView

package app.core.util

/**
 * 持有可空 QuestionCardBase 的包装类
 */
class NullableValueHolder(value: QuestionCardBase?) : BasePresenter2<QuestionCardBase?>(value)

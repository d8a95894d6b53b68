package app.core.util

/** 空的占位类 */
public open class EmptyPlaceholder

package app.core.util

/**
 * 多类型列表项，MultiItemAdapter 按 itemType 选择布局
 */
interface MultiItem {
    val itemType: Int
}

/*
 * Lazily splits input into the index ranges that lie between separators found by nextMatch, which
 * returns a separator's start and length, or null when there is none. Each range is computed only
 * when hasNext or next asks for it. The text after the last separator always closes the sequence
 * as one final range.
 */
package app.core.util

class RegexMatchSequence(
        private val input: CharSequence,
        private val startIndex: Int,
        private val limit: Int,
        private val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange2> {
    override fun iterator(): Iterator<IntRange2> = object : Iterator<IntRange2> {
        var nextState: Int = -1 // -1 for not computed, 0 for end of sequence, 1 for matched
        var nextItem: IntRange2? = null

        var nextSearchIndex: Int = startIndex.coerceIn(0, input.length)
        var nextStart: Int = nextSearchIndex

        // 已产出的片段计数，用于判断是否达到最大匹配次数
        var counter = 0

        // Example with separator ",": on "a,b" the first call gets match (1, 1), yields 0 until 1
        // and moves nextStart to 2; the next call finds no match and yields 2 to getLastIndex2. A
        // positive limit makes the limit-th call yield the rest as one range; otherwise counter is
        // never incremented. An empty match moves the search on by one, so it cannot loop in
        // place.
        private fun calcNext() {
            // 如果下一次搜索的索引小于0，表示已经搜索完毕，将下一个状态设置为0，表示没有更多的匹配项
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // 如果设置了最大匹配次数并且已经达到，或者搜索索引已超出输入长度
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    // 将下一个项目设置为从当前开始位置到输入序列的结束位置的范围
                    nextItem = IntRange2(nextStart, input.getLastIndex2())
                    // 将下一次搜索的索引设置为-1，表示已经搜索完毕
                    nextSearchIndex = -1
                } else {
                    // 查找下一个匹配项的结果
                    val match = nextMatch(input, nextSearchIndex)
                    // 如果找不到匹配项
                    if (match == null) {
                        // 将下一个项目设置为从当前开始位置到输入序列的结束位置的范围
                        nextItem = IntRange2(nextStart, input.getLastIndex2())
                        // 将下一次搜索的索引设置为-1，表示已经搜索完毕
                        nextSearchIndex = -1
                    } else {
                        // 获取匹配项的索引和长度
                        val (index, length) = match
                        // 计算下一个项目的范围
                        nextItem = nextStart until index
                        // 更新下一次开始的位置
                        nextStart = index + length
                        // 更新下一次搜索的索引（如果找到的匹配项为空字符串，则继续搜索下一个位置）
                        nextSearchIndex = nextStart + if (length == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }

        // Resetting the state to -1 after returning makes the following hasNext or next compute a
        // fresh item.
        override fun next(): IntRange2 {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange2
            nextItem = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()

            return nextState == 1
        }
    }
}

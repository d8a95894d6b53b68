/*
 * View contract that is handed a FunContentInfoBean once loading finishes.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean

interface FunContentListener : BaseView {
    fun onFunContentLoaded(data: FunContentInfoBean)
}

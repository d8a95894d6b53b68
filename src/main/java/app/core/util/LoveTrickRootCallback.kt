/*
 * View contract for a loaded trick root list, which is never null.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean

interface LoveTrickRootCallback : BaseView {
    fun onLoveTrickRootLoaded(bean: LoveTrickRootListBean)
}

/*
 * View callback, with BaseView's members, that receives a loaded trick list config, possibly null.
 */
package app.core.util

import com.dl.du.dd.zhu.trick.main.bean.LoveTrickListConfig

interface ConfigCallback : BaseView {

    fun onConfigLoaded(config: LoveTrickListConfig?)
}

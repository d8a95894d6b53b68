/*
 * Fragment that asks LoveTrickPresenter to load the trick list during initData and receives the
 * result through onConfigLoaded. A missing or empty bottom chat list hides the RecyclerView and
 * shows a warning toast. Otherwise the RecyclerView gets a TrickRootAdapter over that list with a
 * vertical linear layout.
 */
package app.core.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickListConfig

class LoveTrickListFragment : BaseFragment<LoveTrickPresenter>(), ConfigCallback {

    override fun getLayoutId(): Int {
        return R.layout.frag_love_trick_list
    }

    override fun createPresenter(): LoveTrickPresenter {
        return LoveTrickPresenter(this)
    }

    override fun initData() {
        super.initData()
        presenter.loadTrickList()
    }

    /**
     * requireView throws if this callback arrives after the fragment's view is gone.
     */
    override fun onConfigLoaded(loveTrickListConfig: LoveTrickListConfig?) {
        if (loveTrickListConfig == null || loveTrickListConfig.bottomChatList == null || loveTrickListConfig.bottomChatList.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.frag_love_trick_list_rlv).visibility = View.GONE
            ToastHelper.showWarningToast(StringLookup.decode(""))
        } else {
            // The adapter and layout manager are set before the list is made visible.
            requireView().findViewById<RecyclerView>(R.id.frag_love_trick_list_rlv).adapter = TrickRootAdapter(activity, loveTrickListConfig.bottomChatList)
            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.frag_love_trick_list_rlv).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.frag_love_trick_list_rlv).visibility = View.VISIBLE
        }
    }
}

/*
 * Shows a list screen whose items LoveTrickListPresenter loads from the launching intent, with the
 * title taken from an intent extra. start logs the two path strings and packs them into the intent
 * as extras. afterPresenterCreated asks the presenter to load, sets the title, wires the back
 * button and increments a counter. The presenter then calls onLoveTrickRootLoaded, which sets
 * itemType 2 on some or all items depending on login state before attaching LoveTrickAdapter.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean

import app.core.util.BaseMvpActivity
import app.core.util.ConfigManager2
import app.core.util.CounterStore3
import app.core.util.LoveTrickAdapter
import app.core.util.LoveTrickListPresenter
import app.core.util.LoveTrickRootCallback
import app.core.util.LogUtil
import app.core.util.PaymentSdk
import app.core.util.StringDecoder

class LoveTrickDetailActivity: BaseMvpActivity<LoveTrickListPresenter>(), LoveTrickRootCallback {

    companion object {
        fun start(path: String, filePath: String, context: Context) {
            LogUtil.logTagged(StringDecoder.decode("") + path + StringDecoder.decode("") + filePath)
            val intent = Intent(context, LoveTrickDetailActivity::class.java)
            intent.run {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The extras put here are read later in afterPresenterCreated: one through
                // getStringExtra for the title, and the others by the presenter, which receives
                // the whole intent.
                putExtra(StringDecoder.decode(""), path)
                putExtra(StringDecoder.decode(""), filePath)
            }
            context.startActivity(intent)
        }
    }

    override fun createPresenter() = LoveTrickListPresenter(this)

    override fun initData() {
        super.initData()
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()

        // The presenter is handed the whole intent and reads the extras itself; its result comes
        // back through onLoveTrickRootLoaded.
        presenter?.loadTrickList(intent)

        // If the intent or the extra is missing, the title text is set to null.
        getCachedView<TextView>(R.id.view_common_title_bar_tv).text = intent?.getStringExtra(StringDecoder.decode(""))

        getCachedView<View>(R.id.view_common_title_bar_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        // Runs once each time the presenter is created, so every opening of the screen adds one to
        // the count.
        CounterStore3.incrementCount(StringDecoder.decode(""))
    }

    override fun onLoveTrickRootLoaded(listBean: LoveTrickRootListBean) {
        // The layout manager is set before the adapter, on every load.
        getCachedView<RecyclerView>(R.id.act_love_trick_detail_root_rlv).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Without login only the configured number of leading items gets the type
        if (!PaymentSdk.helper.isLoggedIn()) {
            // Only indices 0 to limit-1 are marked; for example, a limit of 3 on a list of 10 sets
            // itemType 2 on items 0, 1 and 2, and the other seven keep their existing type. A
            // limit of 0 marks no items.
            for (item in 0 until ConfigManager2.getLoveTrickLimitCount()) {
                listBean.list[item].itemType = 2
            }
        } else {
            listBean.list.forEach {
                it.itemType = 2
            }
        }

        // The adapter receives the same list instance that was mutated above, so it sees the
        // updated itemType values.
        getCachedView<RecyclerView>(R.id.act_love_trick_detail_root_rlv).adapter = LoveTrickAdapter(this, listBean.list)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_love_trick_detail
    }

    /**
     * Created on first use and touched only by getCachedView; it is cleared nowhere in this class.
     */
    var viewCache: HashMap<Int, View?>? = null

    // Looks a view up once by id and keeps it for later calls
    fun <T : View> getCachedView(resId: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache?.get(resId)
        if (view == null) {
            view = findViewById<T>(resId)
            viewCache?.put(resId, view)
        }

        // The unchecked cast requires the id to exist in R.layout.activity_love_trick_detail with
        // a type compatible with T.
        return view as T
    }

}

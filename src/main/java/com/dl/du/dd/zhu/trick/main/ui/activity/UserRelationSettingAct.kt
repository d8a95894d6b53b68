/*
 * Lets the user pick one option in each of three horizontal lists and writes the picks to
 * UserProfile only when the confirm button is pressed. afterPresenterCreated reads the three
 * stored indexes, then builds each list from three decoded labels with a RelationSettingAdapter
 * that starts at the stored index and reports taps back into the matching field. Those three
 * fields are the only state shared between the lists and saveSettings. The back icon closes
 * without saving, so unconfirmed picks are dropped.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.util.BaseMvpActivity
import app.core.util.ListUtils
import app.core.util.NullableBoxHolder
import app.core.util.QuestionObserver
import app.core.util.RelationSettingAdapter
import app.core.util.StringLookup
import app.core.util.UserProfile
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.RelationSettingListBean

class UserRelationSettingAct : BaseMvpActivity<NullableBoxHolder>(), QuestionObserver, View.OnClickListener {
    override fun createPresenter(): NullableBoxHolder {
        return NullableBoxHolder(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_relation_setting
    }

    /**
     * A new LinearLayoutManager is made on each call because one layout manager can be attached to
     * only one RecyclerView; the lists scroll horizontally and are not reversed.
     */
    fun setupRecycler(recyclerView: RecyclerView, adapter: RelationSettingAdapter) {
        val layoutManager = LinearLayoutManager(this@UserRelationSettingAct, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
    }

    /**
     * Current pick per list; these stay 0 until afterPresenterCreated loads them, are changed by
     * the adapters' onSelect and are written back in saveSettings.
     */
    var relationIndex = 0
    var attitudeIndex = 0
    var styleIndex = 0

    /**
     * Each key here must be the same decoded key read for that field in afterPresenterCreated, or
     * a saved pick will not come back the next time the screen opens.
     */
    fun saveSettings() {
        UserProfile.getInstance().saveIntFor(StringLookup.decode(""), relationIndex)
        UserProfile.getInstance().saveIntFor(StringLookup.decode(""), attitudeIndex)
        UserProfile.getInstance().saveIntFor(StringLookup.decode(""), styleIndex)
    }

    /**
     * Back finishes without saving; confirm saves first and then finishes, so only confirmed
     * changes reach UserProfile.
     */
    override fun onClick(v: android.view.View?) {
        if (v != null) {
            val id = v.id
            if (id == R.id.view_common_title_bar_iv) {
                finish()
            } else if (id == R.id.act_user_setting_sure_btn) {
                saveSettings()
                finish()
            }
        }
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        findViewById<TextView>(R.id.view_common_title_bar_tv).setText(StringLookup.decode(""))
        // The indexes are read before any adapter is built because each adapter receives its index
        // as the starting selection.
        relationIndex = UserProfile.getInstance().getInt(StringLookup.decode(""))
        attitudeIndex = UserProfile.getInstance().getInt(StringLookup.decode(""))
        styleIndex = UserProfile.getInstance().getInt(StringLookup.decode(""))

        // setListener's return value is what reaches setupRecycler, and any index the adapter
        // reports is stored as is, with no check against the three labels.
        setupRecycler(
            findViewById(R.id.act_user_setting_relation_rlv), RelationSettingAdapter(
                toRelationBeans(
                    ListUtils.listOf(
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode("")
                    )
                ), relationIndex
            ).setListener(object : RelationSettingAdapter.OnSelectListener {
                override fun onSelect(index: Int) {
                    relationIndex = index
                }
            })
        )

        // Same pattern as the first list, but it feeds attitudeIndex.
        setupRecycler(
            findViewById(R.id.act_user_setting_attitude_rlv), RelationSettingAdapter(
                toRelationBeans(
                    ListUtils.listOf(
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode("")
                    )
                ), attitudeIndex
            ).setListener(object : RelationSettingAdapter.OnSelectListener {
                override fun onSelect(index: Int) {
                    attitudeIndex = index
                }
            })
        )

        // Same pattern again, feeding styleIndex.
        setupRecycler(
            findViewById(R.id.act_user_setting_style_rlv), RelationSettingAdapter(
                toRelationBeans(
                    ListUtils.listOf(
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode("")
                    )
                ), styleIndex
            ).setListener(object : RelationSettingAdapter.OnSelectListener {
                override fun onSelect(index: Int) {
                    styleIndex = index
                }
            })
        )
    }

    override fun initListeners() {
        super.initListeners()
        // Both views share the onClick above, which tells them apart by view id.
        findViewById<android.view.View>(R.id.view_common_title_bar_iv).setOnClickListener(this@UserRelationSettingAct)
        findViewById<TextView>(R.id.act_user_setting_sure_btn).setOnClickListener(this@UserRelationSettingAct)
    }

    /**
     * Wraps each label in a detail bean in list order, so an empty input gives an empty list and
     * duplicate labels give duplicate beans.
     */
    fun toRelationBeans(strings: ArrayList<String>): ArrayList<RelationSettingListBean.RelationSettingDetailBean> {
        val beans = ArrayList<RelationSettingListBean.RelationSettingDetailBean>()
        for (str in strings) {
            beans.add(RelationSettingListBean.RelationSettingDetailBean(str))
        }
        return beans
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, UserRelationSettingAct::class.java)
            // NEW_TASK lets this be started from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a screen that hosts one LoveTrickListFragment under a title bar whose back icon closes it.
 * BaseMvpActivity uses getLayoutId for the container layout and createPresenter for an ItemHolder
 * built with this activity. The initData and initListeners overrides call their super versions
 * first, then set the title, attach the fragment and wire the icon.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.dl.dd.zhu.lib.R

import app.core.util.BaseMvpActivity
import app.core.util.QuestionListener
import app.core.util.ItemHolder
import app.core.util.StringLookup
import app.core.util.LoveTrickListFragment

class LoveTrickListActivity : BaseMvpActivity<ItemHolder>(), QuestionListener,
    View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context, LoveTrickListActivity::class.java
                ).apply {
                    // This flag lets start be called with a non-Activity context, such as the
                    // application context.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }
    }

    override fun initData() {
        super.initData()
        val tvTitle = findViewById<TextView>(R.id.view_common_title_bar_tv)
        tvTitle.text = StringLookup.decode("")

        // The add (when needed) and the show share one transaction. It is committed with
        // commitAllowingStateLoss, which doesn't throw after state is saved, but the change may be
        // lost on restore.
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // An already registered fragment, as after recreation, is found by the same tag used in
        // add, so no second copy is created.
        val instance = supportFragmentManager.findFragmentByTag(StringLookup.decode("")) as? LoveTrickListFragment
            ?: LoveTrickListFragment()

        //进行判断，如果还没有添加，则进行添加
        if (!instance.isAdded) {
            fragmentTransaction
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.act_frag_container, instance, StringLookup.decode(""))
        }
        //显示当前的Fragment
        fragmentTransaction.show(instance)
        //提交事务
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        // Clicks from other views, or a null view, are ignored.
        if (v?.id == R.id.view_common_title_bar_iv) {
            finish()
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
    }

    override fun getLayoutId(): Int =
            R.layout.act_frag_container

    override fun createPresenter(): ItemHolder {
        return (ItemHolder(this))
    }


}

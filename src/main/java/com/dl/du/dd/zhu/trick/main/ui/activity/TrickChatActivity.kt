/*
 * Shows a titled screen that hosts a TrickChatFragment and hands it the list of trick detail beans
 * from the launching intent. start builds the intent only for logged-in users. initData then sets
 * the title text and adds the fragment with the list as a serializable argument. The title bar
 * icon, wired in initListeners, finishes the activity through onClick.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.core.util.BaseMvpActivity
import app.core.util.ItemHolder
import app.core.util.PaymentSdk
import app.core.util.QuestionListener
import app.core.util.StringLookup
import app.core.util.TrickChatFragment
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean

class TrickChatActivity : BaseMvpActivity<ItemHolder>(), QuestionListener,
    View.OnClickListener {


    public companion object {
        /**
         * Returns silently when the user is not logged in, so the caller gets no screen and no
         * signal. FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service, start
         * this activity.
         */
        fun start(
            context: Context,
            title: String,
            loveTrickBeans: ArrayList<KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean>) {
            if (!PaymentSdk.helper.isLoggedIn()) {
                return
            }
            val intent = Intent(context, TrickChatActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(StringLookup.decode(""), loveTrickBeans)
            intent.putExtra(StringLookup.decode(""), title)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_frag_container
    }

    override fun initData() {
        super.initData()
        val titleTip = intent.getStringExtra(StringLookup.decode(""))
        // The !! throws if the layout has no view with this id.
        val tv: TextView = findViewById<TextView>(R.id.view_common_title_bar_tv)!!
        tv.text = titleTip
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // A new instance is created on every call, so isAdded is false and the add branch below
        // always runs.
        val loveTrickFgt: Fragment = TrickChatFragment()
        val bundle = Bundle()
        // Copies the list extra into the fragment's arguments; a missing extra passes null.
        bundle.putSerializable(StringLookup.decode(""), intent.getSerializableExtra(StringLookup.decode("")))
        loveTrickFgt.setArguments(bundle)
        if (!loveTrickFgt.isAdded) {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.act_frag_container, loveTrickFgt, StringLookup.decode(""))
        }
        fragmentTransaction.show(loveTrickFgt)
        // Lets the commit go through even after the state has been saved, at the cost of the
        // change possibly being lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }


    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.view_common_title_bar_iv -> {
                finish()
            }
        }
    }



    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
    }

    override fun createPresenter(): ItemHolder {
        return ItemHolder(this)
    }


}

/*
 * Hosts a PeopleSayFragment in one container and passes it two time strings from the launching
 * Intent. start() puts the strings into the Intent as extras. initData reads them back, copies
 * them into the fragment's argument Bundle and adds the fragment with a fade transition. The title
 * bar's back icon closes the screen. The extra keys written in start must match those read in
 * initData, and the Bundle keys must match what the fragment reads.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import app.core.util.BaseMvpActivity
import app.core.util.ClickGuard
import app.core.util.ItemHolder
import app.core.util.PeopleSayFragment
import app.core.util.QuestionListener
import app.core.util.StringLookup.decode
import com.dl.dd.zhu.lib.R

class PeopleSayActivity : BaseMvpActivity<ItemHolder>(), QuestionListener ,
    View.OnClickListener{

    override fun getLayoutId(): Int {
        return R.layout.act_frag_container
    }

    override fun createPresenter() = ItemHolder(this)


    override fun initData() {
        super.initData()
        val view_common_title_bar_tv=findViewById<TextView>(R.id.view_common_title_bar_tv)
        view_common_title_bar_tv.text=decode("")
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val mESayFragment = PeopleSayFragment()
        // getStringExtra returns null when the extra is absent, and that null goes into the Bundle
        // unchanged.
        val phoneCallNumStartTime=intent.getStringExtra(decode(""))
        val phoneCallNumEndTime=intent.getStringExtra(decode(""))
        val d = Bundle()
        d.putString(decode(""), phoneCallNumStartTime)
        d.putString(decode(""), phoneCallNumEndTime)
        mESayFragment.arguments = d
        // A newly constructed fragment is not yet added, so the add runs here. show then makes it
        // visible in the same transaction.
        if (!mESayFragment.isAdded) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.act_frag_container, mESayFragment, decode(""))


        }
        transaction.show(mESayFragment)
        // This commits even after the activity's state has been saved, so the transaction can be
        // lost on restore instead of throwing.
        transaction.commitAllowingStateLoss()
    }
    override fun onClick(v: View?) {
        if(v!=null && v.id==R.id.view_common_title_bar_iv){
            finish()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Only the back icon is wired up. onClick matches its id and calls finish.
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
    }
    companion object{
        fun start(context: Context, phoneCallNumStartTime:String, phoneCallNumEndTime:String) {
            // The activity starts only when ClickGuard.canClick() returns true; otherwise the call
            // does nothing.
            if(ClickGuard.canClick()) {
                val intent = Intent(context, PeopleSayActivity::class.java)
                // NEW_TASK lets callers pass a context that is not an Activity, such as the
                // application context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(
                    decode(""),
                    phoneCallNumStartTime
                )
                intent.putExtra(
                    decode(""),
                    phoneCallNumEndTime
                )
                context.startActivity(intent)
            }
        }
    }
}

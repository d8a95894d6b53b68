/*
 * Hosts one content fragment and, on the way out, makes sure the main screen is still reachable.
 * During initData a FunContentFragment is added to the container with a fade transition and
 * committed even if state has already been saved. The presenter is built with this activity as its
 * listener, and the loaded-content callback does nothing here. Both the system back press and the
 * back row call launchMainActivity, which starts MainActivity only when the activity stack no
 * longer holds it.
 */
package com.dl.du.dd.zhu.trick.main.module.content.ui.view.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.core.util.ActivityStack
import app.core.util.BaseMvpActivity
import app.core.util.FunContentFragment
import app.core.util.FunContentPresenter
import app.core.util.FunContentListener
import app.core.util.StringLookup
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.module.content.bean.FunContentInfoBean
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity

class FunContentActivity: BaseMvpActivity<FunContentPresenter>(), FunContentListener {

    override fun getLayoutId(): Int {
        return R.layout.voice_activity_layout_fun_content
    }

    override fun createPresenter(): FunContentPresenter {
        return FunContentPresenter(this)
    }

    override fun initData() {
        super.initData()
        val manager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = manager.beginTransaction()
        val fragment = FunContentFragment.newInstance(StringLookup.decrypt(""))
        // The fragment is added only when it is not already attached, while show is applied in
        // either case.
        if (!fragment.isAdded) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.voice_activity_fun_content_fl, fragment, StringLookup.decrypt(""))
        }
        transaction.show(fragment)
        // Allowing state loss lets the commit go through after onSaveInstanceState instead of
        // throwing, at the cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss()
    }

    override fun onFunContentLoaded(data: FunContentInfoBean) {
    }

    override fun onBackPressed() {
        // Default back handling runs first and finishes the activity; the main screen is then
        // reopened if it has left the stack.
        super.onBackPressed()
        launchMainActivity()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<RelativeLayout>(R.id.voice_activity_fun_content_back_rl).setOnClickListener(View.OnClickListener {
            // The main screen is started before finishing so the user does not leave the app's
            // screens entirely.
            launchMainActivity()
            finish()
        })
    }

    // Reopens the main screen when it is no longer on the activity stack
    private fun launchMainActivity(){
        // Presence is checked by the class's canonical name, so the lookup depends on
        // ActivityStack keying entries the same way.
        if(!ActivityStack.getInstance().hasActivity(MainActivity::class.java.getCanonicalName())){
            MainActivity.start(this, 1)
        }
    }
}

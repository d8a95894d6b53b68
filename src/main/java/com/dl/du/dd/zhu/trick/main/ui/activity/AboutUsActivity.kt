/*
 * Shows an about screen: a title and the app's version name, plus rows that lead elsewhere. After
 * the presenter is created the title text and AppUtils.getVersionName result are filled in. One
 * onClick routes every tap by view id. The back icon finishes the screen and the launcher icon
 * opens AiReplyActivity. Each privacy row opens WebViewActivity with its own pair of strings, and
 * both contact views call AppUtils.smartQQ. The ItemHolder presenter receives this activity as its
 * QuestionListener.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.core.util.ItemHolder
import app.core.util.AiReplyActivity
import app.core.util.AppUtils
import app.core.util.BaseMvpActivity
import app.core.util.QuestionListener
import app.core.util.StringLookup
import com.dl.dd.zhu.lib.R
import com.dl.dd.zhu.trick.common.ui.act.WebViewActivity

class AboutUsActivity : BaseMvpActivity<ItemHolder>(), QuestionListener, View.OnClickListener{

    companion object{

        fun start(context: Context){
            val intent = Intent(context, AboutUsActivity::class.java)
            // NEW_TASK lets the screen be started from a context that is not an Activity, such as
            // the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun createPresenter(): ItemHolder {
        return ItemHolder(this)
    }

    /**
     * Views are filled only after the presenter exists, so these lookups run once the layout from
     * getLayoutId is set.
     */
    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        val title = findViewById<TextView>(R.id.view_common_title_bar_tv)
        title.text = StringLookup.decrypt("")
        val appVersion = findViewById<TextView>(R.id.act_about_us_app_version)
        // The version text comes from AppUtils.getVersionName for this context.
        appVersion.text = AppUtils.getVersionName(this)
    }

    override fun initListeners() {
        super.initListeners()
        val back = findViewById<View>(R.id.view_common_title_bar_iv)
        back.setOnClickListener(this)
        val appPrivacy = findViewById<LinearLayout>(R.id.act_about_us_app_privacy)
        appPrivacy.setOnClickListener(this)
        val userPrivacy = findViewById<LinearLayout>(R.id.act_about_us_user_privacy)
        userPrivacy.setOnClickListener(this)
        val contact = findViewById<LinearLayout>(R.id.act_about_us_contact)
        contact.setOnClickListener(this)
        val contactContent = findViewById<LinearLayout>(R.id.act_about_us_contact_content)
        contactContent.setOnClickListener(this)
        // Every clickable view shares this activity as its listener, so any new one must also get
        // a branch in onClick.
        findViewById<View>(R.id.act_about_us_launcher).setOnClickListener(this)
    }

    /**
     * A null view is ignored, and an id that matches no branch does nothing.
     */
    override fun onClick(v: View?) {
        if(v != null){
            val vId = v.id
            if(vId == R.id.view_common_title_bar_iv){
                finish()
            }else if(vId == R.id.act_about_us_launcher){
                AiReplyActivity.start(this)
            }else if(vId == R.id.act_about_us_app_privacy){
                WebViewActivity.start(this, StringLookup.decrypt(""), StringLookup.decrypt(""))
            }else if(vId == R.id.act_about_us_user_privacy){
                WebViewActivity.start(this, StringLookup.decrypt(""), StringLookup.decrypt(""))
            }else if(vId == R.id.act_about_us_contact||vId == R.id.act_about_us_contact_content){
                AppUtils.smartQQ(StringLookup.decrypt(""))
            }

        }
    }
}

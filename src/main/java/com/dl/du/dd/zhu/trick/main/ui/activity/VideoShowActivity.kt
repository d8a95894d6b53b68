/*
 * Shows a bundled raw video in a VideoView that loops, picked by an int resource id passed in the
 * launching Intent. After the presenter is created, configureVideo sizes the view and sets its
 * URI. onResume starts playback, onPause pauses it and onDestroy stops it. Both the title-bar icon
 * and the try-over button launch MainActivity when it is not active and then close this screen.
 * The try-over button also opens PermissionGuideActivity.
 */
package com.dl.du.dd.zhu.trick.main.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import app.core.util.BaseMvpActivity
import app.core.util.ItemHolder
import app.core.util.QuestionListener
import app.core.util.StringLookup
import com.dl.dd.zhu.lib.R

class VideoShowActivity : BaseMvpActivity<ItemHolder>(), QuestionListener, View.OnClickListener {

    companion object {
        /**
         * Puts the video id into the Intent under the key from StringLookup.decode, and
         * configureVideo reads it back with the same call.
         */
        fun start(ctx: Context, videoId: Int) {
            val intent = Intent(ctx, VideoShowActivity::class.java)
            intent.putExtra(StringLookup.decode(""), videoId)
            ctx.startActivity(intent)
        }
    }


    fun configureVideo() {
        // This is the default when there is no Intent or the extra is missing.
        var videoId = R.raw.ai_keyboard_open_dialog_video
        val intent = intent
        if (intent != null) {
            videoId = intent.getIntExtra(StringLookup.decode(""), videoId)
        }
        val set = findViewById<VideoView>(R.id.act_video_pre_vv).layoutParams
        set.width = ViewGroup.LayoutParams.MATCH_PARENT
        val dm = resources.displayMetrics
        // video_permission_all gets a square view. Every other video gets a height of 3/2 of the
        // screen width, divided first: a width of 1081 gives 540 * 3 = 1620, and the remainder is
        // lost.
        if (videoId == R.raw.video_permission_all) {
            set.height = dm.widthPixels
        } else {
            set.height = dm.widthPixels / 2 * 3
        }
        val videoView = findViewById<VideoView>(R.id.act_video_pre_vv)
        videoView.layoutParams = set
        // Builds the URI from the decoded prefix, the package name and the raw id.
        findViewById<VideoView>(R.id.act_video_pre_vv).setVideoURI(Uri.parse(StringLookup.decode("") + packageName + "/" + videoId))
        // Turns looping on when the first playback ends and restarts the video, so it repeats from
        // then on.
        findViewById<VideoView>(R.id.act_video_pre_vv).setOnCompletionListener { mp ->
            mp.setLooping(true)
            mp.start()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_common_title_bar_iv -> {
                // Starts MainActivity with 0 only if isActive returns false.
                if (!MainActivity.isActive()) {
                    MainActivity.start(this, 0)
                }
                finishActivity()
            }
            R.id.act_video_try_over -> {
                if (!MainActivity.isActive()) {
                    MainActivity.start(this, 0)
                }
                // Opens the permission guide before this screen finishes.
                PermissionGuideActivity.launchWithText(this, StringLookup.decode(""))
                finishActivity()
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<VideoView>(R.id.act_video_pre_vv).pause()
        findViewById<VideoView>(R.id.act_video_pre_vv).stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        // Pauses only when the video is playing, and onResume starts it only when it is not.
        if (findViewById<VideoView>(R.id.act_video_pre_vv).isPlaying) {
            findViewById<VideoView>(R.id.act_video_pre_vv).pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!findViewById<VideoView>(R.id.act_video_pre_vv).isPlaying) {
            findViewById<VideoView>(R.id.act_video_pre_vv).start()
        }
    }

    override fun afterPresenterCreated() {
        super.afterPresenterCreated()
        configureVideo()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.act_video_try_over).setOnClickListener(this)
        // Hides the shared title bar's text view on this screen.
        findViewById<TextView>(R.id.view_common_title_bar_tv).visibility = View.GONE
    }


    override fun getLayoutId(): Int {
        return R.layout.act_video_pre
    }

    override fun createPresenter(): ItemHolder {
        return ItemHolder(this)
    }


    // Back navigation is disabled on this screen.
    override fun onBackPressed() {
    }


    fun finishActivity() {
        finish()
    }

}

/*
 * Settings screen that saves a trimmed text entry and an optional integer count in PrefsStore,
 * then hands off through AppUtils.launchAppOrToast. afterPresenterCreated turns off Logger2,
 * resets AiReplyKeyBoardService2.splitIndex to 0 and shows the stored count, which defaults to
 * 100. initListeners connects the back icon and the submit button to onClick, and onClick reads
 * both EditTexts again on every press.
 */
package app.core.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService2

class AiReplyActivity : BaseMvpActivity<ItemHolder>(), QuestionListener,
    View.OnClickListener {
    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers that hold a non-Activity Context, such as a service,
         * start this screen.
         */
        fun start(ctx: Context) {
            val i = Intent(ctx, AiReplyActivity::class.java)
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(i)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        val id = v.id
        if (id == R.id.view_common_title_bar_iv) {
            finish()
        } else if (id == R.id.act_ai_t_btn) {
            val et = findViewById<EditText>(R.id.act_ai_t_et)
            val hostInput = et.getText().toString()
            val clean = hostInput.trim()
            // The text is saved on every press, even when it is blank; only the count below is
            // checked.
            PrefsStore.putString(StringDecoder.decode(""), clean)

            val et2 = findViewById<EditText>(R.id.act_ai_t_frequency)
            val countStr = et2.getText().toString()
            val cleanStr = countStr.trim()
            // Only a value that parses as an Int is saved and shown. For example, " 20 " trims to
            // "20" and saves 20, while "abc" or a number outside Int range leaves the stored count
            // unchanged.
            if (!TextUtils.isEmpty(cleanStr) && cleanStr.toIntOrNull() != null) {
                PrefsStore.putInt(
                    StringDecoder.decode(""),
                    cleanStr.toInt()
                )

                val tvCount =
                    findViewById<TextView>(R.id.act_ai_t_frequency_tv)
                tvCount.setText(
                    StringDecoder.decode("") + cleanStr
                        .toInt() + StringDecoder.decode("")
                )
            }

            // The launch runs whether or not the count was valid.
            AppUtils.launchAppOrToast(
                this,
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
    }


    protected override fun afterPresenterCreated() {
        Logger2.setEnabled(false)
        super.afterPresenterCreated()
        val tvTitle = findViewById<TextView>(R.id.view_common_title_bar_tv)
        tvTitle.setText("")
        // The keyboard service's shared split position goes back to 0 each time this screen is set
        // up.
        AiReplyKeyBoardService2.splitIndex = 0

        // 未保存过次数时默认 100
        val count = PrefsStore.getInt(
            StringDecoder.decode(""),
            100
        )

        val tvCount = findViewById<TextView>(R.id.act_ai_t_frequency_tv)
        tvCount.setText(
            StringDecoder.decode("")
                    + count + StringDecoder.decode("")
        )
    }

    protected override fun initListeners() {
        super.initListeners()
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)

        val btn = findViewById<Button>(R.id.act_ai_t_btn)
        btn.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_t
    }

    override fun createPresenter(): ItemHolder {
        return ItemHolder(this)
    }
}

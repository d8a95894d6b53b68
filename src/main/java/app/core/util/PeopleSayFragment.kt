/*
 * Runs a question-and-answer chat screen. initData asks the presenter to load a question set,
 * using a preset from the arguments or a random built-in one. onQuestionLoaded shuffles that set
 * and builds the adapter with a first answer item. Items are appended to the adapter's list: type
 * 2 for what the user asked, and type 1 for answers, each carrying three suggestions drawn in turn
 * from the loaded set. The send button, the keyboard send action, a suggestion tap and an
 * auto-send argument all end in addUserQuestion, which shows the question and passes it to the
 * presenter.
 */
package app.core.util

import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.PeopleQuestionListBean
import com.dl.du.dd.zhu.trick.main.bean.PeopleSayQuestionBean
import com.dl.du.dd.zhu.trick.main.ui.activity.MainActivity
import com.dl.du.dd.zhu.trick.main.ui.view.AppEditText
import java.util.Collections
import java.util.Random

class PeopleSayFragment : BaseFragment<QuestionPresenter>(), PeopleSayListener, View.OnClickListener {
    private var questionBean: PeopleSayQuestionBean? = null
    private var adapter: PeopleQuestionAdapter2? = null

    private var presetQuestion: String? = null
    private var autoSendQuestion: String? = null

    /**
     * Keeps counting across answers and wraps by modulo. For example, with 5 questions the first
     * answer gets items 0, 1 and 2, and the second gets 3, 4 and 0.
     */
    private var questionIndex = 0

    /**
     * Needs questionBean from onQuestionLoaded. An empty data list makes the modulo divide by zero
     * and throw.
     */
    private fun nextQuestionDetail(): PeopleSayQuestionBean.PeopleSayQuestionDetailBean {
        val data = questionBean!!.data
        val q = data[questionIndex++ % data.size]
        return q
    }

    /**
     * The flag is stored as isAnswer; presenter replies pass true and the opening item passes
     * false.
     */
    private fun buildQuestionItem(answer: String, isNetworkImage: Boolean): PeopleQuestionListBean {
        val bean = PeopleQuestionListBean()
        bean.setItemType(1)
        bean.answer = answer
        bean.questions = ArrayList()
        bean.isAnswer = isNetworkImage
        bean.questions.add(nextQuestionDetail())
        bean.questions.add(nextQuestionDetail())
        bean.questions.add(nextQuestionDetail())
        return bean
    }

    override fun onKeywordChanged(keyword: String) {
        val item = buildQuestionItem(keyword, true)
        adapter?.data?.add(item)
        adapter?.notifyDataSetChanged()
        scrollNearBottom()
    }

    override fun initData() {
        super.initData()

        // Both values are null when the fragment has no arguments.
        presetQuestion = arguments?.getString(StringDecoder.decode(""))
        autoSendQuestion = arguments?.getString(StringDecoder.decode(""))

        if (TextUtils.isEmpty(presetQuestion)) {
            presenter?.loadQuestion(randomPresetQuestion())
        } else {
            presenter?.loadQuestion(presetQuestion!!)
        }
    }

    private fun sendInput() {
        AppState.getInstance().report(StringDecoder.decode(""))

        // Stops when checkLogin returns false, after the report above has already been sent.
        if (!PaymentSdk.helper.checkLogin()) {
            return
        }
        // The text is trimmed, so input of only spaces counts as empty and leaves the field
        // untouched.
        val question = findView<AppEditText>(R.id.act_people_say_et).text.toString().trim()
        if (TextUtils.isEmpty(question)) {
            ToastHelper.showWarningToast(StringDecoder.decode(""))
            return
        }
        findView<AppEditText>(R.id.act_people_say_et).setText("")
        addUserQuestion(question)
    }

    override fun createPresenter(): QuestionPresenter {
        return QuestionPresenter(this)
    }

    private fun randomPresetQuestion(): String {
        val presetQuestions = listOf(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        // Picks one of the six built-in questions uniformly.
        return presetQuestions[Random().nextInt(presetQuestions.size)]
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_people_say
    }

    override fun initListeners() {
        super.initListeners()

        findView<ImageView>(R.id.act_people_say_et_btn).setOnClickListener(this)
        // Multi-line raw input lets the text wrap, while IME_ACTION_SEND gives the keyboard a send
        // key. Any other action returns false so default handling continues.
        findView<AppEditText>(R.id.act_people_say_et).setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        findView<AppEditText>(R.id.act_people_say_et).imeOptions = EditorInfo.IME_ACTION_SEND
        findView<AppEditText>(R.id.act_people_say_et).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        sendInput()
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun onQuestionLoaded(question: PeopleSayQuestionBean) {
        questionBean = question
        val list = question.data
        // Shuffles in place the same list that questionBean holds, so nextQuestionDetail draws
        // suggestions in shuffled order.
        Collections.shuffle(list)
        val data: MutableList<PeopleQuestionListBean> = ArrayList()
        data.add(buildQuestionItem(StringDecoder.decode(""), false))
        // The third argument is true only when no preset question was given.
        val questionAdapter = PeopleQuestionAdapter2(activity, data, TextUtils.isEmpty(presetQuestion))
        questionAdapter.setOnQuestionClickListener(object : PeopleQuestionAdapter2.OnQuestionClickListener {
            override fun onReplyClick() {
                presenter!!.onReply()
            }

            override fun onQuestionClick(question: String) {
                addUserQuestion(question)
            }
        })
        adapter = questionAdapter
        findView<RecyclerView>(R.id.act_people_say_rlv).adapter = adapter
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        findView<RecyclerView>(R.id.act_people_say_rlv).layoutManager = layoutManager

        if (!TextUtils.isEmpty(autoSendQuestion)) {
            // Posted on the list 300 ms later, after the adapter and layout manager are set.
            findView<RecyclerView>(R.id.act_people_say_rlv).postDelayed({
                addUserQuestion(autoSendQuestion!!)
            }, 300)
        }
    }

    private fun addUserQuestion(question: String) {
        val snd = PeopleQuestionListBean()
        snd.setItemType(2)
        snd.userQuestion = question
        adapter?.data?.add(snd)
        adapter?.notifyDataSetChanged()
        scrollToLastItem()

        // Throws if the presenter is null.
        presenter!!.askQuestion(question)
    }

    override fun onEmptyData() {
        ToastHelper.showWarningToast(StringDecoder.decode(""))
        // Outside MainActivity the host is closed; inside it only the toast appears.
        if (requireActivity() !is MainActivity) {
            requireActivity().finish()
        }
    }

    override fun onError() {
        ToastHelper.showWarningToast(StringDecoder.decode(""))
    }

    override fun onLoadMore() {
        // Opens one of two web pages, depending on whether a preset question was given.
        if (TextUtils.isEmpty(presetQuestion)) {
            PaymentSdk.helper.openWebPage(requireActivity(), StringDecoder.decode(""))
        } else {
            PaymentSdk.helper.openWebPage(requireActivity(), StringDecoder.decode(""))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.act_people_say_et_btn -> {
                sendInput()
            }
        }
    }

    fun scrollNearBottom() {
        val size = adapter?.data?.size
        if (size != null) {
            // With 3 or more items it jumps to the second-to-last and then scrolls 200 dp further.
            // For example, 5 items go to position 3 and then move down.
            if (size >= 3) {
                findView<RecyclerView>(R.id.act_people_say_rlv).scrollToPosition(size - 2)
                findView<RecyclerView>(R.id.act_people_say_rlv).scrollBy(0, DisplayUtils.dpToPx(context, 200f))
            } else {
                findView<RecyclerView>(R.id.act_people_say_rlv).scrollToPosition(size - 1)
            }
        }
    }

    fun scrollToLastItem() {
        val size = adapter?.data?.size
        if (size != null) {
            findView<RecyclerView>(R.id.act_people_say_rlv).scrollToPosition(size - 1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Looks up a view in the fragment's inflated layout.
    private fun <T : View> findView(id: Int): T {
        // Throws when the fragment currently has no view.
        return view!!.findViewById(id)
    }

}

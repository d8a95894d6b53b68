/*
 * Loads a keyboard talk configuration, picks one entry by matching the user's sex and emotion
 * state, and then hands out that entry's content lines one at a time. loadTalkConfig must set
 * currentInfo before speakContent runs. speakContent shows a message, plays a sound and later
 * pushes the next line to the view. index is the shared cursor that getCurrentAnswerText advances.
 * A separate loadSearchConfig request forwards the search config to the view.
 */
package app.core.util

import android.text.TextUtils
import com.dl.dd.zhu.lib.R
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardTryConfig
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean

class KeyboardTalkPresenter(view: SearchListener?) :
    BasePresenter2<SearchListener?>(view) {
    /**
     * Entry chosen by loadTalkConfig; while it is null, getCurrentAnswerText returns an empty
     * string.
     */
    private var currentInfo: KeyBoardTryConfig.KeyBoardTalkDetailInfo? = null
    fun loadTalkConfig() {
        view!!.dismissLoading()
        ApiClient.getKeyboardTryConfig(object : JsonCallback<KeyBoardTryConfig?>() {
            override fun onSuccess(bean: KeyBoardTryConfig?) {
                // A null or empty list skips matching and tells the view to start searching
                // instead.
                if (bean == null || bean.list == null || bean.list.size <= 0) {
                    view?.onSearchStart()
                    return
                }
                val sex = UserProfile.getInstance().sex
                val emotionState = UserProfile.getInstance().emotionState
                // Most specific key: sex, a decoded separator, then the normalized emotion state.
                val matchString =
                    "" + sex + StringDecoder.Companion.decode("") + normalizeMatchName(
                        emotionState
                    )
                val targetName = StringDecoder.Companion.decode("")
                // The first entry whose matchName matches wins; later duplicates are ignored.
                for (key_info in bean.list) {
                    if (TextUtils.equals(key_info.matchName, matchString)) {
                        currentInfo = key_info
                        view?.onKeyboardDetailLoaded(key_info)
                        break
                    }
                }

                // Each fallback runs only while currentInfo is still null: first sex alone, then
                // the fixed targetName.
                if (currentInfo == null) {
                    for (key_info in bean.list) {
                        if (TextUtils.equals(key_info.matchName, "" + sex)) {
                            currentInfo = key_info
                            view?.onKeyboardDetailLoaded(key_info)
                            break
                        }
                    }
                }

                if (currentInfo == null) {
                    for (key_info in bean.list) {
                        if (TextUtils.equals(
                                key_info.matchName,
                                targetName
                            )
                        ) {
                            currentInfo = key_info
                            view?.onKeyboardDetailLoaded(key_info)
                            break
                        }
                    }
                }
            }

            // A failed request falls back to the search flow, as an empty list does.
            override fun onError(error: ErrorInfo?) {
                view?.onSearchStart()
            }

            override fun onComplete() {
                super.onComplete()
                view?.hideLoading()
            }
        })
    }

    /**
     * Dispatches on the string's hashCode and then confirms with an equality check, so a colliding
     * hash cannot return the wrong label; null or unrecognized states fall through to the default
     * label.
     */
    private fun normalizeMatchName(emotionState: String?): String {
        if (emotionState != null) {
            when (emotionState.hashCode()) {
                21001557 -> if (emotionState == StringDecoder.Companion.decode("")) {
                    return StringDecoder.Companion.decode("")
                }

                23742019 -> if (emotionState == StringDecoder.Companion.decode("")) {
                    return StringDecoder.Companion.decode("")
                }

                26083339 -> if (emotionState == StringDecoder.Companion.decode("")) {
                    return StringDecoder.Companion.decode("")
                }

                26091199 -> if (emotionState == StringDecoder.Companion.decode("")) {
                    return StringDecoder.Companion.decode("")
                }

                28572129 -> if (emotionState == StringDecoder.Companion.decode("")) {
                    return StringDecoder.Companion.decode("")
                }
            }
        }
        return StringDecoder.Companion.decode("")
    }

    /**
     * Position of the next line in currentInfo.content; only getCurrentAnswerText advances it.
     */
    private var index = 0
    fun getCurrentAnswerText(): String {
        if (currentInfo == null) {
            return ""
        }
        if (index >= currentInfo!!.content.size) {
            AppConfig.getInstance().handler.postDelayed({ view?.onKeyboardHidden() }, 2000)
            return ""
        }
        val s = currentInfo!!.content.get(index++)
        return s
    }

    fun loadSearchConfig() {
        ApiClient.getSearchConfig(object : JsonCallback<SearchConfigBean?>() {
            override fun onSuccess(bean: SearchConfigBean?) {
                Logger.logTagged(StringDecoder.Companion.decode(""))
                // A null bean throws here; request errors are ignored.
                view?.onSearchConfigLoaded(bean!!)
            }

            override fun onError(error: ErrorInfo) {
            }
        }, StringDecoder.Companion.decode(""))
    }

    fun speakContent(appName: String, content: String) {
        // currentInfo must be set beforehand or the !! throws; once every line is used, the
        // keyboard hides at once.
        if (index >= currentInfo!!.content.size) {
            view?.onKeyboardHidden()
            return
        }
        view!!.showMessage(
            StringDecoder.Companion.decode("") + content + StringDecoder.Companion.decode(
                ""
            ), true
        )
        // Two delayed tasks run: the sound starts at 300 ms, then at 1000 ms loading is hidden and
        // the next line, if any, is passed to the view.
        AppConfig.getInstance().handler.postDelayed(object : Runnable {
            override fun run() {
                view!!.hideLoading()
                val contentText = getCurrentAnswerText()
                if (!TextUtils.isEmpty(contentText)) {
                    view!!.onKeywordChanged(contentText)
                }
            }
        }, 1000)
        AppConfig.getInstance().handler.postDelayed(object : Runnable {
            override fun run() {
                startVoiceRecognition()
            }
        }, 300)
    }

    private fun startVoiceRecognition() {
        // Playback failures are swallowed, so the talk flow continues without sound.
        try {
            AudioPlayer.getInstance().play(R.raw.ai_keyboard_input_voice, false, NoOpVoiceListener())
        } catch (e: Exception) {
        }
    }

    /**
     * Callback that ignores every playback event.
     */
    private class NoOpVoiceListener :
        AudioPlayer.PlayerCallback {
        override fun onDurationReady(duration: Int) {
        }

        override fun onComplete() {
        }

        override fun onStop() {
        }
    }
}

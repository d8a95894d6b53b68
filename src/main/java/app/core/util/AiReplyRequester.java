/*
 * Builds the prompt for an AI reply and hands it to AiChatClient. A template is looked up by style
 * name in the keyboard service's search config, with a ConfigManager2 value and then a built-in
 * decoded string as fallbacks. The template is filled with a prefix chosen from the user profile,
 * the style and the message. The prompt goes out with the raw message, the style and the caller's
 * callback.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dl.du.dd.zhu.trick.main.bean.AiRequestParams;
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean;
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService;

public class AiReplyRequester {
    /**
     * Builds the AI reply request for the given style and message and sends it.
     * @param style request reply style
     * @param message user message to process
     * @param callBack response callback
     */
    @SuppressLint("DefaultLocale")
    public static void sendAiRequest(String style, String message, int actionType, OptionSetter callBack) {
        String prefix = StringCrypto.decodeString(UserProfile.getInstance().getSex() == 1 ? "" : "");

        String tipTemplate = null;
        // Both the config and its style list may be null. The first entry whose name equals the
        // style wins, and TextUtils.equals also treats two nulls as equal.
        if (AiReplyKeyBoardService.searchConfig != null && AiReplyKeyBoardService.searchConfig.getReplyStyleList() != null) {
            for (ReplyStyleDetailBean i : AiReplyKeyBoardService.searchConfig.getReplyStyleList()) {
                if (TextUtils.equals(style, i.getName())) {
                    tipTemplate = i.getAiTips();
                    break;
                }
            }
        }
        // A matched style whose tip is null or empty falls through to the same fallbacks as no
        // match at all.
        if (TextUtils.isEmpty(tipTemplate)) {
            tipTemplate = ConfigManager2.getKeyboardDesc2();
        }
        if (TextUtils.isEmpty(tipTemplate)) {
            tipTemplate = StringCrypto.decodeString("");
        }

        LogUtil.logTagged(""+StringCrypto.decodeString("").concat(""+prefix));
        LogUtil.logTagged(""+StringCrypto.decodeString("").concat(""+message));
        LogUtil.logTagged(""+StringCrypto.decodeString("").concat(""+style));
        LogUtil.logTagged(""+StringCrypto.decodeString("").concat(""+tipTemplate));

        // Arguments fill the template's placeholders in the order prefix, style, message. Extra
        // arguments are ignored, but a template asking for more than three throws
        // MissingFormatArgumentException.
        String finalPrompt = String.format(tipTemplate, prefix, style, message);
        AiChatClient.ensureTokenThenSend(new AiRequestParams(message, finalPrompt, style, StringCrypto.decodeString(""), callBack));

    }
}

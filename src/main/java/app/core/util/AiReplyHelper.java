/*
 * Builds the prompt for an AI reply in a chosen style and hands it to
 * AiChatClient.ensureTokenThenSend. The template comes from the style's tips in the keyboard
 * service's shared search config, else from ConfigManager2, else from looked-up defaults. It gets
 * an extra looked-up part when more than one reply is asked for, and String.format then fills it
 * with values whose order depends on the reply count.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dl.du.dd.zhu.trick.main.bean.AiRequestParams;
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean;
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean;
import com.dl.du.dd.zhu.trick.main.ui.service.AiReplyKeyBoardService;

public class AiReplyHelper {

    @SuppressLint("DefaultLocale")
    public static void requestAiReply(String style, String replyWord, int replyNum, OptionSetter optionSetter, AiReplyListener listener) {

        // Picks a looked-up string by whether the user's sex value is 1 or anything else; it
        // becomes the first format argument.
        String qw = StringLookup.decode(UserProfile.getInstance().getSex() == 1 ? "" : "");
        String remoteDesc = null;
        SearchConfigBean data = AiReplyKeyBoardService.searchConfig;
        // The config is a static field that may still be null; without it or its style list the
        // search is skipped and the fallback template is used.
        if (data != null && data.getReplyStyleList() != null){
            for (ReplyStyleDetailBean detail : AiReplyKeyBoardService.searchConfig.getReplyStyleList()) {
                // The first style whose name equals the given style wins, and the loop stops
                // there.
                if (TextUtils.equals(style, detail.getName())){
                    remoteDesc = detail.getAiTips();
                    break;
                }
            }
        }

        String desc = TextUtils.isEmpty(remoteDesc)? ConfigManager2.getKeyboardDesc2():remoteDesc;
        LogUtil.logTagged(StringLookup.decode("")+ desc);
        LogUtil.logTagged(StringLookup.decode("")+ style);
        if (TextUtils.isEmpty(desc)) {
            desc = StringLookup.decode("");
        }
        if (TextUtils.isEmpty(desc)) {
            desc = StringLookup.decode("");
        }
        if (replyNum > 1) {
            desc = desc+StringLookup.decode("");
        }
        // A replyNum of 0 or below also takes the else branch with a count argument. The
        // template's specifiers must fit this argument order: for 3 replies the arguments are qw,
        // 3, style, replyWord. String.format throws if a specifier has no argument or gets the
        // wrong type.
        if (replyNum == 1) {
            AiChatClient.ensureTokenThenSend(new AiRequestParams(replyWord,String.format(desc,qw,style,replyWord), StringLookup.decode(""), style, optionSetter,listener));
        } else {
            AiChatClient.ensureTokenThenSend(new AiRequestParams(replyWord,String.format(desc,qw,replyNum,style,replyWord), StringLookup.decode(""),style, optionSetter,listener));
        }
    }
}

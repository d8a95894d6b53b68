/*
 * Builds an AI request from user text by filling a configured prompt template, or a built-in one
 * when none is set, and passes it to AiChatClient, which gets a token before sending.
 */
package app.core.util;

import android.text.TextUtils;

import com.dl.du.dd.zhu.trick.main.bean.AiRequestParams;

public class AiRequestSender2 {
    public static void requestAi(String inputText, final AiCallback callback) {
        String promptTemplate = ConfigManager2.getLoveTrickDesc2();
        if (TextUtils.isEmpty(promptTemplate)) {
            promptTemplate = StringDecoder.decode("");
        }
        // The template needs a format specifier for the input; a template with more argument
        // specifiers than one would make String.format throw.
        String builtPrompt = String.format(promptTemplate, inputText);

        AiRequestParams params = new AiRequestParams(
                inputText,
                builtPrompt,
                StringDecoder.decode(""),
                callback
        );
        AiChatClient.ensureTokenThenSend(params);
    }
}

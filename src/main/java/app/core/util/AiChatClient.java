/*
 * Sends a question to a chat backend and hands the answer to the listeners carried in
 * AiRequestParams. A question goes to TrickRepository.loadAnswer first. Only when that reports an
 * error does sendRequest build a JSON body and post it to httpAddress with accessToken appended.
 * That post is either one enqueued call whose reply is parsed as a single JSON object, or, when
 * useStream is set, a blocking call on a TaskExecutor thread whose reply lines are read and added
 * to a growing text. All state is static and shared: endpoints, key and secret, the token and the
 * lazily built client, so ensureHttpClient must run before sendAsync or requestAccessToken, which
 * use httpClient directly.
 */
package app.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.dl.du.dd.zhu.trick.main.bean.AiRequestParams;
import com.dl.du.dd.zhu.trick.main.bean.LoveTrickRootListBean;
import com.dl.du.dd.zhu.trick.main.bean.ServerCommonConfig;
import com.sdk.globals.payment.bean.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Timeout;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AiChatClient {
    public static final String TAG = StringLookup.decode("");
    /**
     * Sent with apiSecret in the body of the token request; applyServerConfig may replace both
     * with a randomly chosen server entry.
     */
    public static String apiKey = StringLookup.decode("");
    public static String apiSecret = StringLookup.decode("");
    /**
     * Stays null until requestAccessToken succeeds or setAccessToken is called, and is
     * concatenated directly onto httpAddress for every chat request.
     */
    public static String accessToken = null;
    /**
     * applyServerConfig clamps this with Math.max, so a configured 0 or a negative count becomes 1
     * and 3 stays 3.
     */
    public static int replyCount = 1;



    /**
     * Starts from a built-in value and is overwritten only by non-empty addresses in
     * applyServerConfig.
     */
    public static String httpAddress = StringLookup.decode("");
    public static String tokenAddress = StringLookup.decode("");;


    /**
     * Shared builder with 30-second connect, read and write timeouts; only ensureHttpClient builds
     * from it, and the streaming path creates its own default OkHttpClient instead.
     */
    public static final OkHttpClient.Builder clientBuilder = new OkHttpClient()
            .newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS);
    /**
     * Null until ensureHttpClient runs; sendAsync and requestAccessToken call newCall on it
     * directly.
     */
    public static OkHttpClient httpClient = null;

    /**
     * Entry point that ensureTokenThenSend also calls once a fresh token has arrived.
     */
    public static void askQuestion(AiRequestParams params) {
        sendWithAccessToken(params);

    }


    /**
     * The repository answer wins whenever it succeeds, and the HTTP request is made only from
     * onError below.
     */
    public static void sendWithAccessToken(AiRequestParams params) {
        TrickRepository.getInstance().loadAnswer(params.baseQuestion, params.from, new TrickRepository.TrickCallback() {
            @Override
            public void onAnswer(String answer) {
                LogUtil.logErrorToDebug(StringLookup.decode(""), StringLookup.decode(""));
                // answerListener takes priority; a stream listener instead gets the whole answer
                // as both texts with true, the same flag readStreamResponse uses for its last
                // delivery.
                if (params.answerListener != null) {
                    params.answerListener.onSuccess(answer);
                } else if (params.streamListener != null) {
                    params.streamListener.setOption(answer, answer, true);
                }
            }

            @Override
            public void onTrickList(LoveTrickRootListBean rootList) {
                LogUtil.logErrorToDebug(StringLookup.decode(""), StringLookup.decode(""));
                // A trick list is passed on only to trickListener; no other listener is told.
                if (params.trickListener != null) {
                    params.trickListener.onTrickList(rootList);
                }
            }

            @Override
            public void onError(String message) {
                // The repository's message is only logged, so listeners see whatever the HTTP
                // request later reports.
                LogUtil.logErrorToDebug(StringLookup.decode(""), StringLookup.decode("") + message);
                // 回退到原有 HTTP 流程
                submitQuestion(params);
            }
        });
    }

    /**
     * Returns the token it stores so a caller can store and use it in one expression.
     */
    public static String setAccessToken(String accessToken) {
        AiChatClient.accessToken = accessToken;
        return accessToken;
    }

    /**
     * Used by requestAccessToken, whose onSuccess receives the new token and whose callbacks run
     * on OkHttp's thread.
     */
    public interface TextCallback {
        void onError(String message);
        void onSuccess(String text);
    }

    public static void submitQuestion(AiRequestParams params) {
        sendRequest(params);

    }


    /**
     * Builds one message object holding params.question, wraps it in an array, and adds two false
     * flags, the stream flag and a user id to the request object.
     */
    public static void sendRequest(AiRequestParams params) {
        final JSONObject wrapper = new JSONObject();
        JSONArray messages = new JSONArray();
        JSONObject message = new JSONObject();
        try {
            message.put(StringLookup.decode(""), params.question);
            message.put(StringLookup.decode(""), StringLookup.decode(""));
        } catch (JSONException e) {
            LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + e.getMessage());
        }
        // The message is added even when a put above threw, so the request then carries only the
        // fields that were set.
        messages.put(message);





        // putJson swallows JSONException, so a failing key is left out instead of stopping the
        // request.
        putJson(wrapper, StringLookup.decode(""), false);
        putJson(wrapper, StringLookup.decode(""), false);
        putJson(wrapper, StringLookup.decode(""), messages);
        putJson(wrapper, StringLookup.decode(""), params.useStream);
        String userId = StringLookup.decode("");
        UserInfo sdkUser = PaySdkKt.getUserInfo();
        // When getUserInfo returns null the built-in id is kept; otherwise getUserId is used as
        // is, and Android's JSONObject.put removes the key for a null value.
        userId = sdkUser != null ? sdkUser.getUserId() : userId;

        putJson(wrapper, StringLookup.decode(""), userId);

        // Streaming goes to the executor because postStreamRequest blocks on execute(); the other
        // branch uses enqueue and can run on the caller's thread.
        if (params.useStream) {
            TaskExecutor.getInstance().execute(()-> {
                postStreamRequest(params,wrapper);
            });

        } else {
            sendAsync(params, wrapper);
        }
    }

    /**
     * Does nothing, replyCount included, when the config has no http address. Otherwise the config
     * addresses apply first and one randomly chosen key entry can then override the key, the
     * secret and both addresses field by field, with empty fields ignored.
     */
    public static void applyServerConfig(ServerCommonConfig config) {
        if (TextUtils.isEmpty(config.getBdAiHttpAddress())) {
            return;
        }
        if (!TextUtils.isEmpty(config.getBdAiHttpAddress())) {
            httpAddress = config.getBdAiHttpAddress();
        }
        if (!TextUtils.isEmpty(config.getBdAiTokenAddress())) {
            tokenAddress = config.getBdAiTokenAddress();
        }

        ArrayList<ServerCommonConfig.BdAiKeyListBean> bdAiKeyList = config.getBdAiKeyList();
        if(bdAiKeyList != null && !bdAiKeyList.isEmpty()) {
            // nextInt(size) gives each entry equal odds; with three entries the index is 0, 1 or
            // 2.
            int index = new Random().nextInt(bdAiKeyList.size());
            ServerCommonConfig.BdAiKeyListBean bdAiKeyListBean = bdAiKeyList.get(index);
            if (!TextUtils.isEmpty(bdAiKeyListBean.getApiKey())) {
                apiKey = bdAiKeyListBean.getApiKey();
            }
            if (!TextUtils.isEmpty(bdAiKeyListBean.getApiSecret())) {
                apiSecret = bdAiKeyListBean.getApiSecret();
            }

            if (!TextUtils.isEmpty(bdAiKeyListBean.getHttpAddress())) {
                httpAddress = bdAiKeyListBean.getHttpAddress();
            }

            if (!TextUtils.isEmpty(bdAiKeyListBean.getTokenAddress())) {
                tokenAddress = bdAiKeyListBean.getTokenAddress();
            }

        }

        LogUtil.logTagged(StringLookup.decode(""));
        LogUtil.logTagged(StringLookup.decode(""));
        LogUtil.logTagged(StringLookup.decode("") + httpAddress);
        LogUtil.logTagged(StringLookup.decode("") + tokenAddress);

        replyCount = Math.max(config.getReplyCount(), 1);
        LogUtil.logTagged(StringLookup.decode(""));
    }


    /**
     * The reply goes to handleResponse on OkHttp's callback thread; only the failure path is moved
     * to the main thread here.
     */
    public static void sendAsync(AiRequestParams params, JSONObject wrapper) {
        RequestBody body = RequestBody.create(MediaType.parse(StringLookup.decode("")), wrapper.toString());
        LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + wrapper.toString());
        // The token is appended straight after httpAddress, and the "AiChat" tag is passed through
        // buildRequest to BackendSettings.request.
        Request request = buildRequest(httpAddress + accessToken, StringLookup.decode(""), body,
                StringLookup.decode(""), StringLookup.decode(""), "AiChat");

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Timeout timeout =  call.timeout();
                e.printStackTrace();
                LogUtil.logErrorToDebug(StringLookup.decode(""), StringLookup.decode("") + e.getMessage());
                LogUtil.logErrorToDebug(StringLookup.decode(""), StringLookup.decode("") + timeout);
                // Listeners must run on the main thread, so the failure is posted to the main
                // handler instead of being reported from OkHttp's thread.
                AppContextHolder3.getInstance().getMainHandler().post(() -> reportFailure(params, e.getMessage()));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                handleResponse(params, response);
            }
        });
    }


    /**
     * deliverFailure posts once more, so from sendAsync the listener runs on a later turn of the
     * main loop.
     */
    public static void reportFailure(AiRequestParams params, String errorMessage) {
        deliverFailure(params, errorMessage);
    }


    public static void handleResponse(AiRequestParams params, Response response) {
        parseJsonResponse(params, response);
    }


    /**
     * Reads and parses the body on the calling thread, then posts the result handling to the main
     * thread. This path reports only to answerListener.
     */
    public static void parseJsonResponse(AiRequestParams params, Response response) {
        try {
            String string = response.body().string();
            JSONObject resultData = new JSONObject(string);
            AppContextHolder3.getInstance().getMainHandler().post(() -> {
                String content;
                // optInt returns 123123 when the field is missing or not numeric, and that value
                // selects the success branch, so a reply without a code counts as success, as does
                // one that carries 123123 itself.
                int code = resultData.optInt(StringLookup.decode(""), 123123);
                if (code == 123123) {
                    try {
                        // getString throws when the field is absent, which the catch below turns
                        // into onError.
                        content = resultData.getString(StringLookup.decode(""));
                        if (TextUtils.isEmpty(content)) {
                            params.answerListener.onError(StringLookup.decode(""));
                            LogUtil.logErrorToDebug(TAG, StringLookup.decode(""));
                        } else {
                            LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + resultData.toString());

                            // substring(1, length - 1) drops exactly one character from each end
                            // whatever the markers are, so a 7-character reply becomes 5
                            // characters; at most one of the two pairs is stripped.
                            if (content.startsWith(StringLookup.decode("")) && content.endsWith(StringLookup.decode(""))) {
                                 content = content.substring(1, content.length() - 1);
                            } else if (content.startsWith(StringLookup.decode("")) && content.endsWith(StringLookup.decode(""))) {
                                content = content.substring(1, content.length() - 1);
                            }

                            if (!TextUtils.isEmpty(params.style)) {
                                // Once the reply starts with style plus a separator, replace
                                // removes every occurrence of that text, not just the leading one.
                                if (content.startsWith(params.style + StringLookup.decode(""))) {
                                    content = content.replace(params.style + StringLookup.decode(""), "");
                                }
                                if (content.startsWith(params.style + StringLookup.decode(""))) {
                                    content = content.replace(params.style + StringLookup.decode(""), "");
                                }
                            }

                            params.answerListener.onSuccess(content);
                        }
                    } catch (JSONException e) {
                        params.answerListener.onError(StringLookup.decode(""));
                        LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + e.getMessage());
                    }
                } else {
                    // 这些错误码时重新获取令牌
                    if (code == 100 || code == 110 || code == 111) {
                        requestAccessToken(null);
                    }
                    try {
                        LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + resultData.toString());
                        params.answerListener.onError(resultData.getString(StringLookup.decode("")));
                    } catch (JSONException e) {
                        params.answerListener.onError(StringLookup.decode(""));
                        LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + e.getMessage());
                    }
                }
            });
            // Logged after the post, so it runs before the posted handling; a body that fails to
            // parse skips it and goes to the catch.
            LogUtil.logErrorToDebug(TAG, string);
        } catch (JSONException | IOException e) {
            LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + e.getMessage());
            e.printStackTrace();
            // Covers both reading the body and parsing it; the listener gets a fixed message on
            // the main thread.
            AppContextHolder3.getInstance().getMainHandler().post(() -> params.answerListener.onError(StringLookup.decode("")));
        }
    }


    /**
     * Builds the client first because both requestAccessToken and the HTTP requests need it. After
     * a successful token fetch askQuestion runs on OkHttp's callback thread; a failed fetch is
     * reported on the main thread.
     */
    public static void ensureTokenThenSend(AiRequestParams params) {
        ensureHttpClient();
        if (TextUtils.isEmpty(accessToken)) {
            requestAccessToken(new TextCallback() {
                @Override
                public void onSuccess(String text) {
                    askQuestion(params);
                }

                @Override
                public void onError(String message) {
                    AppContextHolder3.getInstance().getMainHandler().post(() ->
                            reportFailure(params, StringLookup.decode("")));
                }
            });
        } else {
            sendWithAccessToken(params);
        }
    }
    /**
     * Removes the style label from the text and returns the text unchanged when style is empty.
     * The cleaned keyword is tried against four patterns in order and only the first match
     * applies: the two prefix forms cut just the leading text by length, the two contains forms
     * remove every occurrence. Then style plus either separator is removed everywhere.
     */
    public static String stripStylePrefix(String raw, AiRequestParams params) {
        LogUtil.logDebug(StringLookup.decode("") + params.style);
        LogUtil.logDebug(StringLookup.decode("") + raw);
        String result = raw;
        if (!TextUtils.isEmpty(params.style)) {
            String style = params.style;

            // replaceAll treats its first argument as a regular expression, not literal text.
            String keyword = style.replaceAll(StringLookup.decode(""), "").trim();
            LogUtil.logDebug(StringLookup.decode("") + keyword);

            if (!TextUtils.isEmpty(keyword)) {
                if (result.startsWith(keyword +StringLookup.decode(""))) {
                    // If the keyword plus separator is 3 characters long, substring(3) drops
                    // exactly those leading characters and keeps the rest.
                    result = result.substring((keyword+StringLookup.decode("")).length());
                } else if (result.startsWith(keyword + StringLookup.decode(""))) {
                    result = result.substring((keyword + StringLookup.decode("")).length());
                } else if (result.contains(keyword + StringLookup.decode(""))) {
                    result = result.replace(keyword + StringLookup.decode(""), "");
                } else if (result.contains(keyword + StringLookup.decode(""))) {
                    result = result.replace(keyword + StringLookup.decode(""), "");
                }
            }
            if (result.contains(style + StringLookup.decode(""))) {
                result = result.replace(style + StringLookup.decode(""), "");
            }
            if (result.contains(style + StringLookup.decode(""))) {
                result = result.replace(style + StringLookup.decode(""), "");
            }

            LogUtil.logDebug(StringLookup.decode("") + result);
        }

        return result;
    }
    /**
     * Builds the client from clientBuilder on first use; later calls reuse the same instance.
     */
    public static void ensureHttpClient() {
        if (httpClient == null) {
            httpClient = clientBuilder.build();
        }
    }

    /**
     * Runs on the executor thread and blocks in execute(). It uses a fresh default OkHttpClient,
     * so it does not depend on ensureHttpClient and does not get the 30-second timeouts.
     */
    public static void postStreamRequest(AiRequestParams params, JSONObject wrapper) {
        RequestBody body = RequestBody.create(MediaType.parse(StringLookup.decode("")), wrapper.toString());
        LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + wrapper.toString());
        LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + httpAddress);
        Request request = buildRequest(httpAddress + accessToken, StringLookup.decode(""), body,
                StringLookup.decode(""), StringLookup.decode(""), "AiChat");

        OkHttpClient httpClient2 = new OkHttpClient();
        Call call = httpClient2.newCall(request);
        try {
            Response response = call.execute();
            readStreamResponse(params, response);
        } catch (IOException e) {
            LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + Log.getStackTraceString(e));
            // Any IOException from the call, timeouts included, becomes a fixed message for the
            // listener.
            deliverFailure(params, StringLookup.decode(""));
        }
    }

    /**
     * Reads the reply one line at a time. Each non-empty line has a fixed marker removed and is
     * parsed as JSON, and its data field is added to contentBuilder. After each chunk the whole
     * text so far is delivered with false, and after the last line the full text is delivered with
     * true.
     */
    public static void readStreamResponse(AiRequestParams params, Response response) {
        try {
            InputStream is = response.body().byteStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            StringBuilder contentBuilder = new StringBuilder();
            String rawLine;
            // True until the first chunk is delivered, so only the first chunk with data can lose
            // a leading marker character.
            boolean useStartWith = true;
            // Records that the leading character was removed, so a trailing marker is cut only
            // when an opening one was cut earlier.
            boolean hasLastPrefix = false;
            while ((rawLine = reader.readLine()) != null) {
                try {
                    String line = rawLine.trim();
                    // Blank lines between records are skipped without touching the flags.
                    if(TextUtils.isEmpty(line)) {
                        LogUtil.logErrorToDebug(TAG, StringLookup.decode(""));
                        continue;
                    }
                    LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + line.length());
                    LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + line);
                    String realLine = line.replace(StringLookup.decode(""), "");


                    JSONObject resultData = new JSONObject(realLine);

                    String data = resultData.optString(StringLookup.decode(""), "");
                    Boolean hasNext = resultData.optBoolean(StringLookup.decode(""), false);


                    // Empty data is skipped before useStartWith is cleared, so the first chunk
                    // with text is still checked for the opening character.
                    if (TextUtils.isEmpty(data)) continue;
                    boolean isStartWith = data.startsWith(StringLookup.decode("")) || data.startsWith(StringLookup.decode(""));
                    boolean isFinishWith = data.endsWith(StringLookup.decode("")) || data.endsWith(StringLookup.decode(""));
                    if (useStartWith && isStartWith) {
                        data = data.substring(1);
                        hasLastPrefix = true;
                    }

                    // Cuts one trailing character only from a chunk whose flag is true and which
                    // ends with a marker, after the opening character was removed.
                    if (hasNext && isFinishWith && hasLastPrefix) {
                        data = data.substring(0, data.length() - 1);
                    }
                    contentBuilder.append(data);
                    String message = contentBuilder.toString();
                    LogUtil.logDebug(StringLookup.decode("") + message);
                    LogUtil.logDebug(StringLookup.decode("") + params.style);
                    // contentBuilder keeps the unstripped text and stripping is redone on the
                    // whole text each time, so a label split across chunks is still removed once
                    // it is complete.
                    String stripped = stripStylePrefix(message, params);
                    // If stripping leaves nothing, the unstripped text is shown instead of an
                    // empty one.
                    if (!TextUtils.isEmpty(stripped)) {
                        message = stripped;
                    }

                    deliverStreamChunk(params, message, false);
                    useStartWith = false;
                } catch (Exception e) {
                    LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + e.getMessage());
                }
            }


            String dataServer = contentBuilder.toString();
            // Unlike the per-chunk step, the final text is delivered stripped even when stripping
            // empties it.
            dataServer = stripStylePrefix(dataServer, params);
            deliverStreamChunk(params, dataServer, true);
            is.close();
        } catch (Exception e) {
            LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + e.getMessage());
            // Failure to read the body is reported as a fixed message, even if some chunks were
            // already delivered.
            deliverFailure(params, StringLookup.decode(""));
        }
    }


    /**
     * Always posts to the main thread and passes an empty second text; this path calls
     * streamListener without a null check.
     */
    public static void deliverStreamChunk(AiRequestParams params, String currentText, boolean hasNext) {
        AppContextHolder3.getInstance().getMainHandler().post(() -> {
            LogUtil.logErrorToDebug(TAG, StringLookup.decode("") + currentText);
            params.streamListener.setOption(currentText, "", hasNext);
        });
    }


    /**
     * Lets body-building code set keys in one line; a JSONException is printed and the key is left
     * out.
     */
    public static void putJson(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers answerListener over streamListener, and nobody is told when both are null.
     */
    public static void deliverFailure(AiRequestParams params, String message) {
        AppContextHolder3.getInstance().getMainHandler().post(() -> {
            if (params.answerListener != null) {
                params.answerListener.onError(message);
            } else if (params.streamListener != null) {
                params.streamListener.onError(message);
            }
        });
    }

    /**
     * Posts the key and secret, joined with fixed pieces, to tokenAddress. The token is stored
     * before the callback runs, so a callback that sends a question at once already uses it.
     * Callbacks run on OkHttp's thread and callback may be null.
     */
    public static void requestAccessToken(final TextCallback callback) {
        LogUtil.logErrorToDebug(TAG, StringLookup.decode(""));

        RequestBody body = RequestBody.create(MediaType.parse(StringLookup.decode("")), StringLookup.decode("") + apiKey + StringLookup.decode("") + apiSecret);
        Request sendRequest = buildRequest(tokenAddress, StringLookup.decode(""), body, StringLookup.decode(""), StringLookup.decode(""), "AiToken");
        httpClient.newCall(sendRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if (callback != null) callback.onError(e.getMessage());
                LogUtil.logErrorToDebug(StringLookup.decode(""), StringLookup.decode("") + e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                try {
                    String message = response.body().string();
                    LogUtil.logErrorToDebug(StringLookup.decode(""), StringLookup.decode(""));
                    JSONObject responseObj = new JSONObject(message);
                    // getString throws when the token field is missing, so a reply without one
                    // reaches onError with accessToken unchanged.
                    String token = responseObj.getString(StringLookup.decode(""));
                    setAccessToken(token);
                    LogUtil.logErrorToDebug(StringLookup.decode(""), StringLookup.decode(""));
                    if (callback != null) callback.onSuccess(token);
                } catch (JSONException e) {
                    LogUtil.logErrorToDebug(StringLookup.decode(""), StringLookup.decode("") + e.getMessage());
                    if (callback != null) callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * The addresses resolve against the backend setting. The method and header names are hidden strings:
     * where one reads empty, the request goes out as the POST its body implies, without that header.
     */
    public static Request buildRequest(String url, String method, RequestBody body, String header, String value, String expect) {
        // url and the expect tag are passed unchanged to BackendSettings.request; sendAsync and
        // postStreamRequest pass "AiChat", requestAccessToken passes "AiToken".
        Request.Builder builder = BackendSettings.request(url, expect)
                .method(TextUtils.isEmpty(method) ? "POST" : method, body);
        if (!TextUtils.isEmpty(header)) {
            builder.addHeader(header, value);
        }
        return builder.build();
    }

    /**
     * Returns the current shared token, which is null until one has been fetched or set.
     */
    public static String getAccessToken() {
        return accessToken;
    }
}

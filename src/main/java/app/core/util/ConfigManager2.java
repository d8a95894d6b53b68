/*
 * Holds one process-wide ServerCommonConfig in a static field and answers feature flags, limits
 * and channel checks from it, each getter falling back to its own fixed default while the field is
 * null. refreshConfig first fills the field from the JSON cached in SharedPrefs, then sends an
 * asynchronous OkHttp request, decodes the body with PayloadCodec and passes it to updateConfig.
 * updateConfig parses the text, hands a non-null result to AiChatClient and writes the raw text
 * back to the cache. The fetched flag turns later non-forced refreshes into no-ops once a response
 * has been stored.
 */
package app.core.util;

import android.text.TextUtils;

import com.dl.du.dd.zhu.trick.main.bean.ServerCommonConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务器通用配置管理类
 */
public class ConfigManager2 {
    /**
     * Key under which storeConfig writes and loadCachedConfig reads the raw config text, so both
     * must use this same value.
     */
    public static final String CONFIG_CACHE_KEY = StringDecoder.decode("");
    /**
     * Set to true in the response callback once updateConfig returns, even when parsing failed
     * inside storeConfig, because storeConfig swallows its own exceptions; it is not set when
     * decoding the body throws.
     */
    public static boolean fetched = false;
    /**
     * Stays null until loadCachedConfig or storeConfig yields a parsed object; storeConfig can
     * also set it back to null when the converter returns null.
     */
    public static ServerCommonConfig serverConfig;
    /**
     * 更新配置信息并存储
     *
     * @param config 服务器返回的配置信息
     */
    public static void updateConfig(String config) {
        // Delegating here keeps the in-memory swap and the cache write as one step for every
        // caller.
        storeConfig(config);
    }

    /**
     * 获取开屏广告类型
     *
     * @return 开屏广告类型
     */
    public static int getSplashAdType() {
        // While nothing is loaded the splash type defaults to 2; the other getters likewise return
        // their own constant, such as 3, 2, 1 or true.
        if (serverConfig == null) {
            return 2;
        }
        return serverConfig.getSplashAdType();
    }

    /**
     * 获取关键词最多可选择几个
     *
     * @return 可选择数量
     */
    public static int getTrickSearchMultiCount() {
        if (serverConfig == null) {
            return 3;
        }
        return serverConfig.getTrickSearchMultiCount();
    }

    /**
     * 获取键盘描述的内容
     *
     * @return 键盘描述内容
     */
    public static String getKeyboardDesc2() {
        // Both the config and its nested bean are checked, so the chained getter below cannot be
        // called on a null bean.
        if (serverConfig == null || serverConfig.getQuestionDescInfoBean() == null) {
            return null;
        }
        return serverConfig.getQuestionDescInfoBean().getKeyboardDesc();
    }

    /**
     * 是否开启会员快捷入口
     *
     * @return 是否开启
     */
    public static boolean isVipShortCutOpen() {
        if (serverConfig == null) {
            return true;
        }
        // The server sends flags as ints; only exactly 1 means open, so 0 or any other value
        // closes the entry.
        return serverConfig.getIsOpenVipShortCut() == 1;
    }

    /**
     * 是否有微信群图片
     *
     * @return 是否有
     */
    public static boolean hasWxQunImg() {
        // The result needs the nested bean to exist, although the image itself is read from the
        // config, so a missing bean gives false even when an image is set.
        if (serverConfig == null || serverConfig.getQuestionDescInfoBean() == null) {
            return false;
        }
        return !TextUtils.isEmpty(serverConfig.getWxQunImg());
    }

    /**
     * 获取重点教程显示总条数
     *
     * @return 显示总条数
     */
    public static int getTeacherLimitCount() {
        if (serverConfig == null) {
            return 2;
        }
        return serverConfig.getTeacherLimitCount();
    }

    /**
     * 是否开启会员
     *
     * @return 是否开启
     */
    public static boolean isVipOpen() {
        if (serverConfig == null) {
            return true;
        }
        return serverConfig.getVipOpen() == 1;
    }

    /**
     * 是否隐藏广告
     *
     * @return 是否隐藏
     */
    public static boolean isAdHidden() {
        // Checked left to right, so the login state is only asked for when neither channel list
        // matches.
        return isAdCloseChannel() || isShenHeChannel() || PaymentSdk.helper.isLoggedIn();
    }

    /**
     * 是否命中关闭广告渠道
     *
     * @return 是否关闭
     */
    public static boolean isAdCloseChannel() {
        String channel = AppConfig.getInstance().channel;
        // The channel, a decoded string and the version code are joined, so a list entry can name
        // either a whole channel or one build of it.
        String channelCopy = AppConfig.getInstance().channel + StringDecoder.decode("") + NetworkChecker.getVersionCode(AppConfig.getInstance().getContext());

        // A null or empty list means no channel matches, so this returns false.
        if (serverConfig != null && serverConfig.getAdCloseChannelList() != null && !serverConfig.getAdCloseChannelList().isEmpty()) {
            for (String channelValue : serverConfig.getAdCloseChannelList()) {
                if (TextUtils.equals(channel, channelValue) || TextUtils.equals(channelCopy, channelValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取微信群二维码
     *
     * @return 微信群二维码链接
     */
    public static String getWxQunImg() {
        if (serverConfig == null || serverConfig.getQuestionDescInfoBean() == null) {
            return "";
        }
        return serverConfig.getWxQunImg();
    }

    /**
     * 是否是特殊渠道
     *
     * @return 是否是特殊渠道
     */
    public static boolean isSpecialChannel() {
        // Compares the current channel against two decoded constants; no server data is involved.
        return TextUtils.equals(StringDecoder.decode(""), AppConfig.getInstance().channel) || TextUtils.equals(StringDecoder.decode(""), AppConfig.getInstance().channel);
    }

    /**
     * 获取重点教程内容
     *
     * @return 重点教程内容
     */
    public static String getTeacherDesc2() {
        if (serverConfig == null || serverConfig.getQuestionDescInfoBean() == null) {
            return null;
        }
        return serverConfig.getQuestionDescInfoBean().getTeacherDesc();
    }

    /**
     * 是否显示拒绝权限弹窗
     *
     * @return 是否显示
     */
    public static boolean isKeyboardPermissionDenyDialog() {
        if (serverConfig == null) {
            return true;
        }
        return serverConfig.getKeyboardPermissionDenyDialog() == 1;
    }

    /**
     * 获取关键词展示总条数
     *
     * @return 展示总条数
     */
    public static int getSearchLimitCount() {
        if (serverConfig == null) {
            return 3;
        }
        return serverConfig.getSearchLimitCount();
    }

    /**
     * 是否命中审核渠道
     *
     * @return 是否命中
     */
    public static boolean isShenHeChannel() {
        // Unlike the ad and keyboard checks, only the version-qualified form is compared, so a
        // bare channel name in this list never matches.
        String channelCopy = AppConfig.getInstance().channel + StringDecoder.decode("") + NetworkChecker.getVersionCode(AppConfig.getInstance().getContext());

        if (serverConfig != null && serverConfig.getShenHeChannelList() != null && !serverConfig.getShenHeChannelList().isEmpty()) {
            for (String channelValue : serverConfig.getShenHeChannelList()) {
                if (TextUtils.equals(channelCopy, channelValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取 LoveTrick 描述内容
     *
     * @return 描述内容
     */
    public static String getLoveTrickDesc2() {
        if (serverConfig == null || serverConfig.getQuestionDescInfoBean() == null) {
            return null;
        }
        return serverConfig.getQuestionDescInfoBean().getLoveTrickDesc();
    }

    /**
     * AI Trick 总条数
     *
     * @return 总条数
     */
    public static int getAiTrickLimitCount() {
        if (serverConfig == null) {
            return 3;
        }
        return serverConfig.getAiTrickLimitCount();
    }

    /**
     * 是否命中键盘关闭渠道
     *
     * @return 是否关闭
     */
    public static boolean isKeyBoardCloseChannel() {
        String channel = AppConfig.getInstance().channel;
        String channelCopy = AppConfig.getInstance().channel + StringDecoder.decode("") + NetworkChecker.getVersionCode(AppConfig.getInstance().getContext());

        if (serverConfig != null && serverConfig.getKeyBoardCloseChannelList() != null && !serverConfig.getKeyBoardCloseChannelList().isEmpty()) {
            for (String channelValue : serverConfig.getKeyBoardCloseChannelList()) {
                if (TextUtils.equals(channel, channelValue) || TextUtils.equals(channelCopy, channelValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns its argument so the call can also be used as an expression.
     */
    public static boolean setFetched(boolean value) {
        ConfigManager2.fetched = value;
        return value;
    }

    /**
     * 刷新配置信息
     *
     * @param force 是否强制请求
     */
    public static void refreshConfig(boolean force) {
        // A non-forced call after a stored response does nothing; a forced call always sends a new
        // request.
        if (!force && fetched) {
            return;
        }
        // The cache is only read when nothing is in memory, so getters have a value while the
        // request is in flight; a later successful response replaces it.
        if (serverConfig == null) {
            serverConfig = loadCachedConfig();
        }


        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();
        String url = StringDecoder.decode("");
        // FORCE_NETWORK skips the HTTP cache, so each refresh asks the server; the persistent copy
        // lives in SharedPrefs instead.
        Request request = BackendSettings.request(url, "ServerCommonConfig").cacheControl(CacheControl.FORCE_NETWORK).build();

        OkHttpClient callClient = client.newBuilder().build();
        Call call = callClient.newCall(request);
        // enqueue returns at once, so refreshConfig finishes before the new config is applied; the
        // callbacks run on an OkHttp thread.
        call.enqueue(new Callback() {
            // A failure leaves fetched false and serverConfig unchanged, so the next non-forced
            // refresh tries again.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.logDebug(StringDecoder.decode("") + response);

                try {
                    // The body can be read only once; any exception here, including a null body,
                    // is caught below and fetched stays false.
                    String decrypt = PayloadCodec.decodePayload(response.body().string());
                    Logger.logDebug(StringDecoder.decode("") + decrypt);

                    ConfigManager2.updateConfig(decrypt);
                    setFetched(true);
                } catch (Exception e) {
                    Logger.logDebug(StringDecoder.decode("") + e.getMessage());
                }
            }
        });
    }

    /**
     * 存储配置信息
     *
     * @param config 配置信息
     */
    public static void storeConfig(String config) {
        try {
            // If fromJson throws, the assignment is skipped and the previous serverConfig remains.
            ServerCommonConfig commonConfig = new JsonConverter().fromJson(config, ServerCommonConfig.class);
            serverConfig = commonConfig;
            if (commonConfig != null) {
                AiChatClient.applyServerConfig(commonConfig);
            }
        } catch (Exception e) {
        }

        // The raw text is stored even when parsing failed, so the next loadCachedConfig will read
        // the same text again.
        SharedPrefs.getDefault().putString3(CONFIG_CACHE_KEY, config);
    }

    /**
     * 加载缓存的服务器配置
     *
     * @return 服务器配置
     */
    public static ServerCommonConfig loadCachedConfig() {
        try {
            // Holds the cached JSON text, not a file name; when the key is missing, null goes to
            // the converter and any exception leads to null.
            String fileName = SharedPrefs.getDefault().getString(CONFIG_CACHE_KEY, null);
            return new JsonConverter().fromJson(fileName, ServerCommonConfig.class);

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取键盘最多可选择几个
     *
     * @return 可选择数量
     */
    public static int getKeyBoardLimitCount() {
        if (serverConfig == null) {
            return 3;
        }
        return serverConfig.getKeyBoardLimitCount();
    }

    /**
     * 是否开启键盘试用页
     *
     * @return 是否开启
     */
    public static boolean isKeyBoardTryPageOpen() {
        if (serverConfig == null) {
            return true;
        }
        return serverConfig.getIsOpenKeyBoardTryPage() == 1;
    }

    /**
     * LoveTrick 总条数
     *
     * @return 总条数
     */
    public static int getLoveTrickLimitCount() {
        if (serverConfig == null) {
            return 2;
        }
        return serverConfig.getLoveTrickLimitCount();
    }

    /**
     * 获取 开启权限页面 的类型
     *
     * @return 权限页面类型
     */
    public static int getOpenPermissionPageType() {
        // Defaults to page type 1 until a config is loaded.
        if (serverConfig == null) {
            return 1;
        }
        return serverConfig.getOpenPermissionPageType();
    }


}

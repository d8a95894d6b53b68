/*
 * Holds server-supplied settings that Gson fills from JSON: free-use counts per feature, int
 * switches, channel lists, AI key entries with their addresses, and per-feature AI description
 * text. The class has an implicit no-arg constructor, so Gson runs the field initializers first.
 * Any int key missing from the JSON therefore keeps its default here, while missing strings, lists
 * and nested objects stay null. Callers read values through getters, and some fields also have
 * setters so code can override them after parsing.
 */
package com.dl.du.dd.zhu.trick.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServerCommonConfig {
    /**
     * 关闭广告的渠道列表
     */
    @SerializedName("ad_close_channel")
    private ArrayList<String> adCloseChannelList;
    /**
     * 回复搜索结果个数
     */
    @SerializedName("reply_count")
    private int replyCount = 1;

    /**
     * 搜索免费使用个数
     */
    @SerializedName("search_limit_count")
    private int searchLimitCount = 3;
    /**
     * 键盘免费使用个数
     */
    @SerializedName("keyboard_limit_count")
    private int keyBoardLimitCount = 3;
    /**
     * 情话免费使用个数
     */
    @SerializedName("love_trick_limit_count")
    private int loveTrickLimitCount = 2;
    /**
     * AI奇招免费使用个数
     */
    @SerializedName("ai_trick_limit_count")
    private int aiTrickLimitCount = 3;
    /**
     * 专家免费使用个数
     */
    @SerializedName("teacher_limit_count")
    private int teacherLimitCount = 2;
    /**
     * Vip开关
     */
    @SerializedName("vip_open")
    private int vipOpen = 1;
    /**
     * 键盘试用页开关
     */
    @SerializedName("keyboard_try_open")
    private int isOpenKeyBoardTryPage = 1;
    /**
     * Vip快捷 开关
     */
    @SerializedName("vip_short_cut")
    private int isOpenVipShortCut = 1;

    /**
     * Maps keyboard_permission_deny. It is an int defaulting to 1 and has both a getter and a
     * setter, so its value can be changed after parsing.
     */
    @SerializedName("keyboard_permission_deny")
    private int keyboardPermissionDenyDialog = 1;
    /**
     * 多条搜索条数
     */
    @SerializedName("trick_search_multi_count")
    private int trickSearchMultiCount = 3;

    /**
     * An int selector rather than a flag; it stays 1 when the JSON omits
     * open_permission_page_type.
     */
    @SerializedName("open_permission_page_type")
    private int openPermissionPageType = 1;
    /**
     * 百度 AI 秘钥列表
     */
    @SerializedName("baidu_ai_key_list")
    private ArrayList<BdAiKeyListBean> bdAiKeyList;
    /**
     * 百度 AI token 获取接口
     */
    @SerializedName("baidu_ai_token_address")
    private String bdAiTokenAddress;
    /**
     * 百度 AI http 接口
     */
    @SerializedName("baidu_ai_http_address")
    private String bdAiHttpAddress;

    /**
     * Unlike every other setting here, this field is public, so it can be written directly as well
     * as through setIsOpenMiToufangEvent; its default is 2, not 1.
     */
    @SerializedName("is_open_mi_toufang_event")
    public int isOpenMiToufangEvent = 2;

    /**
     * 微信群图片地址
     */
    @SerializedName("wx_qun_img")
    private String wxQunImg;

    /**
     * 关闭键盘的渠道列表
     */
    @SerializedName("keyboard_close_channel")
    private ArrayList<String> keyBoardCloseChannelList;

    /**
     * 提审渠道列表
     */
    @SerializedName("shenhe_channel")
    private ArrayList<String> shenHeChannelList;
    /**
     * AI描述信息
     */
    @SerializedName("ai_question_desc")
    private AiQuestionDescInfoBean questionDescInfoBean;
    /**
     * 开屏广告类型
     */
    @SerializedName("splash_type")
    private int splashType = 2;


    /**
     * The class has no setter for this count, so after parsing it holds either the JSON value or
     * the default of 3.
     */
    public int getAiTrickLimitCount() {
        return aiTrickLimitCount;
    }

    public int getIsOpenKeyBoardTryPage() {
        return isOpenKeyBoardTryPage;
    }

    public int getKeyboardPermissionDenyDialog() {
        return keyboardPermissionDenyDialog;
    }

    public void setKeyboardPermissionDenyDialog(int keyboardPermissionDenyDialog) {
        this.keyboardPermissionDenyDialog = keyboardPermissionDenyDialog;
    }

    /**
     * Returns the parsed list itself, or null when keyboard_close_channel is absent, so callers
     * need a null check before looking up a channel.
     */
    public ArrayList<String> getKeyBoardCloseChannelList() {
        return keyBoardCloseChannelList;
    }

    /**
     * Null rather than an empty list when ad_close_channel is missing from the JSON.
     */
    public ArrayList<String> getAdCloseChannelList() {
        return adCloseChannelList;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * Has no setter. It defaults to 3, as do the keyboard and AI trick counts, while the
     * love-trick and teacher counts default to 2.
     */
    public int getSearchLimitCount() {
        return searchLimitCount;
    }

    public int getLoveTrickLimitCount() {
        return loveTrickLimitCount;
    }

    public int getTeacherLimitCount() {
        return teacherLimitCount;
    }

    /**
     * An int switch with no setter; it is 1 when vip_open is absent.
     */
    public int getVipOpen() {
        return vipOpen;
    }

    public int getKeyBoardLimitCount() {
        return keyBoardLimitCount;
    }

    public int getIsOpenVipShortCut() {
        return isOpenVipShortCut;
    }

    public void setIsOpenKeyBoardTryPage(int isOpenKeyBoardTryPage) {
        this.isOpenKeyBoardTryPage = isOpenKeyBoardTryPage;
    }

    public String getWxQunImg() {
        return wxQunImg;
    }

    /**
     * Null unless the JSON carries shenhe_channel; setShenHeChannelList replaces the whole list
     * reference.
     */
    public ArrayList<String> getShenHeChannelList() {
        return shenHeChannelList;
    }

    public void setIsOpenVipShortCut(int isOpenVipShortCut) {
        this.isOpenVipShortCut = isOpenVipShortCut;
    }

    /**
     * Defaults to 3 when trick_search_multi_count is absent; the setter lets code override it
     * after parsing.
     */
    public int getTrickSearchMultiCount() {
        return trickSearchMultiCount;
    }

    public void setTrickSearchMultiCount(int trickSearchMultiCount) {
        this.trickSearchMultiCount = trickSearchMultiCount;
    }

    public int getOpenPermissionPageType() {
        return openPermissionPageType;
    }

    public void setOpenPermissionPageType(int openPermissionPageType) {
        this.openPermissionPageType = openPermissionPageType;
    }

    /**
     * Each entry carries its own key, secret and two addresses, separate from the top-level
     * baidu_ai_token_address and baidu_ai_http_address values; the list is null if
     * baidu_ai_key_list is missing.
     */
    public ArrayList<BdAiKeyListBean> getBdAiKeyList() {
        return bdAiKeyList;
    }

    public void setBdAiKeyList(ArrayList<BdAiKeyListBean> bdAiKeyList) {
        this.bdAiKeyList = bdAiKeyList;
    }

    public String getBdAiTokenAddress() {
        return bdAiTokenAddress;
    }

    public void setBdAiTokenAddress(String bdAiTokenAddress) {
        this.bdAiTokenAddress = bdAiTokenAddress;
    }

    public String getBdAiHttpAddress() {
        return bdAiHttpAddress;
    }

    public void setBdAiHttpAddress(String bdAiHttpAddress) {
        this.bdAiHttpAddress = bdAiHttpAddress;
    }

    public int getIsOpenMiToufangEvent() {
        return isOpenMiToufangEvent;
    }

    public void setIsOpenMiToufangEvent(int isOpenMiToufangEvent) {
        this.isOpenMiToufangEvent = isOpenMiToufangEvent;
    }

    public void setAdCloseChannelList(ArrayList<String> adCloseChannelList) {
        this.adCloseChannelList = adCloseChannelList;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setWxQunImg(String wxQunImg) {
        this.wxQunImg = wxQunImg;
    }

    public void setShenHeChannelList(ArrayList<String> shenHeChannelList) {
        this.shenHeChannelList = shenHeChannelList;
    }

    /**
     * Null when ai_question_desc is absent, so callers must check it before reading any
     * description string.
     */
    public AiQuestionDescInfoBean getQuestionDescInfoBean() {
        return questionDescInfoBean;
    }

    public void setQuestionDescInfoBean(AiQuestionDescInfoBean questionDescInfoBean) {
        this.questionDescInfoBean = questionDescInfoBean;
    }

    /**
     * Returns splashType, read from splash_type. The getter name differs from the field and there
     * is no setter, so the value is either the JSON one or the default 2.
     */
    public int getSplashAdType() {
        return splashType;
    }


    /**
     * One entry of baidu_ai_key_list. The annotations, not the field names, set the JSON keys, so
     * secret_key lands in apiSecret; changing an annotation stops existing JSON from filling that
     * field.
     */
    public static class BdAiKeyListBean {

        @SerializedName("api_key")
        private String apiKey;

        @SerializedName("secret_key")
        private String apiSecret;

        @SerializedName("http_address")
        private String httpAddress;

        @SerializedName("token_address")
        private String tokenAddress;

        public String getApiKey() {
            return apiKey;
        }

        public String getApiSecret() {
            return apiSecret;
        }

        public String getHttpAddress() {
            return httpAddress;
        }

        public String getTokenAddress() {
            return tokenAddress;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public void setApiSecret(String apiSecret) {
            this.apiSecret = apiSecret;
        }

        public void setHttpAddress(String httpAddress) {
            this.httpAddress = httpAddress;
        }

        public void setTokenAddress(String tokenAddress) {
            this.tokenAddress = tokenAddress;
        }
    }
    /**
     * Nested object under ai_question_desc holding one description string per feature. None of
     * these strings has a default, so each stays null when its key is absent.
     */
    public static class AiQuestionDescInfoBean {

        /**
         * 搜索单条描述信息
         */
        @SerializedName("search_desc_single")
        private String searchDescSingle;
        /**
         * 搜索多条描述信息
         */
        @SerializedName("search_desc_multi")
        private String searchDescMulti;
        /**
         * 键盘描述信息
         */
        @SerializedName("keyboard_desc")
        private String keyboardDesc;
        /**
         * 情话描述信息
         */
        @SerializedName("love_trick_desc")
        private String loveTrickDesc;
        /**
         * 专家描述信息
         */
        @SerializedName("teacher_desc")
        private String teacherDesc;

        public String getSearchDescSingle() {
            return searchDescSingle;
        }

        public void setSearchDescSingle(String searchDescSingle) {
            this.searchDescSingle = searchDescSingle;
        }

        public String getSearchDescMulti() {
            return searchDescMulti;
        }

        public void setSearchDescMulti(String searchDescMulti) {
            this.searchDescMulti = searchDescMulti;
        }

        public String getKeyboardDesc() {
            return keyboardDesc;
        }

        public void setKeyboardDesc(String keyboardDesc) {
            this.keyboardDesc = keyboardDesc;
        }

        public String getLoveTrickDesc() {
            return loveTrickDesc;
        }

        public void setLoveTrickDesc(String loveTrickDesc) {
            this.loveTrickDesc = loveTrickDesc;
        }

        public String getTeacherDesc() {
            return teacherDesc;
        }

        public void setTeacherDesc(String teacherDesc) {
            this.teacherDesc = teacherDesc;
        }
    }
}

/*
 * Runs a reply keyboard as an input method: it reads clipboard text, lets the user pick a reply
 * style from a paged banner or a love-trick item from a second banner linked to tabs, asks an AI
 * backend for a reply and writes it into the focused field. onCreateInputView inflates the layout,
 * binds views, wires listeners and calls refreshData(true); each later onStartInputView calls
 * refreshData(false). The static fields searchConfig, loveTrickRoot, lastSearchTime and
 * lastTrickTime keep the last fetched data and its timing for the whole process. Reply requests
 * are gated by the loading layout's visibility, a login check and a usage counter limit. Results
 * replace the field's content through clearInput followed by commitReplyText.
 */
package com.dl.du.dd.zhu.trick.main.ui.service;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean;
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean;
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean;
import com.dl.du.dd.zhu.trick.main.bean.StyleBoardListBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity;
import com.dl.du.dd.zhu.trick.main.ui.activity.UserRelationSettingAct;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;

import java.util.ArrayList;

import app.core.util.ConfigManager2;
import app.core.util.AiReplyRequester;
import app.core.util.AiRequestSender2;
import app.core.util.ApiClient;
import app.core.util.AppConfig;
import app.core.util.AudioPlayer;
import app.core.util.AnalyticsTracker;
import app.core.util.CounterStore;
import app.core.util.DensityUtil;
import app.core.util.ErrorInfo;
import app.core.util.FloatWindowManager;
import app.core.util.InputMethodHelper;
import app.core.util.JsonCallback;
import app.core.util.KeyboardStyleAdapter;
import app.core.util.LaunchCounter;
import app.core.util.PaymentSdk;
import app.core.util.Logger;
import app.core.util.NetworkChecker;
import app.core.util.OptionSetter;
import app.core.util.PageChangeListener;
import app.core.util.PaySdkKt;
import app.core.util.PaymentToast;
import app.core.util.ActivityStack;
import app.core.util.ActivityTracker;
import app.core.util.AiCallback;
import app.core.util.StringDecoder;
import app.core.util.StyleBoardAdapter;
import app.core.util.SystemServices;
import app.core.util.TrickRepository;
import app.core.util.UserProfile;

public class AiReplyKeyBoardService extends InputMethodService implements View.OnClickListener {

    /**
     * Tag passed to every Logger.logDebugWithTag call in this class; it is decoded once, when the
     * class loads.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Last style configuration that loaded successfully, set only in loadSearchConfig's onSuccess
     * and re-applied by refreshData while it is still fresh.
     */
    public static SearchConfigBean searchConfig;
    /**
     * Cached love-trick data, stored only when a response carries a non-empty list, so a failed or
     * empty reply keeps the previous cache.
     */
    private static KeyBoardLoveTrickRootBean loveTrickRoot;

    /**
     * Both start at 0, so on the first refreshData the differences from now are huge and a fetch
     * runs. lastSearchTime is stamped when loadSearchConfig starts; lastTrickTime gets that same
     * start time, and only when the style request succeeds.
     */
    private static long lastSearchTime, // 上次发起请求的时间
            lastTrickTime; // 上次请求成功的时间

    private Banner styleBanner, // 风格模板
            loveTrickBanner; // 撩妹技巧
    private BaseIndicator styleIndicator, // 风格模板指示器
            trickIndicator; // 撩妹技巧指示器
    private TextView copyText, // 复制的文本
            customToast; // 自定义Toast
    private View inputView, // 键盘布局
            logoView, // logo
            copyInputButton, // 复制并粘贴按钮
            backButton, // 删除按钮
            deleteAllButton, // 删除全部按钮
            copyButton, // 复制按钮
            closeButton, // 关闭按钮
            settingButton, // 设置页面
            leftTrickRoot, // 切换风格模板/撩妹技巧按钮
            trickTabsRoot; // 技巧Tab容器
    private Button sendButton; // 发送按钮
    private ImageView changeInputButton; // 切换输入法按钮
    private View loadingLayout, // 加载布局
            copyTextIcon; // 复制并粘贴按钮图标
    private TabLayout trickTabs; // 技巧Tab
    private TextView leftTrickText; // 切换按钮文本

    // 撩妹技巧标签列表
    private ArrayList<KeyBoardLoveTrickRootBean.LoveTrickListBean> loveTrickList;

    private String copiedText; // 复制的内容

    /**
     * Used only by showToast, so clearing all of its callbacks there only cancels an earlier
     * pending hide.
     */
    private final Handler handler = new Handler();

    /**
     * loveTrickPaging and stylePaging break the loop between tab selection and banner paging;
     * leftTrickShown tells which of the two panels toggleLeftTrick has made visible.
     */
    private boolean loveTrickPaging = false, // 记录是否由撩妹技巧Banner翻页触发
            stylePaging = false, // 记录是否由技巧Tab选中触发
            leftTrickShown = false; // 记录当前显示的是否是撩妹技巧

    /**
     * 显示自定义 Toast，持续时间 2 秒
     */
    private void showToast(String message) {
        customToast.setText(message);
        customToast.setVisibility(View.VISIBLE);

        // Any pending hide is dropped before a new one is posted, so a second toast within 2 s
        // stays up a full 2 s from its own call instead of vanishing early.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            hideCustomToast();
        }, 2000L);
    }

    // 隐藏自定义 Toast
    private void hideCustomToast() {
        customToast.setVisibility(View.GONE);
    }

    // 请求撩妹技巧数据
    private void loadLoveTricks() {
        // Errors are ignored, leaving loveTrickRoot and the shown tricks as they were.
        ApiClient.getLoveTricks(new JsonCallback<KeyBoardLoveTrickRootBean>() {
            @Override
            public void onSuccess(KeyBoardLoveTrickRootBean bean) {
                Logger.logTagged(StringDecoder.decode("")
                        + bean);
                // 加载技巧到Banner
                if (bean != null &&
                        bean.getLoveTrickListBean() != null &&
                        bean.getLoveTrickListBean().size() > 0) {
                    loveTrickRoot = bean;
                    showLoveTricks(bean);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    // 点击撩妹技巧
    private void onLoveTrickItemClick(KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean bean) {
        // The item's name is both the event value and the prompt content sent by
        // requestLoveTrickReply.
        AnalyticsTracker.recordEvent(StringDecoder.decode(""),
                bean.getName());
        requestLoveTrickReply(bean.getName());
    }

    /**
     * 检查使用次数是否达到上限
     *
     * @return true 表示已达到上限
     */
    private boolean checkUsageLimit(int type) {
        // When the payment SDK reports ready, the limit is skipped entirely and the method always
        // returns false.
        if (PaySdkKt.isSdkReady()) {
            return false;
        }

        // Type 1 (style replies) reads LaunchCounter, which requestReply increments on content
        // results; any other type reads CounterStore, which commitReplyText increments on each
        // committed reply.
        int current = type == 1 ? LaunchCounter.getLaunchCount() : CounterStore.getCount();
        int limit = ConfigManager2.getKeyBoardLimitCount();

        Logger.logDebugWithTag(logTag, StringDecoder.decode("") + current + StringDecoder.decode("") + limit);

        // Example: limit 5 and current 5 gives true, so both toasts show, openAfterDelay is
        // scheduled and the caller returns without sending a request.
        if (current >= limit) {
            PaymentToast.showInfoToast(StringDecoder.decode(""));
            showToast(StringDecoder.decode(""));
            openAfterDelay();
            return true;
        }
        return false;
    }

    // 初始化视图
    private void bindViews() {
        styleBanner = inputView.findViewById(R.id.view_ai_keyboard_list_banner);
        loveTrickBanner = inputView.findViewById(R.id.view_ai_keyboard_list_love_trick);
        styleIndicator = inputView.findViewById(R.id.view_ai_keyboard_list_indicator);
        trickIndicator = inputView.findViewById(R.id.view_ai_keyboard_list_trick_indicator);
        copyText = inputView.findViewById(R.id.copyText);
        customToast = inputView.findViewById(R.id.view_ai_keyboard_customToast);
        copyInputButton = inputView.findViewById(R.id.view_ai_keyboard_copy_input_btn);
        copyTextIcon = inputView.findViewById(R.id.copyText_iv);
        sendButton = inputView.findViewById(R.id.view_ai_keyboard_send);
        changeInputButton = inputView.findViewById(R.id.view_ai_keyboard_change_input);
        backButton = inputView.findViewById(R.id.view_ai_keyboard_back);
        deleteAllButton = inputView.findViewById(R.id.view_ai_keyboard_delete_all);
        copyButton = inputView.findViewById(R.id.view_ai_keyboard_copy_btn);
        closeButton = inputView.findViewById(R.id.view_ai_keyboard_close);
        settingButton = inputView.findViewById(R.id.view_ai_keyboard_setting);
        logoView = inputView.findViewById(R.id.logo);
        loadingLayout = inputView.findViewById(R.id.request_loading_ll);
        leftTrickRoot = inputView.findViewById(R.id.view_ai_keyboard_left_trick_root);
        leftTrickText = inputView.findViewById(R.id.view_ai_keyboard_left_trick_tv);
        trickTabsRoot = inputView.findViewById(R.id.view_ai_keyboard_trick_tabs_root);
        trickTabs = inputView.findViewById(R.id.view_ai_keyboard_trick_tabs);
    }

    // 配置风格模板Banner
    private void setupStyleBanner(SearchConfigBean bean) {
        ArrayList<ReplyStyleDetailBean> replyStyleList = bean.getReplyStyleList();
        // 风格模板页面数量,每页显示9个风格
        int pageCount = (replyStyleList.size() - 1) / 9 + 1;
        ArrayList<StyleBoardListBean> pageList = new ArrayList<>();
        for (int i = 1; i < pageCount + 1; i++) {
            // 不足一页
            if (replyStyleList.size() < 9) {
                pageList.add(new StyleBoardListBean(replyStyleList));
            } else {
                // 按页拆分
                ArrayList<ReplyStyleDetailBean> page = new ArrayList<>();
                // 1页 0 ~ 8
                // 2页 9 ~ 17
                // 3页 18 ~ 26
                for (int j = (i - 1) * 9; j < i * 9; j++) {
                    // Guards the last, partial page: with 20 styles page 3 spans indices 18 to 26
                    // but only 18 and 19 exist.
                    if (j < replyStyleList.size()) {
                        page.add(replyStyleList.get(j));
                    }
                }
                pageList.add(new StyleBoardListBean(page));
            }
        }

        // The indicator is detached from the banner and driven by hand, through onPageChanged here
        // and through the page change listener added below.
        IndicatorConfig indicatorConfig = styleIndicator.getIndicatorConfig();
        indicatorConfig.setAttachToBanner(false);
        indicatorConfig.setIndicatorSize(pageList.size());
        styleIndicator.onPageChanged(pageList.size(), 0);
        styleIndicator.postInvalidate();

        styleBanner.setLoopTime(1800000L);
        styleBanner.setScrollTime(1800000);
        styleBanner.isAutoLoop(false);
        // intercept returns false while a reply is generating. Otherwise it returns true: it
        // starts a request only if clipboard text was read, and it saves the chosen style to the
        // user profile even when it only shows a toast.
        styleBanner.setAdapter(new StyleBoardAdapter(pageList, new StyleBoardAdapter.StyleSelectListener() {

            @Override
            public boolean intercept(ReplyStyleDetailBean infoBean) {
                AnalyticsTracker.recordEvent(
                        StringDecoder.decode(""),
                        infoBean.getName()
                );
                // 优先查看是否正在生成中
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    showToast(StringDecoder.decode(""));
                    return false;
                }

                //  判断是否已经读取了剪切板内容
                if (!TextUtils.isEmpty(copiedText)) {
                    requestReply(infoBean.getName()); // 处于未生成状态,直接开始
                } else {
                    showToast(StringDecoder.decode(""));
                }
                // 记录用户的风格
                UserProfile.getInstance().setStyle(infoBean.getName());
                styleBanner.stop();
                return true;
            }
        }));
        // Forwards every scroll and selection event to the detached indicator so its dots follow
        // the pages.
        styleBanner.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                styleIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                styleIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                styleIndicator.onPageScrollStateChanged(state);
            }
        });
        // Corner radius is 4 dp converted to pixels for the current screen density.
        styleBanner.setBannerRound(DensityUtil.dp2px(getApplicationContext(), 4.0F));
        styleBanner.start();

        styleBanner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Dims the view to half opacity for 100 ms. The restore is posted on AppConfig's handler
     * rather than this class's handler.
     */
    private void animatePressFeedback(View v) {
        v.setAlpha(0.5f);
        AppConfig.getInstance().getHandler().postDelayed(() -> v.setAlpha(1f), 100);
    }

    // 切换风格模板和撩妹技巧
    private void toggleLeftTrick() {
        // Exactly one panel is visible afterwards: either the style banner with its indicator, or
        // the trick banner with its indicator and tabs.
        leftTrickShown = !leftTrickShown;
        leftTrickText.setText(StringDecoder.decode(leftTrickShown ? "" : ""));
        styleBanner.setVisibility(leftTrickShown ? View.GONE : View.VISIBLE);
        styleIndicator.setVisibility(leftTrickShown ? View.GONE : View.VISIBLE);
        trickIndicator.setVisibility(leftTrickShown ? View.VISIBLE : View.GONE);
        loveTrickBanner.setVisibility(leftTrickShown ? View.VISIBLE : View.GONE);
        trickTabsRoot.setVisibility(leftTrickShown ? View.VISIBLE : View.GONE);
    }

    // 关闭键盘
    private void closeKeyboard() {
        animatePressFeedback(closeButton);
        // The logo view is passed to hideInputMethod; any view attached to this keyboard's window
        // would serve.
        InputMethodHelper.hideInputMethod(logoView, getApplication());
    }

    // 设置点击事件
    private void setClickListeners() {
        // The back button is left out here: it gets a touch listener below so that it can tell a
        // tap from a hold.
        copyInputButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        changeInputButton.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        logoView.setOnClickListener(this);
        leftTrickRoot.setOnClickListener(this);

        // 删除按钮：单击删除一个，长按连续删除
        backButton.setOnTouchListener(new View.OnTouchListener() {
            // A hold must last 200 ms before repeating starts; after that one character is deleted
            // every 100 ms.
            private static final int LONG_PRESS_TIME = 200; // 长按时间阈值
            private static final int CONTINUOUS_DELETE_DELAY = 100; // 连续删除的间隔时间

            // Reschedules itself only while pressing is true; once the finger lifts, its next run
            // removes itself without deleting anything.
            private final Runnable repeatRunnable = new Runnable() {
                @Override
                public void run() {
                    if (pressing) {
                        longPressed = true;
                        repeatBackspace();
                        handler.postDelayed(this, CONTINUOUS_DELETE_DELAY);
                    } else {
                        handler.removeCallbacks(this);
                    }
                }
            };

            private Handler handler;
            private boolean longPressed = false;
            private boolean pressing = false;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下时触发按钮动画
                        animatePressFeedback(v);
                        // A fresh Handler is made for each press, and the first run is delayed 200
                        // ms. Returning true from ACTION_DOWN is required for the view to receive
                        // the matching ACTION_UP.
                        handler = new Handler();
                        handler.postDelayed(repeatRunnable, LONG_PRESS_TIME);
                        pressing = true;
                        return true;

                    case MotionEvent.ACTION_UP:
                        // After a hold, the repeats are stopped. For a tap, one character is
                        // deleted here, and the runnable still queued from ACTION_DOWN then finds
                        // pressing false and does nothing.
                        if (longPressed) {
                            handler.removeCallbacks(repeatRunnable);
                        } else {
                            repeatBackspace(); // 单击删除一个字符
                        }
                        longPressed = false;
                        pressing = false;
                        return true;

                    // Only the flags are cleared; a pending repeat sees pressing false and stops
                    // on its own.
                    case MotionEvent.ACTION_CANCEL:
                        longPressed = false;
                        pressing = false;
                        return true;
                }
                return false;
            }

            // 单次删除一个字符
            private void repeatBackspace() {
                backspace();
            }
        });
    }

    // 打开应用
    private void openLogo() {
        NetworkChecker.restartApp(getApplicationContext());
    }

    // 达到使用上限后，延迟跳转
    private void openAfterDelay() {
        // If the tracked activity is not resumed, the app is restarted after 1.5 s and the page
        // opens after 3 s. Otherwise only the page opens, after 0.5 s.
        boolean hasPermission = ActivityTracker.requireInstance(AppConfig.getInstance().context).isResumed();
        if (!hasPermission) {
            AppConfig.getInstance().getHandler().postDelayed(() -> openLogo(), 1500);
        }

        AppConfig.getInstance().getHandler().postDelayed(() -> {
            PaymentSdk.helper.tryOpenPage(StringDecoder.decode(""));
        }, hasPermission ? 500 : 3000);
    }

    @SuppressLint("")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 复制并粘贴
        if (id == R.id.view_ai_keyboard_copy_input_btn) {
            animatePressFeedback(copyInputButton);
            // The copy-and-paste button and the copy button below both call pasteFromClipboard;
            // they differ only in the order of feedback and in the event recorded.
            pasteFromClipboard();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
            // 发送
        } else if (id == R.id.view_ai_keyboard_send) {
            sendReply();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
            // 切换输入法
        } else if (id == R.id.view_ai_keyboard_change_input) {
            InputMethodHelper.showInputPicker(getApplicationContext());
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
            // 全删
        } else if (id == R.id.view_ai_keyboard_delete_all) {
            animatePressFeedback(deleteAllButton);
            clearInput();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
            // 复制
        } else if (id == R.id.view_ai_keyboard_copy_btn) {
            pasteFromClipboard();
            animatePressFeedback(copyButton);
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
            // 关闭键盘
        } else if (id == R.id.view_ai_keyboard_close) {
            closeKeyboard();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
            // 设置
        } else if (id == R.id.view_ai_keyboard_setting) {
            openSettings();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
            // 去应用
        } else if (id == R.id.logo) {
            NetworkChecker.restartApp(getApplicationContext());
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
            // 风格模板/撩妹技巧切换
        } else if (id == R.id.view_ai_keyboard_left_trick_root) {
            toggleLeftTrick();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateInputView() {
        // Inflated with a null parent because an input method view has no parent until the
        // framework attaches what this method returns.
        inputView = SystemServices.get(this, StringDecoder.decode(""), LayoutInflater.class)
                .inflate(R.layout.view_keyboard_for_reply, null);

        Logger.logDebugWithTag(logTag, StringDecoder.decode(""));

        // 需要启动悬浮窗
        if (PermissionGuideActivity.Companion.isReady(getApplicationContext())
                && UserProfile.getInstance().isFlagSet()) {
            FloatWindowManager.getInstance().showFloatWindow(getApplicationContext());
        }

        // Order matters: the click listeners and refreshData dereference the view fields that
        // bindViews assigns.
        bindViews();
        setClickListeners();
        refreshData(true);

        return inputView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_1 is reported as handled and never reaches super; every other key takes the
        // default path.
        return keyCode == KeyEvent.KEYCODE_1 || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        Logger.logDebugWithTag(logTag, StringDecoder.decode(""));
        // 检查是否需要重新请求数据
        refreshData(false);
    }

    // 删除
    private void backspace() {
        animatePressFeedback(backButton);
        InputConnection ic = getCurrentInputConnection();
        // getSelectedText returns null when nothing is selected. In that case one character before
        // the cursor is deleted; otherwise committing an empty string replaces the selection.
        CharSequence selectedText = ic.getSelectedText(0);
        if (selectedText == null) {
            ic.deleteSurroundingText(1, 0);
        } else {
            ic.commitText("", 1);
        }
    }

    // 读取剪切板内容
    private void pasteFromClipboard() {
        String clipText = NetworkChecker.getClipboardText(getApplicationContext());
        // On empty clipboard text, copiedText keeps its earlier value, so a style tap can still
        // reuse text read before.
        if (TextUtils.isEmpty(clipText)) {
            showToast(StringDecoder.decode(""));
        } else {
            // copiedText is what requestReply sends, and a non-empty value is also what lets a
            // style tap in setupStyleBanner start a request.
            copiedText = clipText;
            copyText.setText(clipText);
            copyTextIcon.setVisibility(View.GONE);
        }
    }

    // 初始化撩妹技巧Tab
    private void setupTrickTabs() {
        Logger.logTagged(StringDecoder.decode("") +
                loveTrickList);
        // Tabs that already exist are reused by index and only get a new title view; missing ones
        // are created and appended.
        for (int i = 0; i < loveTrickList.size(); i++) {
            TabLayout.Tab tab = trickTabs.getTabAt(i);

            // 使用自定义的标签布局
            if (tab != null) {
                tab.setCustomView(createTabTitleView(i));
            } else {
                // 新建标签并添加
                tab = trickTabs.newTab();
                trickTabs.addTab(tab);
                // 显示数据
                tab.setCustomView(createTabTitleView(i));
            }
        }

        // 标签选中状态变化
        trickTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }

                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }

                TextView titleTv = customView.findViewById(R.id.view_ai_keyboard_tabs_title_tv);
                titleTv.setBackgroundResource(R.drawable.shape_keyboard_copy_btn_bg);
                titleTv.setTextColor(Color.parseColor(StringDecoder.decode("")));

                // When a tab is tapped, loveTrickPaging is false, so the banner is moved. If the
                // banner reports that page change during the call, its listener sees stylePaging
                // true and does not reselect the tab. Both flags are then reset here.
                stylePaging = true;
                trickIndicator.onPageSelected(tab.getPosition());
                if (!loveTrickPaging) {
                    // Tab position 0 maps to banner item 1, so tab index i is shown as banner item
                    // i + 1.
                    loveTrickBanner.setCurrentItem(tab.getPosition() + 1);
                    stylePaging = false;
                    loveTrickPaging = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected background and text colour, reversing what onTabSelected
                // applied.
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }

                TextView titleTv = customView.findViewById(R.id.view_ai_keyboard_tabs_title_tv);
                titleTv.setBackgroundResource(R.drawable.shape_keyboard_copy_btn_bg_not_select);
                titleTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // 创建Tabs标题View
    private View createTabTitleView(int position) {
        LayoutInflater inflater = LayoutInflater.from(trickTabs.getContext());
        View customView = inflater.inflate(R.layout.view_ai_keyboard_tabs_title, trickTabs, false);
        TextView titleTv = customView.findViewById(R.id.view_ai_keyboard_tabs_title_tv);
        titleTv.setText(loveTrickList.get(position).getTitle());
        // Only the first tab is created looking selected (14 sp, highlight background), matching
        // the first banner page shown at start.
        if (position == 0) {
            titleTv.setTextSize(14);
            titleTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
            titleTv.setBackgroundResource(R.drawable.shape_keyboard_copy_btn_bg);
        }
        return customView;
    }

    /**
     * 发送请求调用AI
     *
     */
    private void requestReply(String type) {
        // 优先查看是否正在生成中
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // 需要登录
        if (!PaymentSdk.helper.checkLogin()) {
            return;
        }

        if (checkUsageLimit(1)) {
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);

        // The style name is passed as the request type, with the clipboard text as its content.
        AiReplyRequester.sendAiRequest(type, copiedText, 1, new OptionSetter() {
            private boolean firstResult = true;
            private boolean hasResult = false;

            // May be called more than once. Loading is hidden and LaunchCounter incremented only
            // for results flagged as content, and each non-empty value clears the field and
            // replaces the previous text.
            @Override
            public void setOption(String value, String regValue, boolean isContent) {
                hasResult = true;
                if (isContent) {
                    loadingLayout.setVisibility(View.GONE);
                    LaunchCounter.incrementLaunchCount();
                }
                if (TextUtils.isEmpty(value)) {
                    showToast(StringDecoder.decode(""));
                } else {
                    // The prompt sound is attempted only on the first non-empty value of each
                    // request.
                    if (firstResult) {
                        startVoiceInput();
                        firstResult = false;
                    }
                    Logger.logTagged(StringDecoder.decode("") + value);
                    clearInput();
                    commitReplyText(value);
                }
            }

            @Override
            public void onError(String message) {
                // Once any result has arrived, a later error hides the loading layout without a
                // toast, so text already written is kept quietly.
                if (!hasResult) {
                    showToast(message);
                }
                loadingLayout.setVisibility(View.GONE);
            }

        });
    }

    // 在引导页时播放提示音
    private void startVoiceInput() {
        try {
            // The sound plays only while the permission guide activity is on top; any exception is
            // swallowed so that a reply is never blocked by audio.
            if (ActivityStack.getInstance().getCurrentActivity() instanceof PermissionGuideActivity) {
                AudioPlayer.getInstance().play(R.raw.ai_keyboard_input_voice, false,
                        new AudioPlayer.PlayerCallback() {
                            @Override
                            public void onDurationReady(int duration) {
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onStop() {
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    // 将生成的内容结果放入到输入框
    private void commitReplyText(String text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // Selects characters 0 to 1000 and ends any composing span, so the new composing text
        // replaces that range; text past index 1000 is outside the selection.
        ic.setSelection(0, 1000);
        ic.finishComposingText();
        ic.setComposingText(text, 0);
        ic.finishComposingText();
        // Each committed reply counts toward the type 2 limit checked in checkUsageLimit.
        CounterStore.increment();
    }

    // 打开设置
    private void openSettings() {
        UserRelationSettingAct.Companion.launch(getApplicationContext());
    }

    // 刷新数据(风格模板和撩妹技巧)，auto 为 true 时在间隔内直接使用缓存数据
    private void refreshData(boolean auto) {
        long now = System.currentTimeMillis();
        // Example: opening the keyboard 5 s after a fetch began matches this branch; 5 min later
        // matches the next one if that fetch succeeded; otherwise, and always on the first call
        // when both times are 0, all four requests run. Using the absolute difference means a
        // timestamp ahead of the clock also counts as recent.
        if (Math.abs(lastSearchTime - now) < 10000L) {
            if (auto) {
                // 直接加载上一次的
                if (searchConfig != null) {
                    setupStyleBanner(searchConfig);
                }
                if (loveTrickRoot != null) {
                    showLoveTricks(loveTrickRoot);
                }
            }
        } else if (Math.abs(lastTrickTime - now) < 1800000L) {
            if (auto) {
                if (searchConfig != null) {
                    setupStyleBanner(searchConfig);
                }
                if (loveTrickRoot != null) {
                    showLoveTricks(loveTrickRoot);
                }
            }
        } else {
            // 请求风格模板
            loadSearchConfig();
            loadLoveTricks();
            TrickRepository.getInstance().fetchMatchTricks();
            ConfigManager2.refreshConfig(true);
        }
    }

    /**
     * 清空当前输入框的内容
     */
    public void clearInput() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // Replaces the first 1000 characters with a single space, then deletes everything before
        // the cursor and everything after it, leaving the field empty.
        ic.setSelection(0, 1000);
        ic.finishComposingText();
        ic.setComposingText(" ", 0);
        ic.finishComposingText();
        CharSequence beforeCursorText = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        if (beforeCursorText != null) {
            int length = beforeCursorText.length();
            ic.deleteSurroundingText(length, Integer.MAX_VALUE);
        } else {
            // When text before the cursor cannot be read, only the text after the cursor is
            // deleted.
            ic.deleteSurroundingText(0, Integer.MAX_VALUE);
        }
    }

    // 请求模版
    private void loadSearchConfig() {
        // 显示加载中
        loadingLayout.setVisibility(View.VISIBLE);

        // The start time is recorded at once, so calls within 10 s skip fetching even while this
        // request is pending or after it fails.
        final long requestTime = lastSearchTime = System.currentTimeMillis();
        ApiClient.getSearchConfig(new JsonCallback<SearchConfigBean>() {
            @Override
            public void onSuccess(SearchConfigBean bean) {
                Logger.logTagged(StringDecoder.decode(""));
                loadingLayout.setVisibility(View.GONE);
                if (bean != null) {
                    AiReplyKeyBoardService.searchConfig = bean;
                    // The request's start time is stored, not the arrival time, so the 30-minute
                    // window is measured from when the fetch began.
                    lastTrickTime = requestTime;
                    // 加载到Banner
                    setupStyleBanner(bean);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure lastTrickTime stays old, so any refresh more than 10 s after this
                // start fetches again.
                loadingLayout.setVisibility(View.GONE);
            }
        }, StringDecoder.decode(""));
    }

    /**
     * 发送聊天内容（通过执行输入框的发送动作实现）
     */
    private void sendReply() {
        animatePressFeedback(sendButton);
        InputConnection ic = getCurrentInputConnection();
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.actionId = EditorInfo.IME_ACTION_SEND;
        editorInfo.actionLabel = StringDecoder.decode("");
        // Only the action id reaches the editor, which decides what IME_ACTION_SEND does; the text
        // is whatever is already in the field.
        ic.performEditorAction(editorInfo.actionId);
    }

    /**
     * 请求撩妹技巧输入框回复
     */
    private void requestLoveTrickReply(String content) {
        // Unlike requestReply, the limit (type 2) is checked before login and there is no check on
        // whether a reply is already generating.
        if (checkUsageLimit(2)) {
            return;
        }

        // 需要登录
        if (!PaymentSdk.helper.checkLogin()) {
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);
        AiRequestSender2.requestAi(content, new AiCallback() {
                    @Override
                    public void onSuccess(String value) {
                        // Every success hides loading. An empty value shows a toast; otherwise the
                        // field is cleared and the text committed, which also increments
                        // CounterStore.
                        loadingLayout.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(value)) {
                            showToast(StringDecoder.decode(""));
                        } else {
                            clearInput();
                            commitReplyText(value);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                        loadingLayout.setVisibility(View.GONE);
                    }

                }
        );
    }

    // 显示撩妹技巧数据
    private void showLoveTricks(KeyBoardLoveTrickRootBean bean) {
        Logger.logTagged(StringDecoder.decode("") +
                bean.getLoveTrickListBean().size());
        // The list must be stored before setupTrickTabs, because the tabs and their title views
        // read loveTrickList by index.
        loveTrickList = bean.getLoveTrickListBean();

        // 创建Tab
        setupTrickTabs();

        // As with the style indicator, this one is detached and sized to one dot per trick list.
        IndicatorConfig indicatorConfig = trickIndicator.getIndicatorConfig();
        indicatorConfig.setAttachToBanner(false);
        indicatorConfig.setIndicatorSize(loveTrickList.size());
        trickIndicator.onPageChanged(loveTrickList.size(), 0);
        trickIndicator.postInvalidate();

        loveTrickBanner.setLoopTime(1000L);
        loveTrickBanner.setScrollTime(200);
        loveTrickBanner.isAutoLoop(false);
        // Each item click goes to onLoveTrickItemClick with the clicked entry.
        loveTrickBanner.setAdapter(new KeyboardStyleAdapter(bean.getLoveTrickListBean(),
                KeyBoardLoveTrickModelBean -> onLoveTrickItemClick(KeyBoardLoveTrickModelBean)));
        loveTrickBanner.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For a swipe, stylePaging is false, so the matching tab is selected; its
                // onTabSelected sees loveTrickPaging true and leaves the banner alone. Both flags
                // are then reset here.
                loveTrickPaging = true;
                if (!stylePaging) {
                    // 更新tab
                    TabLayout.Tab tab = trickTabs.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                    stylePaging = false;
                    loveTrickPaging = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        loveTrickBanner.setBannerRound(DensityUtil.dp2px(getApplicationContext(), 4.0F));
        loveTrickBanner.start();

        loveTrickBanner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}

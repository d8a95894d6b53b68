/*
 * Input method that shows an AI reply keyboard. It refreshes two remote lists, builds paged
 * banners and tabs from them, and types a chosen reply into the focused field one character at a
 * time. Choosing a reply style types the next segment of a stored, delimited reply string, using
 * the static splitIndex. Choosing a love-trick entry sends its name to AiRequestSender2 and types
 * the returned content. Both paths first pass checkQuota, which compares the LaunchCounter count
 * (raised by each sendText) with a configured limit unless PaySdkKt reports ready. Shared fields
 * drive the typing Handler, the sync between tabs and banner, and the refresh throttle.
 */
package com.dl.du.dd.zhu.trick.main.ui.service;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Message;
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

import androidx.annotation.NonNull;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.bean.KeyBoardLoveTrickRootBean;
import com.dl.du.dd.zhu.trick.main.bean.ReplyStyleDetailBean;
import com.dl.du.dd.zhu.trick.main.bean.SearchConfigBean;
import com.dl.du.dd.zhu.trick.main.bean.StyleBoardListBean;
import com.dl.du.dd.zhu.trick.main.ui.activity.UserRelationSettingAct;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;

import java.util.ArrayList;

import app.core.util.AiCallback;
import app.core.util.AiRequestSender2;
import app.core.util.ApiClient;
import app.core.util.AppConfig;
import app.core.util.ConfigManager2;
import app.core.util.AudioPlayer;
import app.core.util.AnalyticsTracker;
import app.core.util.DensityUtil;
import app.core.util.ErrorInfo;
import app.core.util.JsonCallback;
import app.core.util.KeyboardStyleAdapter;
import app.core.util.LaunchCounter;
import app.core.util.PaymentSdk;
import app.core.util.Logger;
import app.core.util.NetworkChecker;
import app.core.util.PageChangeListener;
import app.core.util.PaySdkKt;
import app.core.util.PaymentToast;
import app.core.util.PrefsStore;
import app.core.util.ActivityTracker;
import app.core.util.StringDecoder;
import app.core.util.StyleBoardAdapter;
import app.core.util.SystemServices;
import app.core.util.UserProfile;
import app.core.util.InputMethodHelper;

/**
 * @description: AI回复键盘
 */
public class AiReplyKeyBoardService2 extends InputMethodService implements View.OnClickListener {

    /**
     * Log tag passed to Logger.logDebugWithTag in the lifecycle and quota logs.
     */
    public static final String TAG = StringDecoder.decode("");
    /**
     * replyStyleBanner pages the reply styles nine per page; loveTrickBanner shows one love-trick
     * list per page and is kept in step with trickTabs.
     */
    public Banner replyStyleBanner, loveTrickBanner;
    public TextView copyText, customToast;
    public Button sendBtn;
    /**
     * Both indicators are set up detached from their banners (setAttachToBanner(false)), so page
     * changes have to be pushed to them by hand.
     */
    public BaseIndicator replyIndicator, trickIndicator;
    /**
     * 剪切板内容
     */
    public String clipboardText;
    public ImageView changeInputBtn;
    /**
     * Every view here is looked up by findViews from inputView, so inputView must be inflated
     * first.
     */
    public View closeBtn, settingBtn, logoView, backBtn,
            deleteAllBtn, copyBtn, copyTextIcon, inputView,
            loadingView, copyInputBtn,
            leftTrickRoot;
    public TextView leftTrickText;
    public View trickTabsRoot;
    public TabLayout trickTabs;
    /**
     * Guard flags between the banner's onPageSelected and the tabs' onTabSelected. When the user
     * swipes, onPageSelected sets pageSwitching and selects the tab. The tab callback then sets
     * tabChanging, sees pageSwitching and skips setCurrentItem, so the two never drive each other
     * in a loop. onPageSelected then resets both flags.
     */
    public boolean pageSwitching = false, tabChanging = false;

    /**
     * Index of the next stored reply segment for showReplyChoices. It is static, so its value
     * carries across instances of this service in the same process. This class only ever
     * increments it.
     */
    public static int splitIndex = 0;
    /**
     * Epoch milliseconds used by refreshContent to throttle reloads. onCreateInputView resets both
     * to 0 so that the first refresh always loads.
     */
    public long lastRequestTime, lastSuccessTime;
    /**
     * Text the typing Handler types out. sendText sets it before scheduling the first message.
     */
    public String inputText;
    // 逐字上屏
    public final Handler typingHandler = new Handler() {
        // Each message raises typingPosition by one, types the character just before that
        // position, and schedules the next message after typingDelay. For "hi": position 1 types
        // 'h', position 2 types 'i', and position 3 is greater than 2, so the chain stops.
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            typingPosition++;
            if (typingPosition > inputText.length()) {
                return;
            }

            String key = inputText.substring(typingPosition - 1, typingPosition);
            InputConnection ic = getCurrentInputConnection();
            // Before each character, offsets 0 to 1000 are selected. The character is then set as
            // composing text with newCursorPosition 1000 and committed at once by
            // finishComposingText.
            ic.setSelection(0, 1000);
            Logger.logTagged(StringDecoder.decode("") + key);
            ic.setComposingText(key, 1000);
            ic.finishComposingText();
            // Uses what = 1 so that sendText can cancel a run still in progress with
            // removeMessages(1).
            typingHandler.sendEmptyMessageDelayed(1, typingDelay);
        }
    };
    /**
     * typingDelay is the gap in milliseconds between typed characters; showReplyChoices reloads it
     * from PrefsStore with a default of 100. typingPosition is the 1-based index of the last typed
     * character.
     */
    public int typingDelay = 100, typingPosition = 0;
    /**
     * Set by showLoveTricks before setupTrickTabs and createTabTitleView read it by index.
     */
    public ArrayList<KeyBoardLoveTrickRootBean.LoveTrickListBean> loveTrickList;
    /**
     * false shows the reply style banner and its indicator; true shows the love-trick banner,
     * indicator and tabs. toggleLeftTrick flips it.
     */
    public boolean trickExpanded = false;


    /**
     * Inflates the layout, looks up the views, then binds listeners, which needs the fields to be
     * non-null. It then zeroes the timestamps so refreshContent passes both throttles and loads
     * both lists.
     */
    @SuppressLint({"InflateParams"})
    @Override
    public View onCreateInputView() {
        // 绑定视图
        inputView = SystemServices.get(this, StringDecoder.decode(""), LayoutInflater.class).inflate(R.layout.view_keyboard_for_reply, null);
        Logger.logDebugWithTag(TAG, StringDecoder.decode(""));
        findViews();
        bindClickListeners();
        lastRequestTime = lastSuccessTime = 0;
        refreshContent();
        return inputView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware KEYCODE_1 key is consumed here and never reaches default handling; every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        Logger.logDebugWithTag(TAG, StringDecoder.decode(""));
        // Runs on every start of the input view. The throttle in refreshContent keeps frequent
        // restarts from reloading the lists.
        refreshContent();
    }

    /**
     * Every button except backBtn routes to onClick. backBtn uses a touch listener instead, so
     * that holding it repeats deletion.
     */
    public final void bindClickListeners() {
        copyInputBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        changeInputBtn.setOnClickListener(this);
        deleteAllBtn.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        logoView.setOnClickListener(this);
        leftTrickRoot.setOnClickListener(this);
        backBtn.setOnTouchListener(new View.OnTouchListener() {

            // touching is true from ACTION_DOWN until UP or CANCEL. longPressFired records that
            // the repeat ran, so that UP does not delete one more character.
            private boolean touching = false, longPressFired = false;
            private Handler handler;
            // First runs 200 ms after DOWN, then deletes one character every 100 ms while touching
            // is true. Holding for 500 ms deletes at about 200, 300, 400 and 500 ms, four
            // characters in all.
            private final Runnable repeatRunnable = new Runnable() {
                public void run() {
                    if (touching) {
                        longPressFired = true;
                        deleteRepeat();
                        handler.postDelayed(this, 100L);
                    } else {
                        handler.removeCallbacks(repeatRunnable);
                    }
                }
            };

            public void deleteRepeat() {
                deleteInput();
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flashView(v);
                        // A fresh Handler on each press; repeatRunnable reads this field when it
                        // reschedules or removes itself.
                        handler = new Handler();
                        handler.postDelayed(repeatRunnable, 200L);
                        touching = true;
                        return true;
                    case MotionEvent.ACTION_UP:
                        // On a tap shorter than 200 ms the repeat has not run, so one character is
                        // deleted here. The pending runnable fires later, sees touching false and
                        // removes itself.
                        if (longPressFired) {
                            handler.removeCallbacks(repeatRunnable);
                        } else {
                            deleteRepeat();
                        }
                        longPressFired = false;
                        touching = false;
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel resets the flags without deleting; any pending repeat stops on
                        // its next run because touching is false.
                        longPressFired = false;
                        touching = false;
                        return true;
                    default:
                        break;
                }
                // Other actions such as ACTION_MOVE are not consumed.
                return false;
            }
        });
    }

    /**
     * 心机详情点击
     *
     * @param detailBean 详情
     */
    private void onLoveTrickSelected(KeyBoardLoveTrickRootBean.LoveTrickListBean.LoveTrickDetailBean detailBean) {
        // Records the entry name as an analytics event, then sends the same name as the prompt for
        // an AI reply.
        AnalyticsTracker.recordEvent(StringDecoder.decode(""), detailBean.getName());
        requestReply(detailBean.getName());
    }

    private void hideCustomToast() {
        // Runs from the delayed task that showToast posts.
        customToast.setVisibility(View.GONE);
    }

    /**
     * Stops any typing in progress by removing pending what = 1 messages, then restarts from
     * position 0 with the new text after typingDelay. Each call adds one use to LaunchCounter, the
     * count that checkQuota compares with the limit.
     */
    public final void sendText(String t) {
        Logger.logTagged(StringDecoder.decode("") + t);
        typingPosition = 0;
        InputConnection ic = getCurrentInputConnection();
        ic.setSelection(0, 1000);
        ic.finishComposingText();
        inputText = t;
        typingHandler.removeMessages(1);
        typingHandler.sendEmptyMessageDelayed(1, typingDelay);

        LaunchCounter.incrementLaunchCount();
    }

    /**
     * If the quota check blocks, no request is made. Otherwise the loading view stays visible
     * until either callback runs. A non-empty reply clears the field and is then typed out; an
     * empty reply only shows a toast.
     */
    public final void requestReply(String translateText) {
        // 输入余额检测
        if (checkQuota()) {
            return;
        }

        // 网络请求
        loadingView.setVisibility(View.VISIBLE);
        AiRequestSender2.requestAi(translateText, new AiCallback() {

            @Override
            public void onError(String errorContent) {
                showToast(errorContent);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String content) {
                loadingView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(content)) {
                    showToast(StringDecoder.decode(""));
                } else {
                    clearInput();
                    sendText(content);
                }
            }
        });
    }

    public final void loadClipboardText() {
        // If the clipboard is empty, a toast is shown and any earlier clipboardText is kept.
        // Otherwise the text is stored, shown, and the placeholder icon is hidden.
        String text = NetworkChecker.getClipboardText(getApplicationContext());
        if (TextUtils.isEmpty(text)) {
            showToast(StringDecoder.decode(""));
        } else {
            clipboardText = text;
            copyText.setText(text);
            copyTextIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Briefly dims the send button, then asks the editor to run IME_ACTION_SEND. The local
     * EditorInfo only holds the action id and label; the id is what gets passed on. Afterwards the
     * send sound plays with empty callbacks.
     */
    public final void performSend() {
        flashView(sendBtn);
        InputConnection ic = getCurrentInputConnection();
        EditorInfo editorInfo = new EditorInfo();
        int actionId = editorInfo.actionId = EditorInfo.IME_ACTION_SEND;
        editorInfo.actionLabel = StringDecoder.decode("");
        ic.performEditorAction(actionId);

        AudioPlayer.getInstance().play(R.raw.ai_keyboard_send_voice, false, new AudioPlayer.PlayerCallback() {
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

    /**
     * loadLoveTricks calls this only with a non-empty list. The list is stored first because
     * setupTrickTabs reads it. The indicator gets one dot per list and starts on page 0; the
     * banner does not auto-loop. A click on a detail item goes to onLoveTrickSelected.
     */
    public final void showLoveTricks(KeyBoardLoveTrickRootBean body) {
        Logger.logTagged(StringDecoder.decode("") + body.getLoveTrickListBean().size());
        loveTrickList = body.getLoveTrickListBean();

        // 显示 Tabs
        setupTrickTabs();

        // 设置 Banner
        IndicatorConfig indicatorConfig = trickIndicator.getIndicatorConfig();
        indicatorConfig.setAttachToBanner(false);
        indicatorConfig.setIndicatorSize(loveTrickList.size());
        // 初始化默认选中第一页
        trickIndicator.onPageChanged(loveTrickList.size(), 0);
        // 刷新指示器
        trickIndicator.postInvalidate();

        loveTrickBanner.setLoopTime(1000L);
        loveTrickBanner.setScrollTime(200);
        loveTrickBanner.isAutoLoop(false);
        loveTrickBanner.setAdapter(new KeyboardStyleAdapter(body.getLoveTrickListBean(), bean -> {
            onLoveTrickSelected(bean);
        }));
        loveTrickBanner.addOnPageChangeListener(new PageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Runs when a page becomes selected. While a tab change is in progress (tabChanging),
            // it leaves the tabs alone; see the flag comment above.
            @Override
            public void onPageSelected(int position) {
                pageSwitching = true;
                if (!tabChanging) {
                    TabLayout.Tab tab = trickTabs.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                    tabChanging = false;
                    pageSwitching = false;
                }
            }
        });
        // Corner radius of 4 dp, converted to pixels.
        loveTrickBanner.setBannerRound(DensityUtil.dp2px(getApplicationContext(), 4.0F));
        loveTrickBanner.start();
        loveTrickBanner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Cancels any pending hide, so the newest message stays visible a full 2 seconds. Two calls
     * 1.5 s apart hide the toast 2 s after the second call.
     */
    public final void showToast(String errorContent) {
        customToast.setText(errorContent);
        customToast.setVisibility(View.VISIBLE);
        hideToastHandler.removeCallbacksAndMessages(null);
        hideToastHandler.postDelayed(() -> hideCustomToast(), 2000L);
    }

    /**
     * A plain Handler that uses the looper of the thread creating the service; it only schedules
     * the toast hide.
     */
    public final Handler hideToastHandler = new Handler();

    public final void deleteInput() {
        flashView(backBtn);
        InputConnection ic = getCurrentInputConnection();
        // With no selection, one character before the cursor is deleted. With a selection,
        // committing an empty string replaces the selection with nothing.
        if (ic.getSelectedText(0) == null) {
            // 删除上一个字符
            ic.deleteSurroundingText(1, 0);
        } else {
            ic.commitText("", 1);
        }
    }

    @Override
    @SuppressLint("")
    public void onClick(View v) {
        // Dispatches on view id. Each branch does its action first and then logs an analytics
        // event for that button.
        int i = v.getId();
        if (i == R.id.view_ai_keyboard_copy_input_btn) {
            flashView(copyInputBtn);
            loadClipboardText();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        } else if (i == R.id.view_ai_keyboard_send) {
            performSend();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        } else if (i == R.id.view_ai_keyboard_change_input) {
            // Opens the system input method picker so the user can switch keyboards.
            InputMethodHelper.showInputPicker(getApplicationContext());
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        } else if (i == R.id.view_ai_keyboard_delete_all) {
            flashView(deleteAllBtn);
            clearInput();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        } else if (i == R.id.view_ai_keyboard_copy_btn) {
            loadClipboardText();
            flashView(copyBtn);
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        } else if (i == R.id.view_ai_keyboard_close) {
            closeKeyboard();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        } else if (i == R.id.view_ai_keyboard_setting) {
            openSettings();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        } else if (i == R.id.logo) {
            // Tapping the logo restarts the app through NetworkChecker.restartApp.
            NetworkChecker.restartApp(getApplicationContext());
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        } else if (i == R.id.view_ai_keyboard_left_trick_root) {
            toggleLeftTrick();
            AnalyticsTracker.onEvent(StringDecoder.decode(""));
        }
    }

    public final void openSettings() {
        // Launches the relation settings screen with the application context, since a service has
        // no activity of its own.
        UserRelationSettingAct.Companion.launch(getApplicationContext());
    }

    /**
     * Selects offsets 0 to 1000, commits a single-space composing text, then reads all text before
     * the cursor. It deletes that many characters before the cursor and up to Integer.MAX_VALUE
     * after it. If the editor returns null for the text before the cursor, only the text after the
     * cursor is deleted.
     */
    public void clearInput() {
        InputConnection ic = getCurrentInputConnection();
        ic.setSelection(0, 1000);
        ic.finishComposingText();

        ic.setComposingText(" ", 0);
        ic.finishComposingText();
        CharSequence selectedText = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);

        if (selectedText != null) {
            ic.deleteSurroundingText(selectedText.length(), Integer.MAX_VALUE);
        } else {
            ic.deleteSurroundingText(0, Integer.MAX_VALUE);
        }
    }

    /**
     * Every id belongs to the view_keyboard_for_reply layout that onCreateInputView inflates.
     */
    public final void findViews() {
        replyStyleBanner = inputView.findViewById(R.id.view_ai_keyboard_list_banner);
        loveTrickBanner = inputView.findViewById(R.id.view_ai_keyboard_list_love_trick);
        replyIndicator = inputView.findViewById(R.id.view_ai_keyboard_list_indicator);
        trickIndicator = inputView.findViewById(R.id.view_ai_keyboard_list_trick_indicator);
        copyText = inputView.findViewById(R.id.copyText);
        customToast = inputView.findViewById(R.id.view_ai_keyboard_customToast);
        copyInputBtn = inputView.findViewById(R.id.view_ai_keyboard_copy_input_btn);
        copyTextIcon = inputView.findViewById(R.id.copyText_iv);
        sendBtn = inputView.findViewById(R.id.view_ai_keyboard_send);
        changeInputBtn = inputView.findViewById(R.id.view_ai_keyboard_change_input);
        backBtn = inputView.findViewById(R.id.view_ai_keyboard_back);
        deleteAllBtn = inputView.findViewById(R.id.view_ai_keyboard_delete_all);
        copyBtn = inputView.findViewById(R.id.view_ai_keyboard_copy_btn);
        closeBtn = inputView.findViewById(R.id.view_ai_keyboard_close);
        settingBtn = inputView.findViewById(R.id.view_ai_keyboard_setting);
        logoView = inputView.findViewById(R.id.logo);
        loadingView = inputView.findViewById(R.id.request_loading_ll);
        leftTrickRoot = inputView.findViewById(R.id.view_ai_keyboard_left_trick_root);
        leftTrickText = inputView.findViewById(R.id.view_ai_keyboard_left_trick_tv);
        trickTabsRoot = inputView.findViewById(R.id.view_ai_keyboard_trick_tabs_root);
        trickTabs = inputView.findViewById(R.id.view_ai_keyboard_trick_tabs);
    }

    /**
     * Checks the quota, then reads the stored reply string and the typing delay from PrefsStore.
     * The string is split into segments, and each call types the segment at splitIndex. For
     * example, with 3 segments, calls one to three type segments 0, 1 and 2, and the fourth call
     * finds 3 <= 3 and shows a toast with the count.
     */
    public final void showReplyChoices(String body) {
        // 输入余额检测
        if (checkQuota()) {
            return;
        }

        String replyContent = PrefsStore.getString(StringDecoder.decode(""), "");
        typingDelay = PrefsStore.getInt(StringDecoder.decode(""), 100);
        Logger.logTagged(StringDecoder.decode("") + typingDelay);

        if (TextUtils.isEmpty(replyContent)) {
            // 无回复－提示
            showToast(StringDecoder.decode(""));
        } else {
            String[] split = replyContent.split(StringDecoder.decode(""));
            // String.split drops trailing empty strings, so a value made only of separators gives
            // zero parts.
            if (split.length == 0) {
                showToast(StringDecoder.decode(""));
            } else {
                if (split.length <= splitIndex) {
                    showToast(StringDecoder.decode("") + split.length + StringDecoder.decode(""));
                } else {
                    // Takes the current index and advances it now, so a second call before the
                    // delayed task runs takes the next segment. The final local keeps the index
                    // for the runnable.
                    final int replyIndex = splitIndex++;
                    Logger.logTagged(StringDecoder.decode(""));
                    loadingView.setVisibility(View.VISIBLE);
                    // The input sound plays 500 ms after the loading view appears; the text is
                    // typed at 1000 ms by the second task.
                    AppConfig.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AudioPlayer.getInstance().play(R.raw.ai_keyboard_input_voice, false, new AudioPlayer.PlayerCallback() {
                                @Override
                                public void onDurationReady(int duration) {
                                    Logger.logTagged(StringDecoder.decode("") + duration);
                                }

                                @Override
                                public void onComplete() {
                                    Logger.logTagged(StringDecoder.decode(""));
                                }

                                @Override
                                public void onStop() {
                                    Logger.logTagged(StringDecoder.decode(""));
                                }
                            });
                        }
                    }, 500L);

                    AppConfig.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String replyContent = split[replyIndex];
                            loadingView.setVisibility(View.GONE);
                            clearInput();
                            sendText(replyContent);
                        }
                    }, 1000L);

                }
            }
        }
    }

    /**
     * Inflates a tab title without attaching it; TabLayout attaches it through setCustomView.
     * Position 0 gets the selected look up front (size 14, selected background and colour).
     */
    public final View createTabTitleView(int position) {
        LayoutInflater from = LayoutInflater.from(trickTabs.getContext());
        View tabView = from.inflate(R.layout.view_ai_keyboard_tabs_title, trickTabs, false);
        TextView tabTitle = tabView.findViewById(R.id.view_ai_keyboard_tabs_title_tv);

        KeyBoardLoveTrickRootBean.LoveTrickListBean title = loveTrickList.get(position);
        tabTitle.setText(title.getTitle());
        if (position == 0) {
            tabTitle.setTextSize(14);
            tabTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
            tabTitle.setBackgroundResource(R.drawable.shape_keyboard_copy_btn_bg);
        }
        return tabView;
    }

    /**
     * Returns true when the action must be blocked. If PaySdkKt reports the SDK ready, it never
     * blocks. Otherwise it blocks once the use count reaches the limit: with a limit of 5, counts
     * 0 to 4 pass and a count of 5 blocks, shows two toasts and starts checkLoginState.
     */
    public final boolean checkQuota() {
        if (PaySdkKt.isSdkReady()) {
            return false;
        }

        int launchCount = LaunchCounter.getLaunchCount();
        int limitCount = ConfigManager2.getKeyBoardLimitCount();
        Logger.logDebugWithTag(TAG, StringDecoder.decode("") + launchCount + StringDecoder.decode("") + limitCount);
        if (launchCount >= limitCount) {
            PaymentToast.showInfoToast(StringDecoder.decode(""));
            showToast(StringDecoder.decode(""));
            checkLoginState();
            return true;
        }
        return false;
    }

    /**
     * If the tracked activity is not resumed, the app is restarted after 1500 ms and the payment
     * page opens at 3000 ms. If it is resumed, only the page opens, after 500 ms.
     */
    public final void checkLoginState() {
        boolean needRestartApp = true;
        boolean resumed = ActivityTracker.requireInstance(AppConfig.getInstance().context).isResumed();
        if (!resumed) {
            needRestartApp = false;
            AppConfig.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetworkChecker.restartApp(getApplicationContext());
                }
            }, 1500L);
        }

        AppConfig.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PaymentSdk.helper.tryOpenPage(StringDecoder.decode(""));
            }
        }, needRestartApp ? 500L : 3000L);
    }

    /**
     * Stamps lastRequestTime before the call, so refreshContent skips new loads for 10 s even if
     * this one fails. A successful non-null result sets lastSuccessTime to the request start time,
     * so the 30-minute window counts from when the request began. Errors only hide the loading
     * view.
     */
    public final void loadSearchConfig() {
        // 发起网络请求
        loadingView.setVisibility(View.VISIBLE);
        long now = System.currentTimeMillis();
        lastRequestTime = now;
        ApiClient.getSearchConfig(new JsonCallback<SearchConfigBean>() {

            @Override
            public void onError(ErrorInfo errorInfo) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(SearchConfigBean body) {
                loadingView.setVisibility(View.GONE);
                if (body != null) {
                    lastSuccessTime = now;
                    showReplyStyles(body);
                }
            }
        });
    }

    /**
     * Splits the styles into pages of nine. The page count is (size - 1) / 9 + 1: for 20 styles
     * that gives 19 / 9 + 1 = 3 pages holding items 0-8, 9-17 and 18-19. With fewer than nine
     * styles the loop runs once and the whole list is one page. With 0 styles, -1 / 9 truncates to
     * 0, so there is one empty page.
     */
    public final void showReplyStyles(SearchConfigBean body) {
        // 展示回复风格
        ArrayList<ReplyStyleDetailBean> replyStyleList = body.getReplyStyleList();
        int size = replyStyleList.size();
        int styleSize = (size - 1) / 9 + 1;
        /**
         *  分页(9个一组)
         */
        ArrayList<StyleBoardListBean> styleBoardList = new ArrayList<>();
        for (int i = 1; i < styleSize + 1; i++) {
            if (replyStyleList.size() < 9) {
                styleBoardList.add(new StyleBoardListBean(replyStyleList));
            } else {
                ArrayList<ReplyStyleDetailBean> temp = new ArrayList<>();
                for (int j = (i - 1) * 9; j < i * 9; j++) {
                    if (j < replyStyleList.size()) {
                        temp.add(replyStyleList.get(j));
                    }
                }
                styleBoardList.add(new StyleBoardListBean(temp));
            }
        }


        IndicatorConfig indicatorConfig = replyIndicator.getIndicatorConfig();
        indicatorConfig.setAttachToBanner(false);
        indicatorConfig.setIndicatorSize(styleBoardList.size());
        // 初始化默认选中第一页
        replyIndicator.onPageChanged(styleBoardList.size(), 0);
        // 刷新指示器
        replyIndicator.postInvalidate();

        // Loop and scroll times of 30 minutes, with auto-loop off.
        replyStyleBanner.setLoopTime(1800000L);
        replyStyleBanner.setScrollTime(1800000);
        replyStyleBanner.isAutoLoop(false);

        // Returns true so that the adapter treats the click as handled. The next stored reply is
        // typed only once clipboard text has been loaded. The chosen style name is saved in
        // UserProfile either way, and the banner is stopped.
        StyleBoardAdapter adapter = new StyleBoardAdapter(styleBoardList, new StyleBoardAdapter.StyleSelectListener() {

            @Override
            public boolean intercept(ReplyStyleDetailBean replyStyleDetailBean) {
                if (TextUtils.isEmpty(clipboardText)) {
                    showToast(StringDecoder.decode(""));
                } else {
                    showReplyChoices(replyStyleDetailBean.getName());
                }
                // 暂存用户点击的风格
                UserProfile.getInstance().setStyle(replyStyleDetailBean.getName());
                replyStyleBanner.stop();
                return true;
            }
        });
        replyStyleBanner.setAdapter(adapter);
        // Passes each banner page event to the detached indicator so its dots follow swipes.
        replyStyleBanner.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                replyIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                replyIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                replyIndicator.onPageSelected(position);
            }
        });
        replyStyleBanner.setBannerRound(DensityUtil.dp2px(getApplicationContext(), 4.0F));
        replyStyleBanner.start();
        replyStyleBanner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Two throttles keep it from loading. For example, at now = 100000 with lastRequestTime =
     * 95000, the 5000 ms gap is under 10 s and nothing loads. Otherwise it also skips when the
     * last success was under 30 minutes ago. Math.abs means a clock that moved backwards still
     * counts as recent.
     */
    public final void refreshContent() {
        long now = System.currentTimeMillis();
        long requestOffset = Math.abs(lastRequestTime - now);
        if (requestOffset < 10000L) {
            return;
        }
        long offset = Math.abs(lastSuccessTime - now);
        if (offset < 1800000L) {
            return;
        }
        loadSearchConfig();
        loadLoveTricks();
    }


    /**
     * Press feedback: the view is half transparent for 100 ms and then restored on the app
     * Handler.
     */
    public final void flashView(View view) {
        view.setAlpha(0.5F);
        AppConfig.getInstance().getHandler().postDelayed(() -> view.setAlpha(1.0F), 100L);
    }

    public final void closeKeyboard() {
        flashView(closeBtn);
        // logoView is passed to the helper as the view to hide the input method from.
        InputMethodHelper.hideInputMethod(logoView, getApplication());
    }

    /**
     * 左侧光速显示/隐藏 切换
     */
    public final void toggleLeftTrick() {
        // 默认不显示
        trickExpanded = !trickExpanded;
        // Each toggle shows one group and hides the other, so the reply style views and the
        // love-trick views are never visible together after a toggle.
        leftTrickText.setText(StringDecoder.decode(trickExpanded ? "" : ""));
        replyStyleBanner.setVisibility(trickExpanded ? View.GONE : View.VISIBLE);
        replyIndicator.setVisibility(trickExpanded ? View.GONE : View.VISIBLE);

        trickIndicator.setVisibility(trickExpanded ? View.VISIBLE : View.GONE);
        loveTrickBanner.setVisibility(trickExpanded ? View.VISIBLE : View.GONE);
        trickTabsRoot.setVisibility(trickExpanded ? View.VISIBLE : View.GONE);
    }

    public final void loadLoveTricks() {
        // Unlike loadSearchConfig, this sets no timestamp and has no loading view. Empty or null
        // results and errors are ignored, which leaves any earlier tabs and pages in place.
        ApiClient.getLoveTrickList(new JsonCallback<KeyBoardLoveTrickRootBean>() {

            @Override
            public void onSuccess(KeyBoardLoveTrickRootBean body) {
                Logger.logTagged(StringDecoder.decode("") + body);
                if (body != null && body.getLoveTrickListBean() != null && body.getLoveTrickListBean().size() > 0) {
                    showLoveTricks(body);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 设置 tabs
     */
    public final void setupTrickTabs() {
        // Reuses the existing tab at each index and creates one only where none exists. Each tab
        // then gets a fresh title view for its list, and a selection listener is added.
        Logger.logTagged(StringDecoder.decode("") + loveTrickList);
        for (int i = 0; i < loveTrickList.size(); i++) {
            TabLayout.Tab tab = trickTabs.getTabAt(i);
            if (tab != null) {
                View itemView = createTabTitleView(i);
                tab.setCustomView(itemView);
            } else {
                tab = trickTabs.newTab();
                trickTabs.addTab(tab);
                View itemView = createTabTitleView(i);
                tab.setCustomView(itemView);
            }
        }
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
                TextView tabTitle = customView.findViewById(R.id.view_ai_keyboard_tabs_title_tv);
                tabTitle.setBackgroundResource(R.drawable.shape_keyboard_copy_btn_bg);
                tabTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
                tabChanging = true;
                trickIndicator.onPageSelected(tab.getPosition());
                if (!pageSwitching) {
                    loveTrickBanner.setCurrentItem(tab.getPosition() + 1);
                    tabChanging = false;
                    pageSwitching = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected background and text colour of the title of the tab that
                // lost selection.
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView tabTitle = customView.findViewById(R.id.view_ai_keyboard_tabs_title_tv);
                tabTitle.setBackgroundResource(R.drawable.shape_keyboard_copy_btn_bg_not_select);
                tabTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}

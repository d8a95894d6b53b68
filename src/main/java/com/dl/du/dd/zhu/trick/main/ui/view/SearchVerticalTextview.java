/*
 * A text switcher that cycles through a list of strings, sliding each new line up from below. A
 * Handler loop drives it: setTextStillTime creates the handler, startScroll sends the first tick,
 * and each tick shows the next string, notifies the change listener and schedules the next tick
 * after the still time. makeView reads the style set by setTextStyle, and setAnimTime triggers
 * makeView through setFactory, so the style must be set first. stopScroll discards the handler, so
 * setTextStillTime must be called again before restarting.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import app.core.util.DebouncedClickListener;

/**
 * 搜索框内容上下滚动
 */
public class SearchVerticalTextview extends TextSwitcher
        implements ViewSwitcher.ViewFactory {

    public Context context;
    public ArrayList<String> textList;
    public float textSize = 16;
    public int padding = 5;
    public int textColor = Color.BLACK;
    public Handler messageHandler;
    public OnItemClickListener onItemClickListener;

    public boolean animInitialized = false;
    /**
     * -1 means no item has been shown yet. Each tick increments it, and the item shown is
     * currentIndex modulo the list size.
     */
    public int currentIndex = -1;
    public OnItemChangeListener onItemChangeListener;

    public SearchVerticalTextview(Context context) {
        this(context, null);
        this.context = context;
    }

    public SearchVerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    public void setAnimTime(long animDuration) {
        if (!animInitialized) {
            try {
                // TextSwitcher builds its two child views here through makeView, so the text style
                // fields must already be set. Any exception from this call is ignored, and
                // animation setup goes on.
                setFactory(this);
            } catch (Exception e) {
            }
            // animDuration is used both as the time in ms and as the slide distance in px. A value
            // of 300 slides text in from 300px below and out to 300px above, over 300ms.
            TranslateAnimation inAnimation = new TranslateAnimation(0, 0,
                    animDuration, 0);
            inAnimation.setDuration(animDuration);
            inAnimation.setInterpolator(new AccelerateInterpolator());
            TranslateAnimation outAnimation = new TranslateAnimation(0, 0, 0,
                    -animDuration);
            outAnimation.setDuration(animDuration);
            outAnimation.setInterpolator(new AccelerateInterpolator());
            setInAnimation(inAnimation);
            setOutAnimation(outAnimation);
        }

        // Later calls change nothing, so the first duration stays in effect.
        animInitialized = true;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.onItemChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTextList(ArrayList<String> textList) {
        // Copies the given items, and the next tick restarts from the first one.
        this.textList.clear();
        this.textList.addAll(textList);
        currentIndex = -1;
    }

    @SuppressLint("HandlerLeak") public void setTextStillTime(final long duration) {
        // An existing handler is kept, so the still time cannot change until stopScroll clears it.
        // Handler() binds to the calling thread's Looper, so call this on a thread that has one.
        if (null != messageHandler) return;
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // With an empty list the text is left as it is, but the tick is still
                        // rescheduled, so items added later start showing. With 3 items the index
                        // runs 0, 1, 2, 3 and shows items 0, 1, 2, 0.
                        if (textList.size() > 0) {
                            ++currentIndex;
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        if (null != onItemChangeListener && textList.size() > 0) {
                            onItemChangeListener.onItemChange(currentIndex % textList.size());
                        }
                        messageHandler.sendEmptyMessageDelayed(0, duration);
                        break;
                    case 1:
                        messageHandler.removeMessages(0);
                        break;
                }
            }
        };
    }


    public void setTextStyle(float size, int padding, int color) {
        this.textSize = size;
        this.padding = padding;
        this.textColor = color;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        t.setMaxLines(1);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(textSize);
        t.setClickable(true);
        t.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clicks are not reported before the first tick (index -1) or when the list is
                // empty.
                if (null != onItemClickListener && textList.size() > 0 && currentIndex != -1) {
                    onItemClickListener.onItemClick(currentIndex % textList.size());
                }
            }
        });
        return t;
    }

    public void startScroll() {
        if (null == messageHandler) return;
        // Clearing pending ticks first stops repeated calls from starting parallel loops.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler.sendEmptyMessage(0);
    }

    public void stopScroll() {
        if (null == messageHandler) return;
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only pending ticks are removed and the handler is kept, so startScroll can resume after
        // the view is reattached.
        if (null != messageHandler)
            messageHandler.removeCallbacksAndMessages(null);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemChangeListener {
        void onItemChange(int position);
    }

}

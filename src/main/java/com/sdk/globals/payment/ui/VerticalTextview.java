/*
 * Text switcher that cycles through a list of strings one line at a time, sliding each new line up
 * from below. setAnimTime registers this view as its own factory and installs the animations, so
 * call it before any text is shown. setTextStillTime creates the Handler that drives the loop, and
 * startAutoScroll and stopAutoScroll only post messages to it, doing nothing until it exists.
 * currentIndex grows without bound and is reduced modulo the list size both when showing text and
 * when reporting clicks.
 */
package com.sdk.globals.payment.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public float textSize = 16; //文字大小
    public int padding = 5; //文字之间的间距
    public int textColor = Color.BLACK; //文字颜色

    public Context context;
    public Handler handler;
    /**
     * -1 means nothing has been shown yet; the first tick increments it to 0.
     */
    public int currentIndex = -1;//当前第几条
    public ArrayList<String> textList;

    public VerticalTextview(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    /**
     * These values are read in makeView, so they only affect child views created after this call.
     */
    public void setTextStyle(float textSize1, int padding1, int textColor1) {
        textSize = textSize1;
        padding = padding1;
        textColor = textColor1;
    }

    @Override
    public View makeView() {
        // The switcher calls this for each child it creates. A click reports the position of the
        // string currently shown, e.g. currentIndex 7 with 3 strings reports 1.
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setMaxLines(1);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(textSize);
        t.setAlpha(0.86f);
        t.setClickable(true);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null && textList.size() > 0 && currentIndex != -1) {
                    onItemClickListener.onItemClick(currentIndex % textList.size());
                }
            }
        });
        return t;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing all pending messages breaks the self-rescheduling loop, so it stops posting
        // once the view leaves the window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setAnimTime(long animDuration) {
        setFactory(this);
        // The slide distance reuses the duration value as pixels: a 300 ms duration slides in from
        // 300 px below and out to 300 px above.
        Animation in = new TranslateAnimation(0, 0, animDuration, 0);
        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -animDuration);
        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public ItemClickListener onItemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    /**
     * Copies into the list the view owns and resets the index, so the next tick shows the first
     * entry.
     */
    public void setTextList(ArrayList<String> textList) {
        this.textList.clear();
        this.textList.addAll(textList);
        currentIndex = -1;
    }

    public void setTextStillTime(final long time) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 shows the next string and posts itself again after time ms, which
                // forms the loop; an empty list keeps it ticking without changing the text.
                // Message 1 removes pending 0 messages, which stops the loop.
                switch (msg.what) {
                    case 0:
                        if (textList.size() > 0) {
                            currentIndex++;
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        handler.sendEmptyMessageDelayed(0, time);
                        break;
                    case 1:
                        handler.removeMessages(0);
                        break;
                }
            }
        };
    }

    public void startAutoScroll() {
        if (handler == null)
            return;
        handler.sendEmptyMessage(0);
    }

    public void stopAutoScroll() {
        if (handler == null)
            return;
        handler.sendEmptyMessage(1);
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}

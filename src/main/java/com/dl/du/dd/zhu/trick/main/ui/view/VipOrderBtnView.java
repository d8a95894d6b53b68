/*
 * Shows a countdown of up to six hours after a stored order time, split into hour, minute and
 * second texts, and hides the view when time runs out. startTrialCountdown picks the start time
 * and the remaining milliseconds. startCountdown replaces any running CountDownTimer with one that
 * updates the three TextViews every second. cancelTimer stops the timer. The TextViews are looked
 * up once, at construction.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dl.dd.zhu.lib.R;

import android.os.CountDownTimer;
import app.core.util.LogUtil;
import app.core.util.PaySdkKt;
import app.core.util.PreferenceStore2;
import app.core.util.StringLookup;

public class VipOrderBtnView extends FrameLayout {

    private CountDownTimer countDownTimer;

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountdown(long mills) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Callbacks run on the Looper of the thread that creates the timer.
        countDownTimer = new CountDownTimer(mills, 1000) {
            @Override
            @SuppressLint("")
            public void onTick(long millisUntilFinished) {
                // 3,723,500 ms splits into 1 h, 2 min and 3 s, and the leftover 500 ms is dropped.
                long hh = millisUntilFinished / (60 * 60 * 1000);
                long mm = (millisUntilFinished - hh * 60 * 60 * 1000) / (60 * 1000);
                long ss = (millisUntilFinished - hh * 60 * 60 * 1000 - mm * 60 * 1000) / 1000;
                if (ss >= 60) {
                    ss %= 60;
                    mm = mm + ss / 60;
                }
                if (mm >= 60) {
                    mm %= 60;
                    hh = hh + mm / 60;
                }
                String hStr = hh + "";
                // Values under 10 get a prefix from StringLookup before display.
                if (hh < 10)
                    hStr = StringLookup.decode("") + hh;
                String mStr = mm + "";
                if (mm < 10)
                    mStr = StringLookup.decode("") + mm;
                String sStr = ss + "";
                if (ss < 10)
                    sStr = StringLookup.decode("") + ss;

                hourText.setText(hStr);
                minuteText.setText(mStr);
                secondText.setText(sStr);
            }

            @Override
            public void onFinish() {
                // GONE hides the view and also frees its layout space.
                setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    public boolean startTrialCountdown() {
        // -1 means no order time is stored, so no countdown starts.
        long orderTime = PaySdkKt.getStoredLong();
        if (orderTime == -1) {
            return false;
        }
        // A saved start time takes priority over the order time; -1 means none is saved.
        long oTime = PreferenceStore2.getLong(StringLookup.decode(""), -1);
        long fTime = oTime == -1 ? orderTime : oTime;
        // 当前时间
        long currentTime = System.currentTimeMillis();
        // With a start two hours ago, duration is 21,600,000 − 7,200,000 = 14,400,000 ms, which is
        // 4 h.
        long duration = fTime + (1000 * 60 * 60 * 6) - currentTime;

        // A saved start that leaves no time, or a full window or more, is replaced by the order
        // time. If the order time falls in the window it is saved; otherwise duration becomes -1.
        // For example, a saved start seven hours ago gives −1 h, so an order two hours old takes
        // over with 4 h left.
        if (duration >= (1000 * 60 * 60 * 6) ||
                duration <= 0) {
            duration = orderTime + (1000 * 60 * 60 * 6) - currentTime;
            if (duration < (1000 * 60 * 60 * 6) && duration > 0) {
                PreferenceStore2.putLong(StringLookup.decode(""), orderTime);
            } else {
                duration = -1;
            }
        }
        LogUtil.logTagged(StringLookup.decode("") + duration);
        // Returns true only when a countdown was started.
        if (duration > 0) {
            startCountdown(duration);
            return true;
        }
        return false;
    }




    public VipOrderBtnView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_layout_vip_order_btn, this, false);
        hourText = view.findViewById(R.id.view_vip_order_hour_tv);
        minuteText = view.findViewById(R.id.view_vip_order_minute_tv);
        secondText = view.findViewById(R.id.view_vip_order_second_tv);
        addView(view);
    }

    public VipOrderBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VipOrderBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}

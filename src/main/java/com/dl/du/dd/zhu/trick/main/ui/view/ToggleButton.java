/*
 * Draws a small on/off switch as a rounded track with a knob, and moves the knob between the two
 * ends. The shared state is knobPosition, the knob centre in pixels. Touch handling and
 * setToggleState set toggleOn and animating. While animating, each onDraw posts animationRunnable,
 * which steps knobPosition toward the matching end and invalidates to cause the next draw.
 * setDragable picks the touch mode: either a tap flips the state, or the knob follows the finger
 * and the release point decides the state.
 */
package com.dl.du.dd.zhu.trick.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dl.dd.zhu.lib.R;

import app.core.util.LogUtil;
import app.core.util.StringLookup;

/*
 * A Custom Toggle Button for Android.
 */
public class ToggleButton extends View {
    /**
     * These colors go through Color.parseColor on every draw, which throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private static final String BACKGROUND_OFF_COLOR;
    private static final String STROKE_COLOR;
    private static final String KNOB_COLOR;

    static {
        StringLookup.decode("");
        BACKGROUND_OFF_COLOR = StringLookup.decode("");
        STROKE_COLOR = StringLookup.decode("");
        KNOB_COLOR = StringLookup.decode("");
        StringLookup.decode("");
        StringLookup.decode("");
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF backgroundRect;
    private RectF knobRect;
    private float knobWidth;  // 原始宽度
    private float knobHeight;  // 原始高度
    private float density;
    /**
     * Set by setToggleState so the next runnable tick jumps the knob straight to its end; the
     * runnable clears it when it stops.
     */
    private boolean skipAnimation = false;
    private String selectColor;
    private int onColor;
    private int offColor;
    private boolean toggleOn;
    private int toggleWidth, toggleHeight;
    private float cornerRadius;
    /**
     * While true, onDraw keeps posting animationRunnable, the view is not clickable, and
     * onTouchEvent ignores every event.
     */
    private boolean animating;
    /**
     * The runnable stops it at exactly 0 or toggleWidth, and touch handling clamps it to that
     * range.
     */
    private int knobPosition;
    private boolean dragable;
    private OnToggleClickListener onToggleClickListener;
    private OnStateChangedListener onStateChangedListener;

    /**
     * This callback will be invoked when the toggle's switch state is changed.
     */
    public interface OnStateChangedListener {
        /**
         * In tap mode, returning false vetoes the change and restores the previous state; in drag
         * mode the return value is ignored.
         */
        boolean onStateChanged(boolean on);
    }

    /**
     * Called only in tap mode, with the already flipped state, before OnStateChangedListener, so
     * it fires even when that listener vetoes.
     */
    public interface OnToggleClickListener {
        void onToggled(boolean on);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An empty or missing select color falls back to a StringLookup default; onColor is parsed
        // from it just below, so an unparsable attribute throws in the constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.app_action_toggle_bar);
        selectColor = typedArray.getString(R.styleable.app_action_toggle_bar_app_tgl_select_color);
        if (TextUtils.isEmpty(selectColor)) {
            selectColor = StringLookup.decode("");
        }
        // 获取设备密度
        density = context.getResources().getDisplayMetrics().density;

        // 初始化各种大小属性(默认值)
        onColor = Color.parseColor(selectColor);
        offColor = Color.parseColor(StringLookup.decode(""));

        // dpToPx reads density, so density must be set first. At density 2 the knob is 28 x 28 px,
        // the track is 64 x 36 px, and cornerRadius is 18, which makes the track ends semicircles.
        this.knobWidth = dpToPx(14);
        this.knobHeight = dpToPx(14);
        toggleWidth = dpToPx(32);
        toggleHeight = dpToPx(18);
        cornerRadius = toggleHeight / 2;

        backgroundRect = new RectF(0, 0, toggleWidth, toggleHeight);
        // Only the top (2 dp) and bottom (knob height plus 2 dp) are kept from here; onDraw
        // rewrites left and right on each draw.
        knobRect = new RectF(dpToPx(2), dpToPx(2),
                knobWidth, knobHeight + dpToPx(2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts the knob centre to its left edge, clamped inside the track. At density 2,
        // knobPosition 32 gives left 18 and ratio 18 / 36 = 0.5, while 64 gives 50, clamped to 36.
        float range = toggleWidth - knobWidth;
        float left = knobPosition - knobWidth / 2;
        if (left < 0) left = 0;
        else if (left > toggleWidth - knobWidth) left = toggleWidth - knobWidth;
        float ratio = left / range; // 0 - 1
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        // 画背景
        if (toggleOn) {
            paint.setColor(Color.parseColor(selectColor));
        } else {
            paint.setColor(Color.parseColor(BACKGROUND_OFF_COLOR));
        }
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
        // drawPart then outlines the track with a hairline (stroke width 0) in onColor or
        // offColor, replacing the paint color set here.
        paint.setStyle(Style.STROKE);
        // 画切换开关
        paint.setColor(Color.parseColor(STROKE_COLOR));
        paint.setStrokeWidth(0);

        drawPart(true, canvas, backgroundRect, ratio);

        float textSize = toggleHeight / 2f;
        float padding = dpToPx(2);
        paint.setTextSize(textSize);
        paint.setStyle(Style.FILL);

        paint.setStyle(Style.FILL);
        // At either end the knob is inset 2 dp, matching its top margin; in between it follows
        // left directly. For example, on at density 2 with left 36 gives a knob spanning 32 to 60
        // px.
        if (toggleOn) {
            if (left == toggleWidth - knobWidth) {
                knobRect.left = toggleWidth - knobWidth - dpToPx(2);
                knobRect.right = toggleWidth - dpToPx(2);
            } else {
                knobRect.left = left;
                knobRect.right = left + knobWidth;
            }
        } else {
            if (left == 0) {
                knobRect.left = dpToPx(2);
                knobRect.right = dpToPx(2) + knobWidth;
            } else {
                knobRect.left = left;
                knobRect.right = left + knobWidth;
            }
        }

        drawPart(false, canvas, knobRect, ratio);

        // Each draw schedules the next step 10 ms later. Going from 0 to on at width 64 takes 22
        // steps of 3 px before the stop at 66 clamps to 64.
        if (animating) {
            setClickable(false);
            postDelayed(animationRunnable, 10);
        } else {
            setClickable(true);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and reports the track size plus 2 px in each
        // dimension.
        setMeasuredDimension(toggleWidth + 2, toggleHeight + 2);
    }

    /**
     * @param o actually validated only when the dragable is set to false, otherwise ignored
     */
    public void setClickListener(OnToggleClickListener o) {
        this.onToggleClickListener = o;
    }

    public void setDragable(boolean o) {
        this.dragable = o;
    }

    public void setOnStateChangedListener(OnStateChangedListener o) {
        this.onStateChangedListener = o;
    }

    /**
     * @param on The toggle button's state. TRUE for on, FALSE for off.
     * Sets the On/Off state of the toggle button.
     */
    public void setToggleState(boolean on) {
        // Calls neither listener. The draw this triggers posts the runnable, and skipAnimation
        // makes its first tick place the knob at the end.
        this.toggleOn = on;
        this.skipAnimation = true;
        this.animating = true;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) return true;
        if (!this.dragable) {   // 不可拖动（触摸）
            // 单击事件
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The state flips on ACTION_DOWN, not on release.
                    this.toggleOn = !this.toggleOn;
                    boolean isValid = true;
                    if (this.onToggleClickListener != null)
                        this.onToggleClickListener.onToggled(this.toggleOn);
                    if (onStateChangedListener != null) {
                        isValid = onStateChangedListener.onStateChanged(toggleOn);
                        if (!isValid) {
                            this.toggleOn = !this.toggleOn;
                            return true;
                        }
                    }
                    this.animating = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return true;
        }
        // 可拖动
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                knobPosition = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                knobPosition = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Integer half width decides the state: with toggleWidth 64, a knob at 33 turns on
                // and one at 32 turns off. The listener hears only real changes and cannot veto
                // them.
                boolean o = knobPosition > toggleWidth / 2;
                if (o != toggleOn && onStateChangedListener != null) {
                    onStateChangedListener.onStateChanged(o);
                }
                this.toggleOn = o;
                this.animating = true;
                break;
        }
        LogUtil.logDebug(StringLookup.decode("") + knobPosition + StringLookup.decode("") + this.toggleOn);
        if (knobPosition < 0) knobPosition = 0;
        else if (knobPosition > toggleWidth) knobPosition = toggleWidth;
        invalidate();
        return true;
    }

    Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // The stop tests use > and <, so a knob landing exactly on an end needs one more tick
            // before it is clamped and animating clears.
            if (toggleOn) {
                knobPosition += 3;
                if (knobPosition > toggleWidth || skipAnimation) {
                    knobPosition = toggleWidth;
                    animating = false;
                    skipAnimation = false;
                }
            } else {
                knobPosition -= 3;
                if (knobPosition < 0 || skipAnimation) {
                    knobPosition = 0;
                    animating = false;
                    skipAnimation = false;
                }
            }
            invalidate();
        }
    };

    /**
     * @return dip to px
     */
    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 dp at density 2.625 is
        // 36.75 + 0.5, which gives 37.
        return (int) (dp * density + 0.5f);
    }

    /**
     * @param w 背景(白边)
     */
    private void drawPart(boolean w, Canvas canvas, RectF rectF, float radio) {
        // When true, draws the track outline in the current paint style. When false, draws the
        // knob with corner radii as large as the knob itself, so it is drawn fully rounded.
        if (w) {
            if (toggleOn) {
                paint.setColor(onColor);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            } else {
                paint.setColor(offColor);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            }
        } else {
            paint.setColor(Color.parseColor(KNOB_COLOR));
            if (toggleOn) {
                canvas.drawRoundRect(rectF, knobWidth, knobHeight, paint);
            } else {
                canvas.drawRoundRect(rectF, knobWidth, knobHeight, paint);
            }
        }
    }
}

/*
 * Shows a draggable overlay button that the window manager places on screen, and opens the input
 * method picker when it is tapped. Construction inflates the layout and stores a default position
 * string. getDefaultParams or createLayoutParams turns the stored position into window parameters.
 * Touch events then move the window. On release, the view's screen location is saved back as the
 * position string. That string is kept in the companion object, so every instance shares it, and
 * each new instance resets it to the default.
 */
package com.dl.du.dd.zhu.trick.main.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import app.core.util.AnalyticsTracker
import app.core.util.DisplayUtils
import app.core.util.InputMethodHelper
import app.core.util.StringLookup
import app.core.util.SystemServices
import com.dl.dd.zhu.lib.R
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class MinFloatWindowDelegate(context: Context) : FrameLayout(context) {
    /**
     * Lateinit, and set only by getDefaultParams or createLayoutParams, so updatePosition and
     * getParams throw if called before either of them.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams
    private lateinit var windowManager: WindowManager

    /**
     * The touch point inside the view at ACTION_DOWN; subtracting it from raw screen coordinates
     * gives the window's top-left corner.
     */
    private var touchOffsetX: Float = 0f
    private var touchOffsetY: Float = 0f
    private var rawX: Float = 0f
    private var rawY: Float = 0f
    /**
     * This is set after initView runs, so initView's 0.75 alpha is skipped at construction and the
     * view first dims on ACTION_UP.
     */
    private var isTranslucent = false
    /**
     * Total absolute travel on x and y since the last release, not net displacement.
     */
    private var movedDistances = arrayListOf(0f, 0f)

    init {
        initView()
        isTranslucent = true
    }

    /**
     * Moving 60 px right and then 60 px left adds up to 120 on x, so the gesture counts as a drag
     * even though the view ends where it began.
     */
    fun hasMovedBeyondThreshold(): Boolean {
        return movedDistances[0] > 100f || movedDistances[1] > 100f
    }

    fun updatePositionKey() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        positionKey = formatPosition(Pair(location[0], location[1]))
    }

    fun setIsShowing(isShowing: Boolean) {}

    fun getDefaultParams(): WindowManager.LayoutParams {
        val size = Point().also { windowManager.defaultDisplay.getSize(it) }
        val position = parsePosition(positionKey)

        return WindowManager.LayoutParams().also {
            // The same object that apply configures below is stored, so later moves update these
            // parameters.
            layoutParams = it
        }.apply {
            packageName = this@MinFloatWindowDelegate.context.packageName
            // -2 is WRAP_CONTENT for both width and height.
            width = -2
            height = -2
            x = position.component1()
            y = position.component2()
            // NOT_FOCUSABLE leaves keyboard focus with the app underneath, and NOT_TOUCH_MODAL
            // lets touches outside the view pass through to it.
            flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_TOAST
            format = 1
            gravity = Gravity.START or Gravity.TOP
        }
    }

    fun getParams(): WindowManager.LayoutParams {
        return layoutParams
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchOffsetX = event.x
                touchOffsetY = event.y
                event.rawX
                event.rawY
                rawX = event.rawX
                rawY = event.rawY
                if (isTranslucent) {
                    alpha = 1.0f
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Each move adds only the distance since the previous event, because rawX and rawY
                // are refreshed right after.
                movedDistances[0] += abs(rawX - event.rawX)
                movedDistances[1] += abs(rawY - event.rawY)
                rawX = event.rawX
                rawY = event.rawY
                updatePosition()
            }

            MotionEvent.ACTION_UP -> {
                // A tap without noticeable dragging opens the input method picker
                if (!hasMovedBeyondThreshold() && isTranslucent) {
                    InputMethodHelper.showInputPicker(this.context)
                    AnalyticsTracker.onEvent(StringLookup.get(""))
                }
                // Cleared here so the next gesture starts its threshold check from zero.
                movedDistances[0] = 0f
                movedDistances[1] = 0f
                updatePositionKey()
                if (isTranslucent) {
                    alpha = 0.75f
                }
            }
        }
        // Returning true for every action keeps MOVE and UP events coming to this view.
        return true
    }

    fun updatePosition() {
        // A touch 20,30 inside the view at raw 500,800 places the window at 480,770, which is its
        // left and top because gravity is START|TOP.
        val newX = (rawX - touchOffsetX).toInt()
        val newY = (rawY - touchOffsetY).toInt()
        layoutParams = layoutParams.apply {
            x = newX
            y = newY
        }
        windowManager.updateViewLayout(this, layoutParams)
    }

    fun initView() {
        // On a 1080x2340 screen this gives "980_1170", 100 px from the right edge at half height.
        positionKey =
            "${DisplayUtils.getScreenWidth(context).toInt() - 100}_${DisplayUtils.getScreenHeight(context).toInt() / 2}"
        windowManager = SystemServices.get(context, StringLookup.get(""), WindowManager::class.java)
        addView(LayoutInflater.from(this.context).inflate(R.layout.app_keyboard_change_float, null, false))
        if (isTranslucent) {
            alpha = 0.75f
        }
    }

    /**
     * Same as getDefaultParams, except that the caller chooses the window type.
     */
    fun createLayoutParams(type: Int): WindowManager.LayoutParams {
        val size = Point().also { windowManager.defaultDisplay.getSize(it) }
        val position = parsePosition(positionKey)

        return WindowManager.LayoutParams().also {
            layoutParams = it
        }.apply {
            packageName = this@MinFloatWindowDelegate.context.packageName
            width = -2
            height = -2
            x = position.component1()
            y = position.component2()
            flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            this.type = type
            format = 1
            gravity = Gravity.START or Gravity.TOP
        }
    }

    fun formatPosition(position: Pair<Int, Int>): String {
        // A negative coordinate, such as after dragging past the left edge, returns the looked-up
        // string instead of numbers.
        return if (position.component1() >= 0 && position.component2() >= 0) {
            "${position.component1()}_${position.component2()}"
        } else {
            StringLookup.get("")
        }
    }

    fun parsePosition(position: String): Pair<Int, Int> {
        val parts = position.split(StringLookup.get(""))
        // Any string that does not split into exactly two integers falls back to 0,0, the top-left
        // corner.
        if (parts.size != 2) {
            return Pair(0, 0)
        }
        return try {
            Pair(parts[0].toInt(), parts[1].toInt())
        } catch (e: Exception) {
            Pair(0, 0)
        }
    }

    companion object {
        /**
         * Lives as long as the class is loaded and is read by every instance's parameter builders.
         */
        private var positionKey: String = StringLookup.get("")
    }
}

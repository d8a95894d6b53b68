/*
 * Keeps a view moved by target offsets from the position it had at layout. captureOffsets records
 * the laid-out top and left, and setTargetTop and setTargetLeft change the targets. Each change
 * moves the view at once.
 */
package app.core.util;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {

    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int targetTop;
    public int targetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public int getLayoutTop() {
        return this.layoutTop;
    }

    public int getTargetTop() {
        return this.targetTop;
    }

    /**
     * Returns true only when the value changed and the view was moved; an equal value does
     * nothing.
     */
    public boolean setTargetTop(int offset) {
        if (this.targetTop != offset) {
            this.targetTop = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    public boolean setTargetLeft(int offset) {
        if (this.targetLeft != offset) {
            this.targetLeft = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Call after the view is laid out. The recorded top and left become the base that targets are
     * measured from, and the current targets are then reapplied.
     */
    public void captureOffsets() {
        this.layoutTop = this.view.getTop();
        this.layoutLeft = this.view.getLeft();
        this.applyOffsets();
    }

    // Shifts the view so that its distance from the captured layout position equals the targets.
    public final void applyOffsets() {
        // Example: with layoutTop 100, a current top of 110 and targetTop 30, the view moves by 30
        // − 10 = 20, to 130, which is 100 + 30.
        ViewCompat.offsetTopAndBottom(this.view, this.targetTop - (this.view.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(this.view, this.targetLeft - (this.view.getLeft() - this.layoutLeft));
    }


}

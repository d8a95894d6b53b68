/*
 * Keeps content above the soft keyboard by watching global layout passes of the window's decor
 * view and adding bottom padding to a chosen view. The constructor picks that view from the host
 * (a fragment's view, or the content frame's first child, unwrapping a DrawerLayout) and records
 * its padding as the base. attach sets the soft input mode and registers the listener. Each layout
 * pass measures the keyboard, pads or unpads, and notifies the host and its keyboard config
 * listener. restorePadding and detach undo this.
 */
package app.core.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

public class KeyboardInsetHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public RequestHandle host;
    public Window window;
    public View decorView;
    public View targetView;
    /**
     * Holds targetView when one was found, otherwise the content frame; this is the view whose
     * padding changes.
     */
    public View paddedView;

    public boolean isListening;

    /**
     * Raw measured height from the last processed pass, used to skip passes where it is unchanged.
     */
    public int lastKeyboardHeight;
    /**
     * Padding of targetView at construction; stays 0 when no targetView exists.
     */
    public int basePaddingLeft = 0;
    public int basePaddingTop = 0;
    public int basePaddingRight = 0;
    public int basePaddingBottom = 0;

    public KeyboardInsetHelper(RequestHandle host) {
        this.host = host;

        window = host.getWindow();
        decorView = window.getDecorView();
        FrameLayout content = decorView.findViewById(android.R.id.content);

        // The support fragment's view is preferred; the platform fragment is tried only when the
        // support fragment is null.
        if (host.usesSupportFragment()) {
            Fragment compatFragment = host.getSupportFragment();
            if (compatFragment != null) {
                targetView = compatFragment.getView();
            } else {
                android.app.Fragment fragment = host.getFragment();
                if (fragment != null) {
                    targetView = fragment.getView();
                }
            }
        } else {
            targetView = content.getChildAt(0);
            if (targetView != null && targetView instanceof DrawerLayout) {
                targetView = ((DrawerLayout) targetView).getChildAt(0);
            }
        }

        if (targetView != null) {
            basePaddingLeft = targetView.getPaddingLeft();
            basePaddingTop = targetView.getPaddingTop();
            basePaddingRight = targetView.getPaddingRight();
            basePaddingBottom = targetView.getPaddingBottom();
        }

        paddedView = targetView != null ? targetView : content;
    }

    /**
     * restorePadding only acts while listening, so call it before detach.
     */
    public void detach() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isListening) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            isListening = false;
        }
    }

    @Override
    public void onGlobalLayout() {
        if (host == null || host.getKeyboardConfig() == null) {
            return;
        }
        if (!host.getKeyboardConfig().enabled) {
            return;
        }

        BarConfig config = host.getBarConfig();
        // Heights at or below threshold count as no keyboard; threshold is the navigation bar
        // height on tablets and its width otherwise.
        int threshold;
        if (config.isTablet()) {
            threshold = config.getNavigationBarHeight();
        } else {
            threshold = config.getNavigationBarWidth();
        }

        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        // For example, a 2000 px tall view with a visible frame bottom of 1200 gives 800.
        int keyboardHeight = paddedView.getHeight() - r.bottom;

        if (keyboardHeight == lastKeyboardHeight) {
            return;
        }
        lastKeyboardHeight = keyboardHeight;

        View contentView = window.getDecorView().findViewById(android.R.id.content);
        // When RequestHandle.hasFocusedChild is true for the content view, no padding is changed;
        // only visibility is worked out.
        boolean isFullScreen = RequestHandle.hasFocusedChild(contentView);
        boolean keyboardVisible = true;

        if (!isFullScreen) {
            if (targetView != null) {
                if (host.getKeyboardConfig().withActionBar) {
                    keyboardHeight += host.getToolbarHeight();
                    keyboardHeight += config.getStatusBarHeight();
                }
                if (host.getKeyboardConfig().withNavBar) {
                    keyboardHeight += config.getStatusBarHeight();
                }

                // For example, raw 800 with withActionBar, toolbar 56 and status bar 24 gives 880;
                // above a threshold of 48 the bottom padding becomes base bottom plus 880.
                if (keyboardHeight > threshold) {
                    paddedView.setPadding(basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom + keyboardHeight);
                } else {
                    keyboardVisible = false;
                    paddedView.setPadding(basePaddingLeft, basePaddingTop, basePaddingRight, 0);
                }
            } else {
                int bottomPadding = host.getPaddingBottom();

                // With threshold 100, raw 900 becomes 800, which is above 100, so bottom padding
                // is 900; raw 150 becomes 50, so the host's bottom padding is kept and the
                // keyboard counts as hidden.
                keyboardHeight -= threshold;
                if (keyboardHeight > threshold) {
                    bottomPadding = keyboardHeight + threshold;
                } else {
                    keyboardVisible = false;
                }
                paddedView.setPadding(host.getPaddingLeft(), host.getPaddingTop(), host.getPaddingRight(), bottomPadding);
            }
        } else {
            keyboardHeight -= threshold;
            if (keyboardHeight <= threshold) {
                keyboardVisible = false;
            }
        }

        // Negative values are reported to the listener as 0.
        if (keyboardHeight < 0) {
            keyboardHeight = 0;
        }
        if (host.getKeyboardConfig().listener != null) {
            host.getKeyboardConfig().listener.onKeyboardChanged(keyboardVisible, keyboardHeight);
        }

        // onKeyboardDismissed runs on every hidden result, onKeyboardHidden only when mode is not
        // HIDDEN.
        if (!keyboardVisible && host.getKeyboardConfig().mode != HideState.HIDDEN) {
            host.onKeyboardHidden();
        }

        if (!keyboardVisible) {
            host.onKeyboardDismissed();
        }
    }

    /**
     * Sets the soft input mode and starts listening for global layout changes.
     *
     * @param softInputMode window.setSoftInputMode
     */
    public void attach(int softInputMode) {
        // Below API 19 nothing is registered, so onGlobalLayout never runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setSoftInputMode(softInputMode);

            if (!isListening) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                isListening = true;
            }
        }
    }

    public void restorePadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isListening) {
                if (targetView != null) {
                    paddedView.setPadding(basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom);
                } else {
                    paddedView.setPadding(host.getPaddingLeft(), host.getPaddingTop(), host.getPaddingRight(), host.getPaddingBottom());
                }
            }
        }
    }

    /**
     * The next pass is then processed even at the previous height, unless that height is 0.
     */
    public void resetKeyboardHeight() {
        lastKeyboardHeight = 0;
    }
}

/*
 * Keeps a bar-layout callback informed of an activity's status bar, navigation bar, action bar and
 * notch measurements. The constructor picks an ImmersionDelegate for an activity or for either
 * kind of fragment. On a configuration or orientation change, barParams is filled with orientation
 * and rotation flags, and this runnable is posted to the decor view. There, run adds the measured
 * sizes and hands barParams to the callback. reset drops the delegate and the gathered state,
 * while destroy only detaches the delegate.
 */
package app.core.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.NotchUtils;

public class ImmersionBarHelper implements Runnable {
    public ImmersionDelegate delegate;
    public ValueCallback barConfig;
    public StateListener2 barParams;
    public int notchHeight;
    /**
     * Any other kind of object leaves delegate null, which turns every later method here into a
     * no-op. The DialogFragment checks come before their Fragment supertypes so that the dialog
     * constructor is chosen.
     */
    public ImmersionBarHelper(Object object) {
        if (object instanceof Activity) {
            if (delegate == null) {
                delegate = new ImmersionDelegate((Activity) object);
            }
        } else if (object instanceof Fragment) {
            if (delegate == null) {
                if (object instanceof DialogFragment) {
                    delegate = new ImmersionDelegate((DialogFragment) object);
                } else {
                    delegate = new ImmersionDelegate((Fragment) object);
                }
            }
        } else if (object instanceof android.app.Fragment) {
            if (delegate == null) {
                if (object instanceof android.app.DialogFragment) {
                    delegate = new ImmersionDelegate((android.app.DialogFragment) object);
                } else {
                    delegate = new ImmersionDelegate((android.app.Fragment) object);
                }
            }
        }
    }

    /**
     * The delegate applies the new configuration before the bar values are recomputed from it.
     */
    public void onConfigChanged(Configuration configuration) {
        if (delegate != null) {
            delegate.handleConfigChange(configuration);
            updateBarParams(configuration);
        }
    }

    /**
     * Nothing happens unless the delegate is active, the device runs KitKat or newer, and the
     * delegate's params hold a callback; barParams is created once and reused across changes.
     */
    public final void updateBarParams(Configuration configuration) {
        if (delegate != null && delegate.isActive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   // 初始化底部导航栏的参数
                barConfig = delegate.getImmersionParams().callback;
                if (barConfig != null) {
                    Activity activity = delegate.getActivity();
                    if (barParams == null) {
                        barParams = new StateListener2();
                    }
                    // Visible is true only in portrait; landscape or an undefined orientation
                    // clears it.
                    barParams.setVisible(configuration.orientation == Configuration.ORIENTATION_PORTRAIT);

                    // 获取屏幕旋转角度
                    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                    // Rotation 90 sets clickable only, 270 sets checkable only, and 0 or 180 clear
                    // both, so at most one of the two flags is true.
                    if (rotation == Surface.ROTATION_90) {
                        barParams.setClickable(true);
                        barParams.setCheckable(false);
                    } else if (rotation == Surface.ROTATION_270) {
                        barParams.setClickable(false);
                        barParams.setCheckable(true);
                    } else {
                        barParams.setClickable(false);
                        barParams.setCheckable(false);
                    }
                    // Posting defers the measurements in run until the decor view's queue reaches
                    // this runnable on the main thread.
                    activity.getWindow().getDecorView().post(this);
                }
            }
        }
    }

    /**
     * Unlike onConfigChanged, this skips the delegate's own configuration handling.
     */
    public void onOrientationChanged(Configuration configuration) {
        updateBarParams(configuration);
    }

    @Override
    public void run() {
        // A missing activity also stops the run, so a post that lands after the delegate has lost
        // its activity does nothing.
        if (delegate != null && delegate.getActivity() != null) {
            Activity activity = delegate.getActivity();
            BarConfig config = new BarConfig(activity);
            barParams.setPaddingTop(config.getStatusBarHeight());
            // 获取底部导航栏高度
            barParams.setFocusable(config.hasNavigationBarSpace());
            barParams.setMinHeight(config.getNavigationBarHeight());
            barParams.setMaxWidth(config.getNavigationBarWidth());
            barParams.setMinWidth(config.getActionBarHeight());
            // 适配刘海屏
            boolean hasNotchScreen = NotchUtils.hasNotchScreen(activity);
            barParams.setEnabled(hasNotchScreen);
            // The notch height is read only while notchHeight is 0, so it is normally fetched once
            // per helper; a reading of 0 is retried on the next run, and later runs keep the
            // padding already stored in the reused barParams.
            if (hasNotchScreen && notchHeight == 0) {
                notchHeight = NotchUtils.getNotchHeight(activity);
                barParams.setPaddingBottom(notchHeight);
            }
            // The callback receives the shared barParams object itself, not a copy.
            barConfig.onResult(barParams);
        }
    }

    public ImmersionDelegate getDelegate() {
        return delegate;
    }

    /**
     * Releases the delegate and forgets it, unlike destroy, which keeps it; notchHeight is left as
     * it is.
     */
    public void reset() {
        barParams = null;
        barConfig = null;
        if (delegate != null) {
            delegate.release();
            delegate = null;
        }
    }

    /**
     * Only detaches the delegate; the delegate, barParams and callback all stay set.
     */
    public void destroy() {
        if (delegate != null) {
            delegate.detach();
        }
    }
}

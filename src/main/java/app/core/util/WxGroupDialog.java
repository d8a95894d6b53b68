/*
 * Shows a dialog with a close button and an image loaded from AppConfig.getWxQunImg(). The
 * constructor builds the view tree before setContentView, so views exist before listeners attach
 * to them. Tapping or holding the image calls joinGroup. joinGroup downloads and saves the same
 * image and, on success, shows a toast and launches ActivityLauncher. Failure has no visible
 * effect.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dl.dd.zhu.lib.R;

public class WxGroupDialog extends Dialog {

    public Activity activity;
    public View contentView;
    public View closeView;
    public ImageView imageView;
    /**
     * Set by the first joinGroup call and never cleared, so later taps, held presses and even a
     * retry after a failed download do nothing.
     */
    public boolean joinRequested = false;

    public WxGroupDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;

        initView();

        setCancelable(false);
    }


    public static void showDialog(Activity activity) {

        // Skips activities that are null or finishing, so no dialog is attached to a window that
        // is going away.
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new WxGroupDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void onCloseClicked(View view) {

        dismiss();
    }

    public final void findViews() {

        closeView = contentView.findViewById(R.id.wx_enter_close);

        imageView = (ImageView) contentView.findViewById(R.id.wx_img);
    }

    public final void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.app_dialog_wx_qun_enter, null);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringLookup.decode(""))));
        }

        // Views must be found before bindListeners and loadImage, which both use imageView.
        findViews();

        bindListeners();

        loadImage();

        setContentView(contentView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {

        // Tracks press state across touch events; the runnable and the ACTION_UP branch both
        // funnel into joinGroup.
        imageView.setOnTouchListener(new View.OnTouchListener() {

            private boolean isPressed = false;
            private boolean triggered = false;
            private Handler handler;
            // While the finger is down, calls joinGroup and reschedules itself every 100 ms. Once
            // isPressed is cleared, its next run removes pending callbacks and the loop stops.
            private final Runnable longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isPressed) {
                        joinGroup();
                        // 重复调用，保持长按监听
                        handler.postDelayed(this, 100); // 每100ms触发一次
                    } else {
                        handler.removeCallbacks(longPressRunnable);
                    }
                }
            };

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A fresh Handler bound to the current thread's Looper is created on each
                        // press, and the first long-press check runs 200 ms later.
                        handler = new Handler();
                        handler.postDelayed(longPressRunnable, 200);
                        isPressed = true;
                        // Returning true claims the gesture, so the matching UP or CANCEL event
                        // reaches this listener.
                        return true;
                    case MotionEvent.ACTION_UP:
                        // When triggered is false, release calls joinGroup directly; if the
                        // runnable already fired, the joinRequested guard makes this call a no-op.
                        if (triggered) {
                            handler.removeCallbacks(longPressRunnable);
                        } else {
                            joinGroup();
                        }
                        triggered = false;
                        isPressed = false;
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // Clearing isPressed lets a pending runnable stop itself instead of
                        // calling joinGroup.
                        triggered = false;
                        isPressed = false;
                        return true;
                }

                return false;
            }
        });

        closeView.setOnClickListener(this::onCloseClicked);
    }

    public final void loadImage() {

        ImageLoader.loadImage(activity, AppConfig.getWxQunImg(), imageView);
    }

    public final void joinGroup() {

        if (joinRequested) return;
        joinRequested = true;

        ImageDownloader.downloadAndSave(activity, AppConfig.getWxQunImg(), new ImageDownloader.DownloadCallback() {
            @Override
            public void onSuccess() {

                // Toast text comes from StringLookup; the launch follows it immediately.
                Toast.makeText(activity, StringLookup.decode(""), Toast.LENGTH_SHORT).show();

                ActivityLauncher.launch(activity);
            }


            @Override
            public void onFailure() {

            }
        });
    }
}

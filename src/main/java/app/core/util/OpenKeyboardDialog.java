/*
 * Shows a non-cancelable dialog that loops a bundled video and leads to a permission guide
 * activity. showIfDue gates it on a config switch and a stored last-show time, then either opens
 * the guide directly or builds the dialog. The dialog's constructor inflates the layout, finds
 * views, binds clicks and starts the video. The background tap and the close tap each record
 * analytics, then open the guide or dismiss.
 */
package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.dl.dd.zhu.lib.R;
import com.dl.du.dd.zhu.trick.main.ui.activity.PermissionGuideActivity;

public class OpenKeyboardDialog extends Dialog {

    public final Context mContext;
    public View mContentView, mCloseBtn, mDialogRootBg;
    public VideoView mVideoView;
    /**
     * 600000 ms is ten minutes between reminders.
     */
    private static final long DIALOG_SHOW_MIN_INTERVAL = 600000; //ms

    public OpenKeyboardDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        setUpLayout();
        setCancelable(false);
    }

    public static boolean isReminderDue() {
        if (ConfigManager2.isKeyBoardCloseChannel()) return false;
        long lastShowTime = PreferenceStore2.getLong(StringLookup.decode(""), 0);
        long currentTime = System.currentTimeMillis();
        // A missing time reads as 0, so the first check is due. Because of abs, a clock moved back
        // is treated the same as one moved forward; for example, a now 300000 ms before the stored
        // time is not due.
        return Math.abs(currentTime - lastShowTime) >= DIALOG_SHOW_MIN_INTERVAL;
    }

    public static void recordShowTime() {
        PreferenceStore2.putLong(StringLookup.decode(""), System.currentTimeMillis());
    }

    private void onGuideClicked(View v) {
        AnalyticsTracker.recordEvent(StringLookup.decode(""), StringLookup.decode(""));
        (AppState.getInstance()).report(StringLookup.decode(""));

        // The dialog stays open when the guide fails to launch.
        if (PermissionGuideActivity.Companion.launchWithText(mContext, StringLookup.decode(""))) {
            dismiss();
        }
    }

    public static void show(Activity activity) {
        // Page type 1 skips the dialog and opens the guide activity directly.
        if (ConfigManager2.getOpenPermissionPageType() == 1) {
            PermissionGuideActivity.Companion.launchWithText(activity, StringLookup.decode(""));
            return;
        }
        Dialog dialog = new OpenKeyboardDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showIfDue(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        if (!isReminderDue()) return;
        LogUtil.logDebug(StringLookup.decode("") + activity);

        OpenKeyboardDialog.show(activity);
        // The time is stored after either branch of show, so opening the guide directly also
        // starts the ten-minute wait.
        PreferenceStore2.putLong(StringLookup.decode(""),
                System.currentTimeMillis());
    }

    private void onCloseClicked(View v) {
        AnalyticsTracker.recordEvent(StringLookup.decode(""), StringLookup.decode(""));
        (AppState.getInstance()).report(StringLookup.decode(""));
        dismiss();
    }

    @Override
    public void dismiss() {
        // The video is stopped only after the window has closed.
        super.dismiss();
        mVideoView.pause();
        mVideoView.stopPlayback();
    }


    public final void bindListeners() {
        mDialogRootBg.setOnClickListener(this::onGuideClicked);
        mCloseBtn.setOnClickListener(this::onCloseClicked);
    }

    public final void setUpLayout() {
        mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.app_dialog_open_key_board, null);

        final Window window = getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringLookup.decode(""))));

        // findViews must run first, since bindListeners and playVideo use the fields it sets.
        findViews();
        bindListeners();
        playVideo();
        setContentView(mContentView);

    }

    public final void playVideo() {
        int resId = R.raw.ai_keyboard_open_dialog_video;
        // The URI joins the package name and the raw resource id to address the bundled video.
        Uri uri = Uri.parse(StringLookup.decode("") + getContext().getPackageName()
                + StringLookup.decode("") + resId);
        mVideoView.setVideoURI(uri);
        // The first completion turns looping on and restarts playback, so the video repeats from
        // then on.
        mVideoView.setOnCompletionListener(mp -> {
            mp.setLooping(true);
            mp.start();
        });
        mVideoView.start();
    }

    public final void findViews() {
        mCloseBtn = mContentView.findViewById(R.id.dialog_open_keyboard_close_btn);
        mDialogRootBg = mContentView.findViewById(R.id.dialog_open_keyboard_root_bg);
        mVideoView = mContentView.findViewById(R.id.dialog_open_keyboard_vv);
    }
}

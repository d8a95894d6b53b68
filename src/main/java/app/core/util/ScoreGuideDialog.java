/*
 * Shows a non-cancelable five-star rating dialog. The constructor inflates the layout, binds the
 * star, close and submit views, attaches their click handlers and records an impression event. A
 * star click stores the score in selectedScore and repaints the stars. Submit requires a score and
 * stores a flag. For scores up to 4 it then shows a message and closes; for 5 it records an event
 * and tries the app settings page.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dl.dd.zhu.lib.R;

public class ScoreGuideDialog extends Dialog {

    public View contentView;
    public ImageView closeButton;
    public Button submitButton;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    /**
     * Stars are keyed 1 to 5 so setScore can index them by star number.
     */
    public SparseArray<ImageView> stars = new SparseArray<>();
    /**
     * -1 means no star has been chosen yet.
     */
    public int selectedScore = -1;

    public static void prepare(Context ctx) {
    }

    public static boolean hasRated() {
        return SharedPrefs.getDefault().getBoolean(StringLookup.decode(""), false);
    }

    public static ScoreGuideDialog show(Context activity) {
        ScoreGuideDialog dialog = new ScoreGuideDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // A timestamp is saved each time the dialog is shown through this method.
        CounterStore3.saveTimestamp(StringLookup.decode(""));
        return dialog;
    }

    public ScoreGuideDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void onCloseClick(View v) {
        AnalyticsTracker.recordEventPairs(StringLookup.decode(""),
                new Pair<>(StringLookup.decode(""), StringLookup.decode("")));
        dismiss();

    }

    private void onSubmitClick(View v) {
        // Submitting with no star chosen shows a message and leaves the dialog open.
        if (selectedScore == -1) {
            ToastDispatcher.show(StringLookup.decode(""));
            return;
        }
        // The flag is stored before branching, so every submitted score sets it.
        SharedPrefs.getDefault().putBoolean2(StringLookup.decode(""), true);
        // Scores 1 to 4 only close the dialog; only 5 goes on to openPermissionSettings.
        if (selectedScore <= 4) {
            ToastDispatcher.show(StringLookup.decode(""));
            dismiss();
        } else {
            AnalyticsTracker.recordEventPairs(StringLookup.decode(""),
                    new Pair<>(StringLookup.decode(""), StringLookup.decode("")));
            openPermissionSettings();
            dismiss();
        }

    }

    public final void openPermissionSettings() {
        // If any one of the four checks passes, the app settings open; if none passes, a message
        // is shown instead.
        if (PermissionChecker2.hasPermissionOne() ||
                PermissionChecker2.hasPermissionTwo() ||
                PermissionChecker2.hasPermissionThree() ||
                PermissionChecker2.hasPermissionFour()) {
            PermissionUtils2.openAppSettings(getContext());
        } else {
            ToastDispatcher.show(StringLookup.decode(""));
        }
    }

    private void onStar5Click(View v) {
        setScore(5);
    }

    private void onStar4Click(View v) {
        setScore(4);
    }

    private void onStar3Click(View v) {
        setScore(3);
    }

    private void onStar2Click(View v) {
        setScore(2);
    }

    private void onStar1Click(View v) {
        setScore(1);
    }

    @SuppressLint("")
    public final void bindViews() {
        closeButton = contentView.findViewById(R.id.voice_dialog_score_guide_close);
        submitButton = contentView.findViewById(R.id.voice_dialog_score_guide_btn_commit);
        star1 = contentView.findViewById(R.id.voice_dialog_star_one);
        star2 = contentView.findViewById(R.id.voice_dialog_star_two);
        star3 = contentView.findViewById(R.id.voice_dialog_star_three);
        star4 = contentView.findViewById(R.id.voice_dialog_star_four);
        star5 = contentView.findViewById(R.id.voice_dialog_star_five);
        TextView title = contentView.findViewById(R.id.voice_dialog_score_guide_title_desc);
        // The title text wraps the app's label between two looked-up strings.
        title.setText(StringLookup.decode("") + AppInfoUtils.getAppLabel(getContext()) + StringLookup.decode(""));
        stars.put(1, star1);
        stars.put(2, star2);
        stars.put(3, star3);
        stars.put(4, star4);
        stars.put(5, star5);
    }

    public final void setScore(int score) {
        selectedScore = score;
        final int starSize = stars.size();
        // All stars are reset before the first score stars are lit, so lowering the score clears
        // the higher ones. For example, a score of 3 lights stars 1 to 3 and leaves 4 and 5
        // unselected.
        for (int i = 0; i < starSize; i++) {
            stars.get(i + 1).setImageResource(R.mipmap.app_score_guide_start_not_select);
        }
        for (int i = 0; i < score; i++) {
            stars.get(i + 1).setImageResource(R.mipmap.app_score_guide_start_select);
        }
    }

    @SuppressLint("StringFormatMatches")
    public final void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.app_dialog_layout_score_guide_tips, null);
        final Window window = getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringLookup.decode(""))));
        // bindViews must run before bindListeners, which uses the view fields it sets.
        bindViews();
        bindListeners();
        AnalyticsTracker.recordEventPairs(StringLookup.decode(""),
                new Pair<>(StringLookup.decode(""), StringLookup.decode("")));
        setContentView(contentView);
    }

    public final void bindListeners() {
        // Each star handler passes its own number to setScore.
        star1.setOnClickListener(this::onStar1Click);
        star2.setOnClickListener(this::onStar2Click);
        star3.setOnClickListener(this::onStar3Click);
        star4.setOnClickListener(this::onStar4Click);
        star5.setOnClickListener(this::onStar5Click);
        closeButton.setOnClickListener(this::onCloseClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

}

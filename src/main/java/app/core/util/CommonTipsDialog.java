/*
 * Shows a tips dialog with a title, a message, up to two text buttons and a close icon.
 * Construction inflates the layout, looks up the views and wires their clicks, so the view fields
 * are ready before bind fills in text. showDialog chains construction, bind, setListener and show.
 * A button click dismisses the dialog and then calls the matching ButtonListener method, while the
 * close icon only dismisses.
 */
package app.core.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.payment.R;

public class CommonTipsDialog extends Dialog {
    public ButtonListener listener;

    public TextView titleText;
    public TextView contentText;
    public TextView leftButton;
    public TextView rightButton;
    public View rightButtonMargin;
    public ImageView closeIcon;

    public View rootView;

    public CommonTipsDialog(@NonNull Context context) {
        super(context);
        this.setupLayout(context);
    }

    /**
     * Arguments reach bind by position: leftText becomes the title, rightText the message,
     * titleText the left button label and resultText the right button label. An empty titleText
     * hides the left button.
     */
    public static CommonTipsDialog showDialog(Context context, String leftText, String rightText, String titleText, String resultText, ButtonListener listener) {
        CommonTipsDialog dialog = new CommonTipsDialog(context);
        dialog.bind(leftText, rightText, titleText, resultText);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    @SuppressLint("StringFormatMatches")
    public final void setupLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.pay_dialog_layout_common_tips, null);

        Window window = this.getWindow();
        if (window != null) {
            // The window background becomes a solid color parsed from a decoded string;
            // Color.parseColor throws IllegalArgumentException when that string is not a valid
            // color.
            String colorLabel = StringDecryptor.decrypt("");
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorLabel)));
        }

        // findViews must run before setClickListeners, which attaches handlers to the fields it
        // fills, and both rely on rootView having been inflated above.
        this.findViews();
        this.setClickListeners();

        this.setContentView(rootView);
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    private void onLeftClick(View view) {
        // Dismisses first and then hands control to the listener, so the callback runs while the
        // dialog is already closing.
        this.dismiss();
        this.listener.onLeftClick();
    }

    private void onRightClick(View view) {
        this.dismiss();
        this.listener.onRightClick();
    }

    public final void setTitleAndContent(String payRes, String resultText) {
        titleText.setText(payRes);
        contentText.setText(resultText);
    }

    /**
     * A null or empty left label hides the left button together with the margin view beside the
     * right button, so only the right button shows. The text is still set on the hidden button.
     */
    public final void bind(String payRes, String resultText, String versionName, String patch) {
        setTitleAndContent(payRes, resultText);
        if (TextUtils.isEmpty(versionName)) {
            leftButton.setVisibility(View.GONE);
            rightButtonMargin.setVisibility(View.GONE);
        }

        leftButton.setText(versionName);
        rightButton.setText(patch);
    }

    /**
     * Must be called before any button is tapped, because both button handlers call the listener
     * directly.
     */
    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @SuppressLint("")
    public final void findViews() {
        titleText = (TextView) rootView.findViewById(R.id.dialog_common_title_tv);
        contentText = (TextView) rootView.findViewById(R.id.dialog_common_content_tv);
        leftButton = (TextView) rootView.findViewById(R.id.dialog_common_left_btn);
        rightButton = (TextView) rootView.findViewById(R.id.dialog_common_right_btn);
        rightButtonMargin = rootView.findViewById(R.id.dialog_common_right_btn_margin);
        closeIcon = (ImageView) rootView.findViewById(R.id.dialog_common_close_iv);
    }

    public final void setClickListeners() {
        closeIcon.setOnClickListener((v) -> onCloseClick(v));
        leftButton.setOnClickListener((v) -> onLeftClick(v));
        rightButton.setOnClickListener((v) -> onRightClick(v));
    }

    /**
     * Receives button taps only after the dialog has been dismissed. The close icon reports
     * nothing here.
     */
    public interface ButtonListener {
        void onRightClick();

        void onLeftClick();
    }
}

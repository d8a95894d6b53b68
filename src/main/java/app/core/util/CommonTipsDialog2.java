/*
 * Shows a tips dialog with a title, body text, left and right text buttons and a close icon, all
 * taken from one inflated layout. The constructor inflates the layout, looks up the child views,
 * wires click handlers and then sets the content view; the handlers depend on the looked-up views,
 * so this order matters. The static show helpers fill in the texts, store the listener and display
 * the dialog. Either text button dismisses the dialog before calling the listener, while the close
 * icon only dismisses it.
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

import com.dl.dd.zhu.lib.R;

public class CommonTipsDialog2 extends Dialog {
    // 布局文件 dialog_layout_common_tips
    public View contentView;                   //内容布局
    public TextView titleText;                 //标题
    public TextView contentText;               //内容
    public TextView leftButton;                //左边按钮
    public View divider;
    public TextView rightButton;
    public ImageView closeButton;
    public Listener listener;

    /**
     * Two-button variant: setButtonTexts hides the close icon, and an empty left text also hides
     * the left button and its divider.
     */
    public static CommonTipsDialog2 show(Context context, String title, String content,
                                               String left, String right, Listener listener) {
        CommonTipsDialog2 dialog = new CommonTipsDialog2(context);
        dialog.setTitleAndContent(title, content);
        dialog.setButtonTexts(left, right);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Variant without button texts: the close icon stays visible and the buttons keep whatever
     * text the layout gives them.
     */
    public static CommonTipsDialog2 show(Context context, String title, String content,
                                                     Listener listener) {
        CommonTipsDialog2 dialog = new CommonTipsDialog2(context);
        dialog.setTitleAndContent(title, content);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public CommonTipsDialog2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * With a null parent the inflated root's layout_ attributes from the XML are not applied.
     */
    @SuppressLint("StringFormatMatches")
    public final void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_common_tips, null);
        Window window = getWindow();
        // getWindow can return null, so the background is only replaced when a window exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringLookup.decode(""))));
        }
        bindViews();
        bindListeners();
        setContentView(contentView);
    }

    /**
     * Set a listener before either text button can be clicked, since both handlers call it without
     * a null check.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void setTitleAndContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public final void setButtonTexts(String left, String right) {
        // Visibility is only ever set to GONE here, so a later call with non-empty left text does
        // not bring the button or divider back.
        if (TextUtils.isEmpty(left)) {
            leftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        leftButton.setText(left);
        rightButton.setText(right);
        closeButton.setVisibility(View.GONE);
    }

    /**
     * Must run after contentView is inflated; until then every view field is null.
     */
    @SuppressLint("")
    public final void bindViews() {
        titleText = contentView.findViewById(R.id.dialog_common_title_tv);
        contentText = contentView.findViewById(R.id.dialog_common_content_tv);
        leftButton = contentView.findViewById(R.id.dialog_common_left_btn);
        divider = contentView.findViewById(R.id.dialog_common_right_btn_right);
        rightButton = contentView.findViewById(R.id.dialog_common_right_btn);
        closeButton = contentView.findViewById(R.id.dialog_common_close_iv);
    }

    public final void bindListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
        leftButton.setOnClickListener(this::onLeftButtonClick);
        rightButton.setOnClickListener(this::onRightButtonClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Dismisses first and then notifies, so the listener runs while the dialog is already closing.
     */
    private void onLeftButtonClick(View view) {
        dismiss();
        listener.onLeftClick();
    }

    private void onRightButtonClick(View view) {
        dismiss();
        listener.onRightClick();
    }

    public interface Listener {
        void onRightClick();
        void onLeftClick();
    }

}

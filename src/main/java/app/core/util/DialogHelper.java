/*
 * Creates and shows platform AlertDialogs with optional positive and negative buttons.
 * createBuilder only configures the buttons and ignores its title argument. showDialog sets the
 * title and message on that builder, makes the dialog ignore outside touches and the back key, and
 * returns it whether or not showing succeeded.
 */
package app.core.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

/**
 * 对话框
 */
public class DialogHelper {

    public static AlertDialog.Builder createBuilder(Context context, String title, String cancelText, DialogInterface.OnClickListener onCancelListener, String sureText, DialogInterface.OnClickListener onSureListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button is added only when its text is non-empty and its listener non-null; if both are
        // missing, the dialog has no buttons at all.
        if (!TextUtils.isEmpty(sureText) && onSureListener != null) {
            builder.setPositiveButton(sureText, onSureListener);
        }
        if (!TextUtils.isEmpty(cancelText) && onCancelListener != null) {
            builder.setNegativeButton(cancelText, onCancelListener);
        }
        return builder;
    }

    public static Dialog showDialog(Context context, String title, String msg, String cancelText, DialogInterface.OnClickListener onCancelListener, String sureText, DialogInterface.OnClickListener onSureListener) {
        AlertDialog.Builder builder = createBuilder(context, title, cancelText, onCancelListener, sureText, onSureListener);
        builder.setTitle(title);
        builder.setMessage(msg);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it cannot close the dialog; every other
                // key is left to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        try {
            dialog.show();
        } catch (Throwable e) {
            AppLog.logError(StringLookup.decode(""), StringLookup.decode(""), e);
        }
        return dialog;
    }
}

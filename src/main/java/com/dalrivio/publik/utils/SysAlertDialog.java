/*
 * Builds dialogs on the same-package AlertDialog and on HorizontalProgressDialog.
 * createAlertDialog is the shared builder: both showAlertDialog overloads and
 * createSingleAlertDialog go through it, and only the show methods call show. The progress dialog
 * is kept in one static slot so cancelLoadingDialog can close it later without the caller holding
 * a reference.
 */
package com.dalrivio.publik.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalrivio.publik.R;
import com.dalrivio.publik.ui.HorizontalProgressDialog;

/**
 * Builds and shows the module's dialogs (AlertDialog for messages and menus).
 */
public class SysAlertDialog {
    /**
     * Only the most recent progress dialog is held; opening a second one replaces the reference,
     * so cancelLoadingDialog then reaches only the newer one.
     */
    private static Dialog sLoadingDialog;

    public static HorizontalProgressDialog showHoriProgressDialog(Context context, String title, boolean cancelable,
                                                                  boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        HorizontalProgressDialog dialog = new HorizontalProgressDialog(context, title);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        // Stored after show so cancelLoadingDialog can close it; a dialog stored earlier is not
        // dismissed here.
        sLoadingDialog = dialog;
        return dialog;
    }

    public static void cancelLoadingDialog() {
        if (sLoadingDialog != null) {
            sLoadingDialog.dismiss();
            // Cleared after dismiss, so a second call does nothing.
            sLoadingDialog = null;
        }
    }

    public static Dialog showAlertDialog(Context context, String title, String message, String negative,
                                         DialogInterface.OnClickListener negativeListener, String positive,
                                         DialogInterface.OnClickListener positiveListener) {
        // Cancelable is fixed to true here and no cancel listener is set.
        Dialog dialog = createAlertDialog(context, title, message, negative, negativeListener, positive, positiveListener, true, null);
        dialog.show();
        return dialog;
    }

    public static Dialog showAlertDialog(Context context, int message, int positive,
                                         DialogInterface.OnClickListener positiveListener, int negative,
                                         DialogInterface.OnClickListener negativeListener) {
        // The int arguments are string resource ids resolved here, and the title is null; in this
        // overload positive comes before negative, while the overload it calls takes negative
        // first.
        return showAlertDialog(context, null, context.getString(message), context.getString(negative), negativeListener,
                context.getString(positive), positiveListener);
    }

    /**
     * Returns the dialog without showing it; the caller decides when to call show.
     */
    public static Dialog createAlertDialog(Context context, String title, String message, String negative,
                                           DialogInterface.OnClickListener negativeListener, String positive,
                                           DialogInterface.OnClickListener positiveListener, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negative, negativeListener);
        dialog.setPositiveButton(positive, positiveListener);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /**
     * tips, when given, is shown on a second line of the message; gravity places the message text.
     */
    public static Dialog createSingleAlertDialog(Context context, String title, String message, String tips,
                                                 String negative, DialogInterface.OnClickListener negativeListener,
                                                 String positive, DialogInterface.OnClickListener positiveListener,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener, int gravity) {
        // A null or empty tips leaves the message unchanged; message "Save?" with tips "Takes a
        // while" gives two lines joined by a newline.
        String text = TextUtils.isEmpty(tips) ? message : message + "\n" + tips;
        Dialog dialog = createAlertDialog(context, title, text, negative, negativeListener, positive, positiveListener,
                cancelable, cancelListener);
        // The gravity is applied when the dialog is shown, on the tvMessage view found in the
        // dialog; any show listener set on it earlier is replaced.
        dialog.setOnShowListener(d -> ((TextView) dialog.findViewById(R.id.tvMessage)).setGravity(gravity));
        return dialog;
    }

    /**
     * Shown at once and also returned, so the caller can dismiss it.
     */
    public static Dialog showListviewAlertMenu(Context context, String title, String[] items,
                                               DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setTitle(title);
        dialog.setItems(items, listener);
        dialog.show();
        return dialog;
    }
}

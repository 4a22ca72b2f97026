package com.pelvovik.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * The editor's plain alert dialogs.
 */
public class SysAlertDialog {
    private static Dialog sLoadingDialog;

    /** A wait with a message, until cancelLoadingDialog. */
    public static Dialog showLoadingDialog(Context context, String message) {
        cancelLoadingDialog();
        sLoadingDialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(false).create();
        sLoadingDialog.show();
        return sLoadingDialog;
    }

    public static void cancelLoadingDialog() {
        if (sLoadingDialog != null) {
            sLoadingDialog.dismiss();
            sLoadingDialog = null;
        }
    }

    /** A list of choices; a click reports the index and closes the menu. */
    public static Dialog showListviewAlertMenu(Context context, String title, String[] items,
                                               DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
        dialog.show();
        return dialog;
    }

    /** A message with a negative and a positive button; each closes the dialog. */
    public static Dialog showAlertDialog(Context context, String title, String message,
                                         String negative, DialogInterface.OnClickListener negativeListener,
                                         String positive, DialogInterface.OnClickListener positiveListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener).create();
        dialog.show();
        return dialog;
    }

    /**
     * A message with a negative and a positive button in the given colours (not shown yet); each
     * button's listener closes it.
     */
    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negative, int negativeColor, DialogInterface.OnClickListener negativeListener,
                                           String positive, int positiveColor, DialogInterface.OnClickListener positiveListener,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negative, negativeListener).setPositiveButton(positive, positiveListener)
                .setCancelable(cancelable).setOnCancelListener(cancelListener).create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, negativeColor));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, positiveColor));
        });
        return dialog;
    }

    /** A short message that goes away by itself after duration (a Toast length). */
    public static void showAutoHideDialog(Context context, String title, String message, int duration) {
        Toast.makeText(context, title == null ? message : title + "\n" + message, duration).show();
    }
}

package com.pelvovik.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * The editor's plain alert dialogs.
 */
public class SysAlertDialog {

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

    private static Dialog sLoadingDialog;

    /** A modal "please wait" dialog, until cancelLoadingDialog(); one at a time. */
    public static void showLoadingDialog(Context context, String message) {
        cancelLoadingDialog();
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        sLoadingDialog = dialog;
    }

    public static void cancelLoadingDialog() {
        if (sLoadingDialog != null) {
            if (sLoadingDialog.isShowing()) {
                sLoadingDialog.dismiss();
            }
            sLoadingDialog = null;
        }
    }

    /** A short message that goes away by itself after duration (a Toast length). */
    public static void showAutoHideDialog(Context context, String title, String message, int duration) {
        Toast.makeText(context, title == null ? message : title + "\n" + message, duration).show();
    }
}

/*
 * Gives screens a cast-free view lookup, short toasts and one loading dialog per activity. The
 * dialog is built on first use, cannot be cancelled by the user and is reused by later show and
 * hide calls.
 */
package com.pelvovik.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovik.R;

/**
 * Base of the editor's screens: view lookup, toasts and a loading dialog.
 */
public class BaseActivity extends AppCompatActivity {
    private AlertDialog mLoading;

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    public void onToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (mLoading == null) {
            mLoading = new AlertDialog.Builder(this).setMessage(R.string.loading)
                    .setView(new ProgressBar(this)).setCancelable(false).create();
        }
        // Skips showing while the activity is finishing, since the window a dialog attaches to is
        // going away.
        if (!isFinishing()) {
            mLoading.show();
        }
    }

    public void hideLoading() {
        // Calling hideLoading before any showLoading does nothing.
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }
}

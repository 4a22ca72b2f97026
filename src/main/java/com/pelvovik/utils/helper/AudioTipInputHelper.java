package com.pelvovik.utils.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.pelvovik.R;

/**
 * Edits the teleprompter text of the voice-over panel in a dialog; the text goes to the callback
 * when confirmed.
 */
public class AudioTipInputHelper {
    private Callback mCallback;

    public interface Callback {
        void onText(String text);
    }

    public void onShow(Activity activity) {
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle(R.string.audio_tip_input).setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    if (mCallback != null) {
                        mCallback.onText(input.getText().toString());
                    }
                })
                .show();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}

/*
 * Lets the user edit a single line of text and hands it back to the caller. editTextPic opens this
 * screen for a result, prefilled when the given object is a CharSequence. Sure returns the trimmed
 * text as RESULT_OK under EXTRA_TEXT, while close finishes without setting a result.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelvovik.R;

/**
 * Edits the text of the text picture a clip was made from; sure hands the text back.
 */
public class ExtPhotoActivity extends BaseActivity {
    public static final String EXTRA_TEXT = "extra_text";
    private EditText mEtText;

    /**
     * context must be an Activity or the cast throws. Any other object type opens an empty field.
     */
    public static void editTextPic(Context context, Object extPic, int requestCode) {
        Intent intent = new Intent(context, ExtPhotoActivity.class);
        if (extPic instanceof CharSequence) {
            intent.putExtra(EXTRA_TEXT, extPic.toString());
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pelvovik_activity_ext_photo);
        mEtText = $(R.id.etText);
        mEtText.setText(getIntent().getStringExtra(EXTRA_TEXT));
        $(R.id.btnClose).setOnClickListener(v -> finish());
        $(R.id.btnSure).setOnClickListener(v -> {
            String text = mEtText.getText().toString().trim();
            // Input made only of spaces trims to empty, so it shows the hint and keeps the screen
            // open.
            if (TextUtils.isEmpty(text)) {
                onToast(getString(R.string.pd_text_hint));
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TEXT, text));
            finish();
        });
    }
}

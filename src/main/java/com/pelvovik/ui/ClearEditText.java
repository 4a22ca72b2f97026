/*
 * Adds a clear button at the end of an edit text. A text watcher shows the button while there is
 * text, and onTouchEvent turns a release over the button into clearing the field and calling the
 * callback.
 */
package com.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;

/**
 * Text field with a clear button at its end while it holds text; a tap on the button empties it
 * and tells the callback.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable mClear;
    private Callback mCallback;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = ContextCompat.getDrawable(context, R.drawable.pel_close);
        // The button is a square 1.2 times the text size; for example, 40 px text gives a 48 px
        // button.
        int size = (int) (getTextSize() * 1.2f);
        mClear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(s.length() > 0);
            }
        });
        // Starts hidden, because no text change has happened yet to trigger the watcher.
        showClear(false);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private void showClear(boolean show) {
        // The relative array is ordered start, top, end, bottom, so only the end slot changes and
        // any other compound drawables are kept.
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(d[0], d[1], show ? mClear : null, d[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the button shows and the touch lands within the
        // button's width of the end padding, measured from the right edge.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingEnd() - mClear.getBounds().width()) {
            // Emptying the text fires afterTextChanged, which hides the button again.
            setText("");
            if (mCallback != null) {
                mCallback.onClear();
            }
            // Consumes the release so the base class does not also handle it as a tap on the text.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface Callback {
        void onClear();
    }
}

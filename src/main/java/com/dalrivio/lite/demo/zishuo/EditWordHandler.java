/*
 * Lets one caption at a time be moved and retyped on the preview. registeredCaption installs a
 * touch listener on the player that maps drag points to a 0..1 centre, and unRegisteredCaption
 * removes it only for that same caption. editWordExt lazily adds one EditText at the top of the
 * root, moves its watcher to the new caption and opens the keyboard. close hides the keyboard and
 * removes the field, so the next edit recreates it.
 */
package com.dalrivio.lite.demo.zishuo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alvaza.VirtualVideoView;
import com.dalrivio.publik.model.WordInfoExt;

/**
 * Edits a caption on the preview: dragging on the player moves it, the input line changes its text.
 */
class EditWordHandler {
    interface IEditor {
        VirtualVideoView getEditor();
    }

    private final Activity mActivity;
    private final ViewGroup mRoot;
    private final IEditor mEditor;
    private EditText mInput;
    /**
     * The caption that owns the player's touch listener, or null when there is none.
     */
    private WordInfoExt mRegistered;
    /**
     * Kept so the previous caption's watcher can be removed when another caption is edited.
     */
    private TextWatcher mWatcher;

    EditWordHandler(Activity activity, View root, IEditor editor) {
        mActivity = activity;
        // root must be a ViewGroup, or this cast throws ClassCastException.
        mRoot = (ViewGroup) root;
        mEditor = editor;
    }

    /** Dragging on the player then moves this caption (centre, 0..1 of the frame). */
    @SuppressLint("ClickableViewAccessibility")
    void registeredCaption(WordInfoExt info) {
        mRegistered = info;
        VirtualVideoView player = mEditor.getEditor();
        // Replaces any listener set before, so an earlier registered caption stops following
        // drags.
        player.setOnTouchListener((v, event) -> {
            // Only move events are applied, while down and up are consumed unchanged. The size
            // check avoids dividing by a zero width or height before layout.
            if (event.getAction() == MotionEvent.ACTION_MOVE && v.getWidth() > 0 && v.getHeight() > 0) {
                // Example: x 270 on a view 540 wide gives a centre x of 0.5.
                info.getCaption().setCenter(new PointF(event.getX() / v.getWidth(), event.getY() / v.getHeight()));
                info.refresh(true);
            }
            // Returning true consumes every touch, so the player itself gets no clicks while a
            // caption is registered.
            return true;
        });
    }

    void unRegisteredCaption(WordInfoExt info) {
        // A caption other than the registered one leaves the listener in place.
        if (mRegistered == info) {
            mEditor.getEditor().setOnTouchListener(null);
            mRegistered = null;
        }
    }

    /** Shows the input line with the caption's text; typing changes the caption. */
    void editWordExt(WordInfoExt info) {
        if (mInput == null) {
            mInput = new EditText(mActivity);
            // Index 0 puts the field first among the root's children.
            mRoot.addView(mInput, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The old watcher is removed before setText so the new text is not written into the
        // previous caption. The new watcher is added only after setText, so loading the text does
        // not fire it.
        if (mWatcher != null) {
            mInput.removeTextChangedListener(mWatcher);
        }
        mInput.setText(info.getCaptionItem().getTextContent());
        mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit writes the whole text back and re-measures the caption.
                info.getCaptionItem().setTextContent(s.toString());
                info.refreshMeasuring();
            }
        };
        mInput.addTextChangedListener(mWatcher);
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the input line and the keyboard. */
    void close() {
        if (mInput != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the field's window token, which is taken before removeView detaches the
            // field.
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
            mRoot.removeView(mInput);
            // Set to null so the next editWordExt builds and adds a new field.
            mInput = null;
        }
    }
}

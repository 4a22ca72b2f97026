/*
 * Lists the WordInfoExt items from the param handler, sorted by their caption's start time, as one
 * EditText each, and writes every edit straight back into its caption item. Because mWords and the
 * children of mLlTexts are filled in the same loop, index i refers to the same text in both.
 * onGetCurrentPosition relies on that pairing to colour the field of the caption on screen. mWords
 * is emptied when the view is destroyed, so a recreated view starts from a fresh copy.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.WordInfoExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量编辑: the words of every text of the video, one field a text in time order; typed words go to
 * their text at once. The field of the text at the play position is marked.
 */
public class BatchEditFragment extends BaseFragment implements EditMenuHandler.BatchEditPanel {
    private VideoHandlerListener mListener;
    private LinearLayout mLlTexts;
    private final List<WordInfoExt> mWords = new ArrayList<>();

    public static BatchEditFragment newInstance() {
        return new BatchEditFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException on attach.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.pelvovik_fragment_batch_edit, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_batch_edit);
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure(true));
        mLlTexts = $(R.id.ll_texts);
        mWords.addAll(mListener.getParamHandler().getWordList());
        // Sorting by start time gives the fields their on-screen order, and the highlighting loop
        // depends on this same order.
        mWords.sort((a, b) -> Float.compare(a.getCaption().getStartTimeline(), b.getCaption().getStartTimeline()));
        for (WordInfoExt word : mWords) {
            EditText field = new EditText(mContext);
            field.setText(word.getCaptionItem().getTextContent());
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each keystroke sets the caption's text, re-measures the word, marks the data
                    // as changed and refreshes the data group, so nothing waits for the sure
                    // button.
                    word.getCaptionItem().setTextContent(s.toString());
                    word.refreshMeasuring();
                    mListener.getParamHandler().onChange(true);
                    mListener.freshDataGroup();
                }
            });
            mLlTexts.addView(field);
        }
        // The position is divided by 1000 because onGetCurrentPosition takes seconds; 2500 becomes
        // 2.5.
        onGetCurrentPosition(mListener.getCurrentPosition() / 1000f);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without clearing, the addAll in onCreateView would append the words a second time when
        // the view is created again.
        mWords.clear();
    }

    /** Marks the field of the text shown at time (s). */
    @Override
    public void onGetCurrentPosition(float time) {
        // Positions can arrive before onCreateView has run, when there are no fields yet.
        if (mLlTexts == null) {
            return;
        }
        // Both bounds are checked so that a mismatch between words and views cannot index past
        // either list.
        for (int i = 0; i < mWords.size() && i < mLlTexts.getChildCount(); i++) {
            // The interval is half-open: a caption from 1.0 to 3.0 is marked at 1.0 and at 2.9 but
            // not at 3.0, so two back-to-back captions are never both marked.
            boolean shown = mWords.get(i).getCaption().getStartTimeline() <= time && time < mWords.get(i).getCaption().getEndTimeline();
            mLlTexts.getChildAt(i).setBackgroundColor(shown ? Color.YELLOW : Color.TRANSPARENT);
        }
    }
}

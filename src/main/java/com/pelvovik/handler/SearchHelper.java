/*
 * Wires the activity's search field to a template web fragment. Pressing the field notifies the
 * callback. The keyboard's search action with non-empty text builds a TemplateWebFragment for the
 * query and puts it in the container view the callback names. reset clears the text, removes the
 * last fragment shown and hides the keyboard.
 */
package com.pelvovik.handler;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import com.pelvovik.R;
import com.pelvovik.fragment.TemplateWebFragment;
import com.pelvovik.ui.ClearEditText;
import com.alvaza.base.lib.utils.InputUtls;

public class SearchHelper {
    private FragmentActivity mActivity;
    private ClearEditText mEtSearch;
    private Callback mCallback;
    private String mDataUrl;
    private boolean mIsBook, isDeluxe;
    private TemplateWebFragment mFragment;

    public SearchHelper(FragmentActivity activity, String dataUrl, boolean isBook, boolean deluxe, Callback callback) {
        super();
        mActivity = activity;
        mDataUrl = dataUrl;
        mIsBook = isBook;
        isDeluxe = deluxe;
        mCallback = callback;
        // The activity's layout must contain an etSearch view of type ClearEditText.
        mEtSearch = (ClearEditText) activity.findViewById(R.id.etSearch);

        // Notifies on every press-down but returns false, so the field still gets the touch for
        // focus and cursor handling.
        mEtSearch.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                callback.onSearch();
            }
            return false;
        });

        mEtSearch.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Only the IME search action is consumed; other editor actions fall through.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch();
                return true;
            }
            return false;
        });

        mEtSearch.setCallback(() -> {
        });
    }

    private void onSearch() {
        String edToString = mEtSearch.getText().toString();
        // Empty text does nothing: no callback, no fragment, and the keyboard stays up.
        if (!TextUtils.isEmpty(edToString)) {
            mCallback.onSearch();

            mFragment = TemplateWebFragment.newInstance(mDataUrl, mIsBook, isDeluxe, edToString);
            mFragment.setListener(new TemplateWebFragment.AEPageListener() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onEdit() {
                }
            });
            // Each search replaces whatever the container holds, and only the newest fragment is
            // remembered for reset. The commit is allowed after state save, so it may be lost if
            // the activity is restored.
            mActivity.getSupportFragmentManager().beginTransaction().replace(mCallback.getContainerViewId(), mFragment).commitAllowingStateLoss();
            InputUtls.hideKeyboard(mEtSearch);
        }
    }

    public void reset() {
        mEtSearch.setText("");
        if (mFragment != null) {
            // Removes only the fragment this helper added; the container is left empty afterwards.
            mActivity.getSupportFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
            mFragment = null;
        }
        InputUtls.hideKeyboard(mEtSearch);
    }

    public interface Callback {
        void onSearch();

        int getContainerViewId();
    }
}

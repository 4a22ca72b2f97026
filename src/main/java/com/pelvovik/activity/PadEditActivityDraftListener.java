/*
 * Connects the draft manager to the pad edit screen. It gives the manager the screen's editor
 * view, edit data, scene list and container size, then reacts when a draft save ends or fails.
 * After a save, the exit flag and the pending export choice decide the next step: leave the
 * screen, open template export, export an example, or enter cover editing. The choice is reset to
 * default after either outcome, so a later save triggers nothing extra. UI work is wrapped in
 * runOnUiThread so it runs on the main thread whichever thread calls back.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.DraftManager;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;

import java.util.List;

class PadEditActivityDraftListener
        implements DraftManager.OnDraftListener {
    /**
     * Read and written directly, sharing the screen's state fields.
     */
    final PadEditActivity activity;

    PadEditActivityDraftListener(PadEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public VirtualVideoView getEditor() {
        return activity.mVirtualVideoView;
    }

    @Override
    public EditDataHandler getHandler() {
        return activity.mEditDataHandler;
    }

    /**
     * Reads the container view's current layout size, so it is 0 before that view is laid out.
     */
    @Override
    public int getHeight() {
        return activity.mLlContainer.getHeight();
    }

    @Override
    public List<Scene> getScene() {
        return activity.mSceneList;
    }

    @Override
    public int getWidth() {
        return activity.mLlContainer.getWidth();
    }

    @Override
    public void onEnd() {
        // Exiting takes priority over any pending export choice.
        if (activity.mIsExit) {
            activity.runOnUiThread(() -> {
                DraftManager.getInstance().onExit();
                activity.hideLoading();
                // With no export path, the draft is kept and the screen closes as cancelled;
                // otherwise it moves on with that path.
                if (TextUtils.isEmpty(activity.mExportPath)) {
                    activity.onToast(activity.getString(R.string.auto_save_draft));
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                } else {
                    ExportHandler.gotoNext(activity, activity.mExportPath);
                }
            });

        } else if (activity.mExportSelect == PadEditActivity.ExportSelect.TEMPLATE_EXPORT) {
            activity.runOnUiThread(() -> activity.mIEditHelper.onTemplate(activity, activity.mExportHandler.getExportInfo()));
        } else if (activity.mExportSelect == PadEditActivity.ExportSelect.EXAMPLE_EXPORT) {
            activity.runOnUiThread(() -> activity.showLoading());
            // Only the loading indicator is posted; the export itself starts on the calling
            // thread.
            activity.exportExample();
        } else if (activity.mExportSelect == PadEditActivity.ExportSelect.EDIT_COVER) {
            activity.runOnUiThread(() -> {
                // Remembers the mode in use before switching.
                activity.mLastMode = activity.mEditDataHandler.getEditMode();
                // 13: cover editing mode
                activity.mEditDataHandler.setEditMode(13);
                activity.initCover(DraftManager.getInstance().getShortVideoInfoImp().getId(), activity.mEditDataHandler.getAsp(), activity.mEditDataHandler.getCoverInfo());
            });
        }
        // Runs for every branch right after posting, before any posted work executes.
        activity.mExportSelect = PadEditActivity.ExportSelect.DEFAULT_EXPORT;
    }

    @Override
    public void onFailed() {
        // Nothing that follows a save runs: the editor stays open on the edit, to be saved again.
        activity.mExportSelect = PadEditActivity.ExportSelect.DEFAULT_EXPORT;
        activity.runOnUiThread(() -> {
            // Clears the exit request so a later successful save does not close the screen.
            activity.mIsExit = false;
            activity.hideLoading();
            activity.onToast(activity.getString(R.string.save_draft_failed));
        });
    }
}

/*
 * Adapts EditActivity to DraftManager's draft callbacks. The getters hand over the activity's live
 * editor view, data handler, scene list and container size, read at each call. When a save ends,
 * onEnd picks one follow-up from the exit flag or the pending export choice, posts it to the UI
 * thread and resets the export choice. onFailed resets the choice as well and clears the exit
 * flag.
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

/**
 * Gives the draft manager the editor, scenes and container size. onEnd decides what follows a
 * finished draft save; onFailed keeps the editor open.
 */
class EditActivityDraftListener implements DraftManager.OnDraftListener {
    final EditActivity editActivity;

    EditActivityDraftListener(EditActivity activity) {
        this.editActivity = activity;
    }

    public VirtualVideoView getEditor() {
        return this.editActivity.mVirtualVideoView;
    }

    public EditDataHandler getHandler() {
        return this.editActivity.mEditDataHandler;
    }

    /**
     * Read from the laid-out container on each call, so before the first layout pass Android
     * reports 0 here and in getWidth.
     */
    public int getHeight() {
        return this.editActivity.mLlContainer.getHeight();
    }

    public List<Scene> getScene() {
        return this.editActivity.mSceneList;
    }

    public int getWidth() {
        return this.editActivity.mLlContainer.getWidth();
    }

    public void onEnd() {
        // The exit flag wins over any pending export choice, which is looked at only when the
        // activity is not exiting.
        if (this.editActivity.mIsExit) {
            editActivity.runOnUiThread(new Runnable() {
                public void run() {
                    DraftManager.getInstance().onExit();
                    editActivity.hideLoading();
                    // With no export path, the save is announced as an auto-saved draft and the
                    // activity finishes with RESULT_CANCELED. Otherwise the path goes on to
                    // ExportHandler.gotoNext.
                    if (TextUtils.isEmpty(editActivity.mExportPath)) {
                        editActivity.onToast(editActivity.getString(R.string.auto_save_draft));
                        editActivity.setResult(Activity.RESULT_CANCELED);
                        editActivity.finish();
                    } else {
                        ExportHandler.gotoNext(editActivity, editActivity.mExportPath);
                    }
                }
            });
        } else if (editActivity.mExportSelect == EditActivity.ExportSelect.TEMPLATE_EXPORT) {
            editActivity.runOnUiThread(new Runnable() {
                public void run() {
                    editActivity.mIEditHelper.onTemplate(editActivity, editActivity.mExportHandler
                            .getExportInfo());
                }
            });
        } else if (editActivity.mExportSelect == EditActivity.ExportSelect.EXAMPLE_EXPORT) {
            editActivity.runOnUiThread(new Runnable() {
                public void run() {
                    editActivity.showLoading();
                }
            });
            // Runs on the calling thread. showLoading is only posted, so it may show after this
            // export has begun.
            editActivity.exportExample();
        } else if (editActivity.mExportSelect == EditActivity.ExportSelect.EDIT_COVER) {
            editActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The current mode is kept in mLastMode before the switch to mode 13, so it can be
                // returned to later.
                editActivity.mLastMode = editActivity.mEditDataHandler.getEditMode();
                editActivity.mEditDataHandler.setEditMode(13);
                editActivity.mIEditHelper.onCover(editActivity, DraftManager.getInstance().getShortVideoInfoImp().getId(), editActivity.mEditDataHandler.getAsp(),editActivity.mEditDataHandler.getCoverInfo());
                }
            });
        }
        // Runs for every branch, even when no choice matched, and before the posted runnables run.
        // None of them reads mExportSelect, so the early reset does not affect them.
        this.editActivity.mExportSelect = EditActivity.ExportSelect.DEFAULT_EXPORT;
    }

    public void onFailed() {
        // Nothing that follows a save runs: the editor stays open on the edit, to be saved again.
        this.editActivity.mExportSelect = EditActivity.ExportSelect.DEFAULT_EXPORT;
        editActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Clearing the exit flag stops a later successful save from finishing the activity
                // through onEnd.
                editActivity.mIsExit = false;
                editActivity.hideLoading();
                editActivity.onToast(editActivity.getString(R.string.save_draft_failed));
            }
        });
    }
}

package com.pelvovik.activity;

import android.text.TextUtils;

import com.pelvovik.R;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.DraftManager;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;

import java.util.List;

class PadEditActivity$2
        implements DraftManager.OnDraftListener {
    final PadEditActivity this$0;

    PadEditActivity$2(PadEditActivity activity) {
        this$0 = activity;
    }

    @Override
    public VirtualVideoView getEditor() {
        return this$0.mVirtualVideoView;
    }

    @Override
    public EditDataHandler getHandler() {
        return this$0.mEditDataHandler;
    }

    @Override
    public int getHeight() {
        return this$0.mLlContainer.getHeight();
    }

    @Override
    public List<Scene> getScene() {
        return this$0.mSceneList;
    }

    @Override
    public int getWidth() {
        return this$0.mLlContainer.getWidth();
    }

    @Override
    public void onEnd() {
        // Exiting takes precedence over any pending export selection; that selection is still
        // cleared at the end.
        if (this$0.mIsExit) {
            this$0.runOnUiThread(() -> {
                DraftManager.getInstance().onExit();
                this$0.hideLoading();
                // With no export path, the draft is kept and the screen closes with result 0
                // (RESULT_CANCELED); otherwise it moves on with that path.
                if (TextUtils.isEmpty(this$0.mExportPath)) {
                    this$0.onToast(this$0.getString(R.string.auto_save_draft));
                    this$0.setResult(0);
                    this$0.finish();
                } else {
                    ExportHandler.gotoNext(this$0, this$0.mExportPath);
                }
            });

        } else if (this$0.mExportSelect == PadEditActivity.ExportSelect.TEMPLATE_EXPORT) {
            this$0.runOnUiThread(() -> this$0.mIEditHelper.onTemplate(this$0, this$0.mExportHandler.getExportInfo()));
        } else if (this$0.mExportSelect == PadEditActivity.ExportSelect.EXAMPLE_EXPORT) {
            this$0.runOnUiThread(() -> this$0.showLoading());
            // Runs on the calling thread; only the loader is posted to the UI thread.
            this$0.exportExample();
        } else if (this$0.mExportSelect == PadEditActivity.ExportSelect.EDIT_COVER) {
            this$0.runOnUiThread(() -> {
                // Save the current mode before switching to cover mode so it can be restored
                // later.
                this$0.mLastMode = this$0.mEditDataHandler.getEditMode();
                // 13: cover editing mode
                this$0.mEditDataHandler.setEditMode(13);
                this$0.initCover(DraftManager.getInstance().getShortVideoInfoImp().getId(), this$0.mEditDataHandler.getAsp(), this$0.mEditDataHandler.getCoverInfo());
            });
        }
        // Cleared at once, before the posted UI work runs, so each selection acts only on this one
        // draft-save callback.
        this$0.mExportSelect = PadEditActivity.ExportSelect.DEFAULT_EXPORT;
    }
}

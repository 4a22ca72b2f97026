package com.pelvovik.activity;

import com.pelvovik.handler.ExportHandler;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.MediaCoverInfo;

/**
 * The tablet editor: the editor's screen with the tablet's own steps after a draft or template
 * save (PadEditActivity$2, $18).
 */
public class PadEditActivity extends EditActivity {

    @Override
    DraftManager.OnDraftListener draftListener() {
        return new PadEditActivity$2(this);
    }

    @Override
    ExportHandler.ExportTemplateListener templateListener() {
        return new PadEditActivity$18(this);
    }

    /** Picks the cover picture of the draft. */
    void initCover(int draftId, float asp, MediaCoverInfo info) {
        mIEditHelper.onCover(this, draftId, asp, info);
    }
}

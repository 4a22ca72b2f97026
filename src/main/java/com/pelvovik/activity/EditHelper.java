package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;

import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.model.MediaCoverInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * The editors' steps after a draft save: make a template of it, or pick its cover.
 */
class EditHelper {
    static final int REQUEST_COVER = 613;

    /** Saves the editor's clips as a new template; the editor is told through its template listener. */
    void onTemplate(Activity activity, ExportInfo info) {
        EditActivity editor = (EditActivity) activity;
        editor.showLoading();
        File dir = new File(activity.getFilesDir(), "pelvovik_templates/" + System.currentTimeMillis());
        editor.mExportHandler.exportTemplate(editor.mSceneList, dir, editor.templateListener());
    }

    /** Opens the album for the cover picture of the draft; the answer comes to onActivityResult. */
    void onCover(Activity activity, int draftId, float asp, MediaCoverInfo info) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*")
                .putExtra("draft_id", draftId), REQUEST_COVER);
    }

    /** The beat points (s) marked on the timeline; none without a beat analysis of the music. */
    ArrayList<Float> onCaiDian(EditDataHandler handler) {
        return new ArrayList<>();
    }
}

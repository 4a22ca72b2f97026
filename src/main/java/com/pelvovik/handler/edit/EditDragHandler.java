package com.pelvovik.handler.edit;

import com.pelvovik.model.MOInfo;

/**
 * Drags of the selected item on the preview: onSave keeps where it was left in the draft.
 */
public class EditDragHandler {
    private final EditDataHandler mEditDataHandler;
    /** The mosaic / watermark-removal area being dragged (null: none). */
    public MOInfo mMOInfo;

    public EditDragHandler(EditDataHandler handler) {
        mEditDataHandler = handler;
    }

    /** Keeps the dragged item as it is now in the draft. */
    public void onSave() {
        mMOInfo = null;
        mEditDataHandler.onSaveDraft(mEditDataHandler.getEditMode());
    }
}

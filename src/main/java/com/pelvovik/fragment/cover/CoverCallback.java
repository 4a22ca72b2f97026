package com.pelvovik.fragment.cover;

import com.pelvovik.model.MediaCoverInfo;

/**
 * Host of the cover panel: it picks and edits the cover picture and takes the chosen cover.
 */
public interface CoverCallback {
    /** A picture is to be picked from the album. */
    void onAddPhoto();

    /** The cover picture at path is to be edited (null: none imported yet). */
    void onEditPhoto(String path);

    void onSure(MediaCoverInfo info);
}

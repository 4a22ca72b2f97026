package com.pelvovik.api;

/**
 * A draft saved by the editor, as the host app lists it.
 */
public interface IShortVideoInfo {
    int getId();

    String getName();

    /** Path of the cover picture (first clip when none was chosen). */
    String getCover();

    long getCreateTime();

    /** Length in s. */
    float getDuration();

    /** Bytes the draft folder and its clips take. */
    long getDraftSize();

    /** Folder the draft keeps its files in. */
    String getBasePath();

    /** Id of the cloud backup, null while not uploaded. */
    String getUBid();
}

package com.pelvovik.model;

/**
 * An item of a resource category as the server lists it: a cover, a name and a file to download;
 * its local path once downloaded.
 */
public interface ICategoryApi {
    String getId();

    String getName();

    String getCover();

    /** Address of the file to download. */
    String getFile();

    /** The downloaded file; null before. */
    String getLocalPath();

    void setLocalPath(String path);
}

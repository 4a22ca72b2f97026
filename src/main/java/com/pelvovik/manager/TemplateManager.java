package com.pelvovik.manager;

import com.google.gson.Gson;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The template being used: its folder's template.json (clip files in order, what each slot may be
 * replaced with, whether it is a book template) and the media the user chose for its slots.
 */
public class TemplateManager {
    private static final TemplateManager sInstance = new TemplateManager();
    private final ArrayList<ReplaceMedia> mReplaceMediaList = new ArrayList<>();
    private final ArrayList<ReplaceMedia> mMediaList = new ArrayList<>();
    private boolean mBook;

    public static TemplateManager getInstance() {
        return sInstance;
    }

    /** Reads the template in path; the listener learns whether it could be read. */
    public void setLocalPath(String path, OnLoadListener listener) {
        mReplaceMediaList.clear();
        mMediaList.clear();
        mBook = false;
        Template t = null;
        try (Reader r = new FileReader(new File(path, "template.json"))) {
            t = new Gson().fromJson(r, Template.class);
        } catch (IOException | RuntimeException ignored) {
        }
        if (t == null || t.media == null) {
            listener.onLoad(false);
            return;
        }
        mBook = t.book;
        for (int i = 0; i < t.media.size(); i++) {
            ReplaceMedia media = new ReplaceMedia(new File(path, t.media.get(i)).getPath(), i);
            if (t.locking != null && i < t.locking.size() && t.locking.get(i) != null) {
                media.setLockingType(t.locking.get(i));
            }
            mReplaceMediaList.add(media);
        }
        listener.onLoad(true);
    }

    public boolean isBook() {
        return mBook;
    }

    /** The template's replaceable slots. */
    public ArrayList<ReplaceMedia> getReplaceMediaList() {
        return mReplaceMediaList;
    }

    /** The media chosen for the slots, in slot order. */
    public void setMediaList(ArrayList<ReplaceMedia> list) {
        mMediaList.clear();
        mMediaList.addAll(list);
    }

    /** The files to edit: each slot's chosen media, or the template's own clip where none was chosen. */
    public ArrayList<String> getMediaPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < mReplaceMediaList.size(); i++) {
            paths.add((i < mMediaList.size() ? mMediaList.get(i) : mReplaceMediaList.get(i)).getPath());
        }
        return paths;
    }

    private static class Template {
        List<String> media;
        List<LockingType> locking;
        boolean book;
    }

    public interface OnLoadListener {
        void onLoad(boolean success);
    }
}

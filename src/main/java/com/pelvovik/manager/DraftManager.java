package com.pelvovik.manager;

import android.content.Context;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.ShortVideoInfoImp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Drafts on the device: one folder per draft under the app's files, holding draft.json. Saving and
 * the editor's timeline work run one at a time on a priority queue.
 */
public class DraftManager {
    private static final String DRAFT_FILE = "draft.json";
    private static DraftManager sInstance;
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>());
    /** A filter's unset value (NaN) is written as it is. */
    private final Gson mGson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    private File mRoot;
    private ShortVideoInfoImp mCurrent;

    public static synchronized DraftManager getInstance() {
        if (sInstance == null) {
            sInstance = new DraftManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        mRoot = new File(context.getApplicationContext().getFilesDir(), "pelvovik_drafts");
        mRoot.mkdirs();
    }

    public void execute(RunnablePriority runnable) {
        mExecutor.execute(runnable);
    }

    /** The draft being edited. */
    public ShortVideoInfoImp getShortVideoInfoImp() {
        return mCurrent;
    }

    /** Starts a new draft (a new folder) and makes it the current one. */
    public ShortVideoInfoImp create() {
        int id = 1;
        File[] dirs = mRoot.listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                try {
                    id = Math.max(id, Integer.parseInt(d.getName()) + 1);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        File dir = new File(mRoot, String.valueOf(id));
        dir.mkdirs();
        ShortVideoInfoImp info = new ShortVideoInfoImp();
        info.setId(id);
        info.setBasePath(dir.getPath());
        long now = System.currentTimeMillis();
        info.setTime(now, now);
        mCurrent = info;
        return info;
    }

    /** Makes a stored draft the current one; false when there is none with that id. */
    public boolean open(int id) {
        ShortVideoInfoImp info = queryOne(id);
        mCurrent = info;
        return info != null;
    }

    public ShortVideoInfoImp queryOne(int id) {
        if (mRoot == null) {
            return null;
        }
        File file = new File(new File(mRoot, String.valueOf(id)), DRAFT_FILE);
        if (!file.exists()) {
            return null;
        }
        try {
            ShortVideoInfoImp info = mGson.fromJson(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8), ShortVideoInfoImp.class);
            info.setBasePath(file.getParent());
            return info;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Every stored draft, the newest first. */
    public List<IShortVideoInfo> getAll() {
        List<IShortVideoInfo> list = new ArrayList<>();
        File[] dirs = mRoot == null ? null : mRoot.listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                try {
                    ShortVideoInfoImp info = queryOne(Integer.parseInt(d.getName()));
                    if (info != null) {
                        list.add(info);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.getCreateTime(), a.getCreateTime()));
        return list;
    }

    public boolean delete(int id) {
        if (mRoot == null || queryOne(id) == null) {
            return false;
        }
        FileUtils.deleteAll(new File(mRoot, String.valueOf(id)).getPath());
        if (mCurrent != null && mCurrent.getId() == id) {
            mCurrent = null;
        }
        return !new File(mRoot, String.valueOf(id)).exists();
    }

    /** Writes a draft to its folder. */
    public boolean save(ShortVideoInfoImp info) {
        try {
            Files.write(new File(info.getBasePath(), DRAFT_FILE).toPath(),
                    mGson.toJson(info).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores the editor's scenes in the current draft on the queue (a new draft when none is
     * open), then tells the listener whether it was written.
     */
    public void onSaveDraft(OnDraftListener listener) {
        execute(new RunnablePriority(10, () -> {
            ShortVideoInfoImp info = mCurrent != null ? mCurrent : create();
            List<Scene> scenes = listener.getScene();
            info.setSceneList(scenes);
            info.setData(listener.getHandler(), scenes);
            if (info.getName() == null) {
                info.setName(new File(info.getBasePath()).getName());
            }
            if (info.getCover() == null && !scenes.isEmpty() && !scenes.get(0).getAllMedia().isEmpty()) {
                MediaObject first = scenes.get(0).getAllMedia().get(0);
                info.setCover(first.getMediaPath());
            }
            info.setTime(info.getCreateTime(), System.currentTimeMillis());
            if (save(info)) {
                listener.onEnd();
            } else {
                listener.onFailed();
            }
        }));
    }

    /** The editor closed: no draft is current any more. */
    public void onExit() {
        mCurrent = null;
    }

    public interface OnDraftListener {
        VirtualVideoView getEditor();

        EditDataHandler getHandler();

        int getHeight();

        int getWidth();

        List<Scene> getScene();

        void onEnd();

        /** The draft file could not be written. */
        void onFailed();
    }
}

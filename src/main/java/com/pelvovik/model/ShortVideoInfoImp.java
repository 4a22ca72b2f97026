package com.pelvovik.model;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.model.ruler.RulerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A saved draft: its folder, times and the clips of each scene (path and trim), kept as JSON by
 * the DraftManager.
 */
public class ShortVideoInfoImp implements IShortVideoInfo {
    private int id;
    private String name;
    private String cover;
    private long createTime;
    private long updateTime;
    private float duration;
    private String basePath;
    private String uBid;
    private RulerInfo rulerInfo;
    private final ArrayList<ArrayList<Clip>> scenes = new ArrayList<>();

    /** One clip of a scene as stored. */
    static class Clip {
        String path;
        float trimStart;
        float trimEnd;
        int angle;
        int mixFactor;
        float speed;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    public void setTime(long createTime, long updateTime) {
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public long getDraftSize() {
        long size = 0;
        if (basePath != null) {
            File[] files = new File(basePath).listFiles();
            if (files != null) {
                for (File f : files) {
                    size += f.length();
                }
            }
        }
        for (List<Clip> scene : scenes) {
            for (Clip c : scene) {
                size += new File(c.path).length();
            }
        }
        return size;
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    @Override
    public String getUBid() {
        return uBid;
    }

    public RulerInfo getRulerInfo() {
        return rulerInfo;
    }

    public void setRulerInfo(RulerInfo rulerInfo) {
        this.rulerInfo = rulerInfo;
    }

    /** The stored scenes rebuilt; a clip whose file is gone is left out. */
    public List<Scene> getSceneList() {
        List<Scene> list = new ArrayList<>();
        for (List<Clip> clips : scenes) {
            Scene scene = VirtualVideo.createScene();
            for (Clip c : clips) {
                try {
                    MediaObject media = new MediaObject(c.path);
                    media.setTimeRange(c.trimStart, c.trimEnd);
                    media.setAngle(c.angle);
                    media.setMixFactor(c.mixFactor);
                    media.setSpeed(c.speed);
                    scene.addMedia(media);
                } catch (InvalidArgumentException ignored) {
                }
            }
            if (!scene.getAllMedia().isEmpty()) {
                list.add(scene);
            }
        }
        return list;
    }

    /** Keeps the clips of the scenes and their total length. */
    public void setSceneList(List<Scene> list) {
        scenes.clear();
        duration = 0;
        for (Scene scene : list) {
            ArrayList<Clip> clips = new ArrayList<>();
            for (MediaObject m : scene.getAllMedia()) {
                Clip c = new Clip();
                c.path = m.getMediaPath();
                c.trimStart = m.getTrimStart();
                c.trimEnd = m.getTrimEnd();
                c.angle = m.getAngle();
                c.mixFactor = m.getMixFactor();
                c.speed = m.getSpeed();
                clips.add(c);
            }
            scenes.add(clips);
            duration += scene.getDuration();
        }
    }
}

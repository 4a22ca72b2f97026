package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionObject;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.model.ruler.RulerInfo;
import com.pelvovik.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A saved draft: its folder, times, the clips of each scene (path, trim and edit values, text
 * picture) with the scene's transition and settings, and the editor's data (picture-in-picture, music, voice-over, filters,
 * doodles, mosaics, particle effects, texts, text templates, stickers, special effects, watermark), kept as JSON by the
 * DraftManager.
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
    /** Each scene's transition into the next (null without one) and its tag. */
    private final ArrayList<Transition> transitions = new ArrayList<>();
    private final ArrayList<TransitionTagInfo> transitionTags = new ArrayList<>();
    /** Each scene's own settings (background, angle); null without them. */
    private final ArrayList<ExtSceneParam> sceneParams = new ArrayList<>();
    /** Each scene's background clip (a style picture or its blurred clip); null without one. */
    private final ArrayList<Clip> backgrounds = new ArrayList<>();
    private final ArrayList<Pip> collages = new ArrayList<>();
    private final ArrayList<SoundInfo> musics = new ArrayList<>();
    private final ArrayList<AudioInfo> audios = new ArrayList<>();
    private final ArrayList<FilterInfo> filters = new ArrayList<>();
    private final ArrayList<DoodleInfo> doodles = new ArrayList<>();
    private final ArrayList<MOInfo> mosaics = new ArrayList<>();
    private final ArrayList<Particle> particles = new ArrayList<>();
    private final ArrayList<Word> words = new ArrayList<>();
    private final ArrayList<Word> templates = new ArrayList<>();
    private final ArrayList<StickerInfo> stickers = new ArrayList<>();
    private final ArrayList<Effect> effects = new ArrayList<>();
    private Watermark watermark;
    private boolean mute;
    /** Each stored scene's index among those last rebuilt (-1: left out); not kept. */
    private transient int[] sceneIndex;

    /** One clip as stored. */
    static class Clip {
        String path;
        float trimStart;
        float trimEnd;
        int angle;
        int showAngle;
        FlipType flip = FlipType.FLIP_TYPE_NONE;
        RectF clipRectF = new RectF();
        RectF showRectF = new RectF();
        int mixFactor;
        float speed;
        float timelineFrom;
        float timelineTo;
        float alpha = 1f;
        /** Its adjust and look-up filters, key colour (抠像) and skin beauty (美颜) in their order; blur, blend mode and anti-shake. */
        ArrayList<Filter> filters = new ArrayList<>();
        float blur;
        int blendMode;
        int antiShake;
        /** Its face adjustment; null without one. */
        VisualFilterConfig.FaceAdjustment face;
        /** The editor's text picture: 1 when the clip is one, and its text. */
        int isExtPic;
        Object extpic;

        static Clip of(MediaObject m) {
            if (m == null) {
                return null;
            }
            Clip c = new Clip();
            c.path = m.getMediaPath();
            c.trimStart = m.getTrimStart();
            c.trimEnd = m.getTrimEnd();
            c.angle = m.getAngle();
            c.showAngle = m.getShowAngle();
            c.flip = m.getFlipType();
            c.clipRectF = m.getClipRectF();
            c.showRectF = m.getShowRectF();
            c.mixFactor = m.getMixFactor();
            c.speed = m.getSpeed();
            c.timelineFrom = m.getTimelineFrom();
            c.timelineTo = m.getTimelineTo();
            c.alpha = m.getAlpha();
            for (VisualFilterConfig f : m.getFilterList()) {
                Filter entry = new Filter();
                if (f instanceof VisualFilterConfig.ChromaKey) {
                    entry.chromaKey = (VisualFilterConfig.ChromaKey) f;
                } else if (f instanceof VisualFilterConfig.SkinBeauty) {
                    entry.beauty = (VisualFilterConfig.SkinBeauty) f;
                } else {
                    entry.plain = f;
                }
                c.filters.add(entry);
            }
            c.face = m.getFaceAdjustment();
            c.blur = m.getBlur();
            c.blendMode = m.getBlendMode();
            c.antiShake = m.getAntiShake();
            if (m.getTag() instanceof VideoOb) {
                c.isExtPic = ((VideoOb) m.getTag()).isExtPic;
                c.extpic = ((VideoOb) m.getTag()).getExtpic();
            }
            return c;
        }

        /** The clip rebuilt; null when there is none or its file is gone. */
        MediaObject toMedia() {
            if (path == null) {
                return null;
            }
            try {
                MediaObject media = new MediaObject(path);
                if (media.getMediaType() == com.alvaza.models.MediaType.MEDIA_IMAGE_TYPE) {
                    media.setIntrinsicDuration(trimEnd);
                }
                media.setTimeRange(trimStart, trimEnd);
                media.setAngle(angle);
                media.setShowAngle(showAngle);
                media.setFlipType(flip);
                media.setClipRectF(clipRectF);
                media.setShowRectF(showRectF);
                media.setMixFactor(mixFactor);
                media.setSpeed(speed);
                media.setTimelineRange(timelineFrom, timelineTo);
                media.setAlpha(alpha);
                ArrayList<VisualFilterConfig> list = new ArrayList<>();
                for (Filter f : filters) {
                    list.add(f.chromaKey != null ? f.chromaKey : f.beauty != null ? f.beauty : f.plain);
                }
                media.changeFilterList(list);
                media.setFaceAdjustment(face);
                media.setBlur(blur);
                media.setBlendMode(blendMode);
                media.setAntiShake(antiShake);
                if (isExtPic != 0) {
                    media.setTag(new VideoOb(0, media.getDuration(), trimStart, trimEnd, trimStart, trimEnd, isExtPic, extpic, 1));
                }
                return media;
            } catch (InvalidArgumentException e) {
                return null;
            }
        }
    }

    /** One of a clip's filters as stored: a key colour or beauty would read back as a plain filter, so each has its own field. */
    static class Filter {
        VisualFilterConfig plain;
        VisualFilterConfig.ChromaKey chromaKey;
        VisualFilterConfig.SkinBeauty beauty;
    }

    /** A picture-in-picture as stored. */
    static class Pip {
        Clip media;
        Clip background;
        VisualFilterConfig filter;
        boolean visible;
        float alpha;
    }

    /** A text or text template as stored: its words and style, its span (s), the scene it is bound to (-1: none). */
    static class Word {
        CaptionItem item;
        float start;
        float end;
        int styleId;
        int scene = -1;

        static Word of(CaptionObject caption, int styleId, List<Scene> scenes) {
            Word w = new Word();
            w.item = caption.getCaptionItem();
            w.start = caption.getStartTimeline();
            w.end = caption.getEndTimeline();
            w.styleId = styleId;
            w.scene = scenes.indexOf(caption.getApplyScene());
            return w;
        }

        /** The bound scene among the rebuilt ones; null when none. */
        Scene scene(List<Scene> scenes) {
            return scene >= 0 && scene < scenes.size() ? scenes.get(scene) : null;
        }
    }

    /** A special effect as stored: its file, name and span (s). */
    static class Effect {
        String path;
        String name;
        float start;
        float end;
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
        int[] index = new int[scenes.size()];
        for (int i = 0; i < scenes.size(); i++) {
            Scene scene = VirtualVideo.createScene();
            for (Clip c : scenes.get(i)) {
                MediaObject media = c.toMedia();
                if (media != null) {
                    scene.addMedia(media);
                }
            }
            if (i < transitions.size() && transitions.get(i) != null) {
                transitions.get(i).setTag(transitionTags.get(i));
                scene.setTransition(transitions.get(i).copy());
            }
            if (i < sceneParams.size()) {
                scene.setTag(sceneParams.get(i));
            }
            if (i < backgrounds.size() && backgrounds.get(i) != null) {
                scene.setBackground(backgrounds.get(i).toMedia());
            }
            index[i] = -1;
            if (!scene.getAllMedia().isEmpty()) {
                index[i] = list.size();
                list.add(scene);
            }
        }
        sceneIndex = index;
        return list;
    }

    /** Keeps the clips of the scenes, their transitions, settings and backgrounds, and their total length. */
    public void setSceneList(List<Scene> list) {
        scenes.clear();
        transitions.clear();
        transitionTags.clear();
        sceneParams.clear();
        backgrounds.clear();
        duration = 0;
        for (Scene scene : list) {
            ArrayList<Clip> clips = new ArrayList<>();
            for (MediaObject m : scene.getAllMedia()) {
                clips.add(Clip.of(m));
            }
            scenes.add(clips);
            Transition transition = scene.getTransition();
            transitions.add(transition);
            transitionTags.add(transition != null && transition.getTag() instanceof TransitionTagInfo
                    ? (TransitionTagInfo) transition.getTag() : null);
            sceneParams.add(scene.getTag() instanceof ExtSceneParam ? (ExtSceneParam) scene.getTag() : null);
            backgrounds.add(Clip.of(scene.getBackground()));
            duration += scene.getDuration();
        }
    }

    /** Keeps what the editor's data holds (texts bound to one of the scenes keep which). */
    public void setData(EditDataHandler handler, List<Scene> scenes) {
        collages.clear();
        for (CollageInfo info : handler.getCollageList()) {
            Pip pip = new Pip();
            pip.media = Clip.of(info.getMediaObject());
            pip.background = Clip.of(info.getBackground());
            pip.filter = info.getFilter();
            pip.visible = info.isVisible();
            pip.alpha = info.getAlpha();
            collages.add(pip);
        }
        reset(musics, handler.getMusicList());
        reset(audios, handler.getAudioList());
        reset(filters, handler.getFilterList());
        reset(doodles, handler.getDoodleList());
        reset(mosaics, handler.getMOList());
        reset(particles, handler.getParticleList());
        words.clear();
        for (WordInfoExt info : handler.getWordList()) {
            words.add(Word.of(info.getCaption(), info.getStyleId(), scenes));
        }
        templates.clear();
        for (WordTemplateInfo info : handler.getTemplateList()) {
            templates.add(Word.of(info.getCaption(), 0, scenes));
        }
        reset(stickers, handler.getStickerList());
        effects.clear();
        for (EffectInfo info : handler.getEffectList()) {
            Effect e = new Effect();
            e.path = info.getFilePath();
            e.name = info.getName();
            e.start = info.getStartTime();
            e.end = info.getEndTime();
            effects.add(e);
        }
        watermark = handler.getWatermark();
        mute = handler.isMute();
    }

    /**
     * Puts the kept data back into the editor's data (a picture-in-picture whose file is gone is
     * left out), bound texts to the draft's rebuilt scenes.
     */
    public void restoreData(EditDataHandler handler, List<Scene> scenes) {
        for (Pip pip : collages) {
            MediaObject media = pip.media.toMedia();
            if (media != null) {
                CollageInfo info = new CollageInfo(media, pip.background == null ? null : pip.background.toMedia(),
                        pip.filter);
                info.setVisible(pip.visible);
                info.setAlpha(pip.alpha);
                handler.addCollage(info, false);
            }
        }
        reset(handler.getMusicList(), musics);
        reset(handler.getAudioList(), audios);
        reset(handler.getFilterList(), filters);
        reset(handler.getDoodleList(), doodles);
        reset(handler.getMOList(), mosaics);
        reset(handler.getParticleList(), particles);
        for (Word w : words) {
            WordInfoExt info = new WordInfoExt(w.item);
            info.setTimeline(Utils.s2ms(w.start), Utils.s2ms(w.end));
            info.setStyleId(w.styleId);
            info.setApplyScene(boundScene(w, scenes), false);
            handler.getWordList().add(info);
        }
        for (Word w : templates) {
            WordTemplateInfo info = new WordTemplateInfo(w.item);
            info.getCaption().setTimelineRange(w.start, w.end);
            info.setApplyScene(boundScene(w, scenes), false);
            handler.getTemplateList().add(info);
        }
        reset(handler.getStickerList(), stickers);
        for (Effect e : effects) {
            EffectInfo info = new EffectInfo();
            info.setFilePath(e.path);
            info.setName(e.name);
            info.setTimelineRange(e.start, e.end);
            handler.getEffectList().add(info);
        }
        handler.setWatermark(watermark);
        handler.setMute(mute);
    }

    /** The text's bound scene among the rebuilt ones, minding scenes left out; null when none. */
    private Scene boundScene(Word w, List<Scene> scenes) {
        if (sceneIndex == null) {
            return w.scene(scenes);
        }
        int i = w.scene >= 0 && w.scene < sceneIndex.length ? sceneIndex[w.scene] : -1;
        return i >= 0 && i < scenes.size() ? scenes.get(i) : null;
    }

    private static <T> void reset(List<T> list, List<T> from) {
        list.clear();
        list.addAll(from);
    }
}

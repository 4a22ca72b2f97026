// Stand-in for the video engine's virtual video (com.alvaza engine): holds scenes and the layers
// over them (picture-in-picture, music and voice-over, watermark, captions with their style,
// animations and bound scene, doodles, stickers, effects), hands their
// length to a preview view, and exports by writing a text list of what it was given to the output
// file: it renders nothing.
package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VirtualVideo extends BaseVirtual {
    private final List<Scene> mScenes = new ArrayList<>();
    private final java.util.Map<MediaObject, Float> mMixMedia = new java.util.LinkedHashMap<>();
    private final List<CaptionObject> mCaptions = new ArrayList<>();
    private final List<com.alvaza.models.DoodleObject> mDoodles = new ArrayList<>();
    private final List<Music> mMusic = new ArrayList<>();
    private com.alvaza.models.Watermark mWatermark;
    /** The filters, blurs / mosaics, particle effects, stickers and effects over the scenes, as the export lists them. */
    private final List<String> mEffects = new ArrayList<>();
    private volatile boolean mCancel;

    public static Scene createScene() {
        return new Scene();
    }

    /**
     * Reads the size of the media at path into config (shorter side and aspect ratio); answers its
     * length in s, or 0 when it cannot be read.
     */
    public static float getMediaInfo(String path, VideoConfig config, boolean video) {
        try {
            MediaObject m = new MediaObject(path);
            if (m.getHeight() > 0) {
                config.setAspectRatio(Math.min(m.getWidth(), m.getHeight()), m.getWidth() / (float) m.getHeight());
            }
            return m.getIntrinsicDuration();
        } catch (com.alvaza.exception.InvalidArgumentException e) {
            return 0;
        }
    }

    /**
     * Length (s) of the media at path: a WAV file (as the audio recorder writes) by its header,
     * anything else as getMediaInfo(path, config, true) reads it; 0 when it cannot be read.
     */
    public static float getMediaInfo(String path, VideoConfig config) {
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(path, "r")) {
            byte[] head = new byte[44];
            if (f.read(head) == 44 && new String(head, 0, 4, java.nio.charset.StandardCharsets.US_ASCII).equals("RIFF")) {
                java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(head).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                int byteRate = b.getInt(28);
                return byteRate > 0 ? b.getInt(40) / (float) byteRate : 0;
            }
        } catch (IOException e) {
            return 0;
        }
        return getMediaInfo(path, config == null ? new VideoConfig() : config, true);
    }

    /** Shows the doodle layer over the scenes; showing it again updates it. */
    public void updateDoodle(com.alvaza.models.DoodleObject doodle) {
        if (!mDoodles.contains(doodle)) {
            mDoodles.add(doodle);
        }
    }

    public void deleteDoodle(com.alvaza.models.DoodleObject doodle) {
        mDoodles.remove(doodle);
    }

    /** A caption drawn over the scenes; adding it again keeps one copy. */
    public void addSubTemplate(CaptionObject caption) {
        if (!mCaptions.contains(caption)) {
            mCaptions.add(caption);
        }
    }

    public void addScene(Scene scene) {
        mScenes.add(scene);
    }

    /** Puts the scene at index (clamped to the list). */
    public void addScene(Scene scene, int index) {
        mScenes.add(Math.max(0, Math.min(index, mScenes.size())), scene);
    }

    public void removeScene(Scene scene) {
        mScenes.remove(scene);
    }

    public void updateScene(Scene scene) {
        int i = mScenes.indexOf(scene);
        if (i >= 0) {
            mScenes.set(i, scene);
        }
    }

    /** A clip drawn over the scenes until end (s); adding it again updates it. */
    public void addMixMedia(MediaObject media, float end) {
        mMixMedia.put(media, end);
    }

    /** A music or voice-over clip played with the scenes. */
    public void addMusic(Music music) {
        if (!mMusic.contains(music)) {
            mMusic.add(music);
        }
    }

    /** Filters (a look-up table, colour adjustments) over the scenes from start to end (s). */
    public void addFilter(List<com.alvaza.models.VisualFilterConfig> filters, float start, float end) {
        StringBuilder s = new StringBuilder("filter");
        for (com.alvaza.models.VisualFilterConfig f : filters) {
            s.append(f.getFilterFilePath() != null ? " " + f.getFilterFilePath()
                    : String.format(Locale.US, " %d=%.2f", f.getId(), f.getDefaultValue()));
        }
        mEffects.add(s + String.format(Locale.US, " at %.3f-%.3f", start, end));
    }

    /**
     * A blur or mosaic of the strength (0..1) over the area (0..1 of the picture) from start to end (s),
     * following its subject from track (s; below 0: it stays put).
     */
    public void addDewatermark(com.alvaza.models.DewatermarkObject.Type type, android.graphics.RectF area, float value,
                               float start, float end, float track) {
        mEffects.add(String.format(Locale.US, "%s %s strength %.2f at %.3f-%.3f", type, area.toShortString(), value, start, end)
                + (track >= 0 ? String.format(Locale.US, " track from %.3f", track) : ""));
    }

    /** A particle effect over the scenes. */
    public void addParticle(com.alvaza.models.Particle particle) {
        mEffects.add("particle " + particle);
    }

    /** A sticker over the scenes from start to end (s), mirrored by flip, with its animation files (null: none). */
    public void addSticker(float start, float end, com.alvaza.models.FlipType flip, String... anims) {
        mEffects.add(String.format(Locale.US, "sticker at %.3f-%.3f flip %s anim %s", start, end, flip,
                java.util.Arrays.toString(anims)));
    }

    /** A special effect over the scenes, or over its picture-in-picture clip only (apply range 0). */
    public void addEffect(com.alvaza.models.EffectInfo effect) {
        MediaObject pip = effect.getApplyRange() == 0 ? effect.getPIPMediaobject() : null;
        mEffects.add(String.format(Locale.US, "effect %s at %.3f-%.3f", effect.getFilePath(), effect.getStartTime(),
                effect.getEndTime()) + (pip != null ? " on " + pip.getMediaPath() : ""));
    }

    /** The picture watermark over the whole video; null: none. */
    public void setWatermark(com.alvaza.models.Watermark watermark) {
        mWatermark = watermark;
    }

    private String mExportTitle;

    /** A line the export lists after its settings (the editor's screen names its function with it). */
    public void setExportTitle(String title) {
        mExportTitle = title;
    }

    /** Size of the first clip (the preview's size), 0 without clips. */
    int getWidth() {
        return mScenes.isEmpty() || mScenes.get(0).getAllMedia().isEmpty() ? 0 : mScenes.get(0).getAllMedia().get(0).getWidth();
    }

    int getHeight() {
        return mScenes.isEmpty() || mScenes.get(0).getAllMedia().isEmpty() ? 0 : mScenes.get(0).getAllMedia().get(0).getHeight();
    }

    public float getDuration() {
        float d = 0;
        for (Scene s : mScenes) {
            d += s.getDuration();
        }
        return d;
    }

    public void build(VirtualVideoView view) throws InvalidStateException {
        if (view == null) {
            throw new InvalidStateException("no player view");
        }
        view.prepare(this);
    }

    public void reset() {
        mScenes.clear();
        mCaptions.clear();
        mMixMedia.clear();
        mMusic.clear();
        mWatermark = null;
        mDoodles.clear();
        mEffects.clear();
    }

    public void release() {
        mScenes.clear();
    }

    public void cancelExport() {
        mCancel = true;
    }

    /**
     * Writes to path, on a worker thread, a text list of what the video holds: the output settings,
     * each clip in order with its trim range, speed, place in the video, angle, flip and crop, then
     * the layers over it; the listener is called on the main thread.
     */
    public void export(Context context, String path, VideoConfig config, ExportListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onExportStart();
        mCancel = false;
        List<String> lines = new ArrayList<>();
        lines.add(String.format(Locale.US, "stand-in export, nothing rendered: %s, %.3f s", config, getDuration()));
        float at = 0;
        for (Scene s : mScenes) {
            for (MediaObject m : s.getAllMedia()) {
                lines.add("clip " + describe(m, at, at + m.getDuration()));
                at += m.getDuration();
            }
            if (s.getBackground() != null) {
                lines.add(String.format(Locale.US, "background %s blur %.2f", s.getBackground().getMediaPath(),
                        s.getBackground().getBlur()));
            }
            if (s.getTransition() != null) {
                lines.add(String.format(Locale.US, "transition %s %.2f", s.getTransition().getType(),
                        s.getTransition().getDuration()));
            }
        }
        if (mExportTitle != null) {
            lines.add(1, mExportTitle);
        }
        for (java.util.Map.Entry<MediaObject, Float> e : mMixMedia.entrySet()) {
            MediaObject m = e.getKey();
            lines.add("pip " + describe(m, m.getTimelineFrom(), e.getValue()) + String.format(Locale.US, " alpha %.2f", m.getAlpha()));
        }
        for (Music music : mMusic) {
            lines.add("music " + music);
        }
        if (mWatermark != null) {
            lines.add("watermark " + mWatermark.getPath() + " gravity " + mWatermark.getGravity());
        }
        for (CaptionObject c : mCaptions) {
            boolean anim = java.util.Arrays.stream(c.getAnimation()).anyMatch(java.util.Objects::nonNull);
            lines.add(String.format(Locale.US, "caption \"%s\" at %.3f-%.3f", c.getCaptionItem().getTextContent(),
                    c.getStartTimeline(), c.getEndTimeline()) + c.getCaptionItem()
                    + (anim ? " anim " + java.util.Arrays.toString(c.getAnimation()) : "")
                    + (c.getApplyScene() != null ? " on scene " + mScenes.indexOf(c.getApplyScene()) : ""));
        }
        for (com.alvaza.models.DoodleObject d : mDoodles) {
            lines.add("doodle " + d.getPreviewWidth() + "x" + d.getPreviewHeight());
        }
        lines.addAll(mEffects);
        new Thread(() -> {
            int result = RESULT_SUCCESS;
            try (OutputStream out = new FileOutputStream(path)) {
                for (int i = 0; i < lines.size() && !mCancel; i++) {
                    out.write((lines.get(i) + "\n").getBytes(StandardCharsets.UTF_8));
                    final int p = i + 1;
                    main.post(() -> listener.onExporting(p, lines.size()));
                }
                if (mCancel) {
                    result = -1;
                }
            } catch (IOException e) {
                result = -2;
            }
            final int r = result;
            main.post(() -> listener.onExportEnd(r, 0, path));
        }).start();
    }

    /**
     * A clip's source, trim range and speed, place in the video (s), angle, flip and crop, its place on
     * the picture (0..1, where set), then the filters (a key colour, skin beauty), face adjustment, blur,
     * blend mode and anti-shake it has; its volume and sound settings where not the default.
     */
    private static String describe(MediaObject m, float from, float to) {
        StringBuilder s = new StringBuilder(String.format(Locale.US,
                "%s trim %.3f-%.3f speed %.2f at %.3f-%.3f angle %d show angle %d flip %s crop %s",
                m.getMediaPath(), m.getTrimStart(), m.getTrimEnd(), m.getSpeed(), from, to, m.getAngle(), m.getShowAngle(),
                m.getFlipType(), m.getClipRectF().isEmpty() ? "none" : m.getClipRectF().toShortString()));
        if (!m.getShowRectF().isEmpty()) {
            s.append(" place ").append(m.getShowRectF().toShortString());
        }
        for (com.alvaza.models.VisualFilterConfig f : m.getFilterList()) {
            if (f instanceof com.alvaza.models.VisualFilterConfig.ChromaKey) {
                s.append(String.format(" key %08x", ((com.alvaza.models.VisualFilterConfig.ChromaKey) f).getColor()));
            } else if (f instanceof com.alvaza.models.VisualFilterConfig.SkinBeauty) {
                com.alvaza.models.VisualFilterConfig.SkinBeauty b = (com.alvaza.models.VisualFilterConfig.SkinBeauty) f;
                s.append(String.format(Locale.US, " beauty %.2f/%.2f/%.2f", b.getBeauty(), b.getWhitening(), b.getRuddy()));
            } else {
                s.append(f.getFilterFilePath() != null ? " filter " + f.getFilterFilePath()
                        : String.format(Locale.US, " filter %d=%.2f", f.getId(), f.getDefaultValue()));
            }
        }
        if (m.getFaceAdjustment() != null) {
            s.append(String.format(Locale.US, " face %.2f/%.2f", m.getFaceAdjustment().getBigEyes(), m.getFaceAdjustment().getFaceLift()));
        }
        if (m.getBlur() > 0) {
            s.append(String.format(Locale.US, " blur %.2f", m.getBlur()));
        }
        if (m.getBlendMode() != 0) {
            s.append(" blend ").append(m.getBlendMode());
        }
        if (m.getAntiShake() != 0) {
            s.append(" anti-shake ").append(m.getAntiShake());
        }
        if (m.getMixFactor() != 100) {
            s.append(" volume ").append(m.getMixFactor());
        }
        return s.append(sound(m.getEqualizer(), m.getMusicFilterType(), m.isDenoise())).toString();
    }

    /** Equalizer preset, voice effect and noise reduction of a sound, where not the default. */
    static String sound(int equalizer, com.alvaza.models.MusicFilterType voice, boolean denoise) {
        return (equalizer != 0 ? " equalizer " + equalizer : "")
                + (voice != com.alvaza.models.MusicFilterType.MUSIC_FILTER_NORMAL ? " voice " + voice : "")
                + (denoise ? " denoise" : "");
    }
}

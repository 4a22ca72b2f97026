package com.pelvovik.handler.edit;

import com.alvaza.Music;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.Watermark;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.pelvovik.model.AudioInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.function.IntUnaryOperator;

/**
 * The editor's data state: the edit mode the menu is in, the preview's aspect ratio, the cover,
 * the music clips and the undo steps; saving the draft goes to the editor.
 */
public class EditDataHandler {
    private int mEditMode;
    private float mAsp;
    private final MediaCoverInfo mCoverInfo = new MediaCoverInfo();
    private final ArrayList<SoundInfo> mMusicList = new ArrayList<>();
    private final ArrayList<String> mSteps = new ArrayList<>();
    private final ArrayList<AudioInfo> mAudioList = new ArrayList<>();
    private final ArrayList<DoodleInfo> mDoodleList = new ArrayList<>();
    private int mThemeHeader;
    private int mThemeLast;
    private final Runnable mSaveDraft;
    private final ArrayList<CollageInfo> mCollageList = new ArrayList<>();
    private final ArrayList<FilterInfo> mFilterList = new ArrayList<>();
    private CaptionLiteObject mCover;
    private MediaObject mEnding;
    private boolean mMute;
    private int mFactor = 100;

    public EditDataHandler(Runnable saveDraft) {
        mSaveDraft = saveDraft;
    }

    public int getEditMode() {
        return mEditMode;
    }

    public void setEditMode(int mode) {
        mEditMode = mode;
    }

    public float getAsp() {
        return mAsp;
    }

    public void setAsp(float asp) {
        mAsp = asp;
    }

    public MediaCoverInfo getCoverInfo() {
        return mCoverInfo;
    }

    /** Keeps the music clip (added when new); saveStep first records an undo step. */
    public void updateMusic(SoundInfo info, boolean saveStep) {
        if (saveStep) {
            onSaveStep("music", 4);
        }
        if (!mMusicList.contains(info)) {
            mMusicList.add(info);
        }
    }

    /** Keeps a recorded voice-over clip, as an undo step. */
    public void addAudio(AudioInfo info) {
        onSaveStep("audio", 4);
        mAudioList.add(info);
    }

    /** The recorded voice-over clips. */
    public ArrayList<AudioInfo> getAudioList() {
        return mAudioList;
    }

    /** Keeps a doodle; saveStep first records an undo step. */
    public void addDoodle(DoodleInfo info, boolean saveStep) {
        if (saveStep) {
            onSaveStep("doodle", 6);
        }
        if (!mDoodleList.contains(info)) {
            mDoodleList.add(info);
        }
    }

    /** The doodles. */
    public ArrayList<DoodleInfo> getDoodleList() {
        return mDoodleList;
    }

    public void deleteDoodle(DoodleInfo info) {
        mDoodleList.remove(info);
    }

    /** Length (ms) of the theme's opening part, where nothing may be added. */
    public int getThemeHeader() {
        return mThemeHeader;
    }

    /** Length (ms) of the theme's closing part, where nothing may be added. */
    public int getThemeLast() {
        return mThemeLast;
    }

    /** Records an undo step named after the change, with the edit mode it was made in. */
    public void onSaveStep(String name, int mode) {
        mSteps.add(mode + ":" + name);
    }

    /** Saves the draft after a change made in the given edit mode. */
    public void onSaveDraft(int mode) {
        mSaveDraft.run();
    }

    /** The text on the cover; null without one. */
    public CaptionLiteObject getCover() {
        return mCover;
    }

    /** The ending clip added after the scenes; null without one. */
    public MediaObject getEnding() {
        return mEnding;
    }

    public void setEnding(MediaObject ending) {
        mEnding = ending;
    }

    /** Whether the whole main track is muted. */
    public boolean isMute() {
        return mMute;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    /** Volume (0..100) of the main track's original sound. */
    public void setFactor(int factor) {
        mFactor = factor;
    }

    /** Records an undo step of a change on the main track's media. */
    public void onSaveMediaStep(String name) {
        onSaveStep(name, 1);
    }

    /** The last undo step (its mode and name); null without one. */
    public String getSaveStepMode() {
        return mSteps.isEmpty() ? null : mSteps.get(mSteps.size() - 1);
    }

    /** Drops the last undo step. */
    public void onDeleteStep() {
        if (!mSteps.isEmpty()) {
            mSteps.remove(mSteps.size() - 1);
        }
    }

    /** The music clips. */
    public ArrayList<SoundInfo> getMusicList() {
        return mMusicList;
    }

    /** The engine's music of the music clips. */
    public ArrayList<Music> getMusicInfoList() {
        ArrayList<Music> list = new ArrayList<>();
        for (SoundInfo info : mMusicList) {
            list.add(info.getMusic());
        }
        return list;
    }

    /** The filter and adjust items on the filter track. */
    public ArrayList<FilterInfo> getFilterList() {
        return mFilterList;
    }

    /** The data changed outside an undo step: the draft is saved. */
    public void onChange(boolean changed) {
        if (changed) {
            mSaveDraft.run();
        }
    }

    /** The picture-in-picture clips. */
    public ArrayList<CollageInfo> getCollageList() {
        return mCollageList;
    }

    /** The picture-in-picture at index; null out of range. */
    public CollageInfo getCollageInfo(int index) {
        return index >= 0 && index < mCollageList.size() ? mCollageList.get(index) : null;
    }

    public void addCollage(CollageInfo info, boolean saveStep) {
        if (saveStep) {
            onSaveStep("pip", 5);
        }
        mCollageList.add(info);
    }

    public void deleteCollage(CollageInfo info, boolean saveStep) {
        if (saveStep) {
            onSaveStep("pip", 5);
        }
        mCollageList.remove(info);
    }

    /**
     * Moves the time-bound data (ms) when scenes move: items starting in [start, end) move by
     * offset, the other items starting in [otherStart, otherEnd) by otherOffset. The items are the
     * pictures-in-picture, music, voice-over, filters, doodles, areas, particle effects, texts, text
     * templates, stickers and special effects.
     */
    public void offsetTime(int start, int end, int offset, int otherStart, int otherEnd, int otherOffset) {
        // how far an item starting at that time moves
        IntUnaryOperator by = from -> from >= start && from < end ? offset
                : from >= otherStart && from < otherEnd ? otherOffset : 0;
        for (CollageInfo info : mCollageList) {
            move(info, by.applyAsInt(info.getStart()));
        }
        for (SoundInfo info : mMusicList) {
            info.setStart(info.getStart() + by.applyAsInt(info.getStart()));
        }
        for (AudioInfo info : mAudioList) {
            int d = by.applyAsInt(info.getStartRecordTime());
            info.setStartRecordTime(info.getStartRecordTime() + d);
            info.setEndRecordTime(info.getEndRecordTime() + d);
        }
        for (FilterInfo info : mFilterList) {
            int d = by.applyAsInt(info.getStart());
            info.setTimelineRange(info.getStart() + d, info.getEnd() + d);
        }
        for (DoodleInfo info : mDoodleList) {
            float d = Utils.ms2s(by.applyAsInt(Utils.s2ms(info.getTimeLineStart())));
            info.setTimeLine(info.getTimeLineStart() + d, info.getTimeLineEnd() + d);
        }
        for (MOInfo info : mMOList) {
            int d = by.applyAsInt(info.getStart());
            info.setTimelineRange(info.getStart() + d, info.getEnd() + d);
        }
        for (Particle info : mParticleList) {
            float d = Utils.ms2s(by.applyAsInt(Utils.s2ms(info.getStartTime())));
            info.setTimelineRange(info.getStartTime() + d, info.getEndTime() + d);
        }
        for (WordInfoExt info : mWordList) {
            int from = Utils.s2ms(info.getCaption().getStartTimeline());
            int d = by.applyAsInt(from);
            info.setTimeline(from + d, Utils.s2ms(info.getCaption().getEndTimeline()) + d);
        }
        for (WordTemplateInfo info : mTemplateList) {
            CaptionObject caption = info.getCaption();
            float d = Utils.ms2s(by.applyAsInt(Utils.s2ms(caption.getStartTimeline())));
            caption.setTimelineRange(caption.getStartTimeline() + d, caption.getEndTimeline() + d);
        }
        for (StickerInfo info : mStickerList) {
            int d = by.applyAsInt(info.getStart());
            info.setTimelineRange(info.getStart() + d, info.getEnd() + d);
        }
        for (EffectInfo info : mEffectList) {
            float d = Utils.ms2s(by.applyAsInt(Utils.s2ms(info.getStartTime())));
            info.setTimelineRange(info.getStartTime() + d, info.getEndTime() + d);
        }
    }

    /** A scene of length offset (ms) was put in at start: the items starting from there, up to end, move by it. */
    public void addOffsetTime(int start, int end, int offset) {
        offsetTime(start, end + 1, offset, 0, 0, 0);
    }

    private void move(CollageInfo info, int offset) {
        MediaObject media = info.getMediaObject();
        media.setTimelineRange(media.getTimelineFrom() + Utils.ms2s(offset), media.getTimelineTo() + Utils.ms2s(offset));
    }

    private final ArrayList<MOInfo> mMOList = new ArrayList<>();
    private Watermark mWatermark;

    /** The mosaic / blur areas over the video (edit mode 9). */
    public ArrayList<MOInfo> getMOList() {
        return mMOList;
    }

    /** The picture watermark (edit mode 10); null without one. */
    public Watermark getWatermark() {
        return mWatermark;
    }

    public void setWatermark(Watermark watermark) {
        mWatermark = watermark;
    }

    private final ArrayList<Particle> mParticleList = new ArrayList<>();

    /** Keeps a particle effect; saveStep first records an undo step. */
    public void addParticle(Particle particle, boolean saveStep) {
        if (saveStep) {
            onSaveStep("particle", 6);
        }
        mParticleList.add(particle);
    }

    /** The particle effects. */
    public ArrayList<Particle> getParticleList() {
        return mParticleList;
    }

    private final ArrayList<WordInfoExt> mWordList = new ArrayList<>();
    private final ArrayList<WordTemplateInfo> mTemplateList = new ArrayList<>();
    private final ArrayList<StickerInfo> mStickerList = new ArrayList<>();
    private final ArrayList<EffectInfo> mEffectList = new ArrayList<>();

    /** The texts (edit mode 3). */
    public ArrayList<WordInfoExt> getWordList() {
        return mWordList;
    }

    /** The text templates (edit mode 3). */
    public ArrayList<WordTemplateInfo> getTemplateList() {
        return mTemplateList;
    }

    /** The stickers (edit mode 3). */
    public ArrayList<StickerInfo> getStickerList() {
        return mStickerList;
    }

    /** The special effects (edit mode 6). */
    public ArrayList<EffectInfo> getEffectList() {
        return mEffectList;
    }
}

// Stand-in for the video engine's media clip (com.alvaza engine). Reads the size of a picture
// (by file extension) through BitmapFactory, size and duration of a video through android.media.MediaExtractor, and
// keeps the edit values it is given. A file with neither a picture size nor a track is refused.
package com.alvaza.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaObject implements Parcelable {
    private static int sNextId = 1;
    private final int mId = sNextId++;
    private String mMediaPath;
    private int mWidth;
    private int mHeight;
    private float mIntrinsicDuration;
    private float mTrimStart;
    private float mTrimEnd;
    private float mSpeed = 1f;
    private boolean mSpeedHoldPitch;
    private boolean mAudioMute;
    private int mAngle;
    private int mShowAngle;
    private int mMixFactor = 100;
    private FlipType mFlipType = FlipType.FLIP_TYPE_NONE;
    private RectF mClipRectF = new RectF();
    private RectF mShowRectF = new RectF();
    private boolean mShowByRectF;
    private android.graphics.Rect mClipRect = new android.graphics.Rect();
    private MediaType mMediaType = MediaType.MEDIA_VIDEO_TYPE;
    private Object mTag;
    private float mTimelineStart;
    private float mTimelineEnd;
    private float mAlpha = 1f;
    private boolean mClearImageAnimation;
    private float mBlur;
    private int mMaskShape;
    private int mBlendMode;
    private int mAntiShake;
    private VisualFilterConfig.FaceAdjustment mFaceAdjustment;
    private List<VisualFilterConfig> mFilterList = new ArrayList<>();
    private int mEqualizer;
    private MusicFilterType mMusicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private boolean mDenoise;

    public MediaObject(String path) throws InvalidArgumentException {
        if (path == null || !new File(path).exists()) {
            throw new InvalidArgumentException("media not found: " + path);
        }
        mMediaPath = path;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        if (path.toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)$")) {
            try {
                BitmapFactory.decodeFile(path, opts);
            } catch (RuntimeException e) {
                // the tests' legacy graphics throw on a damaged picture; a phone's decoder gives it no size
            }
        }
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            mWidth = opts.outWidth;
            mHeight = opts.outHeight;
            mMediaType = MediaType.MEDIA_IMAGE_TYPE;
            mIntrinsicDuration = 3;
            mTrimEnd = mIntrinsicDuration;
            return;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            if (extractor.getTrackCount() == 0) {
                // neither a picture nor a track can be read from it
                throw new InvalidArgumentException("unreadable media: " + path);
            }
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        mIntrinsicDuration = format.getLong(MediaFormat.KEY_DURATION) / 1000000f;
                    }
                }
            }
        } catch (IOException e) {
            throw new InvalidArgumentException("unreadable media: " + path, e);
        } finally {
            extractor.release();
        }
        mTrimEnd = mIntrinsicDuration;
    }

    public MediaObject(android.content.Context context, String path) throws InvalidArgumentException {
        this(path);
    }

    public MediaObject(Bitmap bitmap) throws InvalidArgumentException {
        if (bitmap == null) {
            throw new InvalidArgumentException("no bitmap");
        }
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
        mMediaType = MediaType.MEDIA_IMAGE_TYPE;
    }

    /** A clip with no file of its own (the live camera). */
    protected MediaObject() {
    }

    /** A separate clip with the same source and edit values. */
    public MediaObject copy() {
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        p.setDataPosition(0);
        MediaObject m = new MediaObject(p);
        p.recycle();
        m.mTag = mTag;
        m.mTimelineStart = mTimelineStart;
        m.mTimelineEnd = mTimelineEnd;
        m.mAlpha = mAlpha;
        m.mFilterList = new ArrayList<>(mFilterList);
        m.mShowByRectF = mShowByRectF;
        m.mClipRect = new android.graphics.Rect(mClipRect);
        m.mClearImageAnimation = mClearImageAnimation;
        m.mBlur = mBlur;
        m.mMaskShape = mMaskShape;
        m.mBlendMode = mBlendMode;
        m.mAntiShake = mAntiShake;
        m.mFaceAdjustment = mFaceAdjustment;
        m.mEqualizer = mEqualizer;
        m.mMusicFilterType = mMusicFilterType;
        m.mDenoise = mDenoise;
        return m;
    }

    protected MediaObject(Parcel in) {
        mMediaPath = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mIntrinsicDuration = in.readFloat();
        mTrimStart = in.readFloat();
        mTrimEnd = in.readFloat();
        mSpeed = in.readFloat();
        mSpeedHoldPitch = in.readByte() != 0;
        mAudioMute = in.readByte() != 0;
        mAngle = in.readInt();
        mShowAngle = in.readInt();
        mMixFactor = in.readInt();
        mFlipType = FlipType.values()[in.readInt()];
        mClipRectF = in.readParcelable(RectF.class.getClassLoader());
        mShowRectF = in.readParcelable(RectF.class.getClassLoader());
        mMediaType = MediaType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMediaPath);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeFloat(mIntrinsicDuration);
        dest.writeFloat(mTrimStart);
        dest.writeFloat(mTrimEnd);
        dest.writeFloat(mSpeed);
        dest.writeByte((byte) (mSpeedHoldPitch ? 1 : 0));
        dest.writeByte((byte) (mAudioMute ? 1 : 0));
        dest.writeInt(mAngle);
        dest.writeInt(mShowAngle);
        dest.writeInt(mMixFactor);
        dest.writeInt(mFlipType.ordinal());
        dest.writeParcelable(mClipRectF, flags);
        dest.writeParcelable(mShowRectF, flags);
        dest.writeInt(mMediaType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };

    public String getMediaPath() {
        return mMediaPath;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** Tells the clips apart within a run. */
    public int getId() {
        return mId;
    }

    /** The trimmed range in seconds, at speed 1. */
    public float getDurationNoneSpeed() {
        return mTrimEnd - mTrimStart;
    }

    /** Played length in seconds: the trimmed range at the clip's speed. */
    public float getDuration() {
        return (mTrimEnd - mTrimStart) / mSpeed;
    }

    public void setTimeRange(float start, float end) {
        mTrimStart = start;
        mTrimEnd = Math.min(end, mIntrinsicDuration > 0 ? mIntrinsicDuration : end);
    }

    /** Where the clip lies in the whole video, s (both 0: placed by its scene). */
    public void setTimelineRange(float start, float end) {
        mTimelineStart = start;
        mTimelineEnd = end;
    }

    public float getTimelineFrom() {
        return mTimelineStart;
    }

    public float getTimelineTo() {
        return mTimelineEnd;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    /** Blur strength of the clip, 0 (sharp)..1. */
    public float getBlur() {
        return mBlur;
    }

    public void setBlur(float blur) {
        mBlur = blur;
    }

    /** Mask shape over the clip: 0 none, 1 line, 2 rectangle, 3 circle. */
    public int getMaskShape() {
        return mMaskShape;
    }

    public void setMaskShape(int shape) {
        mMaskShape = shape;
    }

    /** How the clip blends with what is under it: 0 normal, then the panel's modes in order. */
    public int getBlendMode() {
        return mBlendMode;
    }

    public void setBlendMode(int mode) {
        mBlendMode = mode;
    }

    /** Anti-shake level: 0 none, 1 low, 2 high. */
    public int getAntiShake() {
        return mAntiShake;
    }

    public void setAntiShake(int level) {
        mAntiShake = level;
    }

    /** Face reshaping of the clip; null without one. */
    public VisualFilterConfig.FaceAdjustment getFaceAdjustment() {
        return mFaceAdjustment;
    }

    public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment face) {
        mFaceAdjustment = face;
    }

    /** Applies changed settings to the built video (the stand-in keeps them on the clip only). */
    public void refresh() {
    }

    public float getTrimStart() {
        return mTrimStart;
    }

    public float getTrimEnd() {
        return mTrimEnd;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public boolean getSpeedHoldPitch() {
        return mSpeedHoldPitch;
    }

    public int getAngle() {
        return mAngle;
    }

    public void setAngle(int value) {
        mAngle = value;
    }

    public int getShowAngle() {
        return mShowAngle;
    }

    public void setShowAngle(int value) {
        mShowAngle = value;
    }

    public int getMixFactor() {
        return mMixFactor;
    }

    public void setMixFactor(int value) {
        mMixFactor = value;
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public void setFlipType(FlipType value) {
        mFlipType = value;
    }

    public RectF getClipRectF() {
        return new RectF(mClipRectF);
    }

    public void setClipRectF(RectF rect) {
        mClipRectF = new RectF(rect);
    }

    /** Whether the clip is drawn in its show rect as it is (morph) rather than fitted to the frame. */
    public boolean isShowByRectF() {
        return mShowByRectF;
    }

    public void setShowByRectF(boolean showByRectF) {
        mShowByRectF = showByRectF;
    }

    /** The crop in source pixels. */
    public android.graphics.Rect getClipRect() {
        return new android.graphics.Rect(mClipRect);
    }

    public void setClipRect(android.graphics.Rect rect) {
        mClipRect = new android.graphics.Rect(rect);
    }

    public RectF getShowRectF() {
        return new RectF(mShowRectF);
    }

    public void setShowRectF(RectF rect) {
        mShowRectF = new RectF(rect);
    }

    public boolean isAudioMute() {
        return mAudioMute;
    }

    public void setAudioMute(boolean mute) {
        mAudioMute = mute;
    }

    /** Length of a picture clip, s. */
    public void setIntrinsicDuration(float duration) {
        mIntrinsicDuration = duration;
        mTrimStart = 0;
        mTrimEnd = duration;
    }

    /** Pictures are shown still, without the default slow zoom. */
    public void setClearImageDefaultAnimation(boolean clear) {
        mClearImageAnimation = clear;
    }

    public float getIntrinsicDuration() {
        return mIntrinsicDuration;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void changeFilterList(List<VisualFilterConfig> list) throws InvalidArgumentException {
        if (list == null) {
            throw new InvalidArgumentException("no filter list");
        }
        mFilterList = new ArrayList<>(list);
    }

    /** Keys out a colour of the clip: replaces its chroma key in the filter list; null removes it. */
    public void setChromaKey(VisualFilterConfig.ChromaKey key) {
        mFilterList.removeIf(f -> f instanceof VisualFilterConfig.ChromaKey);
        if (key != null) {
            mFilterList.add(key);
        }
    }

    public List<VisualFilterConfig> getFilterList() {
        return mFilterList;
    }

    /** Index of the equalizer preset of the clip's sound, 0 = off. */
    public int getEqualizer() {
        return mEqualizer;
    }

    public void setEqualizer(int equalizer) {
        mEqualizer = equalizer;
    }

    /** Voice effect of the clip's sound. */
    public MusicFilterType getMusicFilterType() {
        return mMusicFilterType;
    }

    public void setMusicFilterType(MusicFilterType type) {
        mMusicFilterType = type;
    }

    /** Noise reduction of the clip's sound. */
    public boolean isDenoise() {
        return mDenoise;
    }

    public void setDenoise(boolean denoise) {
        mDenoise = denoise;
    }
}

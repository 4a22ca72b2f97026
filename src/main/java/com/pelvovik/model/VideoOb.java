package com.pelvovik.model;

import com.dalrivio.publik.model.CurveInfo;

/**
 * The editor's own settings of a clip, kept as the clip's tag: its ranges in the timeline (n),
 * in the source (r) and trimmed (t), in s, its volume, crop mode and, for a reversed clip, the
 * pack of its source.
 */
public class VideoOb {
    public float nStart;
    public float nEnd;
    public float rStart;
    public float rEnd;
    public float tStart;
    public float tEnd;
    public int isExtPic;
    private final Object mExtpic;
    private final int mCropMode;
    private int mMixFactor = 100;
    private VideoObjectPack mPack;
    private boolean mVisible = true;
    private float mAlpha = 1f;
    private CurveInfo mCurveInfo;

    public VideoOb(float nStart, float nEnd, float rStart, float rEnd, float tStart, float tEnd,
                   int isExtPic, Object extpic, int cropMode) {
        this.nStart = nStart;
        this.nEnd = nEnd;
        this.rStart = rStart;
        this.rEnd = rEnd;
        this.tStart = tStart;
        this.tEnd = tEnd;
        this.isExtPic = isExtPic;
        mExtpic = extpic;
        mCropMode = cropMode;
    }

    /** Settings of a whole clip not yet edited. */
    public static VideoOb createVideoOb(String path) {
        return new VideoOb(0, 0, 0, 0, 0, 0, 0, null, 1);
    }

    public int getMixFactor() {
        return mMixFactor;
    }

    public void setMixFactor(int mixFactor) {
        mMixFactor = mixFactor;
    }

    /** The text picture the clip was made from; null for other clips. */
    public Object getExtpic() {
        return mExtpic;
    }

    /** Whether the clip shows (a hidden one keeps its alpha here). */
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public int getCropMode() {
        return mCropMode;
    }

    public void setVideoObjectPack(VideoObjectPack pack) {
        mPack = pack;
    }

    /** The speed curve the clip plays with; null for a constant speed. */
    public CurveInfo getCurveInfo() {
        return mCurveInfo;
    }

    public void setCurveInfo(CurveInfo curveInfo) {
        mCurveInfo = curveInfo;
    }
}

package com.dalrivio.publik.model;

import com.alvaza.models.MediaObject;
import com.dalrivio.publik.utils.IMediaParamImp;

/**
 * Edit state kept on a clip (its tag): speed curve, filter parameters, reverse source.
 */
public class VideoOb {
    /** 1 when the clip came from a picture. */
    public int isExtPic;
    /** Start of the trim in the reversed copy, s. */
    public float rStart;
    private CurveInfo mCurveInfo;
    private IMediaParamImp mMediaParamImp;
    private VideoObjectPack mPack;

    public VideoOb(MediaObject media) {
        rStart = media.getTrimStart();
    }

    public VideoOb(VideoOb src) {
        isExtPic = src.isExtPic;
        rStart = src.rStart;
        mCurveInfo = src.mCurveInfo;
        mMediaParamImp = src.mMediaParamImp;
        mPack = src.mPack;
    }

    public CurveInfo getCurveInfo() {
        return mCurveInfo;
    }

    public void setCurveInfo(CurveInfo curve) {
        mCurveInfo = curve;
    }

    public IMediaParamImp getMediaParamImp() {
        return mMediaParamImp;
    }

    public void setMediaParamImp(IMediaParamImp imp) {
        mMediaParamImp = imp;
    }

    public void setVideoObjectPack(VideoObjectPack pack) {
        mPack = pack;
    }
}

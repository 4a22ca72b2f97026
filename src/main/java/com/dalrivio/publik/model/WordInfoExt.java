/*
 * Wraps a CaptionItem and the CaptionObject built on it. This class keeps the time range in ms,
 * while the object gets it converted through Utils.ms2s. setTimeline keeps the two in step. The
 * parcel carries only the item, start, end, karaoke colour and style id, so animations, word art
 * and the preview are null after a round trip. refresh pushes word-art colours onto the item and
 * can re-add the caption to the video.
 */
package com.dalrivio.publik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionObject;
import com.dalrivio.publik.model.flower.Flower;
import com.dalrivio.publik.utils.Utils;

/**
 * One caption being edited: its text and style, time line (ms), animations, karaoke colour and word
 * art, and the preview it is shown on.
 */
public class WordInfoExt implements Parcelable {
    /**
     * The CaptionObject is built from this same item, so style changes made to mItem reach the
     * caption object.
     */
    private final CaptionItem mItem;
    private final CaptionObject mCaption;
    private int mStart;
    private int mEnd;
    private AnimInfo mInAnim;
    private AnimInfo mLoopAnim;
    private AnimInfo mOutAnim;
    private int mKokColor;
    private int mStyleId;
    private Flower mFlower;
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mPlayer;

    public WordInfoExt(String text) {
        this(new CaptionItem(text));
    }

    protected WordInfoExt(CaptionItem item) {
        mItem = item;
        mCaption = new CaptionObject(mItem);
    }

    /**
     * The read order must match writeToParcel exactly: item, start, end, karaoke colour, style id.
     */
    protected WordInfoExt(Parcel in) {
        mItem = in.readParcelable(CaptionItem.class.getClassLoader());
        mCaption = new CaptionObject(mItem);
        mStart = in.readInt();
        mEnd = in.readInt();
        mKokColor = in.readInt();
        mStyleId = in.readInt();
        // The engine's range is rebuilt from the restored ms values, because the CaptionObject
        // itself is not parcelled.
        mCaption.setTimelineRange(Utils.ms2s(mStart), Utils.ms2s(mEnd));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mItem, flags);
        dest.writeInt(mStart);
        dest.writeInt(mEnd);
        dest.writeInt(mKokColor);
        dest.writeInt(mStyleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordInfoExt> CREATOR = new Creator<WordInfoExt>() {
        @Override
        public WordInfoExt createFromParcel(Parcel in) {
            return new WordInfoExt(in);
        }

        @Override
        public WordInfoExt[] newArray(int size) {
            return new WordInfoExt[size];
        }
    };

    public CaptionItem getCaptionItem() {
        return mItem;
    }

    public CaptionObject getCaption() {
        return mCaption;
    }

    /**
     * start and end are in ms. The caption object is updated at the same time, so the two never
     * disagree.
     */
    public void setTimeline(int start, int end) {
        mStart = start;
        mEnd = end;
        mCaption.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
    }

    /** The preset style (1-based) the caption was given; 0 for none. */
    public int getStyleId() {
        return mStyleId;
    }

    public void setStyleId(int styleId) {
        mStyleId = styleId;
    }

    /**
     * The result is in ms; for example, start 1000 and end 3500 give 2500.
     */
    public int getDuration() {
        return mEnd - mStart;
    }

    /** The animations, whose files go to the caption. */
    public void setAnim(AnimInfo in, AnimInfo loop, AnimInfo out) {
        mInAnim = in;
        mLoopAnim = loop;
        mOutAnim = out;
        // CaptionObject.setAnimation takes in, out, loop, which differs from this method's in,
        // loop, out order. A null animation passes a null path.
        mCaption.setAnimation(in == null ? null : in.getLocalFilePath(), out == null ? null : out.getLocalFilePath(),
                loop == null ? null : loop.getLocalFilePath());
    }

    public void setKokColor(int color) {
        mKokColor = color;
    }

    public Flower getFlower() {
        return mFlower;
    }

    public void setFlower(Flower flower) {
        mFlower = flower;
    }

    public void setVirtualVideo(VirtualVideo video, VirtualVideoView player) {
        mVirtualVideo = video;
        mPlayer = player;
    }

    /** Applies word art and style to the caption; all also re-places it on the video. */
    public void refresh(boolean all) {
        // Word art overrides the text colour and forces the outline on each refresh. A text colour
        // picked while a flower is set is therefore replaced.
        if (mFlower != null) {
            mItem.setTextColor(mFlower.getTextColor());
            mItem.setOutline(true);
            mItem.setOutlineColor(mFlower.getOutlineColor());
        }
        mItem.refreshEffect();
        // The re-place step needs setVirtualVideo first. Without a video, only the item's effect
        // is refreshed.
        if (all && mVirtualVideo != null) {
            mVirtualVideo.addSubTemplate(mCaption);
        }
    }

    /** The text's size changed (spacing, content): lay it out again. */
    public void refreshMeasuring() {
        // Always does the full refresh, including re-adding the caption to the video.
        refresh(true);
    }
}

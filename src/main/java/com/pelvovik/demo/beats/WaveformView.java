/*
 * Draws an audio waveform with beat markers on a horizontal timeline, where getStart places a time
 * t at x = t / mItemTime * mThumbnailW + mWidthHalf. Each onDraw draws the waveform, then the
 * manual points in mTimeList and the automatic ones in mAutoTimeList. Points near mPosition are
 * marked, the selected one is reported to the listener, and the range outside the trim times is
 * masked. Set the listener and call initData before any draw with waveform data, as both are used
 * without null checks.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.Collections;

public class WaveformView extends View {

    public static final int DATA_SHRINK_LR = 1;
    private static final int DIFF_TIME = 20;
    private Paint mPaint;
    private float mWidthHalf;
    private Context mContext;
    private final ArrayList<Float> mTimeList = new ArrayList<>();
    private final ArrayList<Float> mAutoTimeList = new ArrayList<>();
    private final ArrayList<Float> mTimeSelectList = new ArrayList<>();
    private final ArrayList<WaveInfo> mWaveList = new ArrayList<>();

    private SoundInfo mSoundInfo;
    // 每个item的时长，距离
    private float mItemTime = 1;
    private int mThumbnailW;
    private float mPosition = 0;
    private float mCurrentTime = -1;
    private OnTimeSelectListener mOnTimeSelectListener;
    private final RectF mTrimRectF = new RectF();

    private int mTrimMin = 0;
    private int mTrimMax = 0;

    public WaveformView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Plots one sample every diff pixels from just right of mWidthHalf and stops at the x of the
     * sound's duration. Left values rise above the vertical center and right values fall below it,
     * scaled to 60 percent of half the height.
     */
    private void drawAudio(Canvas canvas) {
        if (mWaveList.size() <= 0) {
            return;
        }
        float height = getHeight() / 2f;
        // Spacing per sample is 50 divided by Utils.s2ms(mItemTime), times the thumb width; for
        // example, a result of 1000 with a thumb width of 100 gives 5 pixels.
        float diff = 50f / Utils.s2ms(mItemTime) * mThumbnailW;
        float total = mWidthHalf;

        float radio = height * 0.6f;
        Path pathLeft = new Path();
        Path pathRight = new Path();
        Path pathCenter = new Path();

        float leftH;
        float rightH;
        total = total + 1;
        pathLeft.moveTo(total, height);
        pathRight.moveTo(total, height);
        pathCenter.moveTo(total, height);
        int i = 0;
        int count = 0;
        int index = 0;
        int size = mWaveList.size();
        while (i < size) {
            total += diff;
            if (total - 1 <= 0) {
                i += DATA_SHRINK_LR;
                index++;
                continue;
            }
            if (total + 1 >= getStart(mSoundInfo.getDuration())) {
                break;
            }
            WaveInfo waveInfo = mWaveList.get(i);
            leftH = waveInfo.getLeft();
            leftH = height - leftH * radio;
            rightH = waveInfo.getRight();
            rightH = height + rightH * radio;
            pathLeft.lineTo(total, leftH);
            pathRight.lineTo(total, rightH);
            pathCenter.lineTo(total, height);
            // Every 500 samples the current shapes are closed to the center line, drawn, and
            // restarted at the current point, which keeps each Path limited in size.
            if (index / 500 > count) {
                count++;
                pathLeft.lineTo(total, height);
                pathRight.lineTo(total, height);
                pathCenter.lineTo(total, height);
                pathLeft.addPath(pathCenter);
                pathRight.addPath(pathCenter);
                canvas.drawPath(pathLeft, mPaint);
                canvas.drawPath(pathRight, mPaint);

                pathLeft = new Path();
                pathRight = new Path();
                pathCenter = new Path();
                pathLeft.moveTo(total, height);
                pathRight.moveTo(total, height);
                pathCenter.moveTo(total, height);
                pathLeft.lineTo(total, leftH);
                pathRight.lineTo(total, rightH);
                pathCenter.lineTo(total, height);
            }

            i += DATA_SHRINK_LR;
            index++;
        }
        // Closes and draws the last partial segment, then draws the baseline across the whole
        // duration.
        pathLeft.lineTo(total, height);
        pathRight.lineTo(total, height);
        pathCenter.lineTo(total, height);
        pathLeft.addPath(pathCenter);
        pathRight.addPath(pathCenter);
        canvas.drawPath(pathLeft, mPaint);
        canvas.drawPath(pathRight, mPaint);

        canvas.drawLine(getStart(0), height, getStart(mSoundInfo.getDuration()), height, mPaint);
    }

    /**
     * Expects ascending times, because the loop stops at the first point past the drawable end.
     */
    private void drawPoint(Canvas canvas, ArrayList<Float> timeList) {
        int size = timeList.size();
        if (size <= 0) {
            return;
        }
        float currentPointX = -1;
        mTimeSelectList.clear();
        for (int i = 0; i < size; i++) {
            float time = timeList.get(i);
            float pointX = getStart(time);
            if (pointX > getWidth() - mWidthHalf) {
                break;
            }
            // Points within the threshold of the playhead are collected; the one with the smallest
            // x is drawn large and stored in mCurrentTime, and the others are drawn as small dots.
            float diff = Math.abs(mPosition - time);
            float start = getStart(diff);
            start = start - mWidthHalf;

            // The pixel gap and the threshold both divide by mItemTime, so the test reduces to a
            // time gap above DIFF_TIME / mThumbnailW and does not change with zoom; with a thumb
            // width of 100 the limit is 0.2.
            if (start > DIFF_TIME / mItemTime) {
                canvas.drawCircle(pointX, getHeight() - 50, 6, mPaint);
            } else {
                if (currentPointX < 0 || currentPointX > pointX) {
                    currentPointX = pointX;
                    mCurrentTime = timeList.get(i);
                }
                mTimeSelectList.add(pointX);
            }
        }
        for (Float timePoint : mTimeSelectList) {
            canvas.drawCircle(timePoint, getHeight() - 50, timePoint == currentPointX ? 15 : 6, mPaint);
        }
    }

    /**
     * Example: with mItemTime 1, a thumb width of 100 and mWidthHalf 540, time 2.5 lands at x 790.
     */
    private float getStart(float time) {
        float timePixel = time / mItemTime * mThumbnailW;
        return timePixel + mWidthHalf;
    }

    private void init(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.YELLOW);
        mThumbnailW = EditValueUtils.THUMB_WIDTH;
        // A default from the screen width; initData replaces it.
        mWidthHalf = CoreUtils.getMetrics().widthPixels / 2f;
    }

    public void changeTime(boolean remove, float time) {
        if (time < 0) {
            return;
        }
        if (remove) {
            // The float boxes to Float, so this is remove(Object): the first equal value is
            // removed from each list, not an element by index.
            mTimeList.remove(time);
            mAutoTimeList.remove(time);
        } else {
            // Additions go only to the manual list, which is re-sorted to keep drawPoint's
            // ascending order; duplicates are kept.
            mTimeList.add(time);
            Collections.sort(mTimeList);
        }
        invalidate();
    }

    /**
     * Both getters return the live lists, and caller changes appear only on the next redraw.
     */
    public ArrayList<Float> getAutoTimeList() {
        return mAutoTimeList;
    }

    public ArrayList<Float> getTimeList() {
        return mTimeList;
    }

    public float getZoom() {
        return mItemTime;
    }

    public void initData(SoundInfo soundInfo, float widthHalf) {
        mSoundInfo = soundInfo;
        mWidthHalf = widthHalf;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(ContextCompat.getColor(mContext, R.color.wave_point));
        drawAudio(canvas);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.lu_yin));
        // Reset before both point passes so a stale selection is not reported; if both lists have
        // a point near the playhead, the automatic pass runs last and its point wins.
        mCurrentTime = -1;
        drawPoint(canvas, mTimeList);
        drawPoint(canvas, mAutoTimeList);
        mOnTimeSelectListener.onSelect(mCurrentTime >= 0, mCurrentTime);

        // Trim values are converted with Utils.ms2s, and zero turns a side off. The start mask
        // runs from the timeline origin to the trim min, and the end mask from the trim max to the
        // drawable end.
        if (mTrimMin > 0) {
            mPaint.setColor(ContextCompat.getColor(mContext, R.color.bg_edit_mask));
            mTrimRectF.set(mWidthHalf, 0, getStart(Utils.ms2s(mTrimMin)), getHeight());
            canvas.drawRect(mTrimRectF, mPaint);
        }
        if (mTrimMax > 0) {
            mPaint.setColor(ContextCompat.getColor(mContext, R.color.bg_edit_mask));
            mTrimRectF.set(getStart(Utils.ms2s(mTrimMax)), 0, getWidth() - mWidthHalf, getHeight());
            canvas.drawRect(mTrimRectF, mPaint);
        }
    }

    public void setAutoTimeList(ArrayList<Float> autoTimeList) {
        mAutoTimeList.clear();
        if (null != autoTimeList && autoTimeList.size() > 0) {
            mAutoTimeList.addAll(autoTimeList);
        }
        invalidate();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        mOnTimeSelectListener = onTimeSelectListener;
    }

    public void setPosition(int position) {
        // Converted with Utils.ms2s so it shares the unit of the point times that drawPoint
        // compares it with.
        mPosition = Utils.ms2s(position);
        invalidate();
    }

    public void setTrimTime(int trimMin, int trimMax) {
        this.mTrimMin = trimMin;
        // A nonzero max is never below the min; 0 leaves the end mask off.
        this.mTrimMax = trimMax == 0 ? 0 : Math.max(trimMin, trimMax);
        invalidate();
    }

    public void setWaveList(ArrayList<WaveInfo> waveList) {
        mWaveList.clear();
        if (null != waveList && waveList.size() > 0) {
            mWaveList.addAll(waveList);
        }
        invalidate();
    }

    //用来设置各种宽度的显示
    public void setZoom(float value) {
        // Negatives clamp to 0; a larger value means more time per thumb width, so everything
        // draws narrower.
        mItemTime = Math.max(value, 0);
        invalidate();
    }

    public interface OnTimeSelectListener {
        /**
         * Called on every draw; current is false and time is -1 when no point is near the
         * playhead.
         */
        void onSelect(boolean current, float time);
    }

}

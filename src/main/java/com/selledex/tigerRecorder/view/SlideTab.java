/*
 * Draws a horizontal slider with one dot per title, evenly spaced along a bar, and a round thumb
 * that the user drags and releases to pick a tab. Attributes are read once in the constructor, and
 * initPaints then sizes the per-tab rectangle lists to the title count and decodes the icons.
 * onLayout computes every rectangle and places the thumb at selectIndex. Touch moves the thumb
 * freely, and release animates it to the nearest dot before reporting the index to the listener.
 * onDraw reads the shared rectangles and indicatorRect each frame.
 */
package com.selledex.tigerRecorder.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selledex.tigerRecorder.R;

import java.util.ArrayList;
import java.util.List;

public class SlideTab extends View {
    /**
     * One bar segment per title; the boundary between two segments lies midway between their dots,
     * and that boundary decides which tab a thumb position snaps to.
     */
    List<RectF> tabRects=new ArrayList();
    /**
     * One square per title, 2 * dotRadius wide and centred on that tab's dot; the centres are the
     * snap targets for the thumb.
     */
    List<RectF> tabCenterRects=new ArrayList();
    /**
     * A zero-size rectangle used only as a point: its centre is the thumb's current x and centerY.
     */
    private RectF indicatorRect;
    private Paint linePaint;
    private Paint tabPaint;
    private Paint thumbPaint;
    private Paint dotPaint;
    private Paint selectedDotPaint;
    private Paint iconPaint;
    private Paint textPaint;
    private float centerY;
    private float textSize;
    private int textColor;
    private float lineHeight;
    private float leftMargin;
    private float rightMargin;
    private int tabStep;
    private int selectIndex;
    private float thumbRadius;
    private float dotRadius;
    private float textOffset;
    private float iconMargin;
    private CharSequence [] titles;//标题
    private int lineColor;//线色
    private int tabColor;//tab色
    private int thumbColor;//按钮色
    private int dotColor;//点色
    private int selectedDotColor;//选中点色
    private int iconArrayResId;//icon
    private Bitmap[] icons;//icon
    private Rect iconSrcRect;
    private RectF iconDestRect;
    SlideTabListener listener;


    public SlideTab(Context context) {
        this(context, null);
    }

    public SlideTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimension defaults are raw pixels, not dp. The slideTabTitles and slideTabIcons
        // attributes must be set, because initPaints reads the length of both.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideTab);
        textColor = typedArray.getColor(R.styleable.SlideTab_slideTabTextColor, Color.WHITE);
        textSize = typedArray.getDimension(R.styleable.SlideTab_slideTabTextSize, 15);
        lineHeight = typedArray.getDimension(R.styleable.SlideTab_slideTabLineHeight, 5);
        leftMargin = typedArray.getDimension(R.styleable.SlideTab_slideTabLeftMargin, 80);
        rightMargin = typedArray.getDimension(R.styleable.SlideTab_slideTabRightMargin, 80);
        selectIndex = typedArray.getInt(R.styleable.SlideTab_slideTabSelectIndex, 0);
        thumbRadius = typedArray.getDimension(R.styleable.SlideTab_slideTabThumbRadius, 25);
        dotRadius = typedArray.getDimension(R.styleable.SlideTab_slideTabDotRadius, 50);
        textOffset = typedArray.getDimension(R.styleable.SlideTab_slideTabTextOffset, 20);
        iconMargin = typedArray.getDimension(R.styleable.SlideTab_slideTabIconMargin, 2);
        titles = typedArray.getTextArray(R.styleable.SlideTab_slideTabTitles);
        iconArrayResId = typedArray.getResourceId(R.styleable.SlideTab_slideTabIcons, 0);

        lineColor = typedArray.getColor(R.styleable.SlideTab_slideTabLineColor, Color.WHITE);
        tabColor = typedArray.getColor(R.styleable.SlideTab_slideTabTabColor, Color.WHITE);
        thumbColor = typedArray.getColor(R.styleable.SlideTab_slideTabThumbColor, Color.WHITE);
        dotColor = typedArray.getColor(R.styleable.SlideTab_slideTabDotColor, Color.WHITE);
        selectedDotColor= typedArray.getColor(R.styleable.SlideTab_slideTabSelectedDotColor, Color.WHITE);
        typedArray.recycle();
        initPaints();

    }

    private void initPaints() {
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        tabPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tabPaint.setColor(tabColor);
        tabPaint.setStyle(Paint.Style.FILL);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);
        selectedDotPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
        selectedDotPaint.setColor(selectedDotColor);
        selectedDotPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        iconSrcRect = new Rect();
        iconDestRect = new RectF();
        indicatorRect = new RectF();

        // Both lists get exactly titles.length entries here; onLayout fills them in place and
        // never resizes them.
        for (int i = 0; i < titles.length; i++) {
            tabRects.add(new RectF());
            tabCenterRects.add(new RectF());
        }
        //parse icon
        TypedArray icons = getResources().obtainTypedArray(iconArrayResId);
        this.icons = new Bitmap[icons.length()];
        for (int i = 0; i < icons.length(); i++) {
            this.icons[i] = BitmapFactory.decodeResource(getResources(), icons.getResourceId(i, 0));
        }
        icons.recycle();
    }

    private void animateToTab(MotionEvent event) {
        final float x;
        // Clamps the release point to the span between the first and last dot centres, so the snap
        // always ends on a real dot.
        if (event.getX() < tabCenterRects.get(0).left) {
            x = tabCenterRects.get(0).centerX();
        } else if (event.getX() > tabCenterRects.get(tabCenterRects.size() - 1).right) {
            x = tabCenterRects.get(tabCenterRects.size() - 1).centerX();
        } else {
            x = event.getX();
        }
        for (int i = 0; i < tabRects.size(); i++) {
            // The x - 1 makes a point exactly on a segment's right edge count for that segment,
            // since RectF.contains excludes the right edge. For example, with the last segment
            // spanning [815, 920) and x = 920, the test uses 919. The max() keeps x = left of the
            // first segment from falling outside segment 0.
            if (tabRects.get(i).contains(Math.max(x-1, tabRects.get(0).left), tabRects.get(i).centerY())) {
                ValueAnimator animator=ValueAnimator.ofFloat(x,tabCenterRects.get(i).centerX());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        indicatorRect.set((Float)animation.getAnimatedValue(), centerY, (Float) animation.getAnimatedValue(), centerY);
                        invalidate();
                    }
                });
                final int selected=i;
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // selectIndex and the listener change only when the animation ends, so
                        // getSelectIndex is the value to read while it is running.
                        selectIndex = selected;
                        if (listener != null) {
                            listener.onTabSelected(selected);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.setDuration(150L);
                animator.start();
            }
        }
    }

    public int getSelectIndex(){
        int ret = 0;
        for (int i = 0; i < tabRects.size(); i++) {
            // Returns the last segment containing the thumb, using the same x - 1 edge rule as
            // animateToTab; it is 0 if none contains it.
            if (tabRects.get(i).contains(indicatorRect.centerX()-1, indicatorRect.centerY())) {
                ret = i;
            }
        }
        return ret;
    }

    public void clearIcons(){
        for (int i = 0; i < icons.length; i++) {
            icons[i] = BitmapFactory.decodeResource(getResources(), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < tabRects.size(); i++) {
            canvas.drawRect(tabRects.get(i), tabPaint);
            //draw text
            if (i == 0) {
                canvas.drawText(titles[i].toString(), tabRects.get(i).left, tabRects.get(i).bottom+textOffset, textPaint);
            }
            else if (i == tabRects.size() - 1){
                canvas.drawText(titles[i].toString(), tabRects.get(i).right, tabRects.get(i).bottom+textOffset, textPaint);
            }
            else {
                canvas.drawText(titles[i].toString(), tabRects.get(i).centerX(), tabRects.get(i).bottom+textOffset, textPaint);
            }

            //draw dot
            canvas.drawCircle(tabCenterRects.get(i).centerX(),tabCenterRects.get(i).centerY(), dotRadius, dotPaint);
            //draw icons
            if (icons[i] != null) {
                int bitmapW = icons[i].getWidth();
                int bitmapH = icons[i].getHeight();
                iconSrcRect.set(0, 0, bitmapW, bitmapH);
                iconDestRect.set(tabCenterRects.get(i).centerX()-bitmapW/2f,
                        centerY - thumbRadius - iconMargin - bitmapH,
                        tabCenterRects.get(i).centerX()+bitmapW/2f,
                        centerY - thumbRadius - iconMargin);
                canvas.drawBitmap(icons[i], iconSrcRect, iconDestRect, iconPaint);
            }
        }
        // The filled line runs from the first dot to the thumb, showing progress along the bar.
        canvas.drawRect(tabCenterRects.get(0).centerX(),
                centerY - lineHeight / 2,
                indicatorRect.centerX(),
                centerY + lineHeight / 2,
                linePaint
        );
        //draw selected dots
        for (int i = 0; i < tabCenterRects.size(); i++)
           if (tabCenterRects.get(i).centerX() < indicatorRect.centerX()){
               canvas.drawCircle(tabCenterRects.get(i).centerX(), tabCenterRects.get(i).centerY(), dotRadius, selectedDotPaint);
           }
        //draw thumb
        canvas.drawCircle(indicatorRect.centerX(), centerY, thumbRadius, thumbPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Worked example: width 1000, margins 80 and 5 titles give tabStep = 840 / 4 = 210. The
        // segments are [80,185], [185,395], [395,605], [605,815] and [815,920], which puts the
        // dots at 80, 290, 500, 710 and 920. The end segments are half width so the end dots fall
        // on the margins.
        tabStep = (int) ((getWidth() - leftMargin - rightMargin) / (titles.length - 1));
        centerY = getHeight() / 2f;
        // get the position of tabs and centers of every tabs
        float tempRight = 0;
        for (int i = 0; i < tabRects.size(); i++) {
            if (i == 0){
                tabRects.get(i).set(leftMargin,
                        centerY - lineHeight / 2,
                        leftMargin + tabStep / 2f,
                        centerY + lineHeight / 2);
                tabCenterRects.get(i).set(tabRects.get(i).left - dotRadius,
                    centerY - dotRadius,
                     tabRects.get(i).left + dotRadius,
                    centerY + dotRadius);
                tempRight = tabRects.get(i).right;
            }else if (i == tabRects.size() - 1) {
                tabRects.get(i).set(tempRight,
                        centerY - lineHeight / 2,
                        tempRight + tabStep / 2f,
                        centerY + lineHeight / 2);
                tabCenterRects.get(i).set(tabRects.get(i).right - dotRadius,
                        centerY - dotRadius,
                        tabRects.get(i).right + dotRadius,
                        centerY + dotRadius);
                tempRight = tabRects.get(i).right;
            }else {
                tabRects.get(i).set(tempRight,
                        centerY - lineHeight / 2,
                        tempRight + tabStep,
                        centerY + lineHeight / 2);
                tabCenterRects.get(i).set(tabRects.get(i).centerX() - dotRadius,
                        centerY - dotRadius,
                        tabRects.get(i).centerX() + dotRadius,
                        centerY + dotRadius);
                tempRight = tabRects.get(i).right;
            }
        }
        // Re-places the thumb after every layout pass, so a selection made before the view is
        // measured takes effect once the rectangles exist.
        setSelectLocation(selectIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Drags are followed only between the outer edges of the first and last dots;
                // outside that span the thumb stays where it was.
                if (event.getX() > tabCenterRects.get(0).left &&
                        event.getX() < tabCenterRects.get(tabCenterRects.size() - 1).right) {
                    //设置thumb
                    indicatorRect.set(event.getX(), centerY, event.getX(), centerY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateToTab(event);
                break;
            default:
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including the ACTION_UP that triggers the snap.
        return true;
    }

    /**
     * Jumps the thumb to the dot at location without animation and without notifying the listener.
     * location must be a valid index, and positions are only meaningful after onLayout has run.
     */
    public void setSelectLocation(int location) {
        //设置thumb
        selectIndex = location;
        if (location == 0){
            indicatorRect.set(tabCenterRects.get(0).centerX(), centerY, tabCenterRects.get(0).centerX(), centerY);
        }
        else if(location == tabRects.size() - 1){
            indicatorRect.set(tabCenterRects.get(tabCenterRects.size() - 1).centerX(),
                    centerY, tabCenterRects.get(tabCenterRects.size() - 1).centerX(),
                    centerY
            );
        }
        else {
            indicatorRect.set(tabCenterRects.get(location).centerX(), centerY, tabCenterRects.get(location).centerX(), centerY);
        }
        invalidate();
    }



    public void setSlideTabListener(SlideTabListener listener) {
        this.listener = listener;
    }

    public interface SlideTabListener{
        void onTabSelected(int index);
    }

}
